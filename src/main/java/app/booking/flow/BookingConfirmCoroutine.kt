/*
 * Reacts on the main dispatcher to the ticket-creation response passed in by
 * bookingSubmitCoroutine. On success it stores any returned ticket id and shows a bottom-sheet
 * dialog inflated from a layout. On failure it picks a dialog from the API error's internal code.
 * The dialog's three buttons share one ChangeServicePriceCallback and the dialog itself, and
 * differ only by the number passed to each listener.
 */
package app.booking.flow

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.badges.ApiResult
import app.dimens.UiUtils
import app.errors.ClickListener
import ui.dialogs.SafeClickListener
import app.model.ApiErrorCode
import es.zalvivo.webel.core.bases.activities.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import api.ErrorDialogs
import views.ViewFinder
import app.util.AppUtils
import app.helpers.Helpers
import com.google.gson.JsonObject
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.models.internal.booking.BookingData
import com.google.firebase.messaging.AlertDialogBuilder

suspend fun bookingConfirmCoroutine(presenter: RequestDetailPresenter, response: ApiResult, bookingData: BookingData) {
    // Called first on every path, before the response is inspected.
    AppUtils.showMessage(presenter, false)

    // Unchecked cast to a nullable pair of a flag and an optional ticket id; null data sends
    // control to the error handling below.
    val result = response.data as Pair<Boolean, String?>?
    if (result != null) {
        // A false flag skips the dialog and reports success through showSaveSuccess with the
        // current request id.
        if (result.first) {
            // A null ticket id leaves the existing ticketID in bookingData untouched.
            result.second
                ?.let { ticketId -> bookingData.serviceData.ticketID = ticketId }

            // With no context, nothing is shown and the function returns quietly.
            val context = presenter.getContext() ?: return
            // The context must be a BaseActivity, or this cast throws ClassCastException.
            val callback = ChangeServicePriceCallback(presenter, context as BaseActivity<*>, bookingData)
            val dialog = BaseModalDialog(context)
            // Inflated without a parent; it is attached only by setContentView below, and its root
            // must be a ConstraintLayout for the next cast to succeed.
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_change_service_price, null, false)
            val layout = view as ConstraintLayout

            // Each required view is checked in turn; missingId holds the first one not found.
            var missingId = R.id.guideline202
            // The nesting lets setup run only when all nine views exist. If txtTitle is absent,
            // for example, missingId is left at R.id.txtTitle as the nesting unwinds.
            if (ViewFinder.findChildViewById<Guideline>(view, R.id.guideline202) != null) {
                missingId = R.id.guideline67
                if (ViewFinder.findChildViewById<Guideline>(view, R.id.guideline67) != null) {
                    missingId = R.id.guideline68
                    if (ViewFinder.findChildViewById<Guideline>(view, R.id.guideline68) != null) {
                        missingId = R.id.ivClose
                        val closeButton = ViewFinder.findChildViewById<WebelCloseButton>(view, R.id.ivClose)
                        if (closeButton != null) {
                            missingId = R.id.txtText
                            if (ViewFinder.findChildViewById<TextView>(view, R.id.txtText) != null) {
                                missingId = R.id.txtTitle
                                if (ViewFinder.findChildViewById<TextView>(view, R.id.txtTitle) != null) {
                                    missingId = R.id.view17
                                    if (ViewFinder.findChildViewById<android.view.View>(view, R.id.view17) != null) {
                                        missingId = R.id.wbtnAgree
                                        val agreeButton = ViewFinder.findChildViewById<WebelMainButton>(view, R.id.wbtnAgree)
                                        if (agreeButton != null) {
                                            missingId = R.id.wbtnReject
                                            val rejectButton = ViewFinder.findChildViewById<WebelMainButton>(view, R.id.wbtnReject)
                                            if (rejectButton != null) {
                                                // Listeners are attached only after every lookup
                                                // succeeds; the close button goes through UiUtils,
                                                // while the two main buttons use their own
                                                // safe-click setter.
                                                UiUtils.setSafeClickListener(closeButton, ClickListener(callback, dialog, 11))
                                                rejectButton.setSafeOnClickListener(SafeClickListener(callback, dialog, 2))
                                                agreeButton.setSafeOnClickListener(SafeClickListener(callback, dialog, 3))
                                                dialog.setContentView(layout)
                                                // Looked up after setContentView, which in
                                                // Material's BottomSheetDialog places the layout
                                                // inside the design_bottom_sheet container; the !!
                                                // throws if that frame is absent.
                                                val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                                                Helpers.expandAndShow(bottomSheet, "from(...)", 3, dialog)
                                                // Returning here skips the throw below, which is
                                                // reached only when some view lookup failed.
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName gives a name in the form package:id/entry, so the exception names
            // the first missing view.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        } else presenter.showSaveSuccess(presenter.viewState.request.requestId, true)
        return
    }

    // The error path also needs a context and returns silently without one.
    val context = presenter.getContext() ?: return
    val error = response.response

    // Only two internal codes get their own dialog; every other code falls through to the generic
    // request error dialog.
    when (error.errorInfo.internalCode) {
        ApiErrorCode.RequestCannotEditedFinished -> {
            val dialog = AlertDialogBuilder.create(context, R.string.not_possible_edit_request_dialog_title, R.string.not_possible_edit_request_dialog_text)
            // Action numbers 0 and 1 both reload the request details, so pressing the button and
            // the show callback lead to the same reload.
            dialog.setPositiveButton(R.string.understood, RequestActionLambda2(presenter, 0))
            dialog.show(RequestActionLambda2(presenter, 1))
        }
        ApiErrorCode.RequestNotAvailableRedirectService -> {
            // The service id is read only when the error data is a JSON object with a serviceId
            // key; otherwise the generic error dialog is shown instead.
            val data = error.data
            val serviceId: String? =
                if (data is JsonObject && error.data.asJsonObject.has("serviceId")) {
                    error.data.asJsonObject.get("serviceId").asString
                } else {
                    null
                }
            if (serviceId != null) {
                val dialog = AlertDialogBuilder.create(context, R.string.not_possible_edit_request_dialog_title, R.string.not_possible_edit_request_dialog_text)
                // Both lambdas carry the same service id, and ServiceIdLambda shows a message
                // dialog for it.
                dialog.setPositiveButton(R.string.show_service, ServiceIdLambda(presenter, serviceId, 0))
                dialog.show(ServiceIdLambda(presenter, serviceId, 1))
            } else {
                ErrorDialogs.showRequestError(context, error)
            }
        }
        else -> ErrorDialogs.showRequestError(context, error)
    }
}
