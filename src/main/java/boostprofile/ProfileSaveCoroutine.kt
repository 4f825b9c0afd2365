/*
 * Passes an ApiResult's string data to a callback, then clears the loading state.
 */
package boostprofile

import app.badges.ApiResult
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.payments.promotions.boostProfile.BoostProfileActivity

class ProfileSaveCoroutine(
    private val response: ApiResult,
    private val activity: BoostProfileActivity,
    private val onResult: (String) -> Unit
) {
    fun run() {
        (response.data as String?)?.let(onResult)
        // Runs even when the data is null and the callback is skipped.
        activity.setLoadingOnUi(false)
    }
}
