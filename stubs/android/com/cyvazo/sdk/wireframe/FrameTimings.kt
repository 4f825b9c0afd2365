// Stand-in for the session-recording SDK's capture counters (kept here under com.cyvazo), which
// can't be had here: nothing is captured, so they stay at zero.
package com.cyvazo.sdk.wireframe

internal object FrameTimings {
    var frameTime = 0L
    var viewCount = 0L
    var maxDepth = 0L
    var extensionTime = 0L
    var totalTime = 0L
    var redactTime = 0L
    var frameEvaluatorTime = 0L
    var frameGeneratorTime = 0L
}
