// Stand-in for the session-recording SDK's frame record (kept here under com.cyvazo), which can't
// be had here: a frame and the timings of its capture.
package com.cyvazo.sdk.wireframe.model

import com.cyvazo.sdk.wireframe.stats.Stats

data class FrameData(val frame: Wireframe.Frame, val stats: Stats)
