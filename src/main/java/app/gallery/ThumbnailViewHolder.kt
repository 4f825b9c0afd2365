package app.gallery

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.GalleryItemBinding
import com.google.android.material.card.MaterialCardView

/**
 * ViewHolder de miniaturas. Expone la imagen y la tarjeta de cada elemento.
 */
class ThumbnailViewHolder(
    val adapter : ThumbnailAdapter, b : GalleryItemBinding
) : RecyclerView.ViewHolder(b.root) {

    /**
     * Both views come from the binding; the adapter reads them on every bind to size the image and
     * tag the card.
     */
    val image : ImageView = b.image

    val card : MaterialCardView = b.card
}
