/*
 * Keeps references to the image, time label, card and layout of a HomeDirectionBinding row,
 * handing the binding's root to BaseViewHolder.
 */
package chat

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.HomeDirectionBinding
import com.google.android.material.card.MaterialCardView
import es.zalvivo.webel.components.WebelDownloadableImage

class OtherImageMessageViewHolder(
    private val adapter: MessageAdapter, binding: HomeDirectionBinding
) : BaseViewHolder(binding.root) {
    /**
     * The cast throws ClassCastException at construction if the bound view is not a
     * WebelDownloadableImage.
     */
    val image: WebelDownloadableImage = binding.wdiImage as WebelDownloadableImage
    val timeText: TextView = binding.txtOtherMessageTime
    val cardView: MaterialCardView = binding.materialCardView
    val itemLayout: ConstraintLayout = binding.clItem
}
