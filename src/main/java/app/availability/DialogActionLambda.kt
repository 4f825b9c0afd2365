/*
 * Runs one of several actions for the weekly schedule screen, chosen by the index given at
 * construction: index 1 shows a dialog saying the recurring service is not available, 2 refreshes
 * the price, and 0, 3 and every other index go back. The dialog branch builds new instances of
 * this same class as its callbacks, so they reuse those back branches.
 */
package app.availability

import app.util.StringManagerProvider as TextResolverProvider
import app.ui.helpers.AlertDialogFactory
import com.google.firebase.messaging.AlertDialogBuilder
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables

class DialogActionLambda(private val index: Int, private val fragment: WeeklyScheduleFragment) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            1 -> {
                // No dialog is built while the fragment has no context.
                fragment.context?.let {
                    AlertDialogFactory.createDialog(it, R.string.recurrent_service_not_available_dialog_title).apply {
                        val textResolver = TextResolverProvider.current()
                        // Only the fourth template variable is filled, with the professional's
                        // name from the booking data; the other three stay null.
                        val variables = StringManagerVariables(null, null, null, AppHelpers.professionalName(fragment.bookingData))
                        setMessage(textResolver.replaceVariables(textResolver.getString(R.string.recurrent_service_not_available_dialog_text), variables))
                        this.setNegativeButton(R.string.understood, onClick = DialogActionLambda(3, fragment))
                        // Index 4 is not matched by a branch of its own, so the else branch makes
                        // it go back.
                        show(DialogActionLambda(4, fragment))
                    }
                }
            }
            2 -> fragment.refreshPrice()
            3 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
