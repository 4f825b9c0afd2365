/*
 * Implements three unrelated interfaces in one class, and each method switches on the mode field
 * and casts the shared target to the type its branch expects. onApplyInsets adjusts window insets
 * for a state holder, a CoordinatorLayout, a bottom-sheet dialog or a loading indicator. map turns
 * a KeyEvent into a TextKeyCommand, either from a shortcut predicate or by layering modifier keys
 * over a wrapped mapping. fling runs a decay or a target animation, and getEntry hands out spring
 * specs. The mode numbers mean different things in each method, so an instance only works with the
 * methods whose branch matches the type of its target.
 */
package app.animation;

import android.view.KeyEvent;
import android.view.View;

import androidx.compose.ui.input.key.Key_androidKt;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import animspec.AnimationConfig;
import animspec.AnimationStates;
import animspec.DecaySpec;
import animspec.FloatAnimationState;
import animspec.FloatSpec;
import animspec.FloatVector;
import animspec.IndexedSpecs;
import animspec.SpringFloatSpec;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import coordinator.ChildLayoutParams;

import delegates.StateHolder;

import gestures.ScrollingScope;

import graphics.InsetValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import keys.ComposeKeyEvent;
import keys.KeyMatcher;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import sheet.InsetsCallback;

import textinput.MappedKeyCodes;
import textinput.TextKeyCommand;
import textinput.TextKeyMapping;

import viewcompat.InsetsBuilderImpl;
import viewcompat.InsetsImpl;
import viewcompat.InsetsListener;
import viewcompat.ViewCompatHelper;
import viewcompat.WindowInsetsData;

import widgets.LoadingIndicator;

import windowinsets.InsetsBuilder;

/**
 * Mode and target are set at construction and no method changes them, so every call on the same
 * instance takes the same branch.
 */
public final class MultiModeHandler implements InsetsListener, TextKeyMapping, IndexedSpecs {
    public final int mode;
    public final Object target;

    /**
     * The caller must pair the mode with a target of the type that branch casts to, for example
     * mode 1 with a CoordinatorLayout for insets; otherwise the cast throws ClassCastException.
     */
    public MultiModeHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Mode 1 with a single spring whose threshold is fixed at 0.01; getEntry then returns this
     * same spec for every index.
     */
    public MultiModeHandler(float dampingRatio, float stiffness) {
        this.mode = 1;
        this.target = new SpringFloatSpec(dampingRatio, stiffness, 0.01F);
    }

    /**
     * Mode 2 holds a ready spec that getEntry returns unchanged, ignoring the index.
     */
    public MultiModeHandler(FloatSpec spec) {
        this.mode = 2;
        this.target = spec;
    }

    @Override
    public WindowInsetsData onApplyInsets(View view, WindowInsetsData insets) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            // Asks the state holder for a new top inset and rebuilds the insets only when that
            // value differs, so unchanged input passes through as the same object.
            case 0: {
                int top = insets.getTop();
                int newTop = ((StateHolder) target).updateTopInset(insets, null);
                if (top != newTop) {
                    int left = insets.getLeft();
                    int right = insets.getRight();
                    int bottom = insets.getBottom();
                    // Copies the insets and swaps in system insets made of the old left, right and
                    // bottom plus the new top; for example top 24 with newTop 0 yields insets
                    // whose top is 0 and whose other sides are unchanged.
                    InsetsBuilder builder = new InsetsBuilder(insets);
                    InsetValues values = InsetValues.of(left, newTop, right, bottom);
                    ((InsetsBuilderImpl) builder.impl).setSystemInsets(values);
                    insets = builder.build();
                }

                // Both the original and the rebuilt insets go through ViewCompatHelper.applyInsets
                // for the view, and its result is what this branch returns.
                return ViewCompatHelper.applyInsets(view, insets);
            }
            case 1: {
                CoordinatorLayout layout = (CoordinatorLayout) target;
                // Skips all work when the insets equal the last ones stored, so repeated
                // dispatches of the same insets do not trigger another layout pass.
                if (!Objects.equals(layout.mLastInsets, insets)) {
                    layout.mLastInsets = insets;
                    boolean willNotDraw = true;
                    // A positive top inset makes the layout draw a status-bar background.
                    boolean drawStatusBar = insets.getTop() > 0;
                    layout.mDrawStatusBarBackground = drawStatusBar;
                    if (!drawStatusBar && layout.getBackground() == null) {
                    }
                    else {
                        willNotDraw = false;
                    }

                    // willNotDraw stays true only when there is neither a status-bar background
                    // nor a view background; either one makes the layout draw, so top 0 with a
                    // background set still draws.
                    layout.setWillNotDraw(willNotDraw);
                    InsetsImpl impl = insets.impl;
                    if (!impl.isConsumed()) {
                        int childCount = layout.getChildCount();
                        for (int i = 0; i < childCount; ++i) {
                            View child = layout.getChildAt(i);
                            WeakHashMap views = ViewCompatHelper.weakViews;
                            if (child.getFitsSystemWindows() && ((ChildLayoutParams) child.getLayoutParams()).behavior != null
                                    && impl.isConsumed()) {
                                break;
                            }
                        }
                    }

                    // A new layout is requested whenever the stored insets change, whether or not
                    // any child was visited.
                    layout.requestLayout();
                }

                // Returns the insets as received; this branch never consumes them.
                return insets;
            }
            case 2: {
                BottomSheetDialog dialog = (BottomSheetDialog) target;
                // Detaches the previous callback from the behavior first, so the behavior does not
                // keep callbacks built from older insets.
                InsetsCallback oldCallback = dialog.insetsCallback;
                if (oldCallback != null) {
                    dialog.behavior.callbacks.remove(oldCallback);
                }

                // The new callback is built from the sheet container and the current insets,
                // stored on the dialog, then given the dialog's window.
                InsetsCallback newCallback = new InsetsCallback(dialog.sheetContainer, insets);
                dialog.insetsCallback = newCallback;
                newCallback.setWindow(dialog.getWindow());
                BottomSheetBehavior behavior = dialog.behavior;
                InsetsCallback currentCallback = dialog.insetsCallback;
                ArrayList callbacks = behavior.callbacks;
                // The contains check keeps the callback from being listed twice if it is already
                // registered.
                if (!callbacks.contains(currentCallback)) {
                    callbacks.add(currentCallback);
                }

                return insets;
            }
            default: {
                // Only the bottom, left and right insets are copied into the indicator before it
                // reapplies them; the top inset is not used here.
                LoadingIndicator indicator = (LoadingIndicator) target;
                indicator.bottomInset = insets.getBottom();
                indicator.leftInset = insets.getLeft();
                indicator.rightInset = insets.getRight();
                indicator.applyInsets();
                return insets;
            }
        }
    }

    @Override
    public TextKeyCommand map(KeyEvent event) {
        int mode = this.mode;
        Object target = this.target;
        // Stays null when no branch matches, which in mode 0 is the value returned for an unmapped
        // key.
        TextKeyCommand command = null;
        switch (mode) {
            case 0: {
                // In mode 0 the target is a predicate deciding whether the event counts as a
                // shortcut chord, and its answer picks which of the three branches below applies.
                Function1 isShortcut = (Function1) target;
                // Shortcut plus Shift is tested first, so Shift with the undo key becomes REDO
                // rather than UNDO; any other Shift+shortcut combination yields null.
                if ((Boolean) isShortcut.invoke(new ComposeKeyEvent(event)) && event.isShiftPressed()) {
                    if (KeyMatcher.matches(Key_androidKt.Key(event.getKeyCode()), MappedKeyCodes.undoShortcutKey)) {
                        command = TextKeyCommand.REDO;
                    }
                }
                else if ((Boolean) isShortcut.invoke(new ComposeKeyEvent(event))) {
                    long key = Key_androidKt.Key(event.getKeyCode());
                    // The insert key with the shortcut modifier copies, while Shift+insert further
                    // down pastes.
                    if (KeyMatcher.matches(key, MappedKeyCodes.copyShortcutKey) || KeyMatcher.matches(key, MappedKeyCodes.insertKey)) {
                        command = TextKeyCommand.COPY;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.pasteShortcutKey)) {
                        command = TextKeyCommand.PASTE;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.cutShortcutKey)) {
                        command = TextKeyCommand.CUT;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.selectAllShortcutKey)) {
                        command = TextKeyCommand.SELECT_ALL;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.redoShortcutKey)) {
                        command = TextKeyCommand.REDO;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.undoShortcutKey)) {
                        command = TextKeyCommand.UNDO;
                    }
                }
                else if (!event.isCtrlPressed()) {
                    // Shift turns the navigation keys into their selecting variants, for example
                    // Shift+Left gives SELECT_LEFT_CHAR where Left alone gives LEFT_CHAR.
                    if (event.isShiftPressed()) {
                        long key = Key_androidKt.Key(event.getKeyCode());
                        if (KeyMatcher.matches(key, MappedKeyCodes.leftKey)) {
                            command = TextKeyCommand.SELECT_LEFT_CHAR;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.rightKey)) {
                            command = TextKeyCommand.SELECT_RIGHT_CHAR;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.upKey)) {
                            command = TextKeyCommand.SELECT_UP;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.downKey)) {
                            command = TextKeyCommand.SELECT_DOWN;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.pageUpKey)) {
                            command = TextKeyCommand.SELECT_PAGE_UP;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.pageDownKey)) {
                            command = TextKeyCommand.SELECT_PAGE_DOWN;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.homeKey)) {
                            command = TextKeyCommand.SELECT_LINE_START;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.endKey)) {
                            command = TextKeyCommand.SELECT_LINE_END;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.insertKey)) {
                            command = TextKeyCommand.PASTE;
                        }
                    }
                    else {
                        // With no modifier, navigation, editing and clipboard keys each map
                        // directly to one command.
                        long key = Key_androidKt.Key(event.getKeyCode());
                        if (KeyMatcher.matches(key, MappedKeyCodes.leftKey)) {
                            command = TextKeyCommand.LEFT_CHAR;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.rightKey)) {
                            command = TextKeyCommand.RIGHT_CHAR;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.upKey)) {
                            command = TextKeyCommand.UP;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.downKey)) {
                            command = TextKeyCommand.DOWN;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.pageUpKey)) {
                            command = TextKeyCommand.PAGE_UP;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.pageDownKey)) {
                            command = TextKeyCommand.PAGE_DOWN;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.homeKey)) {
                            command = TextKeyCommand.LINE_START;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.endKey)) {
                            command = TextKeyCommand.LINE_END;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.enterKey)) {
                            command = TextKeyCommand.NEW_LINE;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.backspaceKey)) {
                            command = TextKeyCommand.DELETE_PREV_CHAR;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.deleteKey)) {
                            command = TextKeyCommand.DELETE_NEXT_CHAR;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.pasteKey)) {
                            command = TextKeyCommand.PASTE;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.cutKey)) {
                            command = TextKeyCommand.CUT;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.copyKey)) {
                            command = TextKeyCommand.COPY;
                        }
                        else if (KeyMatcher.matches(key, MappedKeyCodes.tabKey)) {
                            command = TextKeyCommand.TAB;
                        }
                    }
                }

                return command;
            }
            default: {
                // Modifier groups are tried from most to least specific, Ctrl+Shift, then Ctrl,
                // Shift and Alt, and only the first group matching the held modifiers is searched,
                // so Ctrl+Shift+Home is not looked up under Shift alone.
                if (event.isShiftPressed() && event.isCtrlPressed()) {
                    long key = Key_androidKt.Key(event.getKeyCode());
                    if (KeyMatcher.matches(key, MappedKeyCodes.leftKey)) {
                        command = TextKeyCommand.SELECT_LEFT_WORD;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.rightKey)) {
                        command = TextKeyCommand.SELECT_RIGHT_WORD;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.upKey)) {
                        command = TextKeyCommand.SELECT_PREV_PARAGRAPH;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.downKey)) {
                        command = TextKeyCommand.SELECT_NEXT_PARAGRAPH;
                    }
                }
                else if (event.isCtrlPressed()) {
                    long key = Key_androidKt.Key(event.getKeyCode());
                    if (KeyMatcher.matches(key, MappedKeyCodes.leftKey)) {
                        command = TextKeyCommand.LEFT_WORD;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.rightKey)) {
                        command = TextKeyCommand.RIGHT_WORD;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.upKey)) {
                        command = TextKeyCommand.PREV_PARAGRAPH;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.downKey)) {
                        command = TextKeyCommand.NEXT_PARAGRAPH;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.deleteShortcutKey)) {
                        command = TextKeyCommand.DELETE_PREV_CHAR;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.deleteKey)) {
                        command = TextKeyCommand.DELETE_NEXT_WORD;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.backspaceKey)) {
                        command = TextKeyCommand.DELETE_PREV_WORD;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.deselectShortcutKey)) {
                        command = TextKeyCommand.DESELECT;
                    }
                }
                else if (event.isShiftPressed()) {
                    // Shift alone only handles Home and End here; other Shift keys such as
                    // Shift+Left stay null and reach the wrapped mapping.
                    long key = Key_androidKt.Key(event.getKeyCode());
                    if (KeyMatcher.matches(key, MappedKeyCodes.homeKey)) {
                        command = TextKeyCommand.SELECT_LINE_LEFT;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.endKey)) {
                        command = TextKeyCommand.SELECT_LINE_RIGHT;
                    }
                }
                else if (event.isAltPressed()) {
                    // Alt is checked last, so it only applies when neither Ctrl nor Shift is held.
                    long key = Key_androidKt.Key(event.getKeyCode());
                    if (KeyMatcher.matches(key, MappedKeyCodes.backspaceKey)) {
                        command = TextKeyCommand.DELETE_FROM_LINE_START;
                    }
                    else if (KeyMatcher.matches(key, MappedKeyCodes.deleteKey)) {
                        command = TextKeyCommand.DELETE_TO_LINE_END;
                    }
                }

                // Unhandled keys fall back to the wrapped mapping
                return command == null ? ((TextKeyMapping) target).map(event) : command;
            }
        }
    }

    /**
     * Suspending call in continuation-passing form: it returns COROUTINE_SUSPENDED when the
     * animation suspends, otherwise the AnimationResult produced by SnapAnimations.
     */
    public Object fling(ScrollingScope scope, float dy, float velocity, FlingCallback callback, FlingContinuation continuation) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0: {
                // Mode 0 starts from value 0 at the given velocity and lets the DecaySpec target
                // decide how far the motion runs.
                Object result = SnapAnimations.animateDecay(scope, dy, AnimationStates.create(0.0F, velocity, 28), (DecaySpec) target, callback, continuation);
                // The cast makes a non-suspended result that is not an AnimationResult fail here
                // with ClassCastException.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? (AnimationResult) result : result;
            }
            default: {
                FloatAnimationState state = AnimationStates.create(0.0F, velocity, 28);
                float abs = Math.abs(dy);
                // The end value takes its size from dy and its sign from velocity, so dy -100 with
                // velocity 500 animates toward 100; a velocity of 0 gives signum 0 and so a target
                // of 0.
                Object result = SnapAnimations.animateTo(scope, Math.signum(velocity) * abs, dy, state, (AnimationConfig) target, callback, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? (AnimationResult) result : result;
            }
        }
    }

    /**
     * Modes 0 and 1 read springs, but only mode 0 uses the index; any other mode returns the
     * target spec for every index.
     */
    public FloatSpec getEntry(int index) {
        Object target = this.target;
        int mode = this.mode;
        switch (mode) {
            case 0: {
                return this.springAt(index);
            }
            case 1: {
                return this.springAt(index);
            }
            default: {
                return (FloatSpec) target;
            }
        }
    }

    /**
     * In mode 0 the index selects from the per-threshold list and must be below the number of
     * thresholds or List.get throws; any other mode casts the target itself to a spring.
     */
    private SpringFloatSpec springAt(int index) {
        switch (this.mode) {
            case 0:
                return (SpringFloatSpec) ((List) this.target).get(index);
            default:
                return (SpringFloatSpec) this.target;
        }
    }

    /**
     * Mode 0 builds one spring per threshold, all sharing the damping ratio and stiffness, so
     * thresholds 0.5 and 1.0 yield two specs at indices 0 and 1.
     */
    public MultiModeHandler(float dampingRatio, float stiffness, FloatVector thresholds) {
        this.mode = 0;
        // Covers indices 0 to size minus 1; an empty vector gives an empty list, after which
        // springAt throws for any index.
        IntProgression range = RangesKt.until(0, thresholds.size());
        // collectionSizeOrDefault gives the size only for a Collection and 10 otherwise, and the
        // value only sets the list's starting capacity.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = ((Iterable) range).iterator();
        while (((IntProgressionIterator) iterator).hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            list.add(new SpringFloatSpec(dampingRatio, stiffness, thresholds.get(index)));
        }

        this.target = list;
    }

}
