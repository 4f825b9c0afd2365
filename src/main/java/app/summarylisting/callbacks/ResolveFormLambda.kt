/*
 * Runs in a coroutine after a form request. Non-null data from source becomes the activity's form.
 * Otherwise loading is turned off, and the fallback form is applied if there is one; if not, the
 * request's error is shown.
 */
package app.summarylisting.callbacks

import app.badges.ApiResult
import es.zalvivo.webel.domain.professionals.listing.creation.summaryListing.SummaryListingActivity
import es.zalvivo.webel.models.internal.form.Form
import api.ErrorDialogs
import kotlinx.coroutines.CoroutineScope

/**
 * Applies the loaded form, falls back to [form], or shows the request error.
 */
class ResolveFormLambda(
    val source: ApiResult,
    val activity: SummaryListingActivity,
    val form: Form?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val formData = source.data as Form?
        if (formData != null) {
            // Loading is not turned off on this path.
            activity.model.form = formData
        } else {
            activity.setLoadingOnUi(false)
            if (form != null) {
                activity.model.form = form
            } else {
                ErrorDialogs.showRequestError(activity, source.response)
            }
        }
    }
}
