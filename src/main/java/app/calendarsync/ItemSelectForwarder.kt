package app.calendarsync

import android.view.View
import app.payments.adapter.ProfileAdapter
import app.model.LoyaltyTier
import kotlin.jvm.internal.Ref

class ItemSelectForwarder(
    private val adapter: ProfileAdapter,
    private val item: Ref.ObjectRef<LoyaltyTier>,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Reads the ref when clicked, so the callback gets the item currently stored, not the one
        // present at binding time.
        val selected: LoyaltyTier = item.element
        val callback = adapter.callback
        // Clicks are ignored while the adapter has no callback.
        if (callback != null) {
            callback.invoke(selected)
        }
    }
}
