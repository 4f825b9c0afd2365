/*
 * Positive-button callback of the calendar prompt; it navigates using the context captured at
 * construction.
 */
package app.calendarsync

import android.content.Context
import app.model.ActivityNavigator as SnackbarBuilder
import app.model.HomeDestination
class OpenCalendarSettingsAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        // Opens home on its calendar tab.
        SnackbarBuilder(context).homeIntent(destination = HomeDestination.CALENDAR)
    }
}
