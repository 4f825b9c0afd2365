package logging

import android.util.Log

/** Debug messages under a caller's tag. */
object Logger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
