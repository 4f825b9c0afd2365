/*
 * Function object that, when invoked, opens the contact form with the
 * provide-services-in-another-city topic and no further arguments.
 */
package app.workarea

import android.content.Context
import app.model.ActivityNavigator
import app.model.SupportTopic as ContactUsTag

class ProvideServicesAction(private val context: Context) : () -> kotlin.Unit {
    override fun invoke() {
        ActivityNavigator(context).contactUsIntent(
            ContactUsTag.ProvideServicesAnotherCity, null, null, null
        )
    }
}
