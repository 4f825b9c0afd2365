/*
 * Loads the current category's FAQs and, on the main thread, sets up the FAQ shortcut when there
 * is content. The invoke is a suspend extension on CoroutineScope, so it runs inside a caller's
 * scope and loads on that caller's dispatcher. When content exists, the shortcut expands,
 * ListingActions codes 1 and 2 collapse it on scroll down and expand it on scroll up, and a tap
 * opens the category FAQ screen.
 */
package app.tasks

import android.content.Intent
import api.sync.CategoryApi
import app.dimens.UiUtils
import app.storage.CategoryFaqCache
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.platform.faqs.categoryFaqs.CategoryFaqsActivity
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadListingData(private val activity: ListingListActivity) {
    suspend operator fun CoroutineScope.invoke() {
        // This result is only checked for non-null data; the content test below reads
        // CategoryFaqCache instead.
        val faqs = CategoryApi.loadCategoryFaq(activity, activity.listingModel.getCategoryId())
        // Views are touched only here, after the load has returned.
        withContext(Dispatchers.Main) {
            // The FAQ shortcut is only shown when the category has FAQ content
            if (faqs.data != null && CategoryFaqCache.getCategoryFaqs(activity, activity.listingModel.getCategoryId()).content.isNotEmpty()) {
                UiUtils.expand(activity.binding.clGoToFaqs)
                activity.binding.rvProfessionals.setOnScrollDownListener(ListingActions(activity, 1))
                activity.binding.rvProfessionals.setOnScrollUpListener(ListingActions(activity, 2))
                UiUtils.setDefaultTouchListener(activity.binding.clGoToFaqs)
                UiUtils.setOnSafeClickListener(activity.binding.clGoToFaqs) {
                    val navigator = ActivityNavigator(activity)
                    // The category id is read when the shortcut is tapped, not when the listener
                    // is set.
                    val categoryId = activity.listingModel.getCategoryId()
                    val intent = Intent(navigator.context, CategoryFaqsActivity::class.java)
                    intent.putExtra("categoryId", categoryId)
                    navigator.launch(intent)
                }
            }
        }
    }
}
