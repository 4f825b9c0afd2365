package app.callbacks

import android.net.Uri
import app.home.load
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.platform.home.home.HomeActivity

/**
 * Receives the compressed image that ImageUtils.compressImageAsync hands back for HomeActivity's
 * profile photo (kind 19). With both the file and its Base64 content, the content goes out as the
 * "image" of the upload; otherwise the loading shown before compressing is hidden.
 */
class ImageHandledCallback(val activity: HomeActivity, val kind: Int) : (Uri?, String?) -> Unit {
    override fun invoke(uri: Uri?, image: String?) {
        if (uri == null || image == null) {
            activity.setLoadingOnUi(false)
            return
        }
        activity.launchCoroutine {
            activity.load(JsonObject().apply { addProperty("image", image) })
        }
    }
}
