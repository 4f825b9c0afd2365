package cancelclaimflow

import app.model.CancellationReason
import app.model.DisputeType
import es.zalvivo.webel.models.internal.GalleryImage
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import java.io.Serializable

/**
 * State of the cancel / reject / claim details screen: the dispute style and reason it was opened
 * with, the ids it acts on, and the claim photos with those the checks or the upload turned down.
 */
class VelteVoDataModel : BaseDataModel() {
    var style: DisputeType = DisputeType.CANCELLATION
    var reason: Serializable = CancellationReason.OTHER
    var requestId = ""
    var serviceId = ""
    var contractId = ""
    val images = ArrayList<GalleryImage>()
    val invalidImages = ArrayList<GalleryImage>()
    val failedImages = ArrayList<GalleryImage>()
}
