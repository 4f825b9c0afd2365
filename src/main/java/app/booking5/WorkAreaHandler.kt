package app.booking5

import app.model.ButtonStyle
import app.util.AppUtils
import app.util.StringManagerProvider
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.city.WorkArea

/**
 * Tells the client that the budget's professional does not work in the work area of the favourite
 * address, offering to change the address or to ask for help. Nothing is shown when the work area
 * could not be loaded (the loader is already hidden then).
 */
class WorkAreaHandler(
    private val workArea: WorkArea?,
    private val activity: BaseActivity<*>,
    private val presenter: BudgetSummaryPresenter
) {
    fun invoke() {
        val area = workArea ?: return
        AppUtils.showLoading(presenter, false)
        val stringManager = StringManagerProvider.get()
        val variables = StringManagerVariables(null, null, null, area.name)
        val dialog = AlertDialogBuilder(activity)
        dialog.setTitle(stringManager.formatTemplate(stringManager.getText(R.string.professional_not_in_work_area_title), variables))
        dialog.setMessage(stringManager.formatTemplate(stringManager.getText(R.string.professional_not_in_work_area_text), variables))
        dialog.setPositiveStyle(ButtonStyle.NORMAL)
        dialog.setPositiveButton(R.string.edit_address, ChatActionLambda(presenter, 16))
        dialog.setNegativeStyle(ButtonStyle.GREY_STROKE)
        dialog.setNegativeButton(R.string.need_help_contact_us, onClick = ChatActionLambda(presenter, 17))
        dialog.show(null)
    }
}
