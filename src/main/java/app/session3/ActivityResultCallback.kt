package app.session3

import android.content.Intent

/** Receives the result of an activity started for a result: its request code and data. */
interface ActivityResultCallback {
    fun onActivityResult(requestCode: Int, data: Intent?)
}
