package ui.home

import app.badges.ApiResult
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import app.payments.adapter.CardSelectorDialog
import es.zalvivo.webel.models.internal.payments.Card

/**
 * Helper class to open [CardSelectorDialog] with the cards returned from the API
 */
class CardSelectorCoroutine(private val result: ApiResult, private val fragment: ServiceClientFragment, private val listingUuid: String?) {

    /**
     * Open [CardSelectorDialog] after getting result from API
     */
    fun run() {
        (result.data as ArrayList<*>?)?.let { list ->
            CardSelectorDialog(list as ArrayList<Card>, listingUuid ?: "", false, true).apply {
                // Shown with the child fragment manager so the dialog belongs to this fragment; a
                // null listingUuid is passed as an empty string.
                show(fragment.childFragmentManager, "cardSelectorFragmentDialog")
            }
        }
        // Called even when no card list came back.
        fragment.showMessage(false)
    }
}
