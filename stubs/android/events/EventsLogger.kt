// Stand-in for the Facebook app events logger, which can't be had here: there is no Facebook app
// behind this build, so the events Home logs (a category search) go nowhere.
package events

import android.content.Context
import android.os.Bundle

class EventsLogger private constructor() {

    fun logEvent(parameters: Bundle, eventName: String) {}

    companion object {
        private val instance = EventsLogger()

        @JvmStatic
        fun getInstance(context: Context): EventsLogger = instance

        /** The logger for [context], as the Facebook SDK's newLogger gives it. */
        @JvmStatic
        fun newLogger(context: Context): EventsLogger = instance
    }
}
