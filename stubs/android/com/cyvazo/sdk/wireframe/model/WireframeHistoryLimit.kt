// Stand-in for the session-recording SDK's history limit (kept here under com.cyvazo), which can't
// be had here: frames kept for a time span (ms) or up to a count.
package com.cyvazo.sdk.wireframe.model

sealed class WireframeHistoryLimit {
    data class Duration(val duration: Long) : WireframeHistoryLimit()

    data class Count(val count: Int) : WireframeHistoryLimit()
}
