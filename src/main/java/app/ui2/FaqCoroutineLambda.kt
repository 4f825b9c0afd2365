package app.ui2

import android.widget.LinearLayout
import api.sync.CategoryApi
import app.model.parseJsonOrEmpty
import app.storage.CategoryFaqCache
import es.zalvivo.webel.components.WebelFAQ
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.category.CategoryFaq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Loads the FAQ of category [categoryId] (refreshing its cache), then, on the main thread, shows it
 * in [faq] (or nothing, which hides it, when the load failed or left no cache), hides the loading
 * dialog that setCategoryId showed and makes the list visible again. [completion] is not used.
 */
class FaqCoroutine(
    private val faq: WebelFAQ,
    private val categoryId: String,
    private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = CategoryApi.loadCategoryFaq(faq.context, categoryId)
        withContext(Dispatchers.Main) {
            val cached = CategoryFaqCache.findCategoryFaq(faq.context, categoryId)
            if (!result.hasError && cached != null) {
                faq.category = CategoryFaq().hydrateCategoryFaq(cached.schema.parseJsonOrEmpty())
            } else {
                faq.category.content.clear()
            }
            faq.populateContent()
            (faq.context as BaseActivity<*>).setLoadingOnUi(false)
            (faq.binding.llParent as LinearLayout).post(FaqExpandRunnable(faq, 1))
        }
    }
}
