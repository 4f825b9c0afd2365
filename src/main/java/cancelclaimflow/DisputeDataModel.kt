package cancelclaimflow

import app.model.CancellationReason
import android.net.Uri
import app.model.DisputeType
import app.model.ImageItemType
import es.zalvivo.webel.models.internal.GalleryImage
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import java.io.Serializable

/**
 * State of the cancel / reject / claim details screen: the dispute style and reason it was opened
 * with, the ids it acts on, and the claim photos with those the checks or the upload turned down.
 */
class DisputeDataModel : BaseDataModel() {
    var style: DisputeType = DisputeType.CANCELLATION
    var reason: Serializable = CancellationReason.OTHER
    var requestId = ""
    var serviceId = ""
    var contractId = ""
    val images = ArrayList<GalleryImage>()
    val invalidImages = ArrayList<GalleryImage>()
    val failedImages = ArrayList<GalleryImage>()

    /** Where the camera writes the photo being taken; a Uri is not serializable, so it is not saved. */
    @Transient
    var cameraImageUri: Uri? = null

    /** List position of the photo opened in the viewer, so its delete result knows what to remove. */
    var selectedPosition = 0

    fun hasAddImageItem() = images.any { it.type == ImageItemType.ADD_IMAGE }

    /** Ten photos fill the list, as the picker's limit of 10. */
    fun isImageLimitReached() = images.count { it.type == ImageItemType.IMAGE } >= 10
}
