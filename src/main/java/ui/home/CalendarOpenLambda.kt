/*
 * Zero-argument callback that opens the listing screen through ActivityNavigator, passing the
 * fragment's launcherCalendarId as read at the moment of the call.
 */
package ui.home

import android.content.Context
import es.zalvivo.webel.domain.platform.home.CalendarProfessionalFragment
import app.model.ActivityNavigator

class CalendarOpenLambda(private val context: Context, private val fragment: CalendarProfessionalFragment) : Function0<Unit> {

    override fun invoke() {
        ActivityNavigator(context, fragment.launcherCalendarId).myListingIntent()
    }
}
