/*
 * Requests the FAQ for a category key and then updates the view on the main dispatcher: with data,
 * it reloads the category from CategoryFaqCache, redraws, clears the loading state and schedules
 * an expansion; without data, it empties the content and redraws.
 */
package app.ui2

import api.sync.CategoryApi
import app.storage.CategoryFaqCache
import es.zalvivo.webel.components.WebelFAQ
import es.zalvivo.webel.core.bases.activities.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadFaq(faq: WebelFAQ, key: String) {
    val response = CategoryApi.loadCategoryFaq(faq.context, key)
    withContext(Dispatchers.Main) {
        if (response.data != null) {
            faq.category = CategoryFaqCache.getCategoryFaqs(faq.context, key)
            faq.populateContent()
            // faq.context must be a BaseActivity, or this cast throws.
            val activity = (faq.context as BaseActivity<*>)
            activity.setLoadingOnUi(false, containerLayoutId = faq.binding.parent.id, hideAfterMillis = 500L)
            // The 500 ms post delay matches hideAfterMillis above.
            faq.binding.llParent.postDelayed(FaqExpandRunnable(faq, 1), 500)
        } else {
            faq.category.content.clear()
            faq.populateContent()
        }
    }
}
