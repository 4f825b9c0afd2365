/*
 * Receives activity results for the service details screen, with the integer kind fixed at
 * construction telling which launch the result belongs to. Each branch reads the result code and
 * extras to drive the presenter. It may finish the screen or reload the service using the stored
 * id, date and notification flag, with an empty contract id when none is set. It may also patch
 * ticket and address views in place or report payment and validation outcomes. State is read from
 * and written to owner.data.
 */
package app.payment

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimens.UiUtils
import app.model.ActivityNavigator
import app.model.ApiErrorCode
import app.model.AppPreferences
import app.model.CompletionEvent
import app.model.HomeDestination
import app.model.SummaryView
import app.ui.helpers.BaseListActivity
import app.util.AppUtils
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.components.WebelTicket
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.payments.PaymentAuthorizedInfo
import snackbar.SnackbarFactory
import java.util.Calendar
import java.util.Date

class ServiceResultHandler(
    private val owner: ServiceDetailsPresenter,
    private val kind: Int
): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // Kinds 0 and 7 behave alike: they finish with an empty result only on RESULT_OK, and
            // other codes leave the screen open.
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    AppUtils.finishWithEmptyResult(owner)
                }
            }
            1 -> {
                val context = owner.getContext() ?: return
                // Kind 1 ignores the result code. If both extras are present, each is applied; if
                // neither is, the whole service is reloaded instead of being patched in place.
                if (result.data?.hasExtra("ticketId") == true || result.data?.hasExtra("addressDetails") == true) {
                    result.data?.getStringExtra("ticketId")?.let { ticketId ->
                        val selectedTicket = owner.cardViews.filterIsInstance<WebelTicket>().firstOrNull()
                        selectedTicket?.let {
                            // Client users load the client summary, and every other user loads the
                            // professional one.
                            val isClient = if (AppPreferences.isClientUser(context)) SummaryView.CLIENT else SummaryView.PROFESSIONAL

                            selectedTicket.loadTicket(
                                ticketId,
                                isClient,
                                null,
                                null
                            )
                        }
                    }

                    result.data?.getStringExtra("addressDetails")?.let {
                        // A null activity or a service without an address ends the whole callback
                        // here. Otherwise the extra text is stored as the address's additional
                        // field before the view is reconfigured.
                        val activity = owner.getActivity() as BaseActivity<*>? ?: return
                        val address = owner.data.service.address ?: return
                        address.additional = it
                        // For a client, interactive and highlight are false and the address is
                        // editable only while the service is active. For other users both are true
                        // and editing is off. The map stays hidden either way.
                        owner.findServiceDirection()?.let { direction ->

                            val hideMapButton = !AppPreferences.isClientUser(activity)
                            val showLiveMap = owner.data.service.isServiceActive() && AppPreferences.isClientUser(activity)
                            direction.configure(
                                address,
                                interactive = hideMapButton,
                                highlightAddress = !AppPreferences.isClientUser(activity),
                                mapVisible = false,
                                addressEditable = showLiveMap,
                                hostFragmentManager = activity.supportFragmentManager,
                                currentMap = owner.map
                            )
                        }
                    }

                } else {
                    // The selected date is passed before the notification flag here, in the
                    // reverse order of the load calls below.
                    owner.reload(owner.data.service.id, owner.data.service.contract?.id ?: "", owner.data.selectedDate, owner.data.isFromNotification)
                }
            }
            2 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK, kind 2 shows a confirmation snackbar if the activity is still
                    // referenced. It then loads the service with the same arguments whatever the
                    // result code.
                    var constraintLayout: ConstraintLayout? = null
                    val activity = owner.activityRef?.get()
                    if (activity != null) {
                        // The cast assumes the referenced activity is a BaseListActivity whose
                        // binding root is a ConstraintLayout.
                        constraintLayout = (activity as BaseListActivity).binding.root as ConstraintLayout?
                    }
                    if (constraintLayout != null) {
                        val snackBar = SnackbarFactory.create(
                            constraintLayout, R.drawable.ic_tick_snackbar, R.string.rating_sent
                        )
                        snackBar.show()
                    }
                    owner.load(owner.data.service.id, owner.data.service.contract?.id ?: "", owner.data.isFromNotification, owner.data.selectedDate, false)
                } else {
                    owner.load(owner.data.service.id, owner.data.service.contract?.id ?: "", owner.data.isFromNotification, owner.data.selectedDate, false)
                }
            }
            3 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // Kind 3 acts only on RESULT_OK. goToNextServices takes precedence over
                    // goToCalendarDay, which takes precedence over a plain load.
                    if (data?.hasExtra("goToNextServices") == true) {
                        AppUtils.finishWithEmptyResult(owner)
                    } else if (data?.hasExtra("goToCalendarDay") == true) {
                        // A fresh intent carries the calendar destination and the requested day
                        // back to the caller.
                        val intent = Intent()

                        intent.putExtra("goTo", HomeDestination.CALENDAR)
                        intent.putExtra("goToCalendarDay", UiUtils.getSerializableExtraSafe(data, "goToCalendarDay", Calendar::class.java))

                        owner.finishWithResult(intent)
                    } else {
                        if (data?.hasExtra("cancelDate") == true) {
                            val extra = UiUtils.getSerializableExtraSafe(data, "cancelDate", Date::class.java)

                            // cancelDate replaces the selected date so the following load uses it;
                            // that load passes true as its last argument, unlike kinds 2, 5 and 8.
                            owner.data.selectedDate = extra
                        }
                        owner.load(owner.data.service.id, owner.data.service.contract?.id ?: "", owner.data.isFromNotification, owner.data.selectedDate, true)
                    }
                }
            }
            4 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK, kind 4 shows the service-claimed completion modal through the
                    // card dialog.
                    owner.getContext()?.let {
                        ActivityNavigator(it,
                            owner.cardDialog).baseTickModal(CompletionEvent.SERVICE_CLAIMED)
                    }
                }
            }
            5 -> {
                // Kinds 5 and 8 reload whatever the result code.
                owner.load(owner.data.service.id, owner.data.service.contract?.id ?: "", owner.data.isFromNotification, owner.data.selectedDate, false)
            }
            6 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK, kind 6 passes the card stored in needValidation, or an empty
                    // string, to changeCard when validation is enabled. Otherwise it shows the
                    // card list with no preselected card.
                    if (owner.data.service.needValidation?.enabled == true) {
                        owner.changeCard(owner.data.service.needValidation?.card ?: "")
                    } else {
                        owner.findPaymentComponent()?.let {
                            it.showCards()
                        }
                    }
                }
            }
            7 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    AppUtils.finishWithEmptyResult(owner)
                }
            }
            8 -> {
                owner.load(owner.data.service.id, owner.data.service.contract?.id ?: "", owner.data.isFromNotification, owner.data.selectedDate, false)
            }
            9 -> {
                // Kind 9 ignores the result and has the navigator check the payment authorization
                // intent using the reason dialog.
                owner.getContext()?.let {
                    ActivityNavigator(it,
                        owner.reasonDialog).checkPaymentAuthorizationIntent()
                }
            }
            else -> {
                // Any other kind handles a payment authorization: it hides the message first, then
                // reads the PaymentAuthorizedInfo extra if there is one.
                AppUtils.showMessage(owner, show = false)
                val paymentAuthorized = result.data?.let {
                    UiUtils.getSerializableExtraSafe(it, "paymentAuthorized", PaymentAuthorizedInfo::class.java)
                }

                // The outdated-balance code gets a dialog with a single acknowledge button, and no
                // validation error is shown.
                if (paymentAuthorized?.paymentAuthorizeError?.errorInfo?.internalCode == ApiErrorCode.ClientBalanceOutdatedNeedsReconfirmation) {
                    owner.getContext()?.let {
                        AlertDialogBuilder(it).apply {
                            setTitle(R.string.no_balance_available_dialog_title)
                            setMessage(R.string.no_balance_available_dialog_text)
                            setPositiveButton(R.string.understood, null)
                            show(null)
                        }
                    }
                } else {
                    val authorized = paymentAuthorized?.paymentAuthorized
                    // A missing extra or missing authorization is reported as a failed, not ended
                    // validation with no error code.
                    if (authorized != null) {
                        owner.showValidationError(authorized.success, authorized.additional.ended, authorized.additional.errorCode)
                    } else {
                        owner.showValidationError(false, false, null)
                    }
                }
            }
        }
    }
}
