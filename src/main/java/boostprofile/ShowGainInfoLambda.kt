/*
 * Dispatches on mode: 0 shows a dialog about the gain, 1 clears loading, and any other mode casts
 * the argument to a nullable String and requests a link through loadWithListing. Each branch casts
 * the argument, so a wrong type throws.
 */
package boostprofile

import android.view.View
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.data.TextStyler
import app.util.StringManagerProvider
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.payments.promotions.boostProfile.BoostProfileActivity

class ShowGainInfoLambda(
    private val activity: BoostProfileActivity,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // The clicked view must be passed here; a null or non-View argument makes the cast
                // throw.
                val view = p1 as View
                val tag = BoostProfileActivity.Companion
                val instance = TemplateFormatter.instance
                val statusText = StringManagerProvider.get()
                val text1 = statusText.getText(R.string.what_is_webels_gain_dialog_text_1)
                val text2 = StringManagerProvider.get().getText(R.string.what_is_webels_gain_dialog_text_2)
                val text3 = StringManagerProvider.get().getText(R.string.what_is_webels_gain_dialog_text_3)
                val text4 = StringManagerProvider.get().getText(R.string.what_is_webels_gain_dialog_text_4)
                // Each of the four texts gets a check-mark prefix, and the fourth is preceded by
                // an extra blank line.
                val message = StringBuilder("✅  ")
                    .append(text1)
                    .append("\n\n✅  ")
                    .append(text2)
                    .append("\n\n✅  ")
                    .append(text3).append("\n\n\n✅  ").append(text4).toString()
                val builder = AlertDialogBuilder(activity)
                builder.setTitle(R.string.what_is_webels_gain)
                val styler = TextStyler(activity, message)
                styler.applyStyle(R.string.what_is_webels_gain_dialog_text_bold, R.style.RobotoBold14Text)
                builder.setMessage(styler.build())
                // The button handler and the show argument are both do-nothing NoOpLambda
                // instances.
                builder.setPositiveButton(R.string.understood, NoOpLambda.DEFAULT)
                builder.show(NoOpLambda.ALTERNATE)
            }
            1 -> {
                val activityContentVisible = p1 as Boolean
                // The argument must be a Boolean or the cast throws.
                activity.setLoadingOnUi(false)
            }
            // Modes other than 0 and 1 forward to the String overload, where mode 2 and the rest
            // pick different callbacks.
            2 -> invoke(p1 as String?)
            else -> invoke(p1 as String?)
        }
    }

    /**
     * A null value sends no request. Mode 2 routes the reply to shareListingReferral, and every other
     * mode routes it to the action listener.
     */
    fun invoke(value: String?) {
        when (mode) {
            2 -> {
                if (value != null) {
                    // StringCallbackLambda mode 1 keeps this value as its text, so
                    // shareListingReferral receives both the value and the reply.
                    val callback = StringCallbackLambda(activity, value, 1)
                    val tag = BoostProfileActivity.Companion
                    activity.loadWithListing(callback, value)
                }
            }
            else -> {
                if (value != null) {
                    // StringCallbackLambda mode 2 passes the reply and this value to showQrCode,
                    // if a listener is set.
                    val callback = StringCallbackLambda(activity, value, 2)
                    val tag = BoostProfileActivity.Companion
                    activity.loadWithListing(callback, value)
                }
            }
        }
    }
}
