/*
 * Loads the minimum and maximum price for the filter's category and applies them to the fragment's
 * price view on the main thread.
 */
package availability.hourly

import android.content.Context
import api.sync.ListingApi
import app.model.PricingMode
import app.model.encodeJsonBase64
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterLoadLambda(
    private val context: Context,
    private val fragment: GenericFilterFragment
) {
    suspend operator fun invoke() {
        val n = GenericFilterFragment.DEFAULT_STATE
        // The category id is always sent. For any pricing mode other than Hourly, the selected
        // questions are added as base64-encoded JSON under "query".
        val parts = hashMapOf<String, String>("category" to fragment.form.categoryId)
        if (fragment.form.type != PricingMode.Hourly) {
            parts["query"] =
                QuestionQuery.createQuestionJson(fragment.selectedIds, fragment.form.mainTable, true)
                    .encodeJsonBase64()
        }

        val result = ListingApi.fetchPriceRange(context, parts, true)
        // Applying the range touches views, so it switches to the main dispatcher after the
        // network call.
        withContext(Dispatchers.Main) {
            FilterPriceApplyLambda(result, fragment).invoke()
        }
    }
}
