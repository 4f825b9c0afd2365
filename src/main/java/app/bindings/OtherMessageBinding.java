package app.bindings;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the counterpart's message rows: variant 1 item_other_message, 0
 * item_other_cancelled_budget; both layouts hold the same views.
 */
public final class OtherMessageBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout clItem;
    public final TextView txtOtherMessage;
    public final TextView txtOtherMessageTime;
    public final int variant;

    public OtherMessageBinding(ConstraintLayout root, ConstraintLayout clItem, TextView txtOtherMessage,
            TextView txtOtherMessageTime, int variant) {
        this.root = root;
        this.clItem = clItem;
        this.txtOtherMessage = txtOtherMessage;
        this.txtOtherMessageTime = txtOtherMessageTime;
        this.variant = variant;
    }
}
