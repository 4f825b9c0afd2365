// Stand-in for the session-recording SDK's capture timings (kept here under com.cyvazo), which can't
// be had here.
package com.cyvazo.sdk.wireframe.stats

data class Stats(
    val frameTime: Float,
    val viewCount: Float,
    val maxDepth: Long,
    val extensionTime: Float,
    val totalTime: Long,
    val redactTime: Float,
    val frameEvaluatorTime: Long,
    val frameGeneratorTime: Long,
)
