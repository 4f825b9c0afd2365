/*
 * Routes the results of the home activity's many launchers through one callback class. The integer
 * type, fixed at construction, selects the branch. Each branch casts the result to what its
 * launcher delivers. It then acts on the activity: it refreshes the visible tab's fragment,
 * compresses a picked or captured image, chains into another launcher, applies search filters or
 * shows a dialog. Several branches read the bottom navigation's selected item first, so only the
 * fragment on screen is refreshed. A type that does not match its launcher's result type makes the
 * cast throw ClassCastException.
 */
package app.home

import android.app.Activity
import android.net.Uri
import app.model.areNotificationsEnabled
import app.storage.ListingCache as SessionStore
import app.analytics.AppLogger
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.callbacks.ImageHandledCallback
import app.home.HomeDialogAction as DispatchLambda
import app.home.SearchingProfessionalOpenAction as CallbackListener
import app.dimens.UiUtils
import app.model.ActivityNavigator
import app.model.ButtonStyle
import app.model.ImageUtils
import app.model.HomeDestination as NavigationTab
import app.model.PresentationType
import strings.StringUtils
import tracking.AnalyticsTracker
import app.util.AppUtils as PermissionDialogs
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import es.zalvivo.webel.models.internal.form.Form
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

// One callback class serves several result launchers of the activity; type selects the branch.
class HomeActivityCallback(val activity: HomeActivity, val type: Int) : ActivityResultCallback<Any?> {
    /**
     * The result type differs by branch: ActivityResult for activity results, Uri? for the picker, Boolean
     * for the permission request, and the result is unused in branches that only refresh or
     * navigate.
     */
    override fun onActivityResult(result: Any?) {
        // Types 0 to 16 each have a branch. Any other value reaches the else branch, which treats
        // the result as an address-update ActivityResult.
        when (type) {
            0 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Only the fragment on the selected tab is refreshed: the search tab gets a
                    // login-state update, the client profile tab a content refresh, and any other
                    // tab nothing.
                    if (activity.binding.navigation.selectedItemId == R.id.searchClientFragment) {
                        val searchResultsFragment = activity.searchClientFragment()
                        searchResultsFragment?.updateLoginState()
                    } else {
                        val selectedItemId = activity.binding.navigation.selectedItemId
                        if (selectedItemId == R.id.profileClientFragment) {
                            val profileClientFragment = activity.profileClientFragment()
                            profileClientFragment?.refreshContent()
                        }
                    }
                    // When a category id is remembered, there are two outcomes. If the client has
                    // a searching lead for that category, a dialog offers to go back to it.
                    // Otherwise home is opened.
                    if (!StringUtils.isNullOrEmpty(activity.model.categoryId)) {
                        val searchingLead = UserSingleton.user.client.hasSearchingLeadByCategoryId(activity.model.categoryId)
                        if (searchingLead != null) {
                            val searchCategoryFromId = CategorySingleton.searchCategoryFromId(
                                activity.model.categoryId
                            )
                            val alertDialogBuilder = AlertDialogBuilder(activity)
                            alertDialogBuilder.setTitle(R.string.back_to_search_searching_leads_dialog_title)
                            val formatter = TemplateFormatter.getInstance()
                            // A category id that matches no category gives an empty name in the
                            // formatted message rather than failing.
                            val stringManagerVariables = StringManagerVariables(categoryName = searchCategoryFromId?.name ?: "")
                            val formatTemplate = formatter.formatTemplate(formatter.getText(R.string.back_to_search_searching_leads_dialog_text), stringManagerVariables)
                            alertDialogBuilder.setMessage(formatTemplate)
                            // The positive button opens the found lead. The negative button hands
                            // code 6 to the dialog action class. The dialog can be cancelled.
                            val callbackListener = CallbackListener(activity, searchingLead)
                            alertDialogBuilder.setPositiveButton(R.string.back_to_search_searching_leads_dialog_right_button, callbackListener)
                            alertDialogBuilder.setNegativeStyle(ButtonStyle.GREY_STROKE)
                            val dispatchLambda = DispatchLambda(activity, 6)
                            alertDialogBuilder.setNegativeButton(R.string.home_navbar_search, onClick = dispatchLambda)
                            alertDialogBuilder.setCancelable(true)
                            alertDialogBuilder.show(null)
                        } else {
                            this.activity.openHome()
                        }
                    }
                }
            }
            1 -> {
                // The result is ignored; the bottom navigation is simply switched to the service
                // tab.
                activity.binding.navigation.selectedItemId = R.id.serviceClientFragment
            }
            2 -> {
                if (activity.binding.navigation.selectedItemId == R.id.calendarProfessionalFragment) {
                    val calendarProfessionalFragment = activity.calendarProfessionalFragment()
                    calendarProfessionalFragment?.refreshIfNeeded()
                }
            }
            // Types 3, 4 and 5 all end the same way: they turn on the loading UI, then compress
            // the image with the same callback code. They differ only in where the Uri comes from.
            3 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    if (data != null) {
                        // Here the Uri comes from the returned intent's data; a missing intent or
                        // Uri does nothing.
                        val uri = data.data
                        if (uri != null) {
                            activity.setLoadingOnUi(true)
                            ImageUtils.compressImageAsync(activity, uri, ImageHandledCallback(activity, 19))
                        }
                    }
                }
            }
            4 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // The camera writes to a Uri the activity stored before launching. If it is
                    // null, nothing happens and the loading UI is never turned on.
                    val cameraImageUri = activity.cameraImageUri
                    if (cameraImageUri != null) {
                        activity.setLoadingOnUi(true)
                        ImageUtils.compressImageAsync(activity, cameraImageUri, ImageHandledCallback(activity, 19))
                    }
                }
            }
            5 -> {
                // A picker returns null when the user backs out, so null is a normal cancel.
                val uri = result as Uri?
                if (uri != null) {
                    activity.setLoadingOnUi(true)
                    ImageUtils.compressImageAsync(activity, uri, ImageHandledCallback(activity, 19))
                }
            }
            // Types 6 and 7 both lead to taking a photo through the document launcher. Type 6
            // needs an OK result. Type 7 needs the camera permission to be granted; a denial shows
            // the permission dialog with action code 2.
            6 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    ImageUtils.takePhotoUri(activity, null, activity.documentLauncher)
                }
            }
            7 -> {
                val granted = result as Boolean
                if (!granted) {
                    PermissionDialogs.showCameraPermissionDialog(DispatchLambda(activity, 2), activity)
                } else {
                    ImageUtils.takePhotoUri(activity, null, activity.documentLauncher)
                }
            }
            8 -> {
                // The result is ignored and the image picker is reopened, with both the photo and
                // pick launchers available.
                ImageUtils.launchImagePicker(activity, null, activity.photoLauncher, activity.pickLauncher, false)
            }
            9 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    if (data != null) {
                        // An OK result carrying a goTo destination first switches to that tab,
                        // passing the intent along. The home intent is then launched on
                        // resultLauncher whether or not the extra was present.
                        val navigationTab = UiUtils.getExtra(data, "goTo", NavigationTab::class.java)
                        if (navigationTab != null) {
                            activity.navigateToTab(navigationTab, data)
                        }
                    }
                    ActivityNavigator(activity, activity.resultLauncher).homeIntent()
                } else {
                    // Any non-OK result clears the pending deep link before calling
                    // openPendingDeepLink with null.
                    activity.pendingDeepLink = null
                    activity.openPendingDeepLink(null)
                }
            }
            10 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    if (activity.binding.navigation.selectedItemId == R.id.profileProfessionalFragment) {
                        ActivityNavigator(activity, activity.resultLauncher).myProfileIntent(UserSingleton.user.id)
                    } else {
                        ActivityNavigator(activity, activity.resultLauncher).myProfileIntent(UserSingleton.user.id)
                    }
                }
            }
            11 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // && binds tighter than ||. So this reads: no listings at all, or exactly one
                    // listing with at least one submitted. For example, one listing with one
                    // submitted is true, while two listings is false.
                    if (SessionStore.getAllListings(activity).isEmpty() || SessionStore.hasSingleListing(activity) && !SessionStore.getSubmittedListings(activity).isEmpty()) {
                        if (activity.areNotificationsEnabled()) {
                            val sharedPreferences = activity.getSharedPreferences("userPreferences", 0)
                            // The modal flag is stored only when notifications are enabled; the
                            // minimum price screen opens either way.
                            sharedPreferences.edit().putBoolean("needShowNotificationModal", true).apply()
                        }
                        ActivityNavigator(activity, activity.notificationLauncher).minimumPriceIntent(PresentationType.MODAL)
                    }
                    // The sync coroutine starts for every OK result, whether or not the minimum
                    // price screen was opened.
                    activity.launchCoroutine { HomeSyncCoroutine(activity) }
                }
            }
            12 -> {
                val activityResult = result as ActivityResult
                // The remembered category is cleared for every result code. This stops a later
                // type 0 result from offering the searching-lead dialog for it.
                activity.model.categoryId = ""
                val data = activityResult.data
                if (data != null) {
                    val requestId = data.getStringExtra("requestId")
                    // A returned request id wins. It opens that request and returns before the
                    // login refresh and any tab switch.
                    if (requestId != null) {
                        activity.openRequest(requestId)
                        return
                    }
                }
                if (activity.binding.navigation.selectedItemId == R.id.searchClientFragment) {
                    val searchResultsFragment = activity.searchClientFragment()
                    searchResultsFragment?.updateLoginState()
                }
                // The login refresh above runs for every result code, but the switch to the
                // service tab needs RESULT_OK.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activity.binding.navigation.selectedItemId = R.id.serviceClientFragment
                }
            }
            13 -> {
                if (activity.binding.navigation.selectedItemId == R.id.profileProfessionalFragment) {
                    val profileProfessionalFragment = activity.profileProfessionalFragment()
                    profileProfessionalFragment?.refreshProfileView()
                }
            }
            14 -> {
                // needsRefresh is set before the startup coroutine is launched. The calendar tab,
                // if visible, is also refreshed right away.
                activity.needsRefresh = true
                activity.launchCoroutine { HomeStartupCoroutine(activity) }
                if (activity.binding.navigation.selectedItemId == R.id.calendarProfessionalFragment) {
                    val calendarProfessionalFragment = activity.calendarProfessionalFragment()
                    calendarProfessionalFragment?.refreshIfNeeded()
                }
            }
            15 -> {
                // The result is ignored and the address map opens on addressLauncher. Its result
                // comes back through whichever callback that launcher holds.
                ActivityNavigator(activity, activity.addressLauncher).addressMapIntent(null, null, null, null, true)
            }
            16 -> {
                val activityResult = result as ActivityResult
                // A cancelled filter flow is only logged; the current filters stay as they are.
                if (activityResult.resultCode == Activity.RESULT_CANCELED) {
                    AnalyticsTracker.getInstance()
                    AppLogger.instance.log("resultFilterFlow")
                } else {
                    val data = activityResult.data
                    // A missing intent or missing extra gives an empty list, so applyFilter always
                    // receives a non-null list.
                    var questionQueries: ArrayList<*> = (if (data != null) UiUtils.getExtra(data, "questionQuery", ArrayList::class.java) else null)
                        ?: ArrayList<QuestionQuery>()
                    // The extra is dropped unless every element is a QuestionQuery
                    if (!questionQueries.all { it is QuestionQuery }) {
                        questionQueries = ArrayList<QuestionQuery>()
                    }
                    // The availability filter and form are optional and reach applyFilter as null
                    // when absent.
                    val availabilityFilter = if (data != null) UiUtils.getExtra(data, "availabilityFilter", AvailabilityFilterInner::class.java) else null
                    val form = if (data != null) UiUtils.getExtra(data, "form", Form::class.java) else null
                    // The showFilter flag is turned off before the filter is applied.
                    UserSessionFlagsSingleton.showFilter.enabled = false
                    // The cast holds because every element was checked to be a QuestionQuery, or
                    // the list was replaced by an empty typed one.
                    @Suppress("UNCHECKED_CAST")
                    activity.applyFilter(questionQueries as ArrayList<QuestionQuery>, availabilityFilter, form)
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                // Any result other than OK is treated as a cancelled address update.
                if (activityResult.resultCode != Activity.RESULT_OK) {
                    activity.onAddressUpdateCancelled()
                } else {
                    // On success a confirmation dialog with a 108 by 120 image is shown. The
                    // negative button uses action code 3, the positive code 4, and the show call
                    // receives action code 5.
                    val alertDialogBuilder = AlertDialogBuilder(activity)
                    alertDialogBuilder.setTitle(R.string.address_updated_modal_title)
                    alertDialogBuilder.setMessage(R.string.address_updated_modal_text)
                    alertDialogBuilder.setImage(R.drawable.ic_address_updated_dialog, 108, 120)
                    alertDialogBuilder.setNegativeButton(R.string.address_updated_modal_button_2, onClick = DispatchLambda(activity, 3))
                    alertDialogBuilder.setNegativeStyle(ButtonStyle.GREY_STROKE)
                    alertDialogBuilder.setPositiveButton(R.string.address_updated_modal_button_1, DispatchLambda(activity, 4))
                    alertDialogBuilder.show(DispatchLambda(activity, 5))
                }
            }
        }
    }
}
