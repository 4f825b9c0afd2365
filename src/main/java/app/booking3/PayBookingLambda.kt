/*
 * Sends the payment validation for the booking's ticket, then drives the booking payment screen
 * from the result inside one main-dispatcher block. Returned payment data opens a web view; a
 * payload without it confirms the booking. A missing payload keeps the draft busy, posts a delayed
 * presenter action and shows a dialog chosen by the API error code.
 */
package app.booking3

import android.app.Activity
import android.content.Context
import api.ErrorDialogs
import api.sync.ApiRequests2
import app.data.TextStyler
import app.model.ActivityNavigator
import app.model.ApiErrorCode
import app.model.DiscountType
import app.dispatch.ActionRunnable
import app.util.StringManagerProvider
import chat.ActionLambda
import com.google.firebase.messaging.AlertDialogBuilder
import com.cyvazo.AppHelpers
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.service.ServicePaymentValidate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Validates the payment of the current ticket with the given payment token and handles the
 *  outcome on the main dispatcher. */
internal class PayBookingLambda(
    private val context: Context,
    private val activity: Activity,
    private val screen: BookingPaymentPresenter,
    private val paymentToken: String?,
) {
    /**
     * As a CoroutineScope extension it must be called inside a scope, and nothing switches
     * dispatcher before the validation request.
     */
    suspend fun CoroutineScope.invoke() {
        val ticketId = screen.stateData.bookingData.serviceData.ticketID
        // A blank description is sent as null, not as an empty string.
        val description = screen.stateData.bookingData.serviceData.description.takeIf { !it.isBlank() }
        // No card id is sent when the client pays with Google Pay or the ticket is free; otherwise
        // the booking's selected card id goes out.
        val cardId = if (UserSingleton.user.client.isGooglePayPaymentMethod() || screen.stateData.isFree()) {
            null
        } else {
            screen.stateData.bookingData.serviceData.cardID
        }
        val result = ApiRequests2.validatePayment(
            context,
            activity,
            ticketId,
            description,
            cardId,
            paymentToken,
        )
        // The button spinner is stopped here whatever the outcome, and all UI work stays on the
        // main dispatcher.
        withContext(Dispatchers.Main) {
            screen.setButtonLoading(false)
            // Payload holds the validation result plus the request and service ids. When it is null, the
            // error code in the response decides what happens next.
            val payload = result.data as Triple<ServicePaymentValidate?, String?, String?>?
            if (payload != null) {
                // The request id takes precedence over the service id, and only one of them is
                // stored.
                when {
                    payload.second != null -> screen.stateData.requestId = payload.second
                    payload.third != null -> screen.stateData.requestId = payload.third
                }
                val paymentData = payload.first
                // With payment data, its url and token open a web view and the draft is left not
                // busy. Without it, the draft is marked busy and the booking is confirmed at once.
                if (paymentData != null) {
                    ActivityNavigator(context, screen.bookingLauncher)
                        .webViewIntent(paymentData.url, paymentData.token)
                    screen.stateData.busy = false
                } else {
                    screen.stateData.busy = true
                    screen.onBookingConfirmed()
                }
                return@withContext
            }
            // Without a context no dialog can be built, so the failure ends here and busy keeps
            // its earlier value.
            val ctx = screen.getContext() ?: return@withContext
            screen.stateData.busy = true
            // The ActionRunnable runs 1000 ms later only if the root layout exists. It is queued
            // before any error dialog opens.
            screen.getRootLayout()?.postDelayed(ActionRunnable(screen, 4), 1000L)
            val response = result.response
            // Each listed code gets its own presenter dialog or custom alert. Any other code falls
            // back to the generic request error dialog with DiscountType.CART.
            when (response.errorInfo.internalCode) {
                ApiErrorCode.ProfessionalNotInRequiredWorkArea -> screen.showNotAvailableInArea(false)
                ApiErrorCode.ProfessionalScheduleBusy -> screen.showScheduleUnavailable(false)
                ApiErrorCode.ClientBalanceOutdatedNeedsReconfirmation -> screen.showNoBalanceDialog()
                ApiErrorCode.VoucherAlreadyRedeemedInAnotherTicket -> {
                    ErrorDialogs.showRequestError(
                        ctx,
                        response,
                        DiscountType.CART,
                        CalendarDialogAction(screen, 2),
                    )
                }
                ApiErrorCode.TryingHireLessThanMinMarginRequirement -> screen.showMinMarginDialog(false)
                ApiErrorCode.RequestCannotEditedFinished -> {
                    val dialogBuilder = AlertDialogBuilder.create(
                        ctx,
                        es.zalvivo.webel.R.string.not_possible_edit_request_dialog_title,
                        es.zalvivo.webel.R.string.not_possible_edit_request_dialog_text,
                    )
                    dialogBuilder.setPositiveButton(es.zalvivo.webel.R.string.understood, CalendarDialogAction(screen, 3))
                    // The button and the dismiss callback get different CalendarDialogAction
                    // codes, so pressing the button and closing the dialog another way can trigger
                    // different presenter steps.
                    dialogBuilder.show(CalendarDialogAction(screen, 4))
                }
                ApiErrorCode.RequestAlreadyCreated -> {
                    // When the error data carries a requestId, the user is sent on to the next
                    // services screen instead of seeing an error.
                    if (response.getStringFromErrorData("requestId") != null) {
                        screen.navigateToNextServices(false)
                    } else {
                        ErrorDialogs.showRequestError(ctx, response, DiscountType.CART)
                    }
                }
                ApiErrorCode.RequestNotAvailableRedirectService -> {
                    val serviceId = response.getStringFromErrorData("serviceId")
                    // The redirect dialog needs a serviceId from the error data. Its button and
                    // its dismiss callback both receive that id, with codes 0 and 1. Without an id
                    // the generic error dialog is shown.
                    if (serviceId != null) {
                        val dialogBuilder = AlertDialogBuilder.create(
                            ctx,
                            es.zalvivo.webel.R.string.not_possible_edit_request_dialog_title,
                            es.zalvivo.webel.R.string.not_possible_edit_request_dialog_text,
                        )
                        dialogBuilder.setPositiveButton(
                            es.zalvivo.webel.R.string.show_service,
                            PresenterCallAction(screen, serviceId, 0),
                        )
                        dialogBuilder.show(PresenterCallAction(screen, serviceId, 1))
                    } else {
                        ErrorDialogs.showRequestError(ctx, response, DiscountType.CART)
                    }
                }
                ApiErrorCode.CardNotFound -> {
                    val dialogMessage = StringBuilder()
                        .append(StringManagerProvider.get().getString(es.zalvivo.webel.R.string.error_payment_method_dialog_text_1))
                        .append("\n\n")
                        .append(StringManagerProvider.get().getString(es.zalvivo.webel.R.string.error_payment_method_dialog_text_2))
                        .toString()
                    val dialogBuilder = AlertDialogBuilder(ctx)
                    dialogBuilder.setTitle(es.zalvivo.webel.R.string.payment_method_invalid)
                    dialogBuilder.setImage(es.zalvivo.webel.R.drawable.ic_invalid_credit_card, null, null)
                    // The contact-us phrase in the message is highlighted, set bold and given an
                    // ActionLambda click handler before the styled text becomes the dialog
                    // message.
                    val dialogStyler = TextStyler(ctx, dialogMessage)
                    dialogStyler.highlight(es.zalvivo.webel.R.string.contact_us_lower_case)
                    dialogStyler.setStyle(
                        es.zalvivo.webel.R.string.contact_us_lower_case,
                        es.zalvivo.webel.R.style.RobotoBold14Client,
                    )
                    dialogStyler.setClickAction(
                        es.zalvivo.webel.R.string.contact_us_lower_case,
                        ActionLambda(ctx, 10),
                    )
                    dialogBuilder.setMessage(dialogStyler.build())
                    dialogBuilder.setPositiveButton(
                        es.zalvivo.webel.R.string.plus_add_payment_method,
                        CalendarDialogAction(screen, 5),
                    )
                    dialogBuilder.show(EmptyAction)
                }
                else -> ErrorDialogs.showRequestError(ctx, response, DiscountType.CART)
            }
        }
    }
}
