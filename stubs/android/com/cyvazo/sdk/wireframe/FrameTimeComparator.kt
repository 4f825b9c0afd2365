// Stand-in for the session-recording SDK's frame ordering (kept here under com.cyvazo), which can't
// be had here: frames by the time of their scene.
package com.cyvazo.sdk.wireframe

import com.cyvazo.sdk.wireframe.model.FrameData

internal class FrameTimeComparator : Comparator<FrameData> {
    override fun compare(o1: FrameData, o2: FrameData): Int =
        o1.frame.scenes.first().time.compareTo(o2.frame.scenes.first().time)
}
