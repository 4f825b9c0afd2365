package gallery

import android.net.Uri
import es.zalvivo.webel.models.internal.GalleryImage
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit

/**
 * State of the listing gallery step: the listing being edited, its category and form, the grid
 * shown, the picked images still waiting to be uploaded (uri and encoded image) and the images that
 * failed, by reason. The lists are rebuilt on screen and are not saved with the state.
 */
class GalleryListingModel : BaseDataModel() {
    var listingEdit = ListingEdit()
    var categoryId = ""
    lateinit var categoryForm: Form
    @Transient
    var selectedImage: GalleryImage? = null

    @Transient
    private var galleryImages: ArrayList<GalleryImage>? = null
    @Transient
    private var pendingImages: ArrayList<Pair<Uri, String>>? = null
    @Transient
    private var genericErrorImages: ArrayList<String>? = null
    @Transient
    private var tooLargeImages: ArrayList<String>? = null

    fun galleryImages(): ArrayList<GalleryImage> = galleryImages ?: ArrayList<GalleryImage>().also { galleryImages = it }

    fun pendingImages(): ArrayList<Pair<Uri, String>> = pendingImages ?: ArrayList<Pair<Uri, String>>().also { pendingImages = it }

    fun genericErrorImages(): ArrayList<String> = genericErrorImages ?: ArrayList<String>().also { genericErrorImages = it }

    fun tooLargeImages(): ArrayList<String> = tooLargeImages ?: ArrayList<String>().also { tooLargeImages = it }
}
