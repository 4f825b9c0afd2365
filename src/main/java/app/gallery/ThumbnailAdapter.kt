package app.gallery

import android.net.Uri
import app.model.ImageUtils.loadImageWithSize
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.bindings.GalleryItemBinding
import app.dimens.UiUtils
import app.model.ImageUtils
import com.google.android.material.card.MaterialCardView
import es.zalvivo.webel.R
import kotlin.math.roundToInt

/**
 * Adaptador de miniaturas para el carrusel.
 *
 * Si la proporcion ancho/alto del carrusel supera 0.5, cada miniatura ocupa la
 * mitad del alto del carrusel como ancho; si no, ocupa todo su ancho. Recibe
 * onItemClick como callback de clic individual.
 */
class ThumbnailAdapter(
    private val uris : ArrayList<Uri>
) : RecyclerView.Adapter<ThumbnailViewHolder>() {

    /**
     * Receives the holder's current absolute adapter position, which can be NO_POSITION (-1) if
     * the holder was detached when clicked.
     */
    var onItemClick : ((Int) -> Unit)? = null

    /**
     * The parent size is read only once, so later carousel resizes do not change the item size.
     */
    private var sizeMeasured = false

    private var itemWidth = 0

    private var itemHeight = 0

    private var aspectRatio = 1f

    override fun getItemCount() : Int = uris.size

    override fun onBindViewHolder(
        holder : ThumbnailViewHolder, position : Int
    ) {

        // Con la posicion recibida se recupera el Uri y se guarda el indice visual dentro de la tarjeta.
        val uri = uris[position]
        val adapterPosition = holder.absoluteAdapterPosition
        // The card tag stores the holder's absolute position, which can be -1 if the holder is not
        // bound to an adapter yet.
        holder.card.tag = adapterPosition
        val adapter = holder.adapter
        // With a 1080x720 parent, aspectRatio is 1.5, so w = round(720 * 0.5) = 360; otherwise the
        // image takes the whole parent width.
        val w =
            if (0.5f < adapter.aspectRatio) {
                (adapter.itemHeight * 0.5f).roundToInt()
            } else {
                adapter.itemWidth
            }
        val layoutParams = FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.MATCH_PARENT)
        holder.image.layoutParams = layoutParams
        holder.image.loadImageWithSize(R.color.greyscale_140, uri, R.color.greyscale_140)

        // El clic en la miniatura informa su posicion actual.
        UiUtils.setOnSafeClickListener(holder.image) { adapter.onItemClick?.invoke(holder.absoluteAdapterPosition) }
    }

    override fun onCreateViewHolder(
        parent : ViewGroup, viewType : Int
    ) : ThumbnailViewHolder {

        // La primera vez se toman las medidas del contenedor padre.
        if (!sizeMeasured) {
            itemWidth = parent.width
            itemHeight = parent.height
            // If the parent has not been laid out yet, width and height are 0, and 0/0 yields NaN;
            // the comparison with 0.5 is then false and the width branch is used.
            aspectRatio = itemWidth.toFloat() / itemHeight
            sizeMeasured = true
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_thumbnail_viewer, parent, false)
        val card = view as MaterialCardView
        // A layout without ivImage fails here with the resource name, not later as a null image.
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.ivImage)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ivImage)
            )
        return ThumbnailViewHolder(
            this, GalleryItemBinding(card, card, image, 2)
        )
    }
}
