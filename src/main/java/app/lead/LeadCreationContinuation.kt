/*
 * Processes the lead creation reply on the main thread after LeadAddressLoader has sent the
 * request. A string id in the reply means success: the lead is recorded against the client and a
 * confirmation dialog is shown. A missing id means failure, and the reply's internal error code
 * picks either the short-notice dialog or the generic request error dialog.
 */
package app.lead

import android.content.Context
import app.badges.ApiResult
import app.model.ApiErrorCode
import app.util.AppUtils
import volunteerlead.CreatedVolunteerLeadDialog
import api.ErrorDialogs
import com.google.firebase.messaging.AlertDialogBuilder
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.Client
import es.zalvivo.webel.models.internal.RequestApiResult

class LeadCreationContinuation(owner: BookingSummaryPresenter, result: ApiResult, context: Context) {
    private val owner: BookingSummaryPresenter
    private val result: ApiResult
    private val context: Context
    suspend fun load() {
        val lowerBar = owner.findLowerBar()
        if (lowerBar != null) {
            val button = lowerBar.button
            if (button != null) {
                // The lower bar's button message is set with false before the reply is checked, so
                // this happens on both success and failure.
                AppUtils.showButtonMessage(owner, false, button)
            }
        }
        val id: String? = result.data as String?
        if (id != null) {
            val model: BookingSummaryModel = owner.model
            UserSingleton.user.client
                .searchingProfessional.add(Client.SearchingProfessional(model.bookingData.category.id, id))
            val activity = owner.activity as BaseActivity<*>?
            if (activity == null) {
                return
            }
            val createdVolunteerLeadDialog = CreatedVolunteerLeadDialog()
            createdVolunteerLeadDialog.show(activity.getSupportFragmentManager(), "createdVolunteerLeadModalDialog")
            return
        }
        val requestResult: RequestApiResult = result.response
        when (requestResult.errorInfo.internalCode) {
            ApiErrorCode.TryingToCreateLeadWithLessThanMinMarginTimeRequirement -> {
                val context1: Context = owner.context ?: return
                val leadTimeDialogBuilder = AlertDialogBuilder.create(
                    context1,
                    R.string.create_lead_less_margin_time_dialog_title,
                    R.string.create_lead_less_margin_time_dialog_text
                )
                // The only button runs LeadClickAction code 6, which falls into that class's
                // default branch and sends the user back to choose dates. Cancelling and the close
                // button are turned off, so this button is the only way to leave the dialog.
                leadTimeDialogBuilder.setNegativeButton(R.string.create_lead_less_margin_time_dialog_button, onClick = LeadClickAction(
                        owner,
                        6
                    ))
                leadTimeDialogBuilder.setCancelable(false)
                leadTimeDialogBuilder.hideCloseButton()
                leadTimeDialogBuilder.show(null)
                return
            }
            else -> ErrorDialogs.showRequestError(context, requestResult)
        }
        return
    }

    init {
        this.owner = owner
        this.result = result
        this.context = context
    }
}
