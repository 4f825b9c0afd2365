// Stand-in for the session-recording SDK (kept here under com.cyvazo), which can't be had here:
// starting, stopping and the project key record nothing. It keeps the user the app describes
// and the session listeners it adds.
package com.cyvazo.android.core.api

class Smartlook private constructor() {

    val preferences = Preferences()

    val user = User()

    fun start() {}

    fun stop() {}

    class Preferences internal constructor() {
        fun setProjectKey(key: String) {}
    }

    class User internal constructor() {
        var identifier: String? = null
        var name: String? = null
        var email: String? = null

        val session = Session()
    }

    companion object {
        @JvmStatic
        val instance = Smartlook()
    }
}
