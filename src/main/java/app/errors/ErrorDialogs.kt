/*
 * Builds and shows a bottom-sheet error dialog for a failed API result, choosing its title, body
 * text, extra views and click handlers from the result's internal error code. showErrorDialog
 * inflates one dialog layout and binds default content and handlers. A large when on the error
 * code then hands the binding to one of the show* helpers or fills it inline, and some branches
 * also re-register the button, close and cancel handlers. Afterwards the sheet is expanded and
 * shown only for a live, non-Application context, and a BaseActivity keeps the shown dialogs in a
 * list used to skip duplicates. logout, restartApp and openOpportunities are navigation helpers
 * that act on the given context.
 */
package app.errors

import support.CrashlyticsHelper
import app.analytics.AnalyticsUtils
import app.badges.ApiCallManager
import app.model.SettingsCategory
import app.analytics.appLogger
import android.app.Activity
import app.model.ImageUtils.loadImageWithSize
import app.model.isActivityAlive
import android.app.Application
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui2.ComponentActionLambda
import chat.ActionLambda
import app.ui.dispatch.ErrorActionLambda
import app.model.ApiErrorCode
import app.model.AppPreferences
import app.model.DiscountType
import app.model.ActivityNavigator
import app.model.ImageUtils
import app.model.HomeDestination
import app.util.StringManagerProvider
import app.helpers.Helpers
import app.data.TextStyler
import app.bindings.MyAddressesBinding
import app.dimens.UiUtils
import helpers.PreferencesHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics as Analytics2
import tracking.AnalyticsTracker
import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.RequestApiResult
import kotlin.jvm.internal.Ref

object ErrorDialogs {

    /**
     * Registers the shared handlers for the button (wbtn), the close icon and dialog cancel.
     * Branches of showErrorDialog call it after the defaults there are set, so these become the
     * last handlers registered. A branch that needs its own handler must set it after this call,
     * or this call will register over it.
     */
    @JvmStatic
    fun bindDefaultActions(context: Context, dialogBinding: MyAddressesBinding, alertDialog: ActionCallback) {
        // wbtn is the view showErrorDialog calls negativeButton; its visibility is not touched
        // here, so it stays hidden when no buttonText was passed.
        dialogBinding.wbtn.setSafeOnClickListener(EventDetailsState(context, alertDialog, 0))
        UiUtils.setSafeClickListener(dialogBinding.ivClose, BookingFlowStyle(context, alertDialog))
        alertDialog.setOnCancelListener(ClickListenerAdapter(context, alertDialog))
    }

    @JvmStatic
    @JvmOverloads
    fun showErrorDialog(
        context: Context,
        style: DiscountType = DiscountType.UNKNOWN,
        requestApiResult: RequestApiResult,
        closeVisible: Boolean = true,
        cancelable: Boolean = true,
        buttonText: Int? = null,
        closeAction: ((Boolean) -> Unit)? = null,
    ) {

        // Boxed mutable flag that starts false. The same instance goes to the button handler and
        // the cancel listener below, so both see one shared value across the dialog's lifetime.
        val optionalBackButtonShown = Ref.BooleanRef()
        val closeButtonShown = closeVisible

        // The dialog and its binding are created before the duplicate check below, so an early
        // return discards them without ever showing them.
        val alertDialog = ActionCallback(context, 0)

        // Inflated with no parent. The root view is attached only by setContentView near the end,
        // after every branch has filled it.
        val dialogBinding = MyAddressesBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_error, null, false))

        // This code drives the duplicate check, the analytics label, the tag stored on the dialog
        // and the branch chosen in the when below.
        val errorInfo =
            requestApiResult.errorInfo.internalCode

        // Skip if the activity already shows a dialog for this same error
        if (context is BaseActivity<*>) {
            // Only dialogs added after a successful show are in this list. A stored dialog with a
            // null errorCode never matches. Example: while a shown NoAuth dialog is listed, a
            // second NoAuth call returns here before any logging, but a MissingValues call still
            // goes on to build its own dialog.
            for (it in context.errorDialogs) {
                if (it.errorCode != null && it.errorCode == errorInfo) {
                    return
                }
            }
        }

        // Builds the default contact callout in txtContactUs, with the contact_us span styled and
        // clickable. It stays visible unless the chosen branch hides it, as hideExtraViews does.
        val callOutStringManager = TextStyler(context, dialogBinding.txtContactUs, R.string.need_help_contact_us)
        // A style resource picked once from the user type (client or professional). Many branches
        // below reuse it for their clickable contact spans.
        val secondaryColor = if (AppPreferences.isClientUser(context))
            R.style.RobotoSemiBold14Client
        else
            R.style.RobotoSemiBold14Professional
        callOutStringManager.applyStyle(R.string.contact_us, secondaryColor)
        callOutStringManager.setClickAction(R.string.contact_us, ActionLambda(context, 8))
        callOutStringManager.build()

        // Despite its name this is the dialog's single wbtn button. Its visibility is decided here
        // from buttonText alone. Later branches change its text or handler but, apart from NoAuth,
        // do not show it, so a hidden button stays hidden.
        val negativeButton = dialogBinding.wbtn
        if (buttonText != null) {
            UiUtils.show(negativeButton)
            negativeButton.setText(StringManagerProvider.getInstance().getString(buttonText))
        } else {
            UiUtils.hide(negativeButton)
        }

        // Default button handler. It shares the BooleanRef with the cancel listener set a few
        // lines below.
        negativeButton.setSafeOnClickListener(ListingLevelModel(optionalBackButtonShown, alertDialog))
        val closeButton = dialogBinding.ivClose
        // GONE rather than INVISIBLE, so a hidden close icon takes no layout space.
        closeButton.visibility = if (closeButtonShown) View.VISIBLE else View.GONE
        UiUtils.setSafeClickListener(closeButton, ComponentActionLambda(alertDialog, 13))
        // Default cancel listener, carrying the caller's closeAction and the shared flag. Branches
        // that call bindDefaultActions, plus the NoAuth branch and the non-client listing branch,
        // register another cancel listener after this one.
        alertDialog.setOnCancelListener(CalendarDayAdapter(closeAction, optionalBackButtonShown, 0))
        alertDialog.setOnDismissListener(ErrorDialogDismissListener(context, alertDialog))
        // Tags the dialog with its code, so the duplicate check of a later call can match it once
        // the dialog is in errorDialogs.
        alertDialog.errorCode = errorInfo
        // Logged before the branch runs and before the liveness check at the end. A dialog that is
        // built but never shown is still logged, while a duplicate that returned above is not.
        AnalyticsTracker.appLogger().logErrorDialog(context, requestApiResult, "${errorInfo.name} modal baseErrorDialog")

        // Each code below fills the shared binding. Codes not listed fall through to else, where
        // the caller's style chooses between the cart, voucher and generic layouts.
        when (errorInfo) {
            ApiErrorCode.ErrorGoogleSignIn -> showGoogleContactUsError(context, dialogBinding)
            ApiErrorCode.DatabaseNotAvailable -> showContactUsError(context, dialogBinding)
            ApiErrorCode.MissingValues -> showMissingValuesError(context, dialogBinding, requestApiResult)
            ApiErrorCode.MangoPayTimeOutForced -> showMangopayTimeoutError(context, dialogBinding)
            ApiErrorCode.InstantPayoutCannotBeExecuted -> showPaymentRestrictedError(dialogBinding)
            // All payment-processing codes share one helper. Only the reason string shown in
            // callOut differs. For example, BankConnectionError passes the error_300005 text.
            ApiErrorCode.BankConnectionError -> showPaymentProcessingError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300005)
            )
            ApiErrorCode.TransactionCancelledByYou -> showPaymentProcessingError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300006)
            )
            ApiErrorCode.PaymentNotBeenMadeInTime -> showPaymentProcessingError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300007)
            )
            ApiErrorCode.RequiredInformationNotCompletedCorrectly -> showPaymentProcessingError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300008)
            )
            ApiErrorCode.LackOfFoundsMaximumCardLimitReached -> showPaymentProcessingError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300009)
            )
            ApiErrorCode.MaximumCardLimitReached -> showPaymentProcessingError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300011)
            )
            ApiErrorCode.CreditCardDisabled -> showPaymentProcessingError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300003)
            )
            ApiErrorCode.PaymentRejected -> showPaymentProcessingError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300022)
            )
            ApiErrorCode.PayoutRestricted -> showPayoutRestrictedError(context, dialogBinding)
            ApiErrorCode.MaximumNumberAttemptsExceeded -> showPaymentProcessingError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300012)
            )
            ApiErrorCode.TransactionPendingAcceptance -> showPaymentProcessingError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300013)
            )
            ApiErrorCode.PaymentCouldNotBeValidated -> showPaymentProcessingError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300014)
            )
            ApiErrorCode.PaymentValidationNotBeenCompletedCorrectly -> showPaymentProcessingError(context, dialogBinding, StringManagerProvider.getInstance().getString(R.string.error_300024))
            // Card and payment-method codes use the payment-method helper, again differing only in
            // the reason placed in callOut.
            ApiErrorCode.IncorrectCardholder -> showPaymentMethodError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300015)
            )
            ApiErrorCode.InvalidCardNumber -> showPaymentMethodError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300000)
            )
            ApiErrorCode.CardNotAccepted -> showPaymentMethodError(context, dialogBinding, StringManagerProvider.getInstance().getString(R.string.error_300017))
            ApiErrorCode.InvalidCardCVV -> showPaymentMethodError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300001)
            )
            ApiErrorCode.CreditCardExpired -> showPaymentMethodError(
                context,
                dialogBinding,
                StringManagerProvider.getInstance().getString(R.string.error_300004)
            )
            ApiErrorCode.InvalidCardExpirationDate -> showPaymentMethodError(context, dialogBinding, StringManagerProvider.getInstance().getString(R.string.error_300016))
            ApiErrorCode.ErrorProcessingPaymentYouHaveNotBeenCharged -> showPaymentFundError(context, dialogBinding)
            ApiErrorCode.InvalidPhoneNumberFormat -> showInvalidPhoneError(dialogBinding)
            ApiErrorCode.PhoneNumberAlreadyRegistered -> showPhoneAlreadyRegisteredError(dialogBinding)
            ApiErrorCode.ProfessionalScheduleBusy -> showScheduleUnavailableError(dialogBinding)
            // Inline pattern used by many branches: a localized title, then the subtitle through
            // the variant that also receives the binding.
            ApiErrorCode.TryingHireLessThanMinMarginRequirement -> {
                PreferencesHelper.setLocalizedText(R.string.trying_hire_less_min_margin_dialog_title, dialogBinding.txtTitle)
                PreferencesHelper.setLocalizedTextHidingExtras(R.string.trying_hire_less_min_margin_dialog_text, dialogBinding.txtSubtitle, dialogBinding)
            }
            ApiErrorCode.TryingHireYourself -> {
                PreferencesHelper.setLocalizedText(R.string.trying_hire_yourself_title, dialogBinding.txtTitle)
                PreferencesHelper.setLocalizedTextHidingExtras(R.string.trying_hire_yourself_text, dialogBinding.txtSubtitle, dialogBinding)
            }
            ApiErrorCode.VoucherAlreadyRedeemedInAnotherTicket -> showInvalidVoucherError(context, dialogBinding, R.string.voucher_already_redeemed_in_another_ticket)
            // Unlike the branches that hand txtSubtitle to TextStyler, this one builds without a
            // view, so it assigns the built text itself. It also sets LinkMovementMethod, which a
            // TextView needs before clickable spans respond to taps.
            ApiErrorCode.ContentChatNotAllowed -> {
                dialogBinding.txtTitle.text =
                    StringManagerProvider.getInstance().getString(R.string.blocked_information_title)
                val chatText = TextStyler(context, if (AppPreferences.isClientUser(context))
                    R.string.blocked_information_text_client
                else
                    R.string.blocked_chat_text_professional)
                // Only professionals get the moderation sentence styled. Clients see the client
                // text with no extra styling.
                if (!AppPreferences.isClientUser(context)) chatText.applyStyle(R.string.conversation_will_be_moderated,
                    R.style.RobotoSemiBold14Text)
                chatText.setClickAction(R.string.contact_us, Helpers.createProgressIndicator(chatText, R.string.contact_us,
                    secondaryColor, context, 8))
                dialogBinding.txtSubtitle.movementMethod = LinkMovementMethod()
                dialogBinding.txtSubtitle.text = chatText.build()
                hideExtraViews(dialogBinding)
            }
            // Picks client or professional wording. It hides the same three views as
            // hideExtraViews, but by hand.
            ApiErrorCode.ContentUserDescriptionNotAllowed -> {
                dialogBinding.txtTitle.text =
                    StringManagerProvider.getInstance().getString(R.string.blocked_information_title)
                val callOutText =
                    TextStyler(context, dialogBinding.txtSubtitle, if (AppPreferences.isClientUser(context))
                        R.string.blocked_information_text_client
                    else
                        R.string.blocked_information_text_professional)
                callOutText.setClickAction(R.string.contact_us, Helpers.createProgressIndicator(callOutText, R.string.contact_us,
                    secondaryColor, context, 10))
                callOutText.build()
                UiUtils.hide(dialogBinding.callOut)
                UiUtils.hide(dialogBinding.txtContactUs)
                UiUtils.hide(dialogBinding.ivImage)
            }
            // Always uses the professional wording, unlike ContentUserDescriptionNotAllowed, which
            // switches on the user type.
            ApiErrorCode.ContentLeadsDescriptionNotAllowed -> {
                dialogBinding.txtTitle.text =
                    StringManagerProvider.getInstance().getString(R.string.blocked_information_title)
                val chatText =
                    TextStyler(context, dialogBinding.txtSubtitle, R.string.blocked_information_text_professional)
                chatText.setClickAction(R.string.contact_us, Helpers.createProgressIndicator(chatText, R.string.contact_us,
                    secondaryColor, context, 9))
                chatText.build()
                hideExtraViews(dialogBinding)
            }
            ApiErrorCode.ContentBudgetDescriptionNotAllowed -> {
                dialogBinding.txtTitle.text =
                    StringManagerProvider.getInstance().getString(R.string.blocked_information_title)
                val messageText =
                    TextStyler(context, dialogBinding.txtSubtitle, R.string.blocked_information_text_professional)
                messageText.setClickAction(R.string.contact_us, Helpers.createProgressIndicator(messageText, R.string.contact_us,
                    secondaryColor, context, 7))
                messageText.build()
                hideExtraViews(dialogBinding)
            }
            ApiErrorCode.ContentUserDescriptionVoucherNotAllowed -> {
                dialogBinding.txtTitle.text =
                    StringManagerProvider.getInstance().getString(R.string.blocked_information_title)
                val infoText = TextStyler(context, dialogBinding.txtSubtitle,
                    R.string.content_user_description_voucher_not_allowed)
                infoText.setClickAction(R.string.contact_us, Helpers.createProgressIndicator(infoText, R.string.contact_us,
                    secondaryColor, context, 11))
                infoText.build()
                hideExtraViews(dialogBinding)
            }
            // The clickable span here is the lower-case contact string, so the span text must
            // match that resource exactly for setClickAction to find it.
            ApiErrorCode.KYCImageTooSmall -> {
                dialogBinding.txtTitle.text =
                    StringManagerProvider.getInstance().getString(R.string.kyc_image_too_small_title)
                val stringManager =
                    TextStyler(context, dialogBinding.txtSubtitle, R.string.kyc_image_too_small_text)
                stringManager.setClickAction(R.string.contact_us_lower_case, Helpers.createProgressIndicator(stringManager, R.string.contact_us_lower_case,
                    secondaryColor, context, 17))
                stringManager.build()
                hideExtraViews(dialogBinding)
            }
            // Text first, then bindDefaultActions registers the shared handlers over the defaults,
            // then the extra views are hidden.
            ApiErrorCode.KYCNotAvailable -> {
                PreferencesHelper.setLocalizedText(R.string.kyc_not_available_title, dialogBinding.txtTitle)
                dialogBinding.txtSubtitle.text = StringManagerProvider.getInstance().getString(R.string.kyc_not_available_text)
                bindDefaultActions(context, dialogBinding, alertDialog)
                hideExtraViews(dialogBinding)
            }
            ApiErrorCode.KYCBlockedByProvider -> {
                dialogBinding.txtTitle.text =
                    StringManagerProvider.getInstance().getString(R.string.kyc_blocked_by_provider_title)
                val stringManager =
                    TextStyler(context, dialogBinding.txtSubtitle, R.string.kyc_blocked_by_provider_text)
                stringManager.setClickAction(R.string.kyc_blocked_by_provider_text_bold, Helpers.createProgressIndicator(stringManager, R.string.kyc_blocked_by_provider_text_bold,
                    secondaryColor, context, 16))
                stringManager.build()
                hideExtraViews(dialogBinding)
            }
            // Records this failure with user keys before filling the dialog, so the report is made
            // whether or not the dialog is finally shown.
            ApiErrorCode.NoAuth -> {
                val errorEvent = AnalyticsUtils.buildEventParams(context, requestApiResult, Analytics2.getInstance())
                CrashlyticsHelper.recordFailure("NoAuth error modal", CrashlyticsHelper.withUserKeys(UserSingleton, errorEvent,
                    "ErrorDialog: ", "NoAuth error modal"))
                PreferencesHelper.setLocalizedText(R.string.error_control_login_title, dialogBinding.txtTitle)
                dialogBinding.txtSubtitle.text =
                    StringManagerProvider.getInstance().getString(R.string.error_control_login_text)
                // The only branch that forces the button visible whatever buttonText was, because
                // it relabels it as the sign-off action.
                UiUtils.show(negativeButton)
                negativeButton.setText(StringManagerProvider.getInstance().getString(R.string.sign_off))
                // Uses the dialog-first constructors of the same handler classes that
                // bindDefaultActions uses, with their own trailing values. These registrations
                // come after the defaults, so they are the last ones set.
                negativeButton
                    .setSafeOnClickListener(EventDetailsState(alertDialog, context, 1))
                UiUtils.setSafeClickListener(closeButton, BookingFlowStyle(alertDialog, context, 1))
                alertDialog
                    .setOnCancelListener(ClickListenerAdapter(alertDialog, context, 0))
                hideExtraViews(dialogBinding)
                // A second, separate record built with a null result, so its event parameters
                // carry no data from this response.
                val parseErrorEvent = AnalyticsUtils.buildEventParams(context, null, Analytics2.getInstance())
                CrashlyticsHelper.recordFailure("AuthTokenParseError", CrashlyticsHelper.withUserKeys(UserSingleton, parseErrorEvent,
                    "AuthTokenParseError", "AuthTokenParseError"))
            }
            // The contact mail span is styled by user type, underlined and made clickable, all
            // before build. Calls made after build would not affect the text already produced.
            ApiErrorCode.EndpointDisabled -> {
                dialogBinding.txtTitle.text =
                    StringManagerProvider.getInstance().getString(R.string.error_control_function_in_maintenance_title)
                val maintenanceText =
                    TextStyler(context, dialogBinding.txtSubtitle, R.string.error_control_function_in_maintenance_text)
                maintenanceText.applyStyle(R.string.contact_mail, if (AppPreferences.isClientUser(context))
                    R.style.RobotoBold14Client
                else
                    R.style.RobotoBold14Professional)
                maintenanceText.underline(R.string.contact_mail)
                maintenanceText.setClickAction(R.string.contact_mail, ErrorActionLambda(context, 13))
                maintenanceText.build()
                hideExtraViews(dialogBinding)
            }
            ApiErrorCode.EmailAlreadyInUse -> {
                PreferencesHelper.setLocalizedText(R.string.email_error_dialog_title, dialogBinding.txtTitle)
                PreferencesHelper.setLocalizedTextHidingExtras(R.string.email_error_dialog_text, dialogBinding.txtSubtitle, dialogBinding)
            }
            ApiErrorCode.CannotShareUserListing -> {
                PreferencesHelper.setLocalizedText(R.string.cannot_share_user_listing_title, dialogBinding.txtTitle)
                PreferencesHelper.setLocalizedTextHidingExtras(R.string.cannot_share_user_listing_text, dialogBinding.txtSubtitle, dialogBinding)
            }
            ApiErrorCode.CannotGenerateReferralCode -> {
                dialogBinding.txtTitle.text =
                    StringManagerProvider.getInstance().getString(R.string.cannot_generate_referral_code_title)
                val stringManager =
                    TextStyler(context, dialogBinding.txtSubtitle, R.string.cannot_generate_referral_code_text)
                stringManager.underline(R.string.cannot_generate_referral_code_text_bold)
                stringManager.setClickAction(R.string.cannot_generate_referral_code_text_bold, Helpers.createProgressIndicator(stringManager, R.string.cannot_generate_referral_code_text_bold,
                    if (AppPreferences.isClientUser(context)) R.style.RobotoBold14Client else R.style.RobotoBold14Professional,
                    context, 4))
                stringManager.build()
                hideExtraViews(dialogBinding)
            }
            // Looks up the category from the categoryId JSON element. Example: if the element
            // exists and names a known category, the subtitle becomes the name template with
            // category_name filled in. If the element is missing or the lookup returns null, the
            // plain text without a name is used.
            ApiErrorCode.CategoryNotAvailable -> {
                val category =
                    Helpers.getJsonElement(requestApiResult, "categoryId")
                        ?.let { CategorySingleton.searchCategoryFromId(it.asString) }
                PreferencesHelper.setLocalizedText(R.string.category_not_available_title, dialogBinding.txtTitle)
                val txtSubtitle = dialogBinding.txtSubtitle
                val text = if (category != null) {
                    val stringManager = StringManagerProvider.getInstance()
                    stringManager.replaceVariables(
                        stringManager.getString(R.string.category_not_available_category_name_text),
                        StringManager.StringManagerVariables(category_name = category.name)
                    )
                } else StringManagerProvider.getInstance().getString(R.string.category_not_available_text)
                txtSubtitle.text = text
                bindDefaultActions(context, dialogBinding, alertDialog)
                hideExtraViews(dialogBinding)
            }
            // Two separate bold spans and no click action. The contact callout is hidden with the
            // other extras.
            ApiErrorCode.InvalidMailUsed -> {
                dialogBinding.txtTitle.text =
                    StringManagerProvider.getInstance().getString(R.string.invalid_mail_title)
                val mailText = TextStyler(context, dialogBinding.txtSubtitle, R.string.invalid_mail_text)
                mailText.applyStyle(R.string.invalid_mail_text_bold_1, R.style.RobotoBold14Text)
                mailText.applyStyle(R.string.invalid_mail_text_bold_2, R.style.RobotoBold14Text)
                mailText.build()
                hideExtraViews(dialogBinding)
            }
            ApiErrorCode.InvalidNameUsed -> {
                PreferencesHelper.setLocalizedText(R.string.invalid_name_title, dialogBinding.txtTitle)
                PreferencesHelper.setLocalizedTextHidingExtras(R.string.invalid_name_text, dialogBinding.txtSubtitle, dialogBinding)
            }
            ApiErrorCode.BookingProfessionalCategoryNotAvailable -> {
                PreferencesHelper.setLocalizedText(R.string.disabled_listing, dialogBinding.txtTitle)
                PreferencesHelper.setLocalizedTextHidingExtras(R.string.sorry_listing_disabled_no_chat_without_category, dialogBinding.txtSubtitle, dialogBinding)
            }
            // Two codes share one outcome: the profile-disabled title and text.
            ApiErrorCode.ChatNotAllowedProfessionalBanned,
            ApiErrorCode.ProfessionalDetailsNotAvailable -> {
                PreferencesHelper.setLocalizedText(R.string.profile_disabled_title, dialogBinding.txtTitle)
                PreferencesHelper.setLocalizedTextHidingExtras(R.string.profile_disabled_text, dialogBinding.txtSubtitle, dialogBinding)
            }
            ApiErrorCode.BankAccountNotCompatible -> {
                PreferencesHelper.setLocalizedText(R.string.iban_not_supported_dialog_title, dialogBinding.txtTitle)
                PreferencesHelper.setLocalizedTextHidingExtras(R.string.iban_not_supported_dialog_text, dialogBinding.txtSubtitle, dialogBinding)
            }
            // Reuses the profile-disabled texts, then registers the shared handlers.
            ApiErrorCode.BalanceNotAvailable -> {
                PreferencesHelper.setLocalizedText(R.string.profile_disabled_title, dialogBinding.txtTitle)
                PreferencesHelper.setLocalizedTextHidingExtras(R.string.profile_disabled_text, dialogBinding.txtSubtitle, dialogBinding)
                bindDefaultActions(context, dialogBinding, alertDialog)
            }
            ApiErrorCode.ChatDisabled -> {
                dialogBinding.txtTitle.text =
                    StringManagerProvider.getInstance().getString(R.string.error_opening_content_title)
                val callOutText =
                    TextStyler(context, dialogBinding.txtSubtitle, R.string.error_opening_content_text)
                callOutText.setClickAction(R.string.contact_us_lower_case, Helpers.createProgressIndicator(callOutText, R.string.contact_us_lower_case,
                    secondaryColor, context, 21))
                callOutText.build()
                hideExtraViews(dialogBinding)
            }
            // Request and service cancellation codes share one title and text.
            ApiErrorCode.RequestCancellationBeingPrecessed,
            ApiErrorCode.ServiceCancellationBeingPrecessed -> {
                PreferencesHelper.setLocalizedText(R.string.request_cancellation_being_precessed_title, dialogBinding.txtTitle)
                PreferencesHelper.setLocalizedTextHidingExtras(R.string.request_cancellation_being_precessed_text, dialogBinding.txtSubtitle, dialogBinding)
            }
            ApiErrorCode.RatingTimeIsOver -> {
                PreferencesHelper.setLocalizedText(R.string.rating_time_is_over_dialog_title, dialogBinding.txtTitle)
                PreferencesHelper.setLocalizedTextHidingExtras(R.string.rating_time_is_over_dialog_text, dialogBinding.txtSubtitle, dialogBinding)
                bindDefaultActions(context, dialogBinding, alertDialog)
            }
            ApiErrorCode.ClaimTimeIsOver -> {
                dialogBinding.txtTitle.text =
                    StringManagerProvider.getInstance().getString(R.string.claim_time_is_over_title)
                // Takes an already resolved string rather than a resource id. The span text passed
                // to applyStyle, underline and setClickAction must occur inside it.
                val stringManager = TextStyler(context, dialogBinding.txtSubtitle,
                    StringManagerProvider.getInstance().getString(R.string.claim_time_is_over_text))
                stringManager.applyStyle(R.string.claim_time_is_over_text_bold, R.style.RobotoBold14Client)
                stringManager.underline(R.string.claim_time_is_over_text_bold)
                stringManager.setClickAction(R.string.claim_time_is_over_text_bold, ErrorActionLambda(context, 5))
                stringManager.build()
                // Only the label and click handler change here. The button keeps the visibility
                // chosen from buttonText.
                negativeButton.setText(R.string.claim_time_is_over_button)
                negativeButton.setSafeOnClickListener(ErrorActionLambda(context, 6))
                hideExtraViews(dialogBinding)
            }
            // Four access-denied codes share the impossible-access layout and the shared handlers.
            ApiErrorCode.UserNotAllowedToSeeService,
            ApiErrorCode.UserNotAllowedToSeeRequest,
            ApiErrorCode.UserNotAllowedToSeeRequestApplicants,
            ApiErrorCode.UserNotAllowedToSeeServiceRate -> showImpossibleAccessNavigation(context, dialogBinding, alertDialog)
            // Keeps ivImage visible and loads a specific drawable into it, while hiding only the
            // callout and contact views.
            ApiErrorCode.UserNotAllowedToSeeTheRequest -> {
                PreferencesHelper.setLocalizedText(R.string.user_not_allowed_to_see_the_request_dialog_title, dialogBinding.txtTitle)
                PreferencesHelper.setLocalizedText(R.string.user_not_allowed_to_see_the_request_dialog_text, dialogBinding.txtSubtitle)
                dialogBinding.ivImage.loadImageWithSize(R.drawable.ic_delete_opportunity, R.drawable.ic_delete_opportunity)
                UiUtils.hide(dialogBinding.callOut)
                UiUtils.hide(dialogBinding.txtContactUs)
                bindDefaultActions(context, dialogBinding, alertDialog)
            }
            ApiErrorCode.ProfessionalRegisterFailedAlreadyRegistered -> {
                PreferencesHelper.setLocalizedText(R.string.professional_register_failed_already_registered_title, dialogBinding.txtTitle)
                dialogBinding.txtSubtitle.text = StringManagerProvider.getInstance().getString(R.string.professional_register_failed_already_registered_text)
                negativeButton.setText(R.string.see_my_profile)
                hideExtraViews(dialogBinding)
            }
            // Clients get the generic impossible-access layout. Professionals get their own text,
            // image and dialog-first handlers, registered after the defaults.
            ApiErrorCode.ListingNotAvailableRedirectOtherListing -> {
                if (AppPreferences.isClientUser(context))
                    showImpossibleAccessNavigation(context, dialogBinding, alertDialog)
                else {
                    PreferencesHelper.setLocalizedText(R.string.user_not_allowed_to_see_request_title, dialogBinding.txtTitle)
                    dialogBinding.txtSubtitle.text =
                        StringManagerProvider.getInstance().getString(R.string.user_not_allowed_to_see_request_text)
                    // Label only. As elsewhere, the button is visible only if buttonText made it
                    // so.
                    negativeButton.setText(R.string.understood)
                    UiUtils.hide(dialogBinding.callOut)
                    UiUtils.hide(dialogBinding.txtContactUs)
                    dialogBinding.ivImage.loadImageWithSize(R.drawable.ic_delete_opportunity, R.drawable.ic_delete_opportunity)
                    negativeButton.setSafeOnClickListener(EventDetailsState(alertDialog, context, 2))
                    UiUtils.setSafeClickListener(closeButton, BookingFlowStyle(alertDialog, context, 2))
                    alertDialog.setOnCancelListener(ClickListenerAdapter(alertDialog, context, 1))
                }
            }
            ApiErrorCode.CannotAccessSelectedChat -> {
                dialogBinding.txtTitle.text =
                    StringManagerProvider.getInstance().getString(R.string.cannot_access_selected_chat_title)
                val callOutText =
                    TextStyler(context, dialogBinding.txtSubtitle, R.string.cannot_access_selected_chat_text)
                callOutText.setClickAction(R.string.contact_us_lower_case, Helpers.createProgressIndicator(callOutText, R.string.contact_us_lower_case,
                    secondaryColor, context, 3))
                callOutText.build()
                hideExtraViews(dialogBinding)
                // Order matters: views are hidden first, then bindDefaultActions registers the
                // shared handlers over the ones set before the when.
                bindDefaultActions(context, dialogBinding, alertDialog)
            }
            ApiErrorCode.TryingOpenChatWithYourself -> {
                PreferencesHelper.setLocalizedText(R.string.trying_open_chat_with_yourself_title, dialogBinding.txtTitle)
                PreferencesHelper.setLocalizedTextHidingExtras(R.string.trying_open_chat_with_yourself_text, dialogBinding.txtSubtitle, dialogBinding)
                bindDefaultActions(context, dialogBinding, alertDialog)
            }
            ApiErrorCode.LeadCannotAppliedProfessionalWithoutRequirements -> {
                PreferencesHelper.setLocalizedText(R.string.lead_cannot_applied_professional_without_requirements_dialog_title, dialogBinding.txtTitle)
                PreferencesHelper.setLocalizedTextHidingExtras(R.string.lead_cannot_applied_professional_without_requirements_dialog_text, dialogBinding.txtSubtitle, dialogBinding)
                bindDefaultActions(context, dialogBinding, alertDialog)
            }
            // Each voucher code maps to its own reason string inside the common voucher template.
            ApiErrorCode.InvalidVoucherCode -> showInvalidVoucherError(context, dialogBinding, R.string.invalid_voucher_code_text_600000)
            ApiErrorCode.VoucherCodeAlreadyApplied -> showInvalidVoucherError(context, dialogBinding, R.string.invalid_voucher_code_text_600001)
            ApiErrorCode.VoucherCodeExpired -> showInvalidVoucherError(context, dialogBinding, R.string.invalid_voucher_code_text_600002)
            ApiErrorCode.VoucherCodeLimitReached -> showInvalidVoucherError(context, dialogBinding, R.string.invalid_voucher_code_text_600003)
            ApiErrorCode.OwnVoucherCode -> showInvalidVoucherError(context, dialogBinding, R.string.invalid_voucher_code_text_600004)
            ApiErrorCode.NewUsersOnlyVoucherCode -> showInvalidVoucherError(context, dialogBinding, R.string.invalid_voucher_code_text_600005)
            ApiErrorCode.ReferralCodeAlreadyUsed -> showInvalidVoucherError(context, dialogBinding, R.string.invalid_voucher_code_text_600006)
            ApiErrorCode.CodeNotAvailable -> showInvalidVoucherError(context, dialogBinding, R.string.invalid_voucher_code_text_600007)
            ApiErrorCode.RestrictedVoucherClients -> showInvalidVoucherError(context, dialogBinding, R.string.invalid_voucher_code_text_600008)
            // The bold part is styled, underlined and bound to its own click action. The other
            // extras are hidden.
            ApiErrorCode.BalanceWithdrawFailed -> {
                dialogBinding.txtTitle.text =
                    StringManagerProvider.getInstance().getString(R.string.balance_withdraw_failed_title)
                val withdrawText =
                    TextStyler(context, dialogBinding.txtSubtitle, R.string.balance_withdraw_failed_text)
                withdrawText.applyStyle(R.string.balance_withdraw_failed_text_bold, R.style.RobotoBold14Client)
                withdrawText.underline(R.string.balance_withdraw_failed_text_bold)
                withdrawText.setClickAction(R.string.balance_withdraw_failed_text_bold, BalanceWithdrawClickAction(context))
                withdrawText.build()
                hideExtraViews(dialogBinding)
            }
            // Shows the update-required message with the request id, when one is present
            ApiErrorCode.NeedUpdateUps -> showNeedUpdateError(context, requestApiResult.requestId.takeUnless { it.isNullOrBlank() }, dialogBinding, alertDialog)

            else -> {
                // Reached only for codes with no branch above. Example: an unlisted code with
                // style CART shows the cart payment error, and with UNKNOWN (the default) it shows
                // the generic error.
                when (style) {
                    DiscountType.CART -> showCartPaymentError(context, dialogBinding)
                    DiscountType.VOUCHER -> showInvalidVoucherError(context, dialogBinding,
                        R.string.invalid_voucher_code_text_600000)
                    else ->
                        showGenericError(
                            context,
                            requestApiResult.requestId.takeUnless { it.isNullOrBlank() },
                            dialogBinding,
                            alertDialog
                        )
                }
            }
        }
        // Applied after every branch has run, so no branch can override the caller's cancelable
        // choice.
        alertDialog.setCancelable(cancelable)
        // Must come before findViewById, since the sheet container exists only once content is
        // set. The !! throws if that container is absent.
        alertDialog.setContentView(dialogBinding.root)
        val bottomSheet = alertDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        // BottomSheetBehavior.from throws if the view is not a child of a CoordinatorLayout with
        // that behavior. Setting STATE_EXPANDED opens the sheet fully instead of at its peek
        // height.
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The dialog is always built and configured, but it is shown only while the activity is alive
        // and the context is not an Application. An Application context has no window to attach
        // a dialog to.
        if (context.isActivityAlive() && context !is Application) {
            alertDialog.show()
            // Registered only after a successful show, so a dialog built for a dead activity never
            // blocks a later one through the duplicate check.
            if (context is BaseActivity<*>) context.errorDialogs.add(alertDialog)
        }
    }

    /**
     * Shared body for the access-denied codes. It sets the texts, then registers the shared
     * handlers.
     */
    @JvmStatic
    fun showImpossibleAccessNavigation(context: Context, dialogBinding: MyAddressesBinding, alertDialog: ActionCallback) {
        PreferencesHelper.setLocalizedText(R.string.impossible_access_navigation_title,
            dialogBinding.txtTitle)
        PreferencesHelper.setLocalizedTextHidingExtras(R.string.impossible_access_navigation_text, dialogBinding.txtSubtitle, dialogBinding)
        bindDefaultActions(context, dialogBinding, alertDialog)
    }

    /**
     * Builds a styled body with a clickable contact mail span and assigns it to the subtitle. When
     * the QualityOfLife flag is on, that body is then overwritten with the database text and a
     * different title is chosen.
     */
    @JvmStatic
    fun showContactUsError(context: Context, dialogBinding: MyAddressesBinding) {
        val callOutText = TextStyler(context, R.string.error_control_error_occurred_text)
        callOutText.setClickAction(R.string.contact_mail, Helpers.createProgressIndicator(callOutText, R.string.contact_mail,
            if (AppPreferences.isClientUser(context)) R.style.RobotoSemiBold14Client else R.style.RobotoSemiBold14Professional,
            context, 12))
        dialogBinding.txtSubtitle.text = callOutText.build()

        // Example: with the flag off, the subtitle keeps the contact-mail body and the title is
        // the generic error title. With it on, both come from the database_not_available strings.
        val title = if (QualityOfLife.isQualityOfLifeEnabled(context)) {
            PreferencesHelper.setLocalizedText(R.string.database_not_available_text, dialogBinding.txtSubtitle)
            R.string.database_not_available_title
        } else R.string.error_control_error_occurred_title

        PreferencesHelper.setLocalizedTextHidingExtras(title, dialogBinding.txtTitle, dialogBinding)
    }

    /**
     * The styler writes into txtSubtitle. The title is set afterwards through the variant that
     * also receives the binding.
     */
    @JvmStatic
    fun showGoogleContactUsError(context: Context, dialogBinding: MyAddressesBinding) {
        val callOutText =
            TextStyler(context, dialogBinding.txtSubtitle, R.string.unable_continue_google_contact_us)
        callOutText.setClickAction(R.string.contact_us_lower_case, Helpers.createProgressIndicator(callOutText, R.string.contact_us_lower_case,
            if (AppPreferences.isClientUser(context)) R.style.RobotoSemiBold14Client else R.style.RobotoSemiBold14Professional,
            context, 14))
        callOutText.build()
        PreferencesHelper.setLocalizedTextHidingExtras(R.string.error_continuing_google, dialogBinding.txtTitle, dialogBinding)
    }

    /**
     * Fixed reason: callOut shows the reason template filled with the not-charged message, with
     * the "reason" label in bold. The extras are not hidden, so callOut stays visible.
     */
    @JvmStatic
    fun showPaymentFundError(context: Context, dialogBinding: MyAddressesBinding) {
        PreferencesHelper.setLocalizedText(R.string.payment_processing_error,
            dialogBinding.txtTitle)
        PreferencesHelper.setLocalizedText(R.string.sorry_payment_not_processed, dialogBinding.txtSubtitle)

        dialogBinding.callOut.setText(
            TextStyler(
                context,
                StringManagerProvider.getInstance().replaceVariables(
                    StringManagerProvider.getInstance().getString(R.string.reason_line_break_var),
                    StringManager.StringManagerVariables(reason = StringManagerProvider.getInstance().getString(R.string.error_processing_payment_you_have_not_been_charged))
                )
            ).apply {
                applyStyle(R.string.reason, R.style.RobotoBold14Text)
            }.build()
        )
    }

    /**
     * Fallback layout. It switches to the update-required layout when the stored need_update
     * preference is true; a missing preference counts as false.
     */
    @JvmOverloads
    @JvmStatic
    fun showGenericError(context: Context, requestId: String?, dialogBinding: MyAddressesBinding, alertDialog: ActionCallback) {
        if (AppPreferences.getNeedUpdatePreferences(context).getBoolean("need_update", false))
            showNeedUpdateError(context, requestId,
                dialogBinding, alertDialog)
        else {
            dialogBinding.txtTitle.text =
                StringManagerProvider.getInstance().getString(R.string.error_control_error_occurred_title)
            val callOutText =
                TextStyler(context, dialogBinding.txtSubtitle, R.string.error_control_error_occurred_text)
            callOutText.setClickAction(R.string.contact_mail, Helpers.createProgressIndicator(callOutText, R.string.contact_mail,
                if (AppPreferences.isClientUser(context)) R.style.RobotoSemiBold14Client else R.style.RobotoSemiBold14Professional,
                context, 15))
            callOutText.build()

            // Builds the optional request line. Example: requestId "abc" gives the filled request
            // template plus a newline. A null id gives an empty prefix, and showErrorDialog turns
            // blank ids into null before calling.
            val requestInfoMessage = requestId?.let {
                StringManagerProvider.getInstance().replaceVariables(
                    StringManagerProvider.getInstance().getString(R.string.error_dialog_request_info_request),
                    StringManager.StringManagerVariables(requestId = it)
                ) + "\n"
            } ?: ""

            // The request line, if any, is followed by the app-version line. The result goes into
            // txtRequestInfo, which is shown here and is not among the views hideExtraViews hides.
            val errorMsg = requestInfoMessage +
                    (StringManagerProvider.getInstance().replaceVariables(
                        StringManagerProvider.getInstance().getString(R.string.error_dialog_request_info_app_version),
                        StringManager.StringManagerVariables(requestId = "2.55.10")
                    ))
            val txtClose = dialogBinding.txtRequestInfo
            UiUtils.show(txtClose)
            txtClose.text = errorMsg
            hideExtraViews(dialogBinding)
        }
    }

    /**
     * Cart-specific payment error. Its lower-case contact span gets a bold client style and its
     * own click listener, and ivImage is shown rather than hidden.
     */
    @JvmStatic
    fun showCartPaymentError(context: Context, dialogBinding: MyAddressesBinding) {
        dialogBinding.txtTitle.text =
            StringManagerProvider.getInstance().getString(R.string.payment_processing_error)

        val callOutText = TextStyler(context, dialogBinding.txtSubtitle, R.string.error_processing_payment_no_reason_text)
        callOutText.applyStyle(R.string.contact_us_lower_case, R.style.RobotoBold14Client)
        callOutText.setClickAction(R.string.contact_us_lower_case,
            ActionClickListener(context))
        callOutText.build()

        // Label only; the button's visibility still comes from buttonText in showErrorDialog.
        dialogBinding.wbtn.setText(R.string.understood)

        UiUtils.hide(dialogBinding.callOut)
        UiUtils.hide(dialogBinding.txtContactUs)
        UiUtils.show(dialogBinding.ivImage)
    }

    /**
     * Hides callOut, the contact callout and the image. txtRequestInfo and wbtn are not touched.
     */
    @JvmStatic
    fun hideExtraViews(dialogBinding: MyAddressesBinding) {
        UiUtils.hide(dialogBinding.callOut)
        UiUtils.hide(dialogBinding.txtContactUs)
        UiUtils.hide(dialogBinding.ivImage)
    }

    /**
     * Hides the same three views as hideExtraViews, but by hand.
     */
    @JvmStatic
    fun showInvalidPhoneError(dialogBinding: MyAddressesBinding) {
        PreferencesHelper.setLocalizedText(R.string.invalid_phone_number_format, dialogBinding.txtTitle)
        PreferencesHelper.setLocalizedText(R.string.error_bad_phone, dialogBinding.txtSubtitle)

        UiUtils.hide(dialogBinding.callOut)
        UiUtils.hide(dialogBinding.ivImage)
        UiUtils.hide(dialogBinding.txtContactUs)
    }

    /**
     * strRes is the reason resource, substituted into the common voucher template before styling.
     * Example: InvalidVoucherCode passes the 600000 text, as does the VOUCHER style fallback.
     */
    @JvmStatic
    fun showInvalidVoucherError(context: Context, dialogBinding: MyAddressesBinding, strRes: Int) {
        val callOutText =
            TextStyler(context, dialogBinding.txtSubtitle, StringManagerProvider.getInstance().replaceVariables(
                StringManagerProvider.getInstance().getString(R.string.invalid_voucher_code_text),
                StringManager.StringManagerVariables(reason = StringManagerProvider.getInstance().getString(strRes))
            ))
        callOutText.applyStyle(R.string.invalid_voucher_code_text_bold, R.style.RobotoBold14Text)
        callOutText.build()

        PreferencesHelper.setLocalizedTextHidingExtras(R.string.invalid_voucher_code_title, dialogBinding.txtTitle, dialogBinding)
    }

    /**
     * Same shape as showContactUsError: a contact-mail body that the QualityOfLife flag replaces,
     * together with the title, by timeout-specific strings.
     */
    @JvmStatic
    fun showMangopayTimeoutError(context: Context, dialogBinding: MyAddressesBinding) {
        val stringManager =
            TextStyler(context, R.string.error_control_error_occurred_text)
        stringManager.setClickAction(R.string.contact_mail, Helpers.createProgressIndicator(stringManager, R.string.contact_mail,
            if (AppPreferences.isClientUser(context)) R.style.RobotoSemiBold14Client else R.style.RobotoSemiBold14Professional,
            context, 18))
        dialogBinding.txtSubtitle.text = stringManager.build()

        val title = if (QualityOfLife.isQualityOfLifeEnabled(context)) {
            PreferencesHelper.setLocalizedText(R.string.mangopay_time_out_text, dialogBinding.txtSubtitle)
            R.string.mangopay_time_out_title
        } else R.string.error_control_error_occurred_title

        PreferencesHelper.setLocalizedTextHidingExtras(title, dialogBinding.txtTitle, dialogBinding)
    }

    /**
     * Records the failure with user keys before setting the texts, so the report happens even if
     * the dialog is not shown.
     */
    @JvmStatic
    fun showMissingValuesError(context: Context, dialogBinding: MyAddressesBinding, result: RequestApiResult) {
        val errorEvent = AnalyticsUtils.buildEventParams(context, result, Analytics2.getInstance())

        CrashlyticsHelper.recordFailure("MissingValues error modal",
            CrashlyticsHelper.withUserKeys(UserSingleton, errorEvent, "ErrorDialog: ", "MissingValues error modal"))

        PreferencesHelper.setLocalizedText(R.string.error_control_required_info_title, dialogBinding.txtTitle)
        PreferencesHelper.setLocalizedTextHidingExtras(R.string.error_control_required_info_text, dialogBinding.txtSubtitle, dialogBinding)
    }

    /** Signs the user out (session and local data cleared) and starts the app again. */
    @JvmStatic
    fun logout(context: Context) {
        // restartApp is passed as the trailing lambda, so it runs only when ApiCallManager.logout
        // invokes it.
        ApiCallManager.logout(context, SettingsCategory.SHARED_PREFERENCES) { restartApp(context) }
    }

    /**
     * Only two context kinds are handled. Any other context matches neither branch and nothing
     * happens.
     */
    @JvmStatic
    @JvmOverloads
    fun restartApp(context: Context) {
        when (context) {
            is BaseActivity<*> -> {
                (context.application as WebelApp).resetSession()
                // Within an activity, the cast requires the application object to be WebelApp, or
                // it throws ClassCastException. The splash start goes through that activity's
                // resultLauncher.
                ActivityNavigator(context, context.resultLauncher).splashIntent()
            }

            is WebelApp -> {
                context.resetSession()
                // From the Application there is no activity task, and Android requires a new task
                // when an activity is started from a non-Activity context, so newTask is
                // requested.
                ActivityNavigator(context, newTask = true).splashIntent()
            }
        }
    }

    /**
     * Card and payment-method failures: fixed title and subtitle, with callOut holding the
     * caller's reason under a bold "reason" label. Other extras keep the visibility set before the
     * when.
     */
    @JvmStatic
    fun showPaymentMethodError(context: Context, dialogBinding: MyAddressesBinding, reason: String) {
        PreferencesHelper.setLocalizedText(R.string.payment_method_invalid,
            dialogBinding.txtTitle)
        PreferencesHelper.setLocalizedText(R.string.sorry_not_been_able_add_payment_method_error_information, dialogBinding.txtSubtitle)
        dialogBinding.callOut.setText(
            TextStyler(
                context,
                StringManagerProvider.getInstance().replaceVariables(
                    StringManagerProvider.getInstance().getString(R.string.reason_line_break_var),
                    StringManager.StringManagerVariables(reason = reason)
                )
            ).apply {
                applyStyle(R.string.reason, R.style.RobotoBold14Text)
            }.build()
        )
    }

    /**
     * Same layout as showPaymentMethodError but with payment-processing title and subtitle.
     * Example: PaymentRejected passes the error_300022 text as the reason.
     */
    @JvmStatic
    fun showPaymentProcessingError(context: Context, dialogBinding: MyAddressesBinding, reason: String) {
        PreferencesHelper.setLocalizedText(R.string.payment_processing_error,
            dialogBinding.txtTitle)
        PreferencesHelper.setLocalizedText(R.string.sorry_payment_not_processed, dialogBinding.txtSubtitle)
        dialogBinding.callOut.setText(
            TextStyler(
                context,
                StringManagerProvider.getInstance().replaceVariables(
                    StringManagerProvider.getInstance().getString(R.string.reason_line_break_var),
                    StringManager.StringManagerVariables(reason = reason)
                )
            ).apply {
                applyStyle(R.string.reason, R.style.RobotoBold14Text)
            }.build()
        )
    }

    /**
     * The bold span always uses the professional style, whatever the user type. It is underlined
     * and bound to its own click action before build.
     */
    @JvmStatic
    fun showPayoutRestrictedError(context: Context, dialogBinding: MyAddressesBinding) {
        dialogBinding.txtTitle.text =
            StringManagerProvider.getInstance().getString(R.string.payout_restricted_dialog_title)

        val stringManager = TextStyler(context, dialogBinding.txtSubtitle, R.string.payout_restricted_dialog_text)
        stringManager.applyStyle(R.string.payout_restricted_dialog_text_bold, R.style.RobotoBold14Professional)
        stringManager.underline(R.string.payout_restricted_dialog_text_bold)
        stringManager.setClickAction(R.string.payout_restricted_dialog_text_bold, ErrorActionLambda(context, 19))
        stringManager.build()

        dialogBinding.wbtn.setText(R.string.understood)

        UiUtils.hide(dialogBinding.callOut)
        UiUtils.hide(dialogBinding.txtContactUs)
        UiUtils.hide(dialogBinding.ivImage)
    }

    /**
     * Hides callOut and the image but leaves txtContactUs as showErrorDialog set it up.
     */
    @JvmStatic
    fun showPhoneAlreadyRegisteredError(dialogBinding: MyAddressesBinding) {
        PreferencesHelper.setLocalizedText(R.string.phone_number_already_registered_dialog_title, dialogBinding.txtTitle)
        PreferencesHelper.setLocalizedText(R.string.phone_number_already_registered_dialog_text, dialogBinding.txtSubtitle)

        UiUtils.hide(dialogBinding.callOut)
        UiUtils.hide(dialogBinding.ivImage)
    }

    /**
     * Navigates only from an Activity context; any other context is ignored.
     */
    @JvmStatic
    fun openOpportunities(context: Context) {
        if (context is Activity) {
            ActivityNavigator(context).homeIntent(destination = HomeDestination.OPPORTUNITIES)
        }
    }

    /**
     * Schedule conflict: title plus subtitle through the variant that also receives the binding.
     */
    @JvmStatic
    fun showScheduleUnavailableError(dialogBinding: MyAddressesBinding) {
        PreferencesHelper.setLocalizedText(R.string.schedule_no_longer_available, dialogBinding.txtTitle)
        PreferencesHelper.setLocalizedTextHidingExtras(R.string.hours_unavailable_go_back_try_another_schedule, dialogBinding.txtSubtitle, dialogBinding)
    }

    /**
     * Hides only callOut. The contact callout and image keep the visibility set before the when.
     */
    @JvmStatic
    fun showPaymentRestrictedError(dialogBinding: MyAddressesBinding) {
        PreferencesHelper.setLocalizedText(R.string.payment_processing_error, dialogBinding.txtTitle)
        PreferencesHelper.setLocalizedText(R.string.was_problem_processing_payment_try_again_later, dialogBinding.txtSubtitle)

        UiUtils.hide(dialogBinding.callOut)
    }

    /**
     * Update-required layout, reached from the NeedUpdateUps code or from showGenericError when
     * the need_update preference is true. It shows the same request and version lines as the
     * generic error.
     */
    @JvmStatic
    fun showNeedUpdateError(context: Context, requestId: String?, dialogBinding: MyAddressesBinding, alertDialog: ActionCallback) {
        dialogBinding.txtTitle.text =
            StringManagerProvider.getInstance().getString(R.string.error_control_need_update_title)
        val callOutText = TextStyler(context, dialogBinding.txtSubtitle, R.string.error_control_error_occurred_text_need_update)
        callOutText.applyStyle(R.string.update_last_version, R.style.RobotoSemiBold14Text)
        callOutText.setClickAction(R.string.contact_mail, Helpers.createProgressIndicator(callOutText, R.string.contact_mail,
            if (AppPreferences.isClientUser(context)) R.style.RobotoSemiBold14Client else R.style.RobotoSemiBold14Professional,
            context, 20))
        callOutText.build()

        val requestInfoMessage = requestId?.let {
            StringManagerProvider.getInstance().replaceVariables(
                StringManagerProvider.getInstance().getString(R.string.error_dialog_request_info_request),
                StringManager.StringManagerVariables(requestId = it)
            ) + "\n"
        } ?: ""

        val errorMsg = requestInfoMessage +
                (StringManagerProvider.getInstance().replaceVariables(
                    StringManagerProvider.getInstance().getString(R.string.error_dialog_request_info_app_version),
                    StringManager.StringManagerVariables(requestId = "2.55.10")
                ))

        UiUtils.show(dialogBinding.txtRequestInfo)
        dialogBinding.txtRequestInfo.text = errorMsg
        hideExtraViews(dialogBinding)

        // Relabels the button and registers the update handler on it. The button is visible only
        // if showErrorDialog was given a buttonText.
        dialogBinding.wbtn.setText(R.string.update_app)
        dialogBinding.wbtn.setSafeOnClickListener(EventDetailsState(context, alertDialog, 3))
    }

}
