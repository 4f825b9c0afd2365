/*
 * Callback that launches the listing list for the booking's category as a new task from the given
 * activity.
 */
package app.booking3

import android.app.Activity
import app.model.ActivityNavigator

class OpenCategoryPickerAction(
    private val activity: Activity,
    private val presenter: BookingPaymentPresenter
) : () -> Unit {
    override fun invoke() {
        val nav = ActivityNavigator(activity, newTask = true)
        // The category is read when the action runs, not when it is constructed.
        val categoryId = presenter.stateData.bookingData.category.id
        nav.listingListIntent(categoryId)
    }
}
