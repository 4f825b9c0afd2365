// Stand-in for the session-recording SDK's wireframe (kept here under com.cyvazo), which can't be
// had here: frames of timed scenes, each scene the size of the screen it stood for.
package com.cyvazo.sdk.wireframe.model

data class Wireframe(val frames: List<Frame>) {

    data class Frame(val scenes: List<Scene>) {

        data class Scene(val time: Long, val width: Int, val height: Int)
    }

    companion object
}
