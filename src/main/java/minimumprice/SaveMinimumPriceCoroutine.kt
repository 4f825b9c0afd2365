/*
 * Applies the outcome of the minimum price request on the main dispatcher. A result with data
 * stores the new price on the user singleton and closes the screen with RESULT_OK.
 */
package minimumprice

import android.app.Activity
import android.content.Intent
import app.badges.ApiResult
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.professionals.preferences.minimumPrice.MinimumPriceActivity
import kotlinx.coroutines.CoroutineScope

class SaveMinimumPriceCoroutine(
    val result: ApiResult,
    val activity: MinimumPriceActivity,
    val minPrice: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (this.result.data != null) {
            UserSingleton.user.professional.minPrice = this.minPrice;
            this.activity.setResult(Activity.RESULT_OK, Intent());
            this.activity.finish();
        }

        // Clears the save button's loading state on both success and failure.
        this.activity.setLoading(false, this.activity.binding.wbtnSave as WebelMainButton);
    }
}
