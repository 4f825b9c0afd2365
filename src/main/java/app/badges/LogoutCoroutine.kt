/*
 * Logs the user out on the thread that calls run(). It first removes the stored token and the
 * per-user preference keys, then clears in-memory singletons, the listing cache and the Intercom
 * and Smartlook sessions, and finally acts on the settings category. The category switch comes
 * last, so any dialog or callback fires only after local state is gone. The callback may be null:
 * the SHARED_PREFERENCES branch then skips it, and the dialog branches pass it on to
 * ActionCallback as it is.
 */
package app.badges

import android.content.Context
import tracking.AnalyticsTracker
import app.analytics.AppLogger
import app.auth.AuthManager
import callbacks.ActionCallback
import app.errors.ErrorDialogs
import app.model.AppPreferences
import app.model.DiscountType
import app.model.SettingsCategory
import app.storage.ListingCache
import app.util.SessionManager
import com.google.firebase.messaging.AlertDialogBuilder
import com.cyvazo.android.core.api.Smartlook
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.BadgesSingleton
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.RequestApiResult
import io.intercom.android.sdk.Intercom

class LogoutCoroutine(
    private val context: Context,
    private val userType: SettingsCategory,
    private val callback: (() -> Unit)?,
) : Runnable {
    /**
     * Every removal below uses apply(), so the in-memory preference values change at once and the
     * writes reach disk asynchronously.
     */
    override fun run() {
        AppPreferences.clearUserToken(context)
        AppLogger.log(AnalyticsTracker.getInstance(), "clearAuthToken")
        // Mode 0 is MODE_PRIVATE. The token is also removed from its own authTokenPreferences
        // file, in addition to the clearUserToken call above.
        context.getSharedPreferences("authTokenPreferences", 0).edit().remove("userToken").apply()
        // Each key gets its own editor and apply(). Removing a key that is not stored leaves the
        // file unchanged.
        AppPreferences.getUserPreferences(context).edit().remove("userNotificationToken").apply()
        AppPreferences.getUserPreferences(context).edit().remove("userId").apply()
        AppPreferences.getUserPreferences(context).edit().remove("userRegisterSource").apply()
        AppPreferences.getUserPreferences(context).edit().remove("favoriteAddressId").apply()
        AppPreferences.getUserPreferences(context).edit().remove("isProfessionalChatRulesSeen").apply()
        AppPreferences.getUserPreferences(context).edit().remove("isClientChatRulesSeen").apply()
        AppPreferences.getUserPreferences(context).edit().remove("isCreateBudgetConfirmationDialogShow").apply()
        AppPreferences.getUserPreferences(context).edit().remove("branchLinkData").apply()
        AppPreferences.getUserPreferences(context).edit().remove("isFirstTimeShowChatReviewedImages").apply()
        AppPreferences.getUserPreferences(context).edit().remove("isFirstTimeHowWorksBudgetsModal").apply()
        AppPreferences.getUserPreferences(context).edit().remove("needShowNotificationModal").apply()
        AppPreferences.getUserPreferences(context).edit().remove("canShowMoneyInBalanceDialog").apply()
        AppPreferences.getUserPreferences(context).edit().remove("professionalOpportunitiesBannerShowed").apply()
        AppPreferences.getUserPreferences(context).edit().remove("professionalRepeatThroughWebelModal").apply()
        AppPreferences.getUserPreferences(context).edit().remove("isClientTutorialShowed").apply()
        // These files are shared by other features and lose only the named key. Any other keys in
        // them are kept.
        context.getSharedPreferences("searchedCategoriesPreferences", 0).edit().remove("categories").apply()
        context.getSharedPreferences("guidesPreferences", 0).edit().remove("guides").apply()
        context.getSharedPreferences("logOutPreferences", 0).edit().remove("logOut").apply()
        context.getSharedPreferences("addressNotLoggedPreferences", 0).edit().remove("address").apply()
        context.getSharedPreferences("welvaRoReminderModalPreferences", 0).edit().remove("welvaRoReminderModalPreferencesData").apply()
        SessionManager.getInstance().clearSession(context)
        // These two flags are written as false instead of being removed, so later reads get an
        // explicit false.
        AppPreferences.getUserPreferences(context).edit().putBoolean("isTutorialAddEventShown", false).apply()
        AppPreferences.getUserPreferences(context).edit().putBoolean("isLandingShow", false).apply()
        UserSingleton.clearUser()
        // Both the in-memory list and the stored box are emptied. If listingBox() returns null,
        // only the memory cache is cleared.
        ListingCache.getCachedListings().clear()
        ListingCache.listingBox()?.removeAll()
        context.getSharedPreferences("objectBoxPreferences", 0).edit().remove("listing").apply()
        AuthManager.getInstance().logOut()
        BadgesSingleton.clear()
        UserSessionFlagsSingleton.clear()
        // Third-party sessions end here, before any dialog below is shown.
        Intercom.client().logout()
        Smartlook.instance.stop()
        // Every category except PROFILE clears BookingsListModel local data. Only SHARED_PREFERENCES
        // invokes callback directly; the dialog branches hand it to ActionCallback.
        when (userType) {
            SettingsCategory.GENERAL -> {
                BookingsListModel.clearLocalData(context)
                // GENERAL shows the generic error dialog, built from a no-auth response with a
                // "got it" button. The callback is never used in this branch.
                ErrorDialogs.showErrorDialog(context, DiscountType.UNKNOWN, RequestApiResult().generateNoAuthResponse(), buttonText = R.string.got_it)
            }
            SettingsCategory.DELETE_ACCOUNT -> {
                BookingsListModel.clearLocalData(context)
                // The same callback is wrapped twice, with code 13 for the negative button and
                // code 14 for show().
                val builder = AlertDialogBuilder(context)
                builder.setTitle(R.string.deleted_account_dialog_title)
                builder.setMessage(R.string.deleted_account_dialog_text)
                builder.setNegativeButton(R.string.deleted_account_dialog_button, onClick = ActionCallback(callback, 13))
                builder.show(ActionCallback(callback, 14))
            }
            SettingsCategory.SHARED_PREFERENCES -> {
                BookingsListModel.clearLocalData(context)
                callback?.invoke()
            }
            SettingsCategory.PROFILE -> {
                // PROFILE keeps BookingsListModel local data and only shows the
                // sign-off dialog.
                val dialog = AlertDialogBuilder.create(context, R.string.error_control_login_title, R.string.error_control_login_text)
                // As in DELETE_ACCOUNT, the button and show() get separate ActionCallback
                // wrappers, here with codes 15 and 16.
                dialog.setNegativeButton(R.string.sign_off, onClick = ActionCallback(callback, 15))
                dialog.show(ActionCallback(callback, 16))
            }
        }
    }
}
