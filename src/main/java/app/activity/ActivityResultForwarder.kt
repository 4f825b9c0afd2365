package app.activity

import android.content.Intent
import app.session3.ActivityResultCallback

/**
 * Forwards activity results to the host, with no extra data.
 */
internal class ActivityResultForwarder(private val host: ResultHost) : ActivityResultCallback {
    override fun onActivityResult(requestCode: Int, data: Intent?) {
        // The third argument is always null here, because this callback receives no extra data to
        // pass on.
        host.handleActivityResult(requestCode, data, null)
    }
}
