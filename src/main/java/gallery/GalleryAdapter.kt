package gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bindings.GalleryItemBinding
import app.model.ImageItemType
import app.model.ImageUtils.loadImage
import es.zalvivo.webel.models.internal.GalleryImage
import dispute.AddImageViewHolder
import dispute.ImageItemViewHolder

/**
 * Grid of picked images with an add-image tile. The list is owned by the caller, which notifies
 * the adapter after changing it; type tells the screens using it apart.
 */
class GalleryAdapter(
    val type: Int,
    val context: Context,
    private val images: ArrayList<GalleryImage>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    constructor(context: Context, images: ArrayList<GalleryImage>) : this(0, context, images)

    /** Called with the position of the tapped image. */
    var onImageClick: ((Int) -> Unit)? = null

    /** Called when the add-image tile is tapped. */
    var onAddClick: (() -> Unit)? = null

    override fun getItemViewType(position: Int): Int = images[position].type.ordinal

    override fun getItemCount(): Int = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GalleryItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return if (viewType == ImageItemType.ADD_IMAGE.ordinal) {
            AddImageViewHolder(this, binding)
        } else {
            ImageItemViewHolder(this, binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageItemViewHolder) {
            holder.imageView.loadImage(images[position].uri)
        }
    }
}
