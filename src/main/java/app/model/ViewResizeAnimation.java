/*
 * Grows a view's height or width from zero toward a target size by rewriting its layout params on
 * each frame.
 */
package app.model;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ViewResizeAnimation extends Animation {
    public final View view;
    public final int targetSize;
    public final boolean vertical;

    public ViewResizeAnimation(View view, int targetSize, boolean vertical) {
        this.vertical = vertical;
        this.view = view;
        this.targetSize = targetSize;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, a target of 200 at time 0.5 gives 100. At time 1 the size switches to
        // WRAP_CONTENT, so the view ends at its natural size.
        int newSize = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetSize * interpolatedTime);
        if (vertical) {
            view.getLayoutParams().height = newSize;
        } else {
            view.getLayoutParams().width = newSize;
        }
        // Changed layout params take effect only after a new layout pass.
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
