/*
 * Choreographer frame callback that passes each frame's time in nanoseconds to the shared helper
 * instance so it syncs its root views.
 */
package app.wireframe.callbacks;

import android.view.Choreographer;

import com.cyvazo.sdk.wireframe.helper.OnDrawExtractorHelper;

public final class DrawFrameCallback implements Choreographer.FrameCallback {

    @Override
    public final void doFrame(long frameTimeNanos) {
        OnDrawExtractorHelper.INSTANCE.syncRootViews(frameTimeNanos);
    }

}
