/*
 * A callback that opens the contact-us screen with the ErrorAccessingBooking topic, using the
 * given list activity as its Context.
 */
package app.booking.mapping

import android.content.Context
import app.model.ActivityNavigator as SnackbarBuilder
import app.model.SupportTopic
import app.ui.helpers.BaseListActivity

class ErrorDialogLambda(activity: BaseListActivity) : () -> Unit {
    /**
     * The activity is kept only as a Context.
     */
    private val context: Context = activity
    override fun invoke() {
        SnackbarBuilder(context).contactUsIntent(SupportTopic.ErrorAccessingBooking, null, null, null)
    }
}
