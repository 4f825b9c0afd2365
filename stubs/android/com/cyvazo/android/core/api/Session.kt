// Stand-in for the session-recording SDK's session (kept here under com.cyvazo), which can't be had
// here. With no recording there is no session URL, so listeners are kept but never called.
package com.cyvazo.android.core.api

import java.net.URL

class Session internal constructor() {

    val listeners: MutableSet<Listener> = LinkedHashSet()

    interface Listener {
        fun onUrlChanged(url: URL)
    }
}
