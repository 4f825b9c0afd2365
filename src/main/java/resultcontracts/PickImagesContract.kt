package resultcontracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the image picker allowing up to maxItems images and hands back the picked uris as a
 * List<Uri>, empty when the picker was dismissed.
 */
class PickImagesContract(private val maxItems: Int) : ActivityResultContract<Any?, Any?>() {
    override fun createIntent(context: Context, input: Any?): Intent =
        Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxItems > 1)

    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        val uris = ArrayList<Uri>()
        if (resultCode != Activity.RESULT_OK || intent == null) return uris
        val clipData = intent.clipData
        if (clipData != null) {
            for (index in 0 until clipData.itemCount) {
                if (uris.size < maxItems) uris.add(clipData.getItemAt(index).uri)
            }
        } else {
            intent.data?.let { uris.add(it) }
        }
        return uris
    }
}
