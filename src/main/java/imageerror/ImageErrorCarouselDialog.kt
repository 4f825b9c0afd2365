package imageerror

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.dialogs.BaseFullscreenDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.GalleryImage

/**
 * Shows, one under the other, the photos that could not be used (invalidImages) or not be sent
 * (failedImages). Back reports "backPressed" to the host with isReporting, which tells it whether
 * uploads are still running; the host dismisses the dialog.
 */
class ImageErrorCarouselDialog(
    private val invalidImages: ArrayList<GalleryImage>,
    private val failedImages: ArrayList<GalleryImage>,
    private val isReporting: Boolean,
) : BaseFullscreenDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val title = TextView(context)
        title.setText(R.string.image_verification_too_small)
        layout.addView(title)
        for (image in invalidImages + failedImages) {
            val imageView = ImageView(context)
            imageView.setImageURI(image.uri)
            layout.addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                listener?.onResult(isReporting, "backPressed")
            }
            true
        }
    }
}
