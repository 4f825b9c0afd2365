/*
 * Stores the parent and icon ConstraintLayouts and the image view passed to the constructor,
 * without any lookup of its own.
 */
package app.bindings;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContainerImageBinding {

    public final ConstraintLayout icon;
    public final ImageView image;
    public final ConstraintLayout parent;

    public ContainerImageBinding(ConstraintLayout view, ConstraintLayout icon, ImageView image, int n) {
        this.parent = view;
        this.icon = icon;
        this.image = image;
    }
}
