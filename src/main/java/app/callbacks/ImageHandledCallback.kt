package app.callbacks

import android.content.Context
import android.net.Uri
import android.util.Base64
import app.home.load
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.platform.home.home.HomeActivity

/**
 * Receives the compressed image that ImageUtils.compressImageAsync hands back for HomeActivity's
 * profile photo (kind 19). With an image, its content goes out Base64-encoded as the "image" of the
 * upload; without one the loading shown before compressing is hidden.
 */
class ImageHandledCallback(val activity: HomeActivity, val kind: Int) : (Context, Uri?) -> Unit {
    override fun invoke(context: Context, uri: Uri?) {
        val image = uri?.let {
            context.contentResolver.openInputStream(it)?.use { stream ->
                Base64.encodeToString(stream.readBytes(), Base64.NO_WRAP)
            }
        }
        if (image == null) {
            activity.setLoadingOnUi(false)
            return
        }
        activity.launchCoroutine {
            activity.load(JsonObject().apply { addProperty("image", image) })
        }
    }
}
