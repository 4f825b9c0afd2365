package logging

import android.util.Log

/** Writes message to the debug log under the app's tag. */
fun log(message: String) {
    Log.d(LogTags.defaultTag(), message)
}
