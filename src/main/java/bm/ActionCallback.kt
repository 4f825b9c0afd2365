/*
 * Fills the card list on the payment methods screen from an ApiResult and picks between the list
 * and an empty state. When the result holds a card list, the adapter gets those cards plus one
 * extra Card marked ADD_CARD. The item count then decides which view is shown. This code must run
 * on the main thread, as CalendarDayAdapter arranges.
 */
package bm

import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity
import es.zalvivo.webel.models.internal.payments.Card
import app.badges.ApiResult
import app.model.PaymentMethod
import app.dimens.hideView
import app.dimens.showView

internal class ActionCallback(private val result: ApiResult, private val activity: MyPaymentMethodsActivity) {

    @Suppress("UNCHECKED_CAST")
    fun run() {
        (result.data as ArrayList<Card>?)?.let { cardList ->
            Card().apply {
                // Marks this entry as the add-card row, so the list always holds one more item
                // than the cards returned.
                this.cardListStatus = PaymentMethod.ADD_CARD
                activity.binding.rvCard.setItems(cardList)
                activity.binding.rvCard.insertItem(this, null)
                activity.binding.rvCard.hideVeil()
            }
        }
        // If the cast gives null, the adapter keeps whatever items it already had, and only the
        // veil is hidden.
        activity.binding.rvCard.hideVeil()
        // Fewer than 2 items means no real card. For example, 0 cards gives 1 item, so the empty
        // view shows, while 1 card gives 2 items, so the list shows.
        if (activity.binding.rvCard.adapter.items.size < 2) {
            hideView(activity.binding.rvCard)
            showView(activity.binding.webelEmptyRecyclerView)
            // Index 0 makes the empty view's button open the add-card intent.
            activity.binding.webelEmptyRecyclerView.setOnButtonClickListener(
                ListingLevelModel(activity, 0)
            )
        } else {
            showView(activity.binding.rvCard)
            hideView(activity.binding.webelEmptyRecyclerView)
        }
    }
}
