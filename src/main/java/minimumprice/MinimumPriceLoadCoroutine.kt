/*
 * Sends the price payload through loadMinimumPrice, then switches to the main dispatcher to apply
 * the result, because the follow-up touches the activity and its views.
 */
package minimumprice

import app.badges.ApiResult
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.professionals.preferences.minimumPrice.MinimumPriceActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.loadMinimumPrice

class MinimumPriceLoadCoroutine(
    val activity: MinimumPriceActivity,
    val payload: JsonObject,
    val minPrice: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val loadResult: ApiResult = loadMinimumPrice(this.activity, this.payload, true)
        // The price travels separately because it is stored locally only once a result with data
        // returns.
        val saveMinimumPriceCoroutine = SaveMinimumPriceCoroutine(loadResult, this.activity, this.minPrice);
        withContext(Dispatchers.Main, saveMinimumPriceCoroutine)
    }
}
