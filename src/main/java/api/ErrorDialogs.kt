/*
 * Turns a failed API result into a user-facing response: a screen change, a logout or an alert
 * dialog. showRequestError first dispatches on the registered internal error code. Branches that
 * cannot finish, because error data or a FragmentManager is missing, fall through to
 * showErrorDialog, which falls back to showGenericErrorDialog when no message can be found.
 * Results without a usable internal code are dispatched on the network error type instead. The
 * optional accept callback is passed along most paths as the button handler and often as the
 * dismiss handler. The object holds no fields, and each navigation helper builds its own
 * ActivityNavigator per call.
 */
package api

import app.analytics.AppLogger
import app.badges.ApiCallManager
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.data.TextStyler
import app.model.ActivityNavigator
import app.model.ApiErrorCode
import app.model.AppPreferences
import app.model.DiscountType
import app.model.NavigationAction
import app.model.HomeDestination as NavigationTab
import app.model.NetworkErrorType
import app.model.SettingsCategory
import app.model.TransitionType
import app.model.getErrorMessage
import app.model.getFragmentManager
import app.model.isActivityAlive
import app.util.AppUtils
import app.helpers.Helpers
import app.util.StringManagerProvider
import androidx.fragment.app.FragmentManager
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.JsonElement
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.domain.support.appInMaintenance.AppInMaintenanceActivity
import es.zalvivo.webel.domain.support.updateApp.UpdateAppActivity
import es.zalvivo.webel.domain.support.vPNBlocked.VPNBlockedActivity
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.RequestApiResult
import callbacks.ActionCallback as FunctionAdapter
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import java.util.Calendar
import java.util.Date
import ui.listing.BusinessProfileLoginDialog
import strings.StringUtils
import callbacks.ActionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.ui.helpers.AlertDialogFactory
import kotlinx.coroutines.launch

/**
 * Centralized error dialog manager.
 */
object ErrorDialogs {

    /**
     * Show a modal based on a type of error by default
     *
     * @param context              Context called
     * @param result               RequestApiResult to generate the error
     * @param style                Discount Type to generate other kind of errors as purchase, login or manual logout
     * @param onAcceptWithNoAction Invoked after pressing the ACCEPT button on the generic error message
     */
    fun showRequestError(context: Context, result: RequestApiResult?, style: DiscountType = DiscountType.UNKNOWN, onAcceptWithNoAction: (() -> Unit)? = null) {
        // Guard against showing dialogs when activity is not available
        if (!context.isActivityAlive()) {
            // When the context's activity is not alive, nothing is shown and onAcceptWithNoAction
            // is not invoked.
            return
        }

        //region Control of errors with a registered internal code
        if (result?.errorInfo?.internalCode != null && result!!.errorInfo!!.internalCode != ApiErrorCode.Unknown) {
            when (result!!.errorInfo!!.internalCode!!) {
                //region Not Available Requests
                ApiErrorCode.RequestNotAvailableRedirectService -> {
                    val serviceId: String? = result.getStringFromErrorData("serviceId")

                    if (serviceId != null) {
                        ActivityNavigator(context, null, true, TransitionType.NONE, true).servicesViewerIntent(serviceId)
                        return
                    } else {
                        AppLogger.logErrorDialog(context, result, "Ups error modal no serviceId in RequestNotAvailableRedirectService")
                        // Rewriting the code on the caller's result changes what the
                        // showErrorDialog fallback below reads, so the message shown is the one
                        // for UserNotAllowedToSeeRequest, not the redirect code.
                        result.errorInfo!!.internalCode = ApiErrorCode.UserNotAllowedToSeeRequest
                    }
                }

                ApiErrorCode.RequestNoAvailableRedirectCalendar -> {
                    // When parseDateOnly gives null, whether the key is absent or unparseable, the
                    // case is logged and ends in the showErrorDialog fallback.
                    val date: Date? = AppUtils.parseDateOnly(result.getStringFromErrorData("date"))

                    if (date != null) {
                        val dialog: AlertDialogBuilder = AlertDialogBuilder.create(context, R.string.request_no_available_redirect_calendar_dialog_title, R.string.request_no_available_redirect_calendar_dialog_text)
                        // The button and dismiss handlers run the same action.
                        dialog.setPositiveButton(R.string.request_no_available_redirect_calendar_dialog_button, ShowDateAction(context, date, onAcceptWithNoAction))
                        dialog.show(ShowDateAction(context, date, onAcceptWithNoAction))
                        return
                    } else {
                        AppLogger.logErrorDialog(context, result, "Ups error modal no date in RequestNoAvailableRedirectCalendar")
                    }
                }
                //endregion Not Available Requests

                //region Request Cannot Be Edited
                ApiErrorCode.RequestCannotEditedInherited -> {
                    // Without a requestId in the error data the case is logged and reaches the
                    // generic showErrorDialog fallback instead of the explanatory dialog.
                    val requestId: String? = result.getStringFromErrorData("requestId")

                    if (requestId != null) {
                        val dialog: AlertDialogBuilder = AlertDialogBuilder.create(context, R.string.not_possible_edit_request_dialog_title, R.string.not_possible_edit_request_dialog_text)
                        // The button and the dismiss each get their own ShowMessageAction, built
                        // from the same context, requestId and callback.
                        dialog.setPositiveButton(R.string.understood, ShowMessageAction(context, requestId, onAcceptWithNoAction))
                        dialog.show(ShowMessageAction(context, requestId, onAcceptWithNoAction))
                        return
                    } else {
                        AppLogger.logErrorDialog(context, result, "Ups error modal no requestId in RequestCannotEditedInherited")
                    }
                }
                //endregion Request Cannot Be Edited

                //region Request Already Created
                ApiErrorCode.ServiceAlreadyCreated -> {
                    val serviceId: String? = result.getStringFromErrorData("serviceId")

                    if (serviceId != null) {
                        // An already created service opens its viewer directly, the same way as
                        // the redirect case above, and no dialog is shown.
                        ActivityNavigator(context, null, true, TransitionType.NONE, true).servicesViewerIntent(serviceId)
                        return
                    } else {
                        AppLogger.logErrorDialog(context, result, "Ups error modal no serviceId in ServiceAlreadyCreated")
                    }
                }

                ApiErrorCode.RequestAlreadyCreated -> {
                    val requestId: String? = result.getStringFromErrorData("requestId")

                    if (requestId != null) {
                        // An already created request opens its detail screen instead of an error
                        // dialog.
                        openRequestDetail(context, requestId)
                        return
                    } else {
                        AppLogger.logErrorDialog(context, result, "Ups error modal no requestId in RequestAlreadyCreated")
                    }
                }
                //endregion Request Already Created

                //region Request Environment is not correct
                ApiErrorCode.AppInMaintenance -> {
                    // These environment errors change screens and return at once, and
                    // onAcceptWithNoAction is not invoked on any of them.
                    openAppInMaintenanceActivity(context)
                    return
                }

                ApiErrorCode.EndpointPermanentlyDisabled -> {
                    openUpdateApp(context)
                    return
                }

                ApiErrorCode.VPNBlocked -> {
                    startVPNBlockedActivity(context)
                    return
                }

                ApiErrorCode.NoAuth -> {
                    (context as? BaseActivity<*>)?.let {
                        // On a BaseActivity, the stored userId, or an empty string when the key is
                        // absent, is copied into label and the loading state is switched on before
                        // logout starts; other contexts skip this step.
                        it.label = context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                                .getString("userId", "") ?: ""
                        it.setLoadingOnUi(true)
                    }
                    AppLogger.logWarning("ErrorUtils Logout")
                    // onAcceptWithNoAction is not called here; it is handed to logout wrapped in
                    // an ActionCallback.
                    ApiCallManager.logout(
                            context,
                            SettingsCategory.GENERAL,
                            ActionCallback(onAcceptWithNoAction, 23)
                    )
                    return
                }

                ApiErrorCode.WorkAreaNotAvailable -> {
                    val workAreaId: JsonElement? = Helpers.getJsonElement(result, "workAreaId")

                    if (workAreaId != null) {
                        // The work-area load runs in a new coroutine on the IO dispatcher and this
                        // method returns without waiting for it; a null callback is replaced by an
                        // empty lambda before it is passed on.
                        val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
                        scope.launch { LoadWorkAreaAction(context, workAreaId, onAcceptWithNoAction ?: {})() }
                    } else {
                        // With no workAreaId, the error variant of the text is substituted into
                        // the hidden-work-area template as the work-area name.
                        showHiddenWorkAreaDialog(context, StringManagerProvider.getTemplateFormatter().getText(R.string.hidden_work_area_dialog_text_with_error), onAcceptWithNoAction)
                    }
                    return
                }

                ApiErrorCode.UserIsBusinessProfile -> {
                    // Without a FragmentManager this case falls through to showErrorDialog; with
                    // one, the callback runs right after the modal's show call, not when the modal
                    // closes.
                    val fm: FragmentManager? = context.getFragmentManager()
                    if (fm != null) {
                        val modal = BusinessProfileLoginDialog()
                        modal.show(fm, "loginWithBusinessProfileModalDialog")
                        onAcceptWithNoAction?.invoke()
                        return
                    }
                }

                else -> {}
            }

            // Fallback for every registered code not handled above; the callback is the single
            // button handler and is also passed to show.
            showErrorDialog(
                    context,
                    style,
                    result,
                    R.string.got_it,
                    FunctionAdapter(onAcceptWithNoAction, 3)
            )
            return
        }
        //endregion Control of errors with a registered internal code

        //region Control of errors without an internal code
        var errorType: NetworkErrorType? = result?.error

        // INTERNAL_SERVER_ERROR is folded into UNKNOWN, so it reaches the generic else branch
        // below rather than SERVER_ERROR; a null result leaves errorType null, which also lands in
        // else.
        if (errorType == NetworkErrorType.INTERNAL_SERVER_ERROR) {
            errorType = NetworkErrorType.UNKNOWN
        }

        when (errorType) {
            //region Specific errors
            NetworkErrorType.TIMEOUT -> {
                // The timeout is logged together with the full result before the dialog is built.
                AppLogger.logErrorDialogWithResult(context, result, "Timeout error modal")

                val dialog: AlertDialogBuilder = AlertDialogBuilder(context)
                dialog.setTag(ApiErrorCode.Timeout)
                dialog.setTitle(R.string.error_control_time_out_title)
                dialog.setMessage(R.string.error_control_time_out_text)
                // With the close button hidden, the dialog is left through the got-it button or a
                // dismiss, and both run the callback through separate ActionCallback instances.
                dialog.hideCloseButton()
                dialog.setNegativeButton(R.string.got_it, onClick = ActionCallback(onAcceptWithNoAction, 24))
                dialog.show(ActionCallback(onAcceptWithNoAction, 25))
            }

            // Unlike the other branches, a missing connection is shown without being logged.
            NetworkErrorType.NO_CONNECTION -> {
                val dialog: AlertDialogBuilder = AlertDialogBuilder(context)
                dialog.setTag(ApiErrorCode.NoConnection)
                dialog.setTitle(R.string.error_control_no_connection_title)

                val textStyler: TextStyler = TextStyler(context, R.string.error_control_no_connection_text)
                // The contact-mail phrase inside the text becomes a link, styled for client or
                // professional users according to AppPreferences.isClientUser.
                textStyler.addLink(R.string.contact_mail, Helpers.createLinkSpan(
                        textStyler,
                        R.string.contact_mail,
                        if (AppPreferences.isClientUser(context)) R.style.RobotoBold14Client else R.style.RobotoBold14Professional,
                        context,
                        25
                ))

                dialog.setMessage(textStyler.build())
                dialog.hideCloseButton()
                dialog.setNegativeButton(R.string.got_it, onClick = ActionCallback(onAcceptWithNoAction, 21))
                dialog.show(ActionCallback(onAcceptWithNoAction, 22))
            }

            NetworkErrorType.GONE -> {
                AppLogger.logErrorDialogWithResult(context, result, "Deleted endpoint error modal")

                val dialog: AlertDialogBuilder = AlertDialogBuilder(context)
                dialog.setTag(ApiErrorCode.DeletedEndpoint)
                dialog.setTitle(R.string.error_control_deleted_endpoint_title)

                val textStyler: TextStyler = TextStyler(context, R.string.error_control_deleted_endpoint_text)
                textStyler.applyBoldStyle(R.string.error_control_deleted_endpoint_text_bold, R.style.RobotoBold14Text)
                textStyler.addLink(R.string.contact_mail, Helpers.createLinkSpan(
                        textStyler,
                        R.string.contact_mail,
                        if (AppPreferences.isClientUser(context)) R.style.RobotoBold14Client else R.style.RobotoBold14Professional,
                        context,
                        23
                ))

                dialog.setMessage(textStyler.build())
                // Here the button and the dismiss are NavigationAction instances built around the
                // callback rather than the plain callback, and the close button stays visible.
                dialog.setNegativeButton(R.string.update_version, onClick = NavigationAction(context, onAcceptWithNoAction, 1))
                dialog.show(NavigationAction(context, onAcceptWithNoAction, 2))
            }
            //endregion Specific errors

            //region Executeable errors
            NetworkErrorType.SERVER_ERROR -> {
                AppLogger.logErrorDialog(context, result, "InternalServerError error modal")
                // A blank request id becomes null, so the generic dialog's footer leaves out the
                // request line.
                val requestId: String? = result?.requestId?.takeUnless { StringUtils.isBlankString(it) }

                showGenericErrorDialog(context, style, requestId, onAcceptWithNoAction)
            }

            // The update screen opens with no dialog and the callback is not invoked.
            NetworkErrorType.ENDPOINT_PERMANENTLY_DISABLED -> openUpdateApp(context)
            //endregion Executeable errors

            //region Unregistered errors
            else -> {
                AppLogger.logErrorDialogWithResult(context, result, "Ups error modal")
                val requestId: String? = result?.requestId?.takeUnless { StringUtils.isBlankString(it) }

                showGenericErrorDialog(context, style, requestId, onAcceptWithNoAction)
            }
            //endregion Unregistered errors
        }
        //endregion Control of errors without an internal code
    }

    /**
     * The error of [apiResult] in a dialog: the message of its internal code, or the server's
     * additional info, under the generic title, with one button [buttonText] that (as the dismiss
     * does) runs [onButtonClick]. Without a message it is the generic error dialog of [style].
     */
    fun showErrorDialog(context: Context, style: DiscountType = DiscountType.UNKNOWN, apiResult: RequestApiResult?, buttonText: Int = R.string.got_it, onButtonClick: (() -> Unit)? = null) {
        // The internal code's own message wins; additionalInfo is used only when there is no code
        // or it gives no message. For example, a null code with additionalInfo "X" shows "X", and
        // with both missing the generic dialog is shown.
        val message: String? = apiResult?.errorInfo?.internalCode?.getErrorMessage() ?: apiResult?.errorInfo?.additionalInfo
        if (apiResult == null || message == null) {
            // style then chooses the payment, voucher or generic dialog, with the unfiltered
            // request id for its footer.
            showGenericErrorDialog(context, style, apiResult?.requestId, onButtonClick)
            return
        }
        val dialog: AlertDialogBuilder = AlertDialogBuilder(context)
        // The tag is the internal code, which may be null when the message came from
        // additionalInfo.
        dialog.setTag(apiResult.errorInfo.internalCode)
        dialog.setTitle(R.string.error_control_error_occurred_title)
        dialog.setMessage(message)
        dialog.setNegativeButton(buttonText, onClick = onButtonClick)
        dialog.show(onButtonClick)
    }

    /**
     * Opens the request viewer for requestId through an ActivityNavigator with no transition.
     */
    fun openRequestDetail(context: Context, requestId: String) {
        val builder: ActivityNavigator =
                ActivityNavigator(
                        context,
                        null,
                        false,
                        TransitionType.NONE,
                        true)

        builder.requestViewerIntent(requestId)
    }

    /**
     * The Date is wrapped in a Calendar so the professional home screen opens on its calendar tab
     * at that date.
     */
    fun openProfessionalCalendar(context: Context, date: Date) {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = date

        val builder: ActivityNavigator =
                ActivityNavigator(
                        context,
                        null,
                        true,
                        TransitionType.NONE,
                        true
                )

        builder.homeIntent(
                User.RegisterSource.Professional,
                NavigationTab.CALENDAR,
                calendar
        )
    }

    /**
     * setFlags replaces any other flags with FLAG_ACTIVITY_CLEAR_TOP, so if an UpdateAppActivity
     * is already in the task, the activities above it are closed instead of another copy being
     * stacked on top.
     */
    fun openUpdateApp(context: Context) {
        val builder: ActivityNavigator =
                ActivityNavigator(context)

        builder.launch(
                Intent(builder.context, UpdateAppActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }

    /**
     * Same launch as openUpdateApp, aimed at the maintenance screen.
     */
    private fun openAppInMaintenanceActivity(context: Context) {
        val builder: ActivityNavigator =
                ActivityNavigator(context)

        builder.launch(
                Intent(builder.context, AppInMaintenanceActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }

    /**
     * No flags are set here, unlike the two launches above, so the VPN screen is started on top of
     * the current stack.
     */
    private fun startVPNBlockedActivity(context: Context) {
        val builder: ActivityNavigator =
                ActivityNavigator(context)

        builder.launch(Intent(builder.context, VPNBlockedActivity::class.java))
    }

    /**
     * workAreaName fills the template's work-area variable; the understood button and the dismiss
     * each get their own NavigationAction built from the callback.
     */
    fun showHiddenWorkAreaDialog(context: Context, workAreaName: String, onAcceptWithNoAction: (() -> Unit)?) {
        val dialog: AlertDialogBuilder = AlertDialogFactory.createTitledDialog(context, R.string.hidden_work_area_dialog_title)

        val messageTemplate: String = StringManagerProvider.getTemplateFormatter().formatTemplate(
                StringManagerProvider.getTemplateFormatter().getText(R.string.hidden_work_area_dialog_text),
                StringManagerVariables(workAreaName = workAreaName)
        )
        dialog.setMessage(messageTemplate)

        dialog.setPositiveButton(R.string.understood, NavigationAction(context, onAcceptWithNoAction, 4))
        dialog.show(NavigationAction(context, onAcceptWithNoAction, 5))
    }

    /**
     * style picks the dialog: CART gets the payment failure dialog, VOUCHER the invalid voucher
     * dialog, and every other value the generic error, which in turn depends on the stored
     * need-update flag.
     */
    fun showGenericErrorDialog(context: Context, style: DiscountType, requestId: String?, onAcceptWithNoAction: (() -> Unit)?) {
        when (style) {
            DiscountType.CART -> {
                val dialog: AlertDialogBuilder = AlertDialogFactory.createTitledDialog(context, R.string.payment_processing_error)

                val textStyler: TextStyler = AlertDialogFactory.createStyledText(
                        context,
                        R.string.error_processing_payment_no_reason_text,
                        R.string.contact_us_lower_case,
                        R.style.RobotoBold14Client
                )
                // The contact-us phrase links to a PaymentFailureAction instead of the
                // contact-mail link used by the other dialogs.
                textStyler.addLink(R.string.contact_us_lower_case, PaymentFailureAction(context))

                dialog.setMessage(textStyler.build())
                dialog.setPositiveButton(R.string.understood, ActionCallback(onAcceptWithNoAction, 19))
                dialog.setImage(R.drawable.ic_invalid_credit_card, 155, 90)
                dialog.show(ActionCallback(onAcceptWithNoAction, 20))
            }

            // The voucher dialog always shows the same fixed reason and passes null to both the
            // button and show, so onAcceptWithNoAction is never invoked on this path.
            DiscountType.VOUCHER -> {
                val dialog: AlertDialogBuilder = AlertDialogFactory.createTitledDialog(context, R.string.invalid_voucher_code_title)
                val parameters: StringManagerVariables = StringManagerVariables(reason = StringManagerProvider.getTemplateFormatter().getText(R.string.invalid_voucher_code_text_600000))
                val message: String = StringManagerProvider.getTemplateFormatter().formatTemplate(
                        StringManagerProvider.getTemplateFormatter().getText(R.string.invalid_voucher_code_text),
                        parameters
                )

                val textStyler: TextStyler = TextStyler(context, message)
                textStyler.applyBoldStyle(R.string.invalid_voucher_code_text_bold, R.style.RobotoBold14Text)

                dialog.setMessage(textStyler.build())
                dialog.setPositiveButton(R.string.understood, null)
                dialog.show(null)
            }

            else -> {
                // Check if need update when there is a generic/unknown error
                val preferences: SharedPreferences = AppPreferences.getNeedUpdatePreferences(context)
                // A missing need_update key counts as false and leads to the plain generic dialog.
                val needUpdate: Boolean = preferences.getBoolean("need_update", false)

                if (needUpdate) {
                    val dialog: AlertDialogBuilder = AlertDialogBuilder(context)

                    dialog.setTag(ApiErrorCode.InternalServer)
                    dialog.setTitle(R.string.error_control_need_update_title)

                    // The contact link's style follows the user type, while the bolded update
                    // phrase always uses the text style.
                    val textStyle: Int = if (AppPreferences.isClientUser(context)) R.style.RobotoSemiBold14Client else R.style.RobotoSemiBold14Professional
                    val textStyler: TextStyler = TextStyler(context, R.string.error_control_error_occurred_text_need_update)
                    textStyler.applyBoldStyle(R.string.update_last_version, R.style.RobotoSemiBold14Text)
                    textStyler.addLink(R.string.contact_mail, Helpers.createLinkSpan(
                            textStyler,
                            R.string.contact_mail,
                            textStyle,
                            context,
                            24
                    ))

                    dialog.setMessage(textStyler.build())
                    dialog.hideCloseButton()
                    // The update button is the only handler here; show receives null, so
                    // dismissing this dialog does not run the callback.
                    dialog.setNegativeButton(R.string.update_app, onClick = NavigationAction(context, onAcceptWithNoAction, 3))

                    // Additional message with the request, if available, and the app version
                    var requestMessage: String = ""
                    val templateFormatter: TemplateFormatter = StringManagerProvider.getTemplateFormatter()
                    // Footer example: with requestId "abc" the footer is the formatted request
                    // line, a newline, then the formatted version line; with a null requestId only
                    // the version line appears.
                    if (requestId != null) {
                        requestMessage = templateFormatter.formatTemplate(templateFormatter.getText(R.string.error_dialog_request_info_request), StringManagerVariables(requestId = requestId)).plus("\n")
                    }
                    requestMessage = requestMessage.plus(templateFormatter.formatTemplate(templateFormatter.getText(R.string.error_dialog_request_info_app_version), StringManagerVariables(requestId = "2.55.10")))

                    dialog.setFooter(requestMessage)
                    dialog.show(null)
                } else {
                    val dialog: AlertDialogBuilder = AlertDialogBuilder(context)
                    dialog.setTag(ApiErrorCode.Unknown)
                    dialog.setTitle(R.string.error_control_error_occurred_title)

                    val textStyle: Int = if (AppPreferences.isClientUser(context)) R.style.RobotoSemiBold14Client else R.style.RobotoSemiBold14Professional
                    val textStyler: TextStyler = TextStyler(context, R.string.error_control_error_occurred_text)
                    textStyler.addLink(R.string.contact_mail, Helpers.createLinkSpan(
                            textStyler,
                            R.string.contact_mail,
                            textStyle,
                            context,
                            26
                    ))

                    dialog.setMessage(textStyler.build())
                    dialog.hideCloseButton()
                    // The got-it button and the dismiss at the end each run the callback through
                    // their own ActionCallback.
                    dialog.setNegativeButton(R.string.got_it, onClick = ActionCallback(onAcceptWithNoAction, 27))

                    // Additional message with the request, if available, and the app version
                    var requestMessage: String = ""
                    val templateFormatter: TemplateFormatter = StringManagerProvider.getTemplateFormatter()
                    if (requestId != null) {
                        requestMessage = templateFormatter.formatTemplate(templateFormatter.getText(R.string.error_dialog_request_info_request), StringManagerVariables(requestId = requestId)).plus("\n")
                    }
                    requestMessage = requestMessage.plus(templateFormatter.formatTemplate(templateFormatter.getText(R.string.error_dialog_request_info_app_version), StringManagerVariables(requestId = "2.55.10")))

                    dialog.setFooter(requestMessage)
                    // Unlike the need-update branch, dismissing this dialog also runs the
                    // callback.
                    dialog.show(ActionCallback(onAcceptWithNoAction, 26))
                }
            }
        }
    }
}
