package app.bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding shared by the row layouts made of a root, two inner ConstraintLayouts, an image and two
 * texts; variant tells which layout it was built from. Each view is kept under the ids it has in
 * those layouts, so read the names of the layout it was built from:
 * 0 item_address_not_found_chat (clBackground, clItem, ivImage, txtText, txtTitle),
 * 1 item_banner_chat (clBackground, clItem, image, txtModerate, txtTitle),
 * 2 item_blocked_my_message and 3 item_blocked_other_message (clBody, clItem, image, txtMessage,
 * txtTitle), 4 the schedule day row (clDelete, clParent, ivIcon, txtDayName, txtRange).
 */
public final class BannerBinding {
    public final ConstraintLayout root;
    public final int variant;

    public final ConstraintLayout clBackground;
    public final ConstraintLayout clBody;
    public final ConstraintLayout clDelete;
    public final ConstraintLayout clItem;
    public final ConstraintLayout clParent;
    public final ImageView image;
    public final ImageView ivIcon;
    public final ImageView ivImage;
    public final TextView txtDayName;
    public final TextView txtMessage;
    public final TextView txtModerate;
    public final TextView txtRange;
    public final TextView txtText;
    public final TextView txtTitle;

    public BannerBinding(ConstraintLayout root, ConstraintLayout first, ConstraintLayout second, ImageView image,
            TextView text, TextView secondText, int variant) {
        this.root = root;
        this.variant = variant;
        this.clBackground = first;
        this.clBody = first;
        this.clDelete = first;
        this.clItem = second;
        this.clParent = second;
        this.image = image;
        this.ivIcon = image;
        this.ivImage = image;
        this.txtDayName = text;
        this.txtMessage = text;
        this.txtModerate = text;
        this.txtText = text;
        this.txtRange = secondText;
        this.txtTitle = secondText;
    }
}
