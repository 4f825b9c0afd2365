/*
 * Makes a modifier focusable on request. When enabled is true, modifier is followed by a
 * FocusableElement for interactionSource chained with the focus-target element. When enabled is
 * false, modifier is followed by Modifiers.NoOp.
 */
package androidx.compose.foundation;

import androidx.compose.ui.focus.FocusTargetNode$FocusTargetElement;

import interaction.ActionClickListener;

import modifiers.CallbackListener;
import modifiers.Modifiers;

public abstract class b_2 {
    public static final FocusableKt$FocusableInNonTouchModeElement$1 a = new FocusableKt$FocusableInNonTouchModeElement$1();

    public static final CallbackListener a(
            final ActionClickListener interactionSource,
            final CallbackListener modifier,
            final boolean enabled
    ) {
        return modifier.then(
                enabled
                        ? new FocusableElement(interactionSource).then(FocusTargetNode$FocusTargetElement.d)
                        : Modifiers.NoOp
        );
    }
}
