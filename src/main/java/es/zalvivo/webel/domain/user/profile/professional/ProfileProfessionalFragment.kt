/*
 * Runs the profile screen for a professional user and swaps between a signed-in menu list and a
 * not-logged-in panel, depending on whether the current user has a non-blank id. onInitViews
 * registers one activity-result launcher per destination. onCreateView builds the view binding,
 * and onViewCreated registers a local broadcast receiver and then calls refreshProfileView. For a
 * signed-in user, refreshProfileView rebuilds profileItems with buildProfileItems, creates a new
 * BudgetPresenter over that list and attaches the click handlers. The binding, adapter and
 * profileItems fields are shared by every method here, and refreshAdapter and
 * setChangeAppModeBadge only have an effect once a refresh has built the list and the adapter.
 */
package es.zalvivo.webel.domain.user.profile.professional

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialogs.BaseFragment
import views.ViewFinder as BindingViews
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import callbacks.IndexedResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.messaging.ThreeViewBinding
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import providers.ManagerProvider as ServiceLocator
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelNotLogged
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.ProfileData
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.WebelChangeLog
import snackbar.SnackbarFactory
import io.objectbox.Box
import app.storage.ListingCache
import app.model.ActivityDialogHelper
import app.model.areNotificationsEnabled
import app.model.ActivityNavigator
import app.model.AppScreen
import app.model.OnboardingTopic
import app.model.PresentationType
import app.model.ProfileMenuItem
import app.profile.actions.ProfileAdapter as BudgetPresenter
import app.profile.actions.GuideSelectedLambda
import app.profile.actions.ListingIdHandler
import app.profile.actions.LoadProfileSuspend
import app.profile.actions.ProfessionalProfileMenuAction
import app.profile.actions.ProfileActionLambda
import app.profile.actions.ProfileImageEditLambda
import app.profile.actions.ProfileActionLambda as ProfileIndexLambda
import app.profile.actions.ProfileResultCallback as ProfileResultLambda
import app.profile.actions.reloadAfterLoad
import app.broadcast.receivers.DispatchingReceiver as BalanceBroadcastReceiver
import androidx.activity.result.ActivityResultLauncher as ResultLauncher
import app.analytics.GoogleSignInConfig
import api.sync.VerificationApi
import strings.StringUtils
import app.dimens.UiUtils

/**
 * Most behaviour is handed to helper objects such as ProfileResultLambda, ProfileIndexLambda and
 * ProfessionalProfileMenuAction, which are built with this fragment and read its public fields and
 * methods.
 */
class ProfileProfessionalFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. The methods that read it return or do
     * nothing while it is null, so a call that arrives after the view is gone has no effect.
     */
    var binding: ThreeViewBinding? = null

    /**
     * A new instance replaces this one on every signed-in refreshProfileView. It stays null for a
     * signed-out user, so onResume, setChangeAppModeBadge and refreshAdapter do nothing in that
     * case.
     */
    var adapter: BudgetPresenter? = null
    /**
     * Each launcher field is assigned once in onInitViews. Its result is delivered to a
     * ProfileResultLambda built with this fragment and an integer of its own.
     */
    var accountLauncher: ResultLauncher<Intent>? = null
    var personalInfoLauncher: ResultLauncher<Intent>? = null
    var balanceLauncher: ResultLauncher<Intent>? = null
    var notificationModalLauncher: ResultLauncher<Intent>? = null
    var listingLauncher: ResultLauncher<Intent>? = null
    var preferencesLauncher: ResultLauncher<Intent>? = null
    var passwordLauncher: ResultLauncher<Intent>? = null
    var businessProfileLauncher: ResultLauncher<Intent>? = null
    var guidesLauncher: ResultLauncher<Intent>? = null
    var guideLauncher: ResultLauncher<Intent>? = null
    var helpLauncher: ResultLauncher<Intent>? = null
    var suggestionLauncher: ResultLauncher<Intent>? = null
    var aboutLauncher: ResultLauncher<Intent>? = null
    var versionLauncher: ResultLauncher<Intent>? = null
    var qualityOfLifeLauncher: ResultLauncher<Intent>? = null

    /**
     * Filled in place by buildProfileItems, which clears it first. The same list object is passed
     * to BudgetPresenter, and the item-click handler and setChangeAppModeBadge look up rows in it
     * by position.
     */
    val profileItems = ArrayList<ProfileData>()
    /**
     * Rebuilt from GoogleSignInConfig's options every time the view is created.
     */
    var googleSignInClient: GoogleSignInClient? = null

    /**
     * AndroidX only accepts registerForActivityResult calls made before the fragment is created,
     * so this hook has to run that early. Every launcher gets a separate callback with a different
     * integer, and the callbacks share no state here.
     */
    override fun onInitViews() {
        accountLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 0))
        personalInfoLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 7))
        balanceLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 8))
        notificationModalLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 9))
        listingLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 10))
        preferencesLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 11))
        passwordLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 12))
        businessProfileLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 13))
        // El lanzador de este registro no se guarda
        registerForActivityResult(StartActivityForResultContract(), IndexedResultCallback(28))
        guidesLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 14))
        guideLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 1))
        helpLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 2))
        suggestionLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 3))
        aboutLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 4))
        versionLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 5))
        qualityOfLifeLauncher = registerForActivityResult(StartActivityForResultContract(), ProfileResultLambda(this, 6))
    }

    /**
     * Inflates the layout without attaching it to container, because the fragment manager adds the
     * returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_profile_professional, container, false)

        root.let { view1 ->
            val layout = view1 as ConstraintLayout
            // If either required child is missing, the exception names its resource, so a layout
            // mismatch shows up when the view is inflated rather than later as a failed cast.
            val notLogged: WebelNotLogged = BindingViews.findChildViewById(view1, R.id.notLogged) ?: throw NullPointerException("Missing required view with ID: ${view1.resources.getResourceName(R.id.notLogged)}")
            val rvProfile: RecyclerView = BindingViews.findChildViewById(view1, R.id.rvProfile) ?: throw NullPointerException("Missing required view with ID: ${view1.resources.getResourceName(R.id.rvProfile)}")

            // The root ConstraintLayout is passed for both of the first two arguments. Later code
            // reads fields d and e of this binding and casts them to WebelNotLogged and
            // RecyclerView.
            binding = ThreeViewBinding(layout, layout, notLogged, rvProfile, 15)

            googleSignInClient = GoogleSignIn.getClient(requireContext(), GoogleSignInConfig.getSignInOptions())

            return binding?.getRoot() ?: View(requireContext())
        }
    }

    /**
     * Unregisters the receiver from onViewCreated, so LocalBroadcastManager no longer holds it
     * after destruction. The isInitialized check avoids UninitializedPropertyAccessException when
     * onViewCreated never ran.
     */
    override fun onDestroy() {
        val ctx = context ?: return
        if (::broadcastReceiver.isInitialized) {
            LocalBroadcaster.getInstance(ctx).unregisterReceiver(broadcastReceiver)
        }

        super.onDestroy()
    }

    /**
     * The binding is dropped so that the fragment does not keep the destroyed view tree while it
     * stays alive, for example on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Redraws row 0, the header, whenever the screen comes back into view, unless the presenter
     * says it is busy updating. Before the first signed-in refresh the adapter is null and nothing
     * happens.
     */
    override fun onResume() {
        super.onResume()
        adapter?.let {
            if (!it.isUpdating) {
                it.notifyItemChanged(0)
            }
        }
    }

    /**
     * Assigned in onViewCreated and unregistered in onDestroy or before being replaced.
     */
    lateinit var broadcastReceiver: BalanceBroadcastReceiver

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new receiver is created for every view; any earlier one is unregistered first.
        if (::broadcastReceiver.isInitialized) {
            LocalBroadcaster.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
        }
        // The receiver is built with this fragment and an integer and keeps a reference to the
        // fragment, which is why it must be unregistered.
        broadcastReceiver = BalanceBroadcastReceiver(this, 22)
        // Without a context the receiver is still created but never registered. The isInitialized
        // checks still pass later, so unregisterReceiver is called for a receiver that was never
        // registered.
        context?.let { ctx ->
            val filter = IntentFilter().apply {
                // LocalBroadcastManager only delivers intents sent inside this process, so only
                // app code sending this action reaches the receiver.
                addAction("BROADCAST_MANAGER_UPDATE_VERIFICATION")
            }
            LocalBroadcaster.getInstance(ctx)
                .registerReceiver(broadcastReceiver, filter)
        }

        // Called after registration, so a verification broadcast sent during the refresh is not
        // missed.
        refreshProfileView()
    }

    /**
     * Only the signed-out branch of refreshProfileView calls this. Both buttons get
     * ProfileIndexLambda handlers that differ only in their integer.
     */
    private fun setListeners() {
        binding?.let { bind ->
            (bind.d as WebelNotLogged).onLoginClickListener = ProfileIndexLambda(this, 4)
            (bind.d as WebelNotLogged).onRegisterClickListener = ProfileIndexLambda(this, 5)
        }
    }

    /**
     * Rebuilds the whole menu in a fixed order: header, optional listing carousel, optional boost,
     * update and change-log sections, then the fixed account, guides, app-mode, rating, support
     * and sign-off sections, with quality-of-life last. Sections that need a context are skipped
     * when the fragment is detached.
     */
    fun buildProfileItems() {
        with(profileItems) {
            clear()

            // The header is always first. The item-click handler adds 1 to each menu row's
            // position for this reason, so row position 2 maps to profileItems[3].
            add(ProfileData(titleRes = -1, profileDataType = ProfileMenuItem.INFO_HEADER))

            context?.let { ctx ->
                val resubmittedListings = ListingCache.getVisibleListings(ctx)
                val resubmittedListingsSize = resubmittedListings.size
                // The carousel is shown when the visible listing count is below the visible
                // child-category count or above zero. For example, 0 listings and 4 categories
                // adds it, and 0 listings and 0 categories does not.
                if (resubmittedListingsSize < CategorySingleton.getVisibleChildCategoriesSize() || resubmittedListingsSize > 0)
                    add(ProfileData(titleRes = R.string.my_listing_upper_case, profileDataType = ProfileMenuItem.CAROUSEL))
            }

            val ctx: Context? = context
            // The boost section only appears when the cache has an enabled listing. Completed
            // contracts decide both its title row and the boost row's text.
            if (ctx != null && ListingCache.hasEnabledListings(ctx)) {
                val titleRes =
                    if (UserSingleton.user.professional.hasCompletedContracts) {
                        add(
                            ProfileData(
                                titleRes = R.string.level_up,
                                profileDataType = ProfileMenuItem.TITLE
                            )
                        )
                        // This if-expression adds the title row as a side effect, and its value
                        // becomes the boost row's titleRes.
                        R.string.highlight_profile_for_free

                    } else {
                        add(
                            ProfileData(
                                titleRes = R.string.get_your_first_rating,
                                profileDataType = ProfileMenuItem.TITLE
                            )
                        )
                        R.string.boost_profile_for_free
                    }
                add(
                    ProfileData(
                        R.drawable.ic_boost_profile,
                        titleRes = titleRes,
                        profileDataType = ProfileMenuItem.BOOST_PROFILE
                    )
                )
            }

            // Si ha de realizar alguna actualización comprobamos su estado y lo mostramos
            val ctx2 = context
            if (ctx2 != null) {
                // The flag defaults to false, so a missing preference shows no update section.
                val sharedPref = ctx2.getSharedPreferences("needUpdatePreferences", Context.MODE_PRIVATE)
                val hasIntermediateUpdate = sharedPref.getBoolean("need_intermediate_update", false)
                if (hasIntermediateUpdate) {
                    add(
                        ProfileData(
                            titleRes = R.string.pending_update,
                            profileDataType = ProfileMenuItem.TITLE
                        )
                    )
                    add(
                        ProfileData(
                            R.drawable.ic_update_webel_version_professional,
                            titleRes = R.string.update_webel_version,
                            profileDataType = ProfileMenuItem.UPDATE_APP
                        )
                    )
                }
            }

            // Update Change Log
            val ctx3 = context
            if (ctx3 != null) {
                // If the box store is null, the box is null too, all is null and no change-log
                // rows are added.
                val boxStore = ServiceLocator.cacheBoxHolder().boxStore
                val webelChangeLogBox: Box<WebelChangeLog>? = boxStore?.boxFor(WebelChangeLog::class.java)
                val sharedPreferences = ctx3.getSharedPreferences("professionalBundleUpdatesPreferences", Context.MODE_PRIVATE)
                // Change-log rows are added only while this flag is false and the box holds at
                // least one entry. This method never sets the flag.
                val isChangeLogsShown = sharedPreferences.getBoolean("professionalBundleUpdatesCompletation", false)

                if (!isChangeLogsShown) {
                    val all = webelChangeLogBox?.getAll()
                    if (all != null && !all.isEmpty()) {
                        add(
                            ProfileData(
                                titleRes = R.string.webel_change_log,
                                profileDataType = ProfileMenuItem.TITLE
                            )
                        )

                        add(
                            ProfileData(
                                R.drawable.ic_change_log,
                                titleRes = R.string.have_news_for_you,
                                profileDataType = ProfileMenuItem.WEBEL_CHANGE_LOGS
                            )
                        )
                    }
                }

            }



            // The account section is always present, whatever the login state or listings.
            add(ProfileData(titleRes = R.string.your_account, profileDataType = ProfileMenuItem.TITLE))

            add(
                ProfileData(
                    R.drawable.ic_personal_information_professional,
                    titleRes = R.string.account_personal_information,
                    profileDataType = ProfileMenuItem.PERSONAL_INFORMATION
                )
            )
            add(
                ProfileData(
                    R.drawable.ic_my_balance,
                    titleRes = R.string.my_balance,
                    profileDataType = ProfileMenuItem.MY_BALANCE
                )
            )
            add(
                ProfileData(
                    R.drawable.ic_my_listing,
                    titleRes = R.string.my_listing,
                    profileDataType = ProfileMenuItem.MY_LISTING
                )
            )
            add(
                ProfileData(
                    R.drawable.ic_preferences_settings_professional,
                    titleRes = R.string.booking_preferences,
                    profileDataType = ProfileMenuItem.PREFERENCES
                )
            )
            add(
                ProfileData(
                    R.drawable.ic_change_password_professional,
                    titleRes = R.string.change_password,
                    profileDataType = ProfileMenuItem.CHANGE_PASSWORD
                )
            )
            add(
                ProfileData(
                    R.drawable.ic_request_business_profile,
                    titleRes = R.string.are_a_group_or_business,
                    profileDataType = ProfileMenuItem.REQUEST_BUSINESS_PROFILE
                )
            )

            // The guides title and the "what is" row are always added. The two guide rows that
            // follow depend on listings and the guide state.
            add(ProfileData(titleRes = R.string.webel_guides, profileDataType = ProfileMenuItem.TITLE))

            // General
            add(
                ProfileData(
                    R.drawable.ic_what_is_webel_professional,
                    titleRes = R.string.what_is_webel,
                    profileDataType = ProfileMenuItem.WHAT_IS_WEBEL
                )
            )
            // Otras guías
            context?.let { ctx ->
                val guideManager = ServiceLocator.guideManager()
                // True when the cache has premium listings, when the guide manager's current guide
                // type is GET_FIRST_CLIENT, or when the user has completed contracts.
                val showGetFirstClientGuide =
                    (ListingCache.hasPremiumListings(ctx)
                            || guideManager.guides.actualGuideType == OnboardingTopic.GET_FIRST_CLIENT
                            || guideManager.guides.actualGuideType == OnboardingTopic.GET_FIRST_CLIENT
                            || UserSingleton.user.professional.hasCompletedContracts)

                if (showGetFirstClientGuide)
                    add(
                        ProfileData(
                            R.drawable.ic_get_first_client_professional,
                            titleRes = R.string.get_first_client,
                            profileDataType = ProfileMenuItem.GET_FIRST_CLIENT
                        )
                    )
            }

            context?.let { ctx ->
                val guideManager = ServiceLocator.guideManager()
                val showAllGuides =
                    ListingCache.hasPremiumListings(ctx)
                            || UserSingleton.user.professional.hasCompletedContracts

                // Building the list also marks both guides as shown in the guide manager, and this
                // happens again on every rebuild while the condition holds.
                if (showAllGuides) {
                    guideManager.markHowWebelWorksShown()
                    guideManager.markGetFirstClientShown()
                }

                if (showAllGuides)
                    add(
                        ProfileData(
                            R.drawable.ic_how_succeed_in_webel_professional,
                            titleRes = R.string.how_succeed_in_webel,
                            profileDataType = ProfileMenuItem.HOW_SUCCEED_IN_WEBEL
                        )
                    )
            }

            // The sections from here to the sign-off row are added for every signed-in user,
            // whatever the context or listings.
            add(ProfileData(titleRes = R.string.want_order_services, profileDataType = ProfileMenuItem.TITLE))
            add(
                ProfileData(
                    R.drawable.ic_change_user_type_professional,
                    titleRes = R.string.change_client_version,
                    profileDataType = ProfileMenuItem.CHANGE_APP_MODE
                )
            )

            add(ProfileData(titleRes = R.string.do_you_like_app, profileDataType = ProfileMenuItem.TITLE))
            add(
                ProfileData(
                    R.drawable.ic_google_play_professional,
                    titleRes = R.string.will_give_five_stars,
                    profileDataType = ProfileMenuItem.GIVE_STARS
                )
            )
            add(
                ProfileData(
                    R.drawable.ic_share_app_professional,
                    titleRes = R.string.share_webel_app,
                    profileDataType = ProfileMenuItem.SHARE_APP
                )
            )

            add(ProfileData(titleRes = R.string.support_center, profileDataType = ProfileMenuItem.TITLE))
            add(
                ProfileData(
                    R.drawable.ic_profile_help_professional,
                    titleRes = R.string.help,
                    profileDataType = ProfileMenuItem.HELP
                )
            )
            add(
                ProfileData(
                    R.drawable.ic_missing_anything_professional,
                    titleRes = R.string.how_can_we_improve,
                    profileDataType = ProfileMenuItem.SUGGESTION_BOX
                )
            )

            add(
                ProfileData(
                    R.drawable.ic_about_webel_professional,
                    titleRes = R.string.about_webel,
                    profileDataType = ProfileMenuItem.ABOUT_WEBEL
                )
            )
            add(
                ProfileData(
                    R.drawable.ic_sign_off_professional,
                    titleRes = R.string.sign_off,
                    profileDataType = ProfileMenuItem.SIGN_OFF
                )
            )
            // The version row uses the same title string as the sign-off row above it.
            add(
                ProfileData(
                    titleRes = R.string.sign_off,
                    profileDataType = ProfileMenuItem.VERSION
                )
            )
            // When canShowQoL allows it, the quality-of-life row is the last item and uses a
            // platform drawable instead of an app drawable.
            context?.let { ctx ->
                if (QualityOfLife.canShowQoL(ctx)) {
                    add(ProfileData(
                        android.R.drawable.ic_menu_info_details,
                        titleRes = R.string.qol,
                        profileDataType = ProfileMenuItem.QUALITY_OF_LIFE
                    ))
                }
            }
        }
    }

    /**
     * Returns false without a context. It also returns false when listings exist and there is
     * either more than one listing or no submitted listing. For example, one listing with one
     * submitted passes, and so does no listing at all.
     */
    fun showNotificationModal(): Boolean {
        val ctx = context ?: return false

        if (!ListingCache.getAllListings(ctx).isEmpty() && (!ListingCache.hasSingleListing(ctx) || ListingCache.getSubmittedListings(ctx).isEmpty())) {
            return false
        }

        // Marcamos para preguntar con una modal si se valora necesario
        if (ctx.areNotificationsEnabled()) {
            ctx.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).edit().putBoolean("needShowNotificationModal", true).apply()
        }

        context?.let {
            // The minimum-price screen opens as a modal through notificationModalLauncher, so its
            // result reaches the ProfileResultLambda registered with that launcher. The method
            // returns true even when the context is gone by this point.
            ActivityNavigator(it, notificationModalLauncher).minimumPriceIntent(PresentationType.MODAL)
        }
        return true
    }

    /**
     * Does nothing when there is no context or isActivityGone reports true. Otherwise
     * reloadAfterLoad runs through launchTask with the captured context.
     */
    fun checkNotifications() {
        val ctx = context ?: return

        if (isActivityGone()) return
        launchTask { reloadAfterLoad(ctx, this@ProfileProfessionalFragment) }
    }

    /**
     * A blank user id counts as signed out and a non-blank one as signed in.
     */
    fun refreshProfileView() {
        val currentBinding = binding ?: return

        showMessage(false)

        if (!StringUtils.isBlank(UserSingleton.user.id)) {
            // Mostramos la interfaz de usuario logueado
            UiUtils.showView(currentBinding.e as RecyclerView)
            UiUtils.hideView(currentBinding.d as WebelNotLogged)

            context?.let { ctx ->
                UiUtils.applyTransparentStatusBar(ctx, requireActivity().window, R.color.light_blue_background)

                binding?.let { bind ->
                    if (ctx != null) {
                        // The order matters here. The list must be built before the adapter is
                        // created with it, the adapter must exist before the handlers are
                        // attached, and the badge step searches the list that was just built.
                        checkNotifications()
                        buildProfileItems()
                        // Each refresh creates a new presenter, so handlers and badge state are
                        // set again on the new instance instead of being kept from the old one.
                        adapter = BudgetPresenter(ctx, profileItems)
                        (bind.e as RecyclerView).layoutManager = LinearLayoutManager(ctx)
                        (bind.e as RecyclerView).adapter = adapter
                        (bind.e as RecyclerView).scrollToPosition(0)

                        // A menu row reports its position less the header row's; the menu's
                        // handler (onHeaderAction) takes that row's item.
                        adapter?.onItemClick = { index -> adapter?.onHeaderAction?.invoke(profileItems[index + 1].profileDataType) }
                        // Some handlers below share a helper class and differ only in the integer
                        // they are built with, so that integer is what tells the actions apart.
                        adapter?.onGuideClick = GuideSelectedLambda(this)
                        adapter?.onShareClick = ListingIdHandler(this, 3)
                        adapter?.onAddItemClick = ProfileIndexLambda(this, 0)
                        adapter?.onCreateFirstClick = ProfileIndexLambda(this, 1)
                        adapter?.onSeeAllClick = ProfileIndexLambda(this, 2)
                        adapter?.onImageClick = ProfileImageEditLambda(ctx, this)
                        adapter?.onActionClick = ProfileActionLambda(this, 4)
                        adapter?.onVerifyClick = ProfileIndexLambda(this, 3)
                        // onItemClick reads onHeaderAction only when a click happens, so assigning
                        // it after onItemClick still routes clicks correctly.
                        adapter?.onHeaderAction = ProfessionalProfileMenuAction(ctx, this)
                        adapter?.onListingClick = ListingIdHandler(this, 2)

                        val badgeUpdater = app.badges.BadgeUpdater
                        // The first marked state for this screen is cast to Boolean?. An empty
                        // list or a null value gives no badge.
                        val hasBadge = badgeUpdater.getMarkedStates(AppScreen.PROFESSIONAL_PROFILE)
                            .firstOrNull() as Boolean?
                        setChangeAppModeBadge(hasBadge ?: false)
                    }
                }
                // The profile load is launched after the list and handlers are in place, so
                // whatever it updates lands on the new adapter.
                launchTask(LoadProfileSuspend(this@ProfileProfessionalFragment))
            }
        } else {
            // Shows the signed-out panel with its login and register handlers. No adapter is
            // built, and the previous one stays set.
            UiUtils.hideView(currentBinding.e as RecyclerView)
            UiUtils.showView(currentBinding.d as WebelNotLogged)
            setListeners()
        }
    }

    /**
     * Finds the first CHANGE_APP_MODE row and redraws only that position. Before the list is
     * built, or when the row is absent, nothing changes.
     */
    fun setChangeAppModeBadge(hasBadge: Boolean) {
        (profileItems.find { it.profileDataType == ProfileMenuItem.CHANGE_APP_MODE })?.let { profileData ->
            profileData.hasBadge = hasBadge
            adapter?.notifyItemChanged(profileItems.indexOf(profileData))
        }
    }

    /**
     * The first two rows are redrawn before the list is rebuilt, and the presenter is then told
     * about the new list contents.
     */
    fun refreshAdapter() {
        adapter?.notifyItemChanged(0)
        adapter?.notifyItemChanged(1)
        buildProfileItems()
        adapter?.notifyDataSetChanged()
    }

    companion object {

        @JvmStatic
        suspend fun updateVerificationIfNeeded(fragment: ProfileProfessionalFragment) {
            val ctx = fragment.context ?: return
            if (!fragment.isActivityGone()) {
                val sharedPreferences = ctx.getSharedPreferences("backToForegroundPreferences", Context.MODE_PRIVATE)
                if (sharedPreferences.getBoolean("needVerificationUpdate", false)) {
                    VerificationApi.refreshVerificationStatus(ctx)
                }
            }
        }

        @JvmStatic
        fun openGuide(fragment: ProfileProfessionalFragment, guideType: OnboardingTopic) {
            val ctx = fragment.context ?: return
            ActivityNavigator(ctx, fragment.guideLauncher).guideIndexIntent(guideType)
        }
    }
}
