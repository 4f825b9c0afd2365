package app.calendarsync

import android.view.View
import app.payments.adapter.ProfileAdapter
import app.model.LoyaltyTier
import kotlin.jvm.internal.Ref

class ItemActionForwarder(
    private val adapter: ProfileAdapter,
    private val item: Ref.ObjectRef<LoyaltyTier>,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The element is read at click time, so the latest stored item is forwarded.
        val selected: LoyaltyTier = item.element
        val callback = adapter.callback
        // With no callback set on the adapter, the click does nothing.
        if (callback != null) {
            callback.invoke(selected)
        }
    }
}
