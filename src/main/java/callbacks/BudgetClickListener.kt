package callbacks

import es.zalvivo.webel.R
import es.zalvivo.webel.components.MainDialogFragment
import es.zalvivo.webel.components.WebelFAQ
import es.zalvivo.webel.components.getParentActivity

/**
 * The tappable part of the table-agreement FAQ: shows the professional's standard budget text,
 * under the professional's name and the date of the last request, in the app's main dialog.
 * Does nothing outside an activity.
 */
class BudgetClickListener(
    private val faq: WebelFAQ,
    private val professionalName: String?,
    private val lastRequestDate: String?,
    private val budgetStandardText: String?
) : () -> Unit {
    override fun invoke() {
        faq.context.getParentActivity()?.let {
            MainDialogFragment(
                title = listOfNotNull(professionalName, lastRequestDate).joinToString(" · "),
                subtitle = budgetStandardText.orEmpty(),
                firstActionText = faq.context.getString(R.string.understood)
            ).show(it.supportFragmentManager, MainDialogFragment.TAG)
        }
    }
}
