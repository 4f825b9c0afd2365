package app.dispatch

import app.availability.OnceServiceScheduleFragment
import app.booking3.BookingPaymentPresenter
import app.payment.ServiceDetailsPresenter
import app.util.AppUtils
import app.dimens.UiUtils
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.components.WebelServiceDate
import es.zalvivo.webel.domain.support.contactUs.ContactUsActivity

/**
 * The app's own branches of app.tasks.ActionRunnable, which stays out of the build (its other
 * branches are library internals): a deferred action on [target], selected by [action].
 */
class ActionRunnable(val target: Any, val action: Int) : Runnable {
    /**
     * Each action code casts target to one fixed type; a target of the wrong type throws
     * ClassCastException.
     */
    override fun run() {
        when (action) {
            0 -> {
                with(target as ListingListActivity) {
                    UiUtils.showView(binding.constraintLayout2)
                }
            }
            2 -> {
                with(target as OnceServiceScheduleFragment) {
                    showMessage(false)
                }
            }
            4 -> {
                with(target as BookingPaymentPresenter) {
                    togglePaymentSelection()
                }
            }
            9 -> {
                with(target as ServiceDetailsPresenter) {
                    // Only the first service date card is used; with none, isDetailsVisible
                    // stays set.
                    val date = cardViews.filterIsInstance<WebelServiceDate>().firstOrNull()
                    if (date != null) {
                        with(AppUtils) { scrollIntoViewIfNeeded(date) }
                        data.isDetailsVisible = false
                    }
                }
            }
            10 -> {
                with(target as ContactUsActivity) {
                    setLoading(false)
                }
            }
        }
    }
}
