/*
 * Hosts the home screen: a bottom navigation bar over a NavHostFragment, built from either the
 * client or the professional menu and nav graph depending on the model's mode. setupNavigation
 * tears down and rebuilds the menu, graph, start tab, badges and profile icon, and runs again on
 * mode changes, image changes and "recreate". Intent extras such as "goTo" become a pendingAction
 * closure that is stored before the tab is selected and run once when onResult receives
 * "finishFragmentCreation", because the target fragment may not exist yet when the tab switches.
 * onResult is the string-keyed entry point that fragments and dialogs use to ask the activity for
 * navigation, dialogs and launches. Shared state lives in the model (mode, categoryId, saved tab),
 * the "userPreferences" file, pendingAction and the two dialog references, so onCreate must
 * inflate the binding and fetch the navController before the first setupNavigation.
 */
package es.zalvivo.webel.domain.platform.home.home

import app.model.HiringFunnelTracker
import android.content.Context
import app.model.ImageUtils.loadImageWithSize
import app.model.isActivityAlive
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationBarMenuView
import com.google.firebase.messaging.AlertDialogBuilder

import actions.ActionTarget

import app.municipality.AddressDialogFragment

import io.BookingRequestedDialog

import app.calendarsync.ModalInfoDialog

import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.databinding.ActivityHomeBinding
import es.zalvivo.webel.databinding.DialogChangeToProfessionalRequestBinding
import es.zalvivo.webel.domain.platform.home.CalendarProfessionalFragment
import es.zalvivo.webel.domain.platform.home.MessageFragment
import es.zalvivo.webel.domain.platform.home.MessagingFragment
import es.zalvivo.webel.domain.platform.home.SearchClientFragment
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment
import es.zalvivo.webel.domain.user.profile.client.ProfileClientFragment
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.payments.Card

import events.EventsLogger


import app.model.ActivityNavigator
import tracking.AnalyticsTracker
import app.model.AppPreferences
import app.model.ApplicationStatus
import app.model.ButtonStyle
import app.model.HomeDestination
import app.model.ImageUtils
import app.model.IntentHelper
import app.model.LogLevel
import app.model.RequestKind
import helpers.RoleHelper
import app.model.AppScreen as ScreenState

import app.home.DestinationChangeListener
import app.home.HomeCityEtagCoroutine
import home.HomeDataModel
import home.MenuItemIconTarget
import app.home.SearchingProfessionalOpenAction

import app.broadcast.receivers.DispatchingReceiver

import app.badges.BadgeUpdater
import app.review.InAppReviewHelper
import app.util.StringManagerProvider

import app.analytics.AppLogger
import app.analytics.FacebookEvent
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector
import app.analytics.GoogleSignInConfig

import app.ui2.SlidingViewHolder

import ui.widgets.StrokeRoundedTransform

import app.dimens.UiUtils

import java.util.Calendar

/**
 * Activity whose saved state is a HomeDataModel; the base class reads it through getBaseModel and
 * hands it back through restoreBaseModel.
 */
class HomeActivity : BaseActivity<HomeDataModel>() {

    override fun getBaseModel(): BaseDataModel = model
    /**
     * The cast assumes the base class only restores what getBaseModel produced; any other
     * BaseDataModel subtype throws ClassCastException here.
     */
    override fun restoreBaseModel(model: BaseDataModel) { this.model = model as HomeDataModel }

    /**
     * Set in onCreate before setupNavigation. Every method that touches the bar or container needs
     * onCreate to have run first, or it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHomeBinding

    fun messagingFragment(): MessagingFragment? =
        currentFragment() as? MessagingFragment

    /**
     * Finds the NavHostFragment in the container and returns the first fragment it holds, which is
     * the tab on screen. Returns null if the host is missing or no child has been attached yet,
     * for example right after a tab switch.
     */
    fun currentFragment(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? NavHostFragment)
            ?.childFragmentManager?.fragments?.firstOrNull()

    /**
     * Each typed getter returns null both when no fragment is attached and when a different tab is
     * shown, so every caller guards with ?. and silently does nothing in those cases.
     */
    fun profileClientFragment(): ProfileClientFragment? =
        currentFragment() as? ProfileClientFragment

    fun profileProfessionalFragment(): ProfileProfessionalFragment? =
        currentFragment() as? ProfileProfessionalFragment

    fun searchClientFragment(): SearchClientFragment? =
        currentFragment() as? SearchClientFragment

    fun calendarProfessionalFragment(): CalendarProfessionalFragment? =
        currentFragment() as? CalendarProfessionalFragment

    fun serviceClientFragment(): ServiceClientFragment? =
        currentFragment() as? ServiceClientFragment

    /**
     * Taken from the NavHostFragment in onCreate; its graph is replaced on each setupNavigation.
     */
    private lateinit var navController: NavController

    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy.
     */
    private lateinit var broadcastReceiver: DispatchingReceiver
    /**
     * The change-to-professional bottom sheet currently shown. While it is non-null,
     * showChangeToProfessionalDialog opens no second sheet. It is cleared by the sheet's dismiss
     * listener, clearScreen and onSaveInstanceState.
     */
    private var modalDialog: BottomSheetDialog? = null

    /**
     * Set by showAddressSelector and dismissed with state loss allowed in clearScreen and
     * onSaveInstanceState.
     */
    private var addressDialog: AddressDialogFragment? = null
    /**
     * One-shot work that must wait until the newly selected tab's fragment exists. It is set by
     * navigateToTab, the next/past services actions and setupNavigation, and run then cleared by
     * onResult "finishFragmentCreation". A new assignment overwrites one that has not run yet.
     */
    var pendingAction: (() -> Unit)? = null
    /**
     * Carries the mode (client or professional), the categoryId used by search and listing, and
     * currentNavigationItem, the tab saved across recreation.
     */
    var model: HomeDataModel = HomeDataModel()

    /**
     * AndroidX requires every launcher to be registered before the activity reaches STARTED, which
     * is why all of them are property initializers rather than being created on demand.
     */
    private val availableLeadsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    val notificationLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    val addressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val addFromDialogLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val editFromDialogLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * The two permission launchers, along with the photo, document and pick launchers below, are
     * passed together to ImageUtils.showImagePickerDialog by the "changeImage" action.
     */
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    val galleryLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    val photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    val documentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    val pickLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { }

    private val professionalRegisterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val phoneVerificationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val listingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val ratingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val chatLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val categoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val editAddressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Dispatches on action alone. The type of obj depends on the action: a Card for
     * "changeFavoriteCard", a String id for "changeFavoriteAddress", an Intent for the tab-change
     * actions, an Address for "editAddress". Unknown actions fall into else and are ignored.
     */
    override fun onResult(obj: Any?, action: String) {
        // In the "finishFragmentCreation" branch, also returns the old pendingAction after the
        // field has already been nulled. Each action therefore runs at most once, and an action
        // that queues another one while running is not wiped out.
        when (action) {
            "addCard" ->
                if (binding.navigation.selectedItemId == R.id.serviceClientFragment)
                    // Acts only when the services tab is selected. The add-card screen gets the
                    // fragment's own launcher and context, so its result returns to that fragment.
                    // Nothing opens if the fragment has no context.
                    serviceClientFragment()?.let { fragment ->
                        fragment.context?.let { ActivityNavigator(it, fragment.addCardLauncher).addCardIntent() }
                    }
            "changeImage" ->
                ImageUtils.showImagePickerDialog(
                    this@HomeActivity,
                    cameraLauncher,
                    galleryLauncher,
                    photoLauncher,
                    documentLauncher,
                    pickLauncher,
                    { setupNavigation() },
                    false
                )
            "skipWebelNews" -> {
                // apply() updates the in-memory preferences at once and writes to disk later, so a
                // read made right after, such as during the refresh below, already sees true.
                val professionalPreferences =
                    getSharedPreferences("professionalBundleUpdatesPreferences", Context.MODE_PRIVATE)
                professionalPreferences.edit()
                    .putBoolean("professionalBundleUpdatesCompletation", true)
                    .apply()

                // Only the professional profile tab is refreshed here, and only if it is the tab
                // on screen.
                if (binding.navigation.selectedItemId == R.id.profileProfessionalFragment) {
                    profileProfessionalFragment()?.refreshProfileView()
                }
            }
            "changeFavoriteCard" ->
                obj?.let {
                    // Once obj is non-null it is cast to Card unchecked, so callers of this action
                    // must pass a Card.
                    if (binding.navigation.selectedItemId == R.id.serviceClientFragment) {
                        serviceClientFragment()?.openCard((obj as Card).id)
                    }
                }
            "changeFavoriteAddress" -> {
                // Only a String id starts the etag coroutine, with loading turned on first so the
                // UI shows progress while it runs. The search tab's listeners below are reset
                // whether or not an id was given.
                run { if (obj is String) obj else null }?.let { favoriteAddressId ->
                    setLoadingOnUi(true)
                    launchCoroutine { HomeCityEtagCoroutine(
                        this@HomeActivity,
                        favoriteAddressId
                    ) }
                }

                if (binding.navigation.selectedItemId == R.id.searchClientFragment)
                    searchClientFragment()?.setupListeners()
            }
            "changeTabFromIntentAndSnackbar" -> {
                // A missing or non-Intent obj ends handling of this action with no navigation.
                val intent = (obj as? Intent) ?: return
                val requestAccepted = intent.getBooleanExtra("requestAccepted", false)

                if (requestAccepted) {
                    // A missing category name reaches the modal as an empty string.
                    val categoryName = intent.getStringExtra("categoryName") ?: ""
                    ModalInfoDialog(categoryName, 4)
                            .show(supportFragmentManager, "requestAcceptedModalDialog")
                }

                // Status and type come in as serializable extras. A null status, or any status
                // other than APPLIED or REJECTED, returns through the else branch with no tab
                // change and no snackbar, even if the modal above was shown.
                val requestApplyStatus = UiUtils.getSerializableExtraSafe(intent, "requestApplyStatus", ApplicationStatus::class.java)

                // Example: APPLIED with type OPPORTUNITY gives (OPPORTUNITIES,
                // correctly_applied_request), while APPLIED with any other or missing type gives
                // (REQUEST, service_successfully_accepted). Both destinations map to
                // requestProfessionalFragment and differ only in the tab selected afterwards.
                val (destination, snackbarText) = when (requestApplyStatus) {
                    ApplicationStatus.APPLIED -> {
                        val applyType = UiUtils.getSerializableExtraSafe(intent, "requestApplyType", RequestKind::class.java)
                        if (applyType == RequestKind.OPPORTUNITY)
                            Pair(HomeDestination.OPPORTUNITIES, R.string.correctly_applied_request)
                        else
                            Pair(HomeDestination.REQUEST, R.string.service_successfully_accepted)
                    }
                    ApplicationStatus.REJECTED -> {
                        val applyType = UiUtils.getSerializableExtraSafe(intent, "requestApplyType", RequestKind::class.java)
                        if (applyType == RequestKind.OPPORTUNITY)
                            Pair(HomeDestination.OPPORTUNITIES, R.string.opportunity_discarded)
                        else
                            Pair(HomeDestination.REQUEST, R.string.service_successfully_rejected)
                    }
                    else -> return
                }

                // Queues setDataFromGoTo for this intent and selects the tab. The tab-specific
                // work happens later, on "finishFragmentCreation".
                navigateToTab(destination, obj as Intent)
                // When requestAccepted is set, the modal already confirms the result, so the
                // snackbar appears only otherwise. It is anchored to the navigation bar so it sits
                // above it.
                if (!requestAccepted) {
                    SlidingViewHolder.make(binding.fragmentContainerView, R.drawable.ic_tick_snackbar, snackbarText)
                        .setAnchorView(binding.navigation)
                        .show()
                }
            }
            "changeTabFromIntent" -> (obj as? Intent)?.let { intent ->
                UiUtils.getSerializableExtraSafe(intent, "goTo", HomeDestination::class.java)?.let { destination ->
                    navigateToTab(destination, obj as Intent)
                }
            }
            "goToNextServices" -> {
                // The services fragment may not exist until the selection below has navigated, so
                // the tab index is queued: 0 for next services and 1 for past services, the same
                // indices setDataFromGoTo uses.
                pendingAction = { serviceClientFragment()?.selectTab(0) }
                binding.navigation.selectedItemId = R.id.serviceClientFragment
            }
            "goToPastServices" -> {
                pendingAction = { serviceClientFragment()?.selectTab(1) }
                binding.navigation.selectedItemId = R.id.serviceClientFragment
            }
            "closeDialog" ->
                setNotificationModal(false)
            "closeDialogRequestAccepted" -> {
                // The snackbar is shown before the notification prompt, which opens only for a
                // professional role with the stored flag set.
                SlidingViewHolder.make(binding.fragmentContainerView, R.drawable.ic_tick_snackbar, R.string.service_successfully_accepted)
                    .setAnchorView(binding.navigation)
                    .show()
                setNotificationModal(false)
            }
            "recreate" -> {
                // Dropping the saved tab makes the rebuild start at the intent's goTo or at the
                // mode's default tab.
                model.currentNavigationItem = null
                setupNavigation()
            }
            "initBadges" -> {
                updateBadges()
            }
            "addAddress" -> ActivityNavigator(this, addressLauncher)
                .addressMapIntent(null, null, null, null, true)
            "editAddress" -> (obj as? Address)?.let { address ->
                ActivityNavigator(this, editAddressLauncher).addressMapIntent(address, null, null, null, true)
            }
            "openAddressDialog" ->
                showAddressSelector()
            "goToSearchClient" ->
                binding.navigation.selectedItemId = R.id.searchClientFragment
            "finishFragmentCreation" ->
                pendingAction.also { pendingAction = null }?.invoke()
            else -> Unit
        }
    }

    /**
     * The intent passed in, not necessarily this.intent, is the one setDataFromGoTo later reads.
     * Setting selectedItemId drives the NavController through the link made by
     * setupWithNavController.
     */
    fun navigateToTab(destination: HomeDestination, intent: Intent) {
        pendingAction = {
            setDataFromGoTo(destination, intent)
        }
        binding.navigation.selectedItemId = destinationId(destination)
    }

    /**
     * Maps a destination to the bar item of the current mode. Example: CHAT gives
     * messagingFragment for a client and messageProfessionalFragment otherwise. Destinations not
     * listed fall back to the mode's home tab: search for a client, calendar for a professional.
     */
    private fun destinationId(destination: HomeDestination): Int = when (destination) {
        HomeDestination.CALENDAR -> R.id.calendarProfessionalFragment
        HomeDestination.NEXT_SERVICES, HomeDestination.PAST_SERVICES, HomeDestination.CANCELLED_SERVICES -> R.id.serviceClientFragment
        HomeDestination.CHAT -> if (model.isClient()) R.id.messagingFragment else R.id.messageProfessionalFragment
        HomeDestination.PROFILE -> if (model.isClient()) R.id.profileClientFragment else R.id.profileProfessionalFragment
        HomeDestination.REQUEST, HomeDestination.OPPORTUNITIES -> R.id.requestProfessionalFragment
        else -> if (model.isClient()) R.id.searchClientFragment else R.id.calendarProfessionalFragment
    }

    /**
     * Runs after the target tab is shown. Each branch works on the fragment of the type it
     * expects, so if another tab ended up on screen the branch does nothing.
     */
    fun setDataFromGoTo(destination: HomeDestination, intent: Intent) {
        AppLogger.instance.log("setDataFromGoTo: ${destination.name}")

        when (destination) {
            HomeDestination.NEXT_SERVICES -> {
                // Only the presence of bookingRequested is checked, not its value.
                if (intent.hasExtra("bookingRequested")) {
                    // Either name may be null when its extra is missing; both go to the dialog as
                    // read.
                    val professionalName = UiUtils.getSerializableExtraSafe(
                        intent,
                        "professionalName",
                        String::class.java
                    )
                    val categoryName = UiUtils.getSerializableExtraSafe(
                        intent,
                        "categoryName",
                        String::class.java
                    )
                    val bookingRequestedDialog = BookingRequestedDialog(
                        professionalName,
                        categoryName
                    )
                    // Review prompts are tiered by stored counters. Below 3 app-review prompts,
                    // the booking dialog goes through the in-app review helper. Then, once only,
                    // the Google Maps rating dialog opens alongside it. After that, only the dialog is
                    // shown.
                    if (AppPreferences.getAppReviewDialogCount(this@HomeActivity) < 3)
                        InAppReviewHelper.instance.launchReviewFlow(
                            this@HomeActivity,
                            ActionTarget(
                                ActionTarget.Type.BOOKING_REQUESTED,
                                bookingRequestedDialog,
                                this@HomeActivity
                            )
                        )
                    else if (AppPreferences.getGoogleMapsReviewDialogCount(this@HomeActivity) < 1) {
                        IntentHelper.showRatingDialog(
                            null,
                            this@HomeActivity
                        )
                        AppPreferences.incrementGoogleMapsReviewDialogCount(
                            this@HomeActivity
                        )
                        bookingRequestedDialog.show(
                            supportFragmentManager,
                            "bookingRequestedModalDialog"
                        )
                    }
                    else
                        bookingRequestedDialog.show(
                            supportFragmentManager,
                            "bookingRequestedModalDialog"
                        )
                    // The extras are removed from this.intent, which can differ from the intent
                    // parameter, so a later rebuild that reads this.intent does not show the
                    // booking dialog again.
                    this.intent.removeExtra("bookingRequested")
                    this.intent.removeExtra("professionalName")
                    this.intent.removeExtra("categoryName")
                }
                // The next-services tab is selected whether or not a booking dialog was shown.
                serviceClientFragment()?.selectTab(0)
            }
            HomeDestination.PAST_SERVICES ->
                serviceClientFragment()?.selectTab(1)
            HomeDestination.CANCELLED_SERVICES ->
                serviceClientFragment()?.selectTab(2)
            HomeDestination.CALENDAR -> {
                // Shows the same accepted-request modal as "changeTabFromIntentAndSnackbar" when
                // the request was accepted.
                if (intent.getBooleanExtra("requestAccepted", false)) {
                    val categoryName = intent.getStringExtra("categoryName") ?: ""
                    ModalInfoDialog(categoryName, 4)
                        .show(supportFragmentManager, "requestAcceptedModalDialog")
                }

                // The day arrives as a serialized Calendar; a missing extra leaves the calendar's
                // selection as it is.
                val goToCalendarDay =
                    UiUtils.getSerializableExtraSafe(intent, "goToCalendarDay", Calendar::class.java)

                if (goToCalendarDay != null) {
                    calendarProfessionalFragment()?.binding?.let {
                        // A clone is handed over so later changes made by the calendar view do not
                        // alter the instance read from the intent.
                        it.cvService.setSelectedDay(goToCalendarDay.clone() as Calendar)
                    }
                    // The extra is removed from the given intent even when the calendar binding
                    // was null, in which case the day is dropped.
                    intent.removeExtra("goToCalendarDay")
                }
            }
            HomeDestination.CHAT -> {
                // Only clients get chat setup; a professional's message tab needs nothing further
                // here.
                if (!model.isClient()) return
                messagingFragment()?.let { fragment ->
                    fragment.selectedTab = 0
                    // Without a tab layout the branch stops. Otherwise, if tab 0 is already
                    // selected the list is refreshed directly; if not, tab 0 is selected.
                    val tabLayout = fragment.binding?.tabLayout ?: return
                    if (tabLayout.selectedTabPosition == 0) {
                        fragment.refreshIfLogged()
                    }
                    else {
                        tabLayout.getTabAt(fragment.selectedTab)?.select()
                    }
                }
            }
            // REQUEST selects tab 0 and OPPORTUNITIES selects tab 1 of the same request fragment.
            HomeDestination.REQUEST ->
                (currentFragment() as? RequestProfessionalFragment)?.selectTab(0)
            HomeDestination.OPPORTUNITIES ->
                (currentFragment() as? RequestProfessionalFragment)?.selectTab(1)
            else -> {}
        }
    }

    /**
     * Opens the enable-notifications screen only for users with a professional role whose
     * "needShowNotificationModal" flag in "userPreferences" is true; a missing flag counts as
     * false. With isCallback the result goes to notificationLauncher; otherwise ActivityNavigator
     * gets no launcher.
     */
    fun setNotificationModal(isCallback: Boolean) {
        if (RoleHelper.hasProfessionalRole(this@HomeActivity)) {
            val needShowNotificationModal = getSharedPreferences(
                "userPreferences",
                Context.MODE_PRIVATE
            ).getBoolean("needShowNotificationModal", false)

            if (needShowNotificationModal)
                ActivityNavigator(this, if (isCallback) notificationLauncher else null).enableNotificationsIntent()
        }
    }

    companion object {

        /**
         * Logs the search event and opens either the pre-booking filter flow or the listing
         * for the given category.
         */
        fun openCategory(activity: HomeActivity, category: Category) {
            // The event's content id comes from the model's categoryId, while the pre-booking
            // screen below receives category.id.
            val categoryId = activity.model.categoryId
            val event = FacebookEvent.FbMobileSearch
            EventsLogger.getInstance(activity).logEvent(
                Bundle().apply {
                    putString("fb_content_type", "product")
                    putString("fb_content_id", categoryId)
                },
                event.value
            )

            // Both branches first record the category selection through updateWorkAreaFilter. The
            // flag then decides between the pre-booking filter screen and opening the listing
            // straight away with no filters.
            if (UserSessionFlagsSingleton.showFilter.enabled) {
                activity.updateWorkAreaFilter()

                ActivityNavigator(activity, activity.categoryLauncher)
                    .preBookingIntent(category.id)
            } else {
                activity.updateWorkAreaFilter()
                // The three nulls mean no work area, no availability filter and no form.
                activity.openListingList(null, null, null)
            }
        }

        const val INITIAL_INDEX = 0
    }

    /**
     * Created with this activity. It is added in onResume and removed in onPause, so destination
     * changes are only reported while the activity is resumed.
     */
    private val destinationListener = DestinationChangeListener(this)

    /** Dismisses Home's own dialogs, so a rebuilt navigation starts with nothing over it. */
    private fun clearScreen() {
        // dismissAllowingStateLoss lets this run even after state has been saved, where a plain
        // dismiss would throw.
        addressDialog?.dismissAllowingStateLoss()
        addressDialog = null
        modalDialog?.dismiss()
        modalDialog = null
    }

    private fun setupNavigation() {
        // The old menu and graph are torn down before re-inflating, because this runs again on
        // mode changes, image changes and "recreate"; the mode is the stored register source,
        // which a mode change or the screen sending "recreate" has just written.
        updateLoggerUserInfo()
        // Open dialogs are closed first, since the graph underneath them is about to be replaced.
        clearScreen()

        // Clearing is needed because inflateMenu adds to the items already present, and a bottom
        // navigation bar rejects more items than its maximum.
        binding.navigation.menu.close()
        binding.navigation.menu.clear()
        TransitionManager.endTransitions(binding.navigation.getChildAt(0) as? NavigationBarMenuView)

        updateBadges()

        // Logged-out users always get the client layout. The mode is forced to client and saved as
        // register source Client, so later reads of the stored mode agree.
        if (model.isClient() || !UserSingleton.user.isUserLogged()) {

            model.setClient(true)
            val navigationPreferences = getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
            navigationPreferences.edit()
                .putInt(
                    "userRegisterSource",
                    User.RegisterSource.Client.value
                )
                .apply()

            binding.navigation.inflateMenu(R.menu.bottom_navigation_client)

            // A fresh graph is inflated so its start destination can be set before assignment.
            // Assigning navController.graph navigates to that start and discards the previous back
            // stack.
            val navGraph = navController.navInflater.inflate(R.navigation.home_nav_client)
            val destination = UiUtils.getSerializableExtraSafe(intent, "goTo", HomeDestination::class.java)

            // pendingAction is replaced even when there is no goTo, in which case it does nothing
            // when run. The closure captures the destination read here and reads the activity's
            // intent only when it runs.
            pendingAction = {
                destination?.let { setDataFromGoTo(it, intent) }
            }

            // Start at the destination from the intent, then the saved tab, then the default
            val startDest = destination?.let { destinationId(it) } ?: model.currentNavigationItem ?: R.id.searchClientFragment
            // Example: with no goTo and a tab saved by onSaveInstanceState, the saved tab is the
            // start; it is cleared so the next rebuild does not return to it.
            model.currentNavigationItem = null
            navGraph.setStartDestination(startDest)

            navController.graph = navGraph

            // Links the bar to the graph, so selecting an item navigates and navigation updates
            // the selected item.
            binding.navigation.setupWithNavController(navController)

            // Must follow inflateMenu, because loadProfileIcon looks up the profile item in the
            // new menu.
            loadProfileIcon()
            // Removed after the closure above has captured the destination, so a later rebuild,
            // for example on "changeImage", does not apply the same goTo twice.
            intent.removeExtra("goTo")
            // For a client this opens the prompt only if the user also holds a professional role
            // with the stored flag set.
            setNotificationModal(false)
        }
        else {
            binding.navigation.inflateMenu(R.menu.bottom_navigation_proffesional)
            val navGraph = navController.navInflater.inflate(R.navigation.home_nav_professional)

            val destination = UiUtils.getSerializableExtraSafe(intent, "goTo", HomeDestination::class.java)

            pendingAction = {
                destination?.let { setDataFromGoTo(it, intent) }
            }

            // Start at the destination from the intent, then the saved tab, then the default
            val startDest = destination?.let { destinationId(it) } ?: model.currentNavigationItem ?: R.id.calendarProfessionalFragment
            model.currentNavigationItem = null
            navGraph.setStartDestination(startDest)

            navController.graph = navGraph

            binding.navigation.setupWithNavController(navController)

            loadProfileIcon()
            intent.removeExtra("goTo")

            // Phone verification opens at most once per intent, because the flag is removed right
            // after launching.
            if (intent.getBooleanExtra("needPhoneVerification", false)) {
                ActivityNavigator(this, phoneVerificationLauncher)
                    .phoneVerificationIntent()
                intent.removeExtra("needPhoneVerification")
            }

            // Without a professional profile the status bar is made transparent over white and the
            // professional registration flow is launched instead of the notification prompt.
            if (!UserSingleton.user.hasProfessional()) {
                AppLogger.instance.log("hasProfessional: false")
                val window: Window = this@HomeActivity.window
                UiUtils.applyTransparentStatusBar(this@HomeActivity, window, R.color.white)
                ActivityNavigator(this, professionalRegisterLauncher)
                    .flowIntent()
            } else {
                setNotificationModal(false)
            }
        }
    }

    /**
     * Works from model.categoryId and does nothing if no category matches it. If the client
     * already has a searching lead in that category, a dialog offers to open that lead or search
     * again. Otherwise a table category opens the listing directly and any other category goes
     * through openCategory.
     */
    fun onBackToSearch() {
        val category = CategorySingleton.searchCategoryFromId(model.categoryId)

        category?.let {
            UserSingleton.user.client.hasSearchingLeadByCategoryId(it.id)?.run {
                AlertDialogBuilder(this@HomeActivity).apply {
                    setTitle(R.string.back_to_search_searching_leads_dialog_title)
                    val stringManager = StringManagerProvider.get()
                    setMessage(
                        stringManager.formatTemplate(
                            stringManager.getText(
                                R.string.back_to_search_searching_leads_dialog_text
                            ),
                            StringManagerVariables(categoryName = it.name)
                        )
                    )
                    // The positive action receives the lead found above (this@run), while the
                    // negative action below rebooks the category.
                    setPositiveButton(
                        R.string.back_to_search_searching_leads_dialog_right_button,
                        SearchingProfessionalOpenAction(this@HomeActivity, this@run)
                    )
                    setNegativeStyle(ButtonStyle.GREY_STROKE)

                    setNegativeButton(
                        R.string.home_navbar_search,
                        onClick = ActionTarget(ActionTarget.Type.REBOOK, it, this@HomeActivity)
                    )
                    setCancelable(true)
                    show(null)
                }
            } ?: run {
                // Reached only when no searching lead exists, because the apply block above
                // returns the non-null builder and never falls into this run.
                if (it.isCategoryTable()) {
                    updateWorkAreaFilter()
                    openListingList(null, null, null)
                }
                else
                    openCategory(this@HomeActivity, it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Base setup runs before anything here reads the model or the intent.
        initActivity(savedInstanceState, true)
        // After recreation, the one-shot extras are stripped so setupNavigation does not replay
        // navigation, dialogs or phone verification; it then falls back to
        // model.currentNavigationItem or the default tab.
        savedInstanceState?.let {
            intent.removeExtra("goTo")
            intent.removeExtra("needPhoneVerification")
            intent.removeExtra("bookingRequested")
            intent.removeExtra("professionalName")
            intent.removeExtra("categoryName")
            intent.removeExtra("goToCalendarDay")
        }
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The hard cast requires the layout's container to hold a NavHostFragment; anything else
        // throws ClassCastException.
        navController = (supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
        // Clearing the tint lets the profile photo set by loadProfileIcon show in its own colours.
        binding.navigation.itemIconTintList = null
        GoogleSignIn.getClient(this, GoogleSignInConfig.getSignInOptions())
        setupNavigation()

        broadcastReceiver = DispatchingReceiver(this, 16)
        // Only broadcasts sent through LocalBroadcastManager in this process with one of these
        // actions reach the receiver.
        val intentFilter = IntentFilter()
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST")
        intentFilter.addAction("BROADCAST_MANAGER_MOVE_TO_FOREGROUND")
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_MESSAGING")
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_CLIENT_PROFILE_BALANCE")
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_CLIENT_SEARCH")
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_CLIENT_SERVICES")
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_CLIENT_CHAT")
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_CLIENT_ALERTS")
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_CLIENT_PROFILE")
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_CLIENT_PROFILE_CHANGE_MODE")
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_PROFESSIONAL_CALENDAR")
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_PROFESSIONAL_CHAT")
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_PROFESSIONAL_ALERTS")
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_PROFESSIONAL_PROFILE")
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_PROFESSIONAL_PROFILE_CHANGE_MODE")
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter)
        // Runs after setupNavigation so the badges are set on the menu that was just inflated.
        updateBadges()
    }

    fun scheduleDelayedTask() {
        if (!model.isClient()) return
        // Posted to the navigation view, so it runs on the main thread 250 ms later. The prompt
        // still opens only if the role and preference checks in setNotificationModal pass.
        binding.navigation.postDelayed({ setNotificationModal(true) }, 250L)
    }

    /**
     * Loads the current mode's xs profile image as a bitmap with a rounded stroke transform into
     * the profile item's icon, using the placeholder while loading and the error icon on failure.
     * Glide is given the application context, so the request is bound to the application's
     * lifecycle rather than this activity's.
     */
    private fun loadProfileIcon() {
        binding.navigation.itemIconTintList = null
        val menu = binding.navigation.menu
        val item: MenuItem? = menu.findItem(
            if (model.isClient()) R.id.profileClientFragment else R.id.profileProfessionalFragment
        )
        // MenuItem tint setters exist only from API 26, so older versions rely on the bar-level
        // tint cleared above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            item?.iconTintList = null
            item?.iconTintMode = null
        }

        Glide.with(applicationContext)
            .asBitmap()
            .load(if (model.isClient()) UserSingleton.user.client.imageSet.xs else UserSingleton.user.professional.imageSet.xs)
            .apply(
                RequestOptions().transform(
                    StrokeRoundedTransform(
                        this,
                        1500f,
                        0,
                        "#DDDDDD",
                        50f
                    )
                )
            )
            .placeholder(R.drawable.icon_selector_login)
            .error(R.drawable.icon_selector_login)
            .into(MenuItemIconTarget(item,
                this,
                UiUtils.dpToPx(500),
                UiUtils.dpToPx(500)))
    }

    override fun onResume() {
        super.onResume()
        navController.addOnDestinationChangedListener(destinationListener)
        // Listeners on the search tab are reset on each resume, matching what
        // "changeFavoriteAddress" does.
        if (binding.navigation.selectedItemId == R.id.searchClientFragment) {
            searchClientFragment()?.setupListeners()
        }
    }

    override fun onPause() {
        navController.removeOnDestinationChangedListener(destinationListener)
        super.onPause()
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    /**
     * Back handling. On the search tab, an open child-category list, shown while the parent list
     * is hidden, is collapsed first; otherwise the task moves to the back. On any other tab the
     * user returns to the mode's home tab first. moveTaskToBack keeps this activity alive instead
     * of finishing it.
     */
    override fun exitActivity() {
        when (binding.navigation.selectedItemId) {
            R.id.searchClientFragment -> {
                // If the search fragment is not attached, back does nothing on this tab.
                searchClientFragment()?.let { fragment ->
                    fragment.binding?.let {
                        (it.addressDirection as WebelCategorySelector).binding.apply {
                            if (clChildCategories.visibility == View.VISIBLE && clParentCategoriesInW.visibility != View.VISIBLE) {
                                clChildCategories.callOnClick()
                                return
                            }
                        }
                    }
                    moveTaskToBack(true)
                }
            }
            else -> {
                // In this branch a client is never on the search tab, so a client always goes to
                // search first.
                if (model.isClient() && binding.navigation.selectedItemId != R.id.searchClientFragment) {
                    binding.navigation.selectedItemId = R.id.searchClientFragment
                    return
                }
                if (!model.isClient() && binding.navigation.selectedItemId != R.id.calendarProfessionalFragment) {
                    binding.navigation.selectedItemId = R.id.calendarProfessionalFragment
                    return
                }
                moveTaskToBack(true)
            }
        }
    }

    /**
     * The work area comes from the logged-in client's favourite address. A blank user id counts as
     * logged out: the register source is then stored as Client and the work area is read from the
     * locally saved favourite address instead. A missing address gives an empty string before the
     * selection is tracked.
     */
    fun updateWorkAreaFilter() {
        var workAreaId = UserSingleton.user.client.getNullableFavoriteAddress()?.workAreaId ?: ""
        val isUserLogged = if (UserSingleton.user.id.isBlank()) {
            getSharedPreferences("userPreferences", Context.MODE_PRIVATE).edit()
                .putInt("userRegisterSource", User.RegisterSource.Client.value)
                .apply()
            workAreaId = AppPreferences.getFavoriteAddress(this)?.workAreaId ?: ""
            false
        } else {
            true
        }
        HiringFunnelTracker.instance.trackSelectCategory(model.categoryId, workAreaId, isUserLogged)
    }

    /**
     * Reads one marked flag per tab for the current mode, by position. Example: a list of three
     * flags marks the first three tabs and leaves the last two unmarked, because getOrNull returns
     * null for the missing positions.
     */
    fun updateBadges() {
        if (model.isClient()) {
            val states = BadgeUpdater.getMarkedStates(ScreenState.CLIENT_TAB)

            setBadge(R.id.searchClientFragment, states.getOrNull(0) ?: false)
            setBadge(R.id.favoritesClientFragment, states.getOrNull(1) ?: false)
            setBadge(R.id.serviceClientFragment, states.getOrNull(2) ?: false)
            setBadge(R.id.messagingFragment, states.getOrNull(3) ?: false)
            setBadge(R.id.profileClientFragment, states.getOrNull(4) ?: false)
        }
        else {
            val states = BadgeUpdater.getMarkedStates(ScreenState.PROFESSIONAL_TAB)

            setBadge(R.id.calendarProfessionalFragment, states.getOrNull(0) ?: false)
            setBadge(R.id.requestProfessionalFragment, states.getOrNull(1) ?: false)
            setBadge(R.id.messageProfessionalFragment, states.getOrNull(2) ?: false)
            setBadge(R.id.alertProfessionalFragment, states.getOrNull(3) ?: false)
            setBadge(R.id.profileProfessionalFragment, states.getOrNull(4) ?: false)
        }
    }

    /**
     * Reloads the messages the messaging tab on screen shows, client or professional, and the
     * tabs' badges.
     */
    fun refreshMessages() {
        messagingFragment()?.refreshIfLogged()
        (currentFragment() as? MessageFragment)?.refreshMessages()
        updateBadges()
    }

    fun openListingList(
        preRequestWorkareaIds: ArrayList<String?>?,
        availabilityFilter: AvailabilityFilterInner?,
        criteria: Form?
    ) {
        // The filter-modal counter is reset before each listing opens.
        UserSessionFlagsSingleton.needFilterModal.count = 0
        // Only the first work area id is used; a null or empty list sends none.
        ActivityNavigator(this, listingLauncher)
            .listingListIntent(
                categoryId = model.categoryId,
                workAreaId = preRequestWorkareaIds?.firstOrNull(),
                availabilityFilter = availabilityFilter,
                form = criteria,
            )
    }

    /**
     * Draws a dot rather than a count: the number is 0 and the text colour equals the background,
     * so no digit shows. The isMarked flag decides visibility. getOrCreateBadge reuses the badge
     * already attached to that item id.
     */
    fun setBadge(viewId: Int, isMarked: Boolean) {
        binding.navigation.getOrCreateBadge(viewId).apply {
            number = 0
            verticalOffset = UiUtils.dpToPx(4)
            backgroundColor = ContextCompat.getColor(this@HomeActivity, R.color.error_100)
            badgeTextColor = ContextCompat.getColor(this@HomeActivity, R.color.error_100)
            setVisible(isMarked)
        }
    }

    fun openAvailableProfessionalsLeads(workAreaId: String) {
        ActivityNavigator(this, availableLeadsLauncher)
            .availableProfessionalsLeadsIntent(workAreaId)
    }

    /**
     * Flips the stored register source, writes goTo into the activity's intent and rebuilds.
     * apply() updates the preferences in memory at once, so the rebuild already sees the new mode.
     * Example: in client mode, changeMode(CHAT) stores Professional and starts at
     * messageProfessionalFragment.
     */
    fun changeMode(destination: HomeDestination) {
        val registerSource = if (model.isClient())
            User.RegisterSource.Professional
        else
            User.RegisterSource.Client
        getSharedPreferences("userPreferences", Context.MODE_PRIVATE).edit()
            .putInt("userRegisterSource", registerSource.value)
            .apply()
        intent.putExtra("goTo", destination)
        setupNavigation()
    }

    /**
     * Shown only to a client who also has a professional profile, and only while no sheet is open.
     * The chat badge leads to the chat destination; any other badge leads to requests.
     */
    fun showChangeToProfessionalDialog(badge: ScreenState) {
        if (model.isClient() && UserSingleton.user.hasProfessional()
            && modalDialog == null
        ) {
            val listener: (Boolean) -> Unit = { confirmed ->
                if (confirmed)
                    changeMode(if (badge == ScreenState.PROFESSIONAL_CHAT) HomeDestination.CHAT else HomeDestination.REQUEST)
            }

            // Only the button sets this. The close icon calls dismiss(), which does not fire the
            // cancel listener, so it never changes mode. Back or an outside tap cancels with
            // accepted still false, so the listener does nothing.
            var accepted = false
            BottomSheetDialog(this@HomeActivity).apply {
                setOnCancelListener {
                    listener(accepted)
                }
                setOnDismissListener {
                    // The identity check keeps a newer sheet's reference from being cleared by an
                    // older one's dismissal.
                    if (modalDialog === this) modalDialog = null
                }
                val dialogView = LayoutInflater.from(this@HomeActivity)
                    .inflate(R.layout.dialog_change_to_professional_request, null, false)
                val binding = DialogChangeToProfessionalRequestBinding.bind(dialogView)

                val imageResource: Int
                val titleResource: Int
                val textResource: Int
                val buttonTextResource: Int

                when(badge) {
                    ScreenState.PROFESSIONAL_CHAT -> {
                        imageResource = R.drawable.ic_change_professional_chat
                        titleResource = R.string.have_pending_chats
                        textResource = R.string.client_spoke_you_waiting_reply
                        buttonTextResource = R.string.view_chat_as_professional
                    }
                    else -> {
                        imageResource = R.drawable.ic_change_professional_request
                        titleResource = R.string.they_hired_services
                        textResource = R.string.client_request_service_waiting_response
                        buttonTextResource = R.string.view_pending_requests
                    }
                }

                binding.ivImage.loadImageWithSize(R.drawable.ic_change_professional_request, imageResource)
                binding.txtTitle.text = StringManagerProvider.get().getText(titleResource)
                binding.txtSubtitle.text = StringManagerProvider.get().getText(textResource)
                binding.wbtn.setText(StringManagerProvider.get().getText(buttonTextResource))

                UiUtils.setSafeOnClickListener(binding.ivClose) {
                    dismiss()
                }
                binding.wbtn.setSafeOnClickListener {
                    // cancel() fires the cancel listener, which now sees true and switches mode,
                    // and then dismisses the sheet.
                    accepted = true
                    cancel()
                }
                setContentView(binding.root)
                // Forces the sheet fully open so all of its content shows without dragging. The
                // design_bottom_sheet view exists only after setContentView.
                BottomSheetBehavior.from(
                    findViewById<FrameLayout>(es.zalvivo.webel.R.id.design_bottom_sheet)!!
                ).state = BottomSheetBehavior.STATE_EXPANDED
                // The sheet is shown and remembered only while the activity is alive; otherwise
                // modalDialog stays null and another sheet can be tried later.
                modalDialog = if (this@HomeActivity.isActivityAlive()) apply {
                    show()
                } else null
            }
        }
    }

    /** The file the camera writes the photo to, read back when the camera returns. */
    var cameraImageUri: Uri? = null

    /** A deep link kept to be opened once the screen it needs is ready; null when none waits. */
    var pendingDeepLink: String? = null

    /** Set when the calendar has to reload its events. */
    var needsRefresh = false

    /** Opens the given link, or the pending one when none is given, inside this app. */
    fun openPendingDeepLink(link: String?) {
        // An explicit link wins over the pending one. The pending link is cleared in both cases,
        // and nothing happens when neither exists.
        val deepLink = link ?: pendingDeepLink ?: return
        pendingDeepLink = null
        // setPackage limits resolution to this app. If no activity here handles the link,
        // startActivity throws ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(packageName))
    }

    /** Selects the home tab of the current mode. */
    fun openHome() {
        binding.navigation.selectedItemId = if (model.isClient()) R.id.searchClientFragment else R.id.calendarProfessionalFragment
    }

    fun openRequest(requestId: String) {
        ActivityNavigator(this).requestViewerIntent(requestId)
    }

    /** Opens the listing of the model's category with the filter the filter flow returned. */
    fun applyFilter(questionQueries: ArrayList<QuestionQuery>, availabilityFilter: AvailabilityFilterInner?, form: Form?) {
        UserSessionFlagsSingleton.needFilterModal.count = 0
        ActivityNavigator(this, listingLauncher)
            .listingListIntent(
                categoryId = model.categoryId,
                questionQuery = questionQueries,
                availabilityFilter = availabilityFilter,
                form = form,
            )
    }

    /** A cancelled address edit goes back to the address selector. */
    fun onAddressUpdateCancelled() {
        showAddressSelector()
    }

    fun showAddressSelector() {
        // The selector is built from the client's address data after clearIsInsideProfArea. The
        // reference is kept so clearScreen and onSaveInstanceState can dismiss it.
        addressDialog = AddressDialogFragment(UserSingleton.user.client.clearIsInsideProfArea()).apply {
            show(supportFragmentManager, "addressSelectorFragmentDialog")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Dialogs are closed before the state is saved, so none comes back over a rebuilt screen.
        addressDialog?.dismissAllowingStateLoss()
        addressDialog = null
        (modalDialog?.dismiss())
        modalDialog = null
        // Records the selected tab before super.onSaveInstanceState runs, so that after recreation
        // setupNavigation can start at this tab when no goTo is present.
        model.currentNavigationItem = binding.navigation.selectedItemId
        super.onSaveInstanceState(outState)
    }
}
