/*
 * Groups two image views, a caption text view and an androidveil VeilLayout, as passed to the
 * constructor. The binding only holds these four references and performs no lookups.
 */
package app.bindings;

import android.widget.ImageView;
import android.widget.TextView;

import com.skydoves.androidveil.VeilLayout;

public final class ShimmerPlaceholderBinding {

    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    public final TextView captionText;
    public final VeilLayout shimmerLayout;

    public ShimmerPlaceholderBinding(ImageView imageView, ImageView imageView2, TextView textView, VeilLayout veilLayout) {
        this.primaryImage = imageView;
        this.secondaryImage = imageView2;
        this.captionText = textView;
        this.shimmerLayout = veilLayout;
    }
}
