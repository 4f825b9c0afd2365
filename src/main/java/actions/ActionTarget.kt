package actions

import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.models.internal.category.Category
import io.BookingRequestedDialog

/**
 * A deferred Home action handed to a dialog or to the in-app review flow: [type] tells what to do
 * with [target] once invoked.
 */
class ActionTarget(
    val type: Type,
    val target: Any?,
    val activity: HomeActivity
) : () -> Unit {

    enum class Type {
        /** Shows the booking requested dialog held in target. */
        BOOKING_REQUESTED,
        /** Searches again in the category held in target. */
        REBOOK
    }

    override fun invoke() {
        when (type) {
            Type.BOOKING_REQUESTED ->
                (target as BookingRequestedDialog).show(
                    activity.supportFragmentManager,
                    "bookingRequestedModalDialog"
                )
            Type.REBOOK -> {
                val category = target as Category
                // Table categories open the listing straight away, the rest go through the
                // category's search, as Home's back-to-search does without a searching lead.
                if (category.isCategoryTable()) {
                    activity.updateWorkAreaFilter()
                    activity.openListingList(null, null, null)
                } else {
                    HomeActivity.openCategory(activity, category)
                }
            }
        }
    }
}
