package app.activity

import android.content.Intent

/** Handles the activity results forwarded to it, with any extra data that came along. */
interface ResultHost {
    fun handleActivityResult(requestCode: Int, data: Intent?, extra: Any?)
}
