/*
 * Calling invoke runs runAction, which casts first, second and third to the types its branch
 * expects and then acts: 8 hands the entered quantity to a callback and closes its dialog, 12
 * starts location updates behind a permission check, 14 sends a budget request message, and the
 * rest open the card selector. A switch value that doesn't match the argument types throws
 * ClassCastException only when the lambda is invoked. The instance keeps no state between calls.
 */
package app.ui.dispatch

import android.app.Dialog
import android.content.Context
import app.payments.adapter.CardSelectorDialog
import app.availability.OnceServiceScheduleFragment
import app.payment.ServiceDetailsPresenter
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.models.internal.payments.Card
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import app.workarea.WorkAreasSelectorFragment as LocationFragment
import app.util.StringManagerProvider
import app.bindings.MyAddressesBinding as LocationAction
import strings.StringUtils
import app.model.ActivityDialogHelper
import app.bindings.CalendarBinding
import java.util.ArrayList
import java.util.Date
import kotlin.jvm.internal.Lambda

/**
 * The app's own branches of app.ui.lambdas.SwitchLambda, which stays out of the build (its other
 * branches are Compose layout, navigation, serialization and certificate-pinning internals): one
 * Function0 that packs several callbacks; switch picks the branch and fixes how first, second and
 * third are cast. 8: the product quantity dialog's next button; 12: the location permission check
 * of the map; 14: the budget request message of OnceServiceScheduleFragment; any other: the card selector.
 */
class SwitchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val switch: Int
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * The Function1 and ArrayList<Card> casts are unchecked because of type erasure, so a wrong
     * element or parameter type fails only where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun runAction() {
        when (switch) {
            // The callback runs before the dialog is dismissed, so if it throws, the dialog stays
            // open.
            8 -> {
                val binding = first as CalendarBinding
                // Falls back to "1" when the field is left blank
                val value = if (!StringUtils.isBlank(binding.wetNumber.text.toString())) {
                    // The text is passed on as a string, not parsed as a number; only a blank
                    // field is replaced by "1".
                    binding.wetNumber.text.toString()
                } else {
                    "1"
                }
                (second as Function1<Any?, Unit>).invoke(value)
                (third as Dialog).dismiss()
            }
            12 -> {
                val context = first as Context
                val launcher = (second as LocationFragment).resultMultiplePermissionLocation
                // third is cast only inside the callback, so a wrong type there fails only when
                // checkLocationPermission runs that callback.
                ActivityDialogHelper.checkLocationPermission(context, launcher) { (third as LocationAction).wamWorkAreas.startLocationUpdates() }
            }
            14 -> {
                val dialog = first as OnceServiceScheduleFragment
                val listener = dialog.listener
                if (listener != null) {
                    // Whether an hour was given picks the template: with an hour the date goes
                    // into date, without one it goes into bookingDate.
                    val hour = second as Date?
                    val message = if (hour != null) {
                        val date = third as Date?
                        val resolver = StringManagerProvider.instance()
                        val professionalName = com.cyvazo.AppHelpers.professionalName(dialog.bookingData)
                        val variables = StringManagerVariables(
                            professionalName = professionalName,
                            hour = hour,
                            date = date
                        )
                        resolver.format(
                            resolver.getString(es.zalvivo.webel.R.string.hello_professional_i_would_receive_budget_date_hour),
                            variables
                        )
                    } else {
                        val date = third as Date?
                        val resolver = StringManagerProvider.instance()
                        val variables = StringManagerVariables(
                            professionalName = com.cyvazo.AppHelpers.professionalName(dialog.bookingData),
                            bookingDate = date
                        )
                        resolver.format(
                            resolver.getString(es.zalvivo.webel.R.string.hello_professional_i_would_receive_budget_date),
                            variables
                        )
                    }
                    // Nothing is sent when no listener is set.
                    listener.onResult(message, "goToChat")
                }
            }
            else -> {
                val controller = first as ServiceDetailsPresenter
                val cards = second as ArrayList<Card>
                // A null selection fails this non-null cast.
                val selected = third as String
                val activity = controller.getActivity()
                // With no activity or no fragment manager, the card selector is silently not
                // shown.
                if (activity != null) {
                    val supportFragmentManager = activity.supportFragmentManager
                    if (supportFragmentManager != null) {
                        // Both flags are passed as false as they stand.
                        CardSelectorDialog(cards, selected, false, false)
                            .show(supportFragmentManager, "cardSelectorFragmentDialog")
                    }
                }
            }
        }
    }

    override fun invoke() {
        runAction()
    }
}
