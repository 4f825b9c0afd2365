package itembindings;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import es.zalvivo.webel.components.WebelSeparatorView;

/**
 * Binding of layout item_menu_support_action_option, built by SupportActionsAdapter from the views
 * it looks up.
 */
public final class ItemMenuSupportActionOptionBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout clItem;
    public final Guideline guideline408;
    public final Guideline guideline409;
    public final ImageView ivExtend;
    public final TextView txtTitle;
    public final WebelSeparatorView webelSeparatorView56;

    // The trailing int is not read; the adapter passes it after the views.
    public ItemMenuSupportActionOptionBinding(ConstraintLayout rootView, ConstraintLayout clItem, Guideline guideline408,
            Guideline guideline409, ImageView ivExtend, TextView txtTitle, WebelSeparatorView webelSeparatorView56, int variant) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.guideline408 = guideline408;
        this.guideline409 = guideline409;
        this.ivExtend = ivExtend;
        this.txtTitle = txtTitle;
        this.webelSeparatorView56 = webelSeparatorView56;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
