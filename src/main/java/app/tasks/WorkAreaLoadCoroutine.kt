/*
 * Looks up the work area for provinceId in the calling context, then switches to the main
 * dispatcher to update the subtitle or show the hidden-area modal.
 */
package app.tasks

import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import app.dimens.findWorkArea
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WorkAreaLoadCoroutine(activity: ListingListActivity, provinceId: String?) {
    val provinceObj = findWorkArea(activity, provinceId)
    withContext(Dispatchers.Main) {
        SubtitleUpdateCoroutine(provinceObj, activity, provinceId)
    }
}
