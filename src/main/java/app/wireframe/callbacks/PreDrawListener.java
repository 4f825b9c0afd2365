/*
 * Pre-draw listener that forwards each call to the helper's current pre-draw listener and returns
 * its answer, which decides whether the draw goes ahead.
 */
package app.wireframe.callbacks;

import android.view.ViewTreeObserver;

import com.cyvazo.sdk.wireframe.helper.OnDrawExtractorHelper;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    @Override
    public final boolean onPreDraw() {
        return OnDrawExtractorHelper.INSTANCE.getPreDrawListener().onPreDraw();
    }

}
