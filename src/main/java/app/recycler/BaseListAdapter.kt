/*
 * Base for recycler adapters that keep all rows in one mutable list of Any, with the item count
 * always equal to its size. Appending notifies only the inserted range. Clearing can skip
 * notification and records any exception to Crashlytics instead of throwing.
 */
package app.recycler

import androidx.recyclerview.widget.RecyclerView

import es.zalvivo.webel.core.bases.adapters.BaseRecyclerViewAdapter

import es.zalvivo.webel.core.singletons.UserSingleton

import com.google.firebase.crashlytics.FirebaseCrashlytics as Analytics2
import support.CrashlyticsHelper
import tracking.AnalyticsTracker

abstract class BaseListAdapter : BaseRecyclerViewAdapter<Any>() {
    override val items = arrayListOf<Any>()

    fun addItems(items: Collection<Any>) {
        val curSize = this.items.size
        // Example: with 3 existing items and 2 added, the insertion is reported from position 3
        // with count 2.
        val firstPos = if (curSize == RecyclerView.NO_POSITION) 0 else curSize
        this.items.addAll(items)
        // The count is the size of the added collection, not the new list size.
        notifyItemRangeInserted(firstPos, items.size)
    }

    fun clearItems(notify: Boolean) {
        try {
            this.items.clear()
            // With notify false, the caller must refresh the adapter itself so RecyclerView does
            // not keep the old count.
            if (notify) notifyDataSetChanged()
        } catch (e: Exception) {
            AnalyticsTracker.getInstance()
            Analytics2.getInstance().log("IllegalStateClearAllRecycler")
            // The caught exception is wrapped in a new Exception and recorded with the user keys
            // that CrashlyticsHelper attaches.
            CrashlyticsHelper.withUserKeys(
                UserSingleton,
                Analytics2.getInstance(),
                "IllegalStateClearAllRecycler",
                "IllegalStateClearAllRecycler"
            )
                .recordException(Exception(e))
        }

    }

    override fun getItemCount() = items.size
}
