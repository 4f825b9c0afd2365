package app.calendarsync

import android.content.Context
import app.model.ActivityNavigator as SnackbarBuilder
class OpenCalendarSettingsAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        // Uses the builder's default destination with a dialog shown.
        SnackbarBuilder(context, showDialog = true).homeIntent()
    }
}
