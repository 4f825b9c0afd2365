package app.availability

import app.ui.helpers.AlertDialogFactory
import app.util.StringManagerProvider as TextResolverProvider
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables

/**
 * Actions of the weekly service schedule, picked by kind: 1 hands the selected schedules to the
 * host (the next button), 2 tells that no day of the week can be scheduled and goes back, any
 * other kind reports a tap on a disabled day to the host.
 */
class ActionLambda(private val fragment: WeeklyServiceScheduleFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> fragment.listener?.onResult(fragment.selectedSchedules, "weeklyScheduleSelected")
            2 -> fragment.context?.let {
                // Both buttons of the dialog go back.
                AlertDialogFactory.createDialog(it, R.string.recurrent_service_not_available_dialog_title).apply {
                    val textResolver = TextResolverProvider.current()
                    val variables = StringManagerVariables(null, null, null, AppHelpers.professionalName(fragment.bookingData))
                    setMessage(textResolver.replaceVariables(textResolver.getString(R.string.recurrent_service_not_available_dialog_text), variables))
                    setNegativeButton(R.string.understood, onClick = { fragment.activity?.onBackPressedDispatcher?.onBackPressed() })
                    show { fragment.activity?.onBackPressedDispatcher?.onBackPressed() }
                }
            }
            else -> fragment.listener?.onResult(null, "recurrentHourDisabledSelected")
        }
    }
}
