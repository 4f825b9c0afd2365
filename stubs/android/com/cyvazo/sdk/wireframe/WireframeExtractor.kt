// Stand-in for the session-recording SDK's screen capture (kept here under com.cyvazo), which can't
// be had here: a frame holds one empty scene the size of the display, taken now.
package com.cyvazo.sdk.wireframe

import android.content.Context
import com.cyvazo.sdk.wireframe.extension.createEmpty
import com.cyvazo.sdk.wireframe.model.FrameData
import com.cyvazo.sdk.wireframe.model.Wireframe
import com.cyvazo.sdk.wireframe.stats.Stats

internal object WireframeExtractor {

    fun extract(context: Context): FrameData {
        val metrics = context.resources.displayMetrics
        val frame = Wireframe.createEmpty(metrics.widthPixels, metrics.heightPixels, System.currentTimeMillis()).frames.first()
        return FrameData(frame, Stats(0f, 0f, 0L, 0f, 0L, 0f, 0L, 0L))
    }
}
