package listeners

import app.booking4.DetailsProfessionalController

/**
 * What the professional's details screen does once the user is logged in ([kind] 1): the listing's
 * state is checked, and booking goes on only when no suspended or hidden notice had to be shown.
 * [fromBookBanner] is handed to both, as the book banner's own buttons do.
 */
class DialogStateListener(
    private val presenter: DetailsProfessionalController,
    private val fromBookBanner: Boolean,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(logged: Boolean) {
        if (!presenter.checkListingStatus(fromBookBanner)) {
            presenter.onBookClicked(fromBookBanner)
        }
    }
}
