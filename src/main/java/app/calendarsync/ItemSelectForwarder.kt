package app.calendarsync

import android.view.View
import app.payments.adapter.ProfileAdapter
import app.model.LoyaltyTier
import kotlin.jvm.internal.Ref

class ItemSelectForwarder(
    private val adapter: ProfileAdapter,
    private val item: LoyaltyTier,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The tier given when the row was bound is the one forwarded.
        val selected: LoyaltyTier = item
        val callback = adapter.callback
        // Clicks are ignored while the adapter has no callback.
        if (callback != null) {
            (callback as (Any?) -> Unit).invoke(selected)
        }
    }
}
