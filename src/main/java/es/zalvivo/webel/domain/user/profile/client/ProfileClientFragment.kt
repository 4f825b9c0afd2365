/*
 * Builds the client profile screen. When a user ID is stored it shows a RecyclerView of
 * ProfileData rows, otherwise a not-logged panel with login and register actions. onInitViews
 * registers seven activity-result launchers. onCreateView inflates and checks the layout and
 * creates the Google sign-in client, and onViewCreated registers a local broadcast receiver before
 * calling refreshContent. buildProfileItems rebuilds profileItems from the user singleton, a
 * shared preference and the QoL check, makes a new ProfileAdapter over that list and applies badge
 * states from BadgeUpdater. The other methods edit rows in that list in place and notify the
 * current adapter, while onDestroyView unregisters the receiver and drops the binding.
 */
package es.zalvivo.webel.domain.user.profile.client

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.GoogleSignInConfig
import app.badges.BadgeUpdater
import app.broadcast.receivers.DispatchingReceiver
import app.model.AppPreferences
import app.model.AppScreen
import app.model.ProfileMenuItem
import app.payments.adapter.ProfileAdapter
import app.ui.dialogs.BaseFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelNotLogged
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.ProfileData
import es.zalvivo.webel.models.internal.QualityOfLife
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import views.ViewFinder
import profileclient.ChangeImageLambda
import profileclient.OpenQualityOfLifeLambda
import profileclient.ProfileActionLambda
import profileclient.ProfileMenuLambda
import profileclient.ProfileResultHandler
import layouts.FragmentProfileBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class ProfileClientFragment : BaseFragment() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. refreshContent and buildProfileItems do
     * nothing while it is null.
     */
    var binding: FragmentProfileBinding? = null
    /**
     * Replaced by a new ProfileAdapter on every buildProfileItems call. It is null until the first
     * build, so notify calls made before then are skipped.
     */
    var adapter: ProfileAdapter? = null
    var googleSignInClient: GoogleSignInClient? = null
    /**
     * Created and registered in onViewCreated; onDestroyView reads it to unregister.
     */
    lateinit var broadcastReceiver: DispatchingReceiver
    /**
     * Each launcher is registered in onInitViews with a ProfileResultHandler carrying the index
     * that matches the field's suffix, 0 to 6.
     */
    var resultLauncher0: ActivityResultLauncher<Intent>? = null
    var resultLauncher1: ActivityResultLauncher<Intent>? = null
    var resultLauncher2: ActivityResultLauncher<Intent>? = null
    var resultLauncher3: ActivityResultLauncher<Intent>? = null
    var resultLauncher4: ActivityResultLauncher<Intent>? = null
    var resultLauncher5: ActivityResultLauncher<Intent>? = null
    var resultLauncher6: ActivityResultLauncher<Intent>? = null
    /**
     * The same list instance is handed to each new ProfileAdapter. addBalanceItems and the badge
     * methods change its rows in place and then notify the adapter.
     */
    val profileItems = ArrayList<ProfileData>()

    override fun onInitViews() {
        // AndroidX only allows registerForActivityResult while the fragment has not moved past
        // CREATED; a later call throws IllegalStateException.
        this.resultLauncher0 = registerForActivityResult(StartActivityForResult(), ProfileResultHandler(this, 0))
        this.resultLauncher1 = registerForActivityResult(StartActivityForResult(), ProfileResultHandler(this, 1))
        this.resultLauncher2 = registerForActivityResult(StartActivityForResult(), ProfileResultHandler(this, 2))
        this.resultLauncher3 = registerForActivityResult(StartActivityForResult(), ProfileResultHandler(this, 3))
        this.resultLauncher4 = registerForActivityResult(StartActivityForResult(), ProfileResultHandler(this, 4))
        this.resultLauncher5 = registerForActivityResult(StartActivityForResult(), ProfileResultHandler(this, 5))
        this.resultLauncher6 = registerForActivityResult(StartActivityForResult(), ProfileResultHandler(this, 6))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_profile_client, container, false)
        val layout = view as ConstraintLayout
        // missingId holds the ID of the lookup in progress, so a null result reports that view.
        // For example, a layout without rvProfile reports the name of R.id.rvProfile.
        var missingId = R.id.ivQoL
        val qolImage = ViewFinder.findChildViewById(view, R.id.ivQoL) as ImageView?
        if (qolImage != null) {
            missingId = R.id.notLogged
            val notLogged = ViewFinder.findChildViewById(view, R.id.notLogged) as WebelNotLogged?
            if (notLogged != null) {
                missingId = R.id.rvProfile
                val recyclerView = ViewFinder.findChildViewById(view, R.id.rvProfile) as RecyclerView?
                if (recyclerView != null) {
                    this.binding = FragmentProfileBinding(layout, layout, qolImage, notLogged, recyclerView, 13)
                    val context: Context = requireContext()
                    val googleSignInOptions: GoogleSignInOptions = GoogleSignInConfig.getSignInOptions()
                    // Reached only when all three views exist. The client is built from the
                    // fragment's context and the options given by GoogleSignInConfig.
                    this.googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions)
                    // binding was assigned just above, so its root is returned and the fallback
                    // View is not reached on this path.
                    return binding?.root ?: View(requireContext())
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration from onViewCreated. With no attached context the block is
        // skipped.
        context?.let { nnContext ->
            val localBroadcastManager = LocalBroadcastManager.getInstance(nnContext)
            localBroadcastManager.unregisterReceiver(this.broadcastReceiver)
        }
        // From here on, refreshContent and buildProfileItems fall through their binding?.let and
        // do nothing.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new receiver is made for each created view and registered only for the client balance
        // update action.
        this.broadcastReceiver = DispatchingReceiver(this, 21)
        context?.let { nnContext ->
            val intentFilter = IntentFilter()
            intentFilter.addAction("BROADCAST_MANAGER_UPDATE_CLIENT_BALANCE")
            val localBroadcastManager = LocalBroadcastManager.getInstance(nnContext)
            localBroadcastManager.registerReceiver(this.broadcastReceiver, intentFilter)
        }
        // Runs after the receiver is registered, using the binding set in onCreateView.
        refreshContent()
    }

    fun addBalanceItems() {
        // Clients without a balance get no balance rows and no adapter notification.
        if (!UserSingleton.user.client.hasBalance()) {
            return
        }
        // The balance section goes after the header, or after the app mode banner when it is shown
        val titleIndex = if (this.profileItems.any { it.profileDataType == ProfileMenuItem.CHANGE_APP_MODE_BANNER }) 2 else 1
        // When called from buildProfileItems, the list holds only the header and an optional
        // banner, so the index equals the list size and both rows are appended. A professional
        // user gets the title at 2 and the balance at 3; others get them at 1 and 2.
        this.profileItems.add(titleIndex, ProfileData(null, R.string.client_profile_my_balance, profileDataType = ProfileMenuItem.TITLE))
        val balanceIndex = titleIndex + 1
        val formattedBalance = UserSingleton.user.client.balance.getFormatMoney()
        this.profileItems.add(balanceIndex, ProfileData(R.drawable.ic_item_my_balance_active, R.string.client_profile_available_balance, formattedBalance, ProfileMenuItem.MY_BALANCE))
        // The second argument is the count of inserted items: the title and the balance row.
        adapter?.notifyItemRangeInserted(titleIndex, 2)
    }

    fun refreshContent() {
        binding?.let { nnBinding ->
            context?.let { nnContext ->
                showMessage(false)
                // A stored user ID decides between the list and the not-logged panel, and the list
                // is rebuilt on every call.
                if (AppPreferences.hasUserId(nnContext)) {
                    nnBinding.recyclerView.showView()
                    buildProfileItems()
                } else {
                    // This branch only hides the list and wires clicks; profileItems and the
                    // adapter keep their previous contents.
                    nnBinding.recyclerView.hideView()
                    context?.let { nnContext ->
                        nnBinding.notLogged.setOnLoginClickListener(ProfileActionLambda(this, 1))
                        nnBinding.notLogged.setOnRegisterClickListener(ProfileActionLambda(this, 2))
                        nnBinding.qolImage.setOnSafeClickListener(OpenQualityOfLifeLambda(nnContext))
                    }
                }
            }
        }
    }

    fun buildProfileItems() {
        binding?.let { nnBinding ->
            context?.let { nnContext ->
                this.profileItems.clear()
                this.profileItems.add(ProfileData(null, 0, profileDataType = ProfileMenuItem.INFO_HEADER))
                // The mode banner and the share-and-win rows exclude each other: professional
                // users get the banner and all other users get the two share rows.
                if (UserSingleton.user.hasProfessional()) {
                    this.profileItems.add(ProfileData(null, R.string.change_professional_version, profileDataType = ProfileMenuItem.CHANGE_APP_MODE_BANNER))
                }
                // Must run after the optional banner is added, because addBalanceItems chooses its
                // insert index from whether the banner is present.
                addBalanceItems()
                if (!UserSingleton.user.hasProfessional()) {
                    this.profileItems.add(ProfileData(null, R.string.client_profile_share_win_money, profileDataType = ProfileMenuItem.TITLE))
                    this.profileItems.add(ProfileData(R.drawable.ic_share_win_money, R.string.client_profile_money_for_each_friend, profileDataType = ProfileMenuItem.SHARE_WIN_MONEY))
                }
                // A missing preference file or key, or a null context, leaves the pending-update
                // rows out.
                val sharedPref = context?.getSharedPreferences("needUpdatePreferences", Context.MODE_PRIVATE)
                val needIntermediateUpdate = sharedPref?.getBoolean("need_intermediate_update", false) ?: false
                if (needIntermediateUpdate) {
                    this.profileItems.add(ProfileData(null, R.string.pending_update, profileDataType = ProfileMenuItem.TITLE))
                    this.profileItems.add(ProfileData(R.drawable.ic_update_webel_version_client, R.string.update_webel_version, profileDataType = ProfileMenuItem.UPDATE_APP))
                }
                // With no balance, update or QoL rows, a non-professional user ends with 21 rows
                // and a professional one with 20. That is the header, then two share rows or the
                // banner, then these 18 fixed rows ending with the version row. A balance adds 2
                // rows, a pending update adds 2 and QoL adds 1.
                this.profileItems.add(ProfileData(null, R.string.account_settings, profileDataType = ProfileMenuItem.TITLE))
                this.profileItems.add(ProfileData(R.drawable.ic_personal_information_client, R.string.account_personal_information, profileDataType = ProfileMenuItem.PERSONAL_INFORMATION))
                this.profileItems.add(ProfileData(R.drawable.ic_my_addresses, R.string.my_addresses, profileDataType = ProfileMenuItem.MY_ADDRESSES))
                this.profileItems.add(ProfileData(R.drawable.ic_payment_method, R.string.payments, profileDataType = ProfileMenuItem.PAYMENTS))
                this.profileItems.add(ProfileData(R.drawable.ic_change_password_client, R.string.change_password, profileDataType = ProfileMenuItem.CHANGE_PASSWORD))
                this.profileItems.add(ProfileData(null, R.string.client_profile_codes_promotions, profileDataType = ProfileMenuItem.TITLE))
                this.profileItems.add(ProfileData(R.drawable.ic_codes_client, R.string.my_codes, profileDataType = ProfileMenuItem.MY_CODES))
                this.profileItems.add(ProfileData(null, R.string.client_profile_want_offer_services, profileDataType = ProfileMenuItem.TITLE))
                this.profileItems.add(ProfileData(R.drawable.ic_change_user_type_client, R.string.change_professional_version, profileDataType = ProfileMenuItem.CHANGE_APP_MODE))
                this.profileItems.add(ProfileData(null, R.string.do_you_like_app, profileDataType = ProfileMenuItem.TITLE))
                this.profileItems.add(ProfileData(R.drawable.ic_google_play_client, R.string.will_give_five_stars, profileDataType = ProfileMenuItem.GIVE_STARS))
                this.profileItems.add(ProfileData(R.drawable.ic_share_app_client, R.string.share_webel_app, profileDataType = ProfileMenuItem.SHARE_APP))
                this.profileItems.add(ProfileData(null, R.string.support_center, profileDataType = ProfileMenuItem.TITLE))
                this.profileItems.add(ProfileData(R.drawable.ic_profile_help_client, R.string.help, profileDataType = ProfileMenuItem.HELP))
                this.profileItems.add(ProfileData(R.drawable.ic_missing_anything_client, R.string.how_can_we_improve, profileDataType = ProfileMenuItem.SUGGESTION_BOX))
                this.profileItems.add(ProfileData(R.drawable.ic_about_webel_client, R.string.about_webel, profileDataType = ProfileMenuItem.ABOUT_WEBEL))
                this.profileItems.add(ProfileData(R.drawable.ic_sign_off_client, R.string.sign_off, profileDataType = ProfileMenuItem.SIGN_OFF))
                this.profileItems.add(ProfileData(null, R.string.sign_off, profileDataType = ProfileMenuItem.VERSION))
                // The QoL image and the trailing QoL row follow the same canShowQoL check, so the
                // row is present exactly when the image is visible.
                if (!QualityOfLife.canShowQoL(nnContext)) {
                    nnBinding.qolImage.hideView()
                } else {
                    nnBinding.qolImage.showView()
                    this.profileItems.add(ProfileData(android.R.drawable.ic_menu_info_details, R.string.qol, profileDataType = ProfileMenuItem.QUALITY_OF_LIFE))
                }
                // A new adapter and layout manager are made on each build, the list scrolls back
                // to the first row, and the callbacks below are set on this new adapter.
                adapter = ProfileAdapter(nnContext, this.profileItems)
                val layoutManager = LinearLayoutManager(nnContext)
                nnBinding.recyclerView.setLayoutManager(layoutManager)
                nnBinding.recyclerView.setAdapter(adapter)
                nnBinding.recyclerView.scrollToPosition(0)
                adapter?.callback = ProfileActionLambda(this, 0)
                adapter?.imageListener = ChangeImageLambda(nnContext, this)
                adapter?.setItemClickListener(ProfileMenuLambda(nnContext, this))
                val badgeUpdater = BadgeUpdater.Companion
                val appScreen = AppScreen.CLIENT_PROFILE
                // Index 0 marks the app mode items, index 1 the balance item
                val markedStates = badgeUpdater.getMarkedStates(appScreen)
                val hasAboutWebelBadge = markedStates.getOrNull(0) ?: false
                // Badges are applied after the new adapter is attached, so each update's
                // notifyDataSetChanged redraws it.
                updateAppBadge(showBadge = hasAboutWebelBadge)
                val hasBalanceAppBadge = markedStates.getOrNull(1) ?: false
                updateBalanceBadge(showBadge = hasBalanceAppBadge)

            }
        }
    }

    fun updateBalanceBadge(showBadge: Boolean) {
        // Only the first MY_BALANCE row is marked. With no balance row nothing changes, but the
        // adapter is still refreshed.
        val balanceItem = this.profileItems.firstOrNull { it.profileDataType == ProfileMenuItem.MY_BALANCE }
        balanceItem?.hasBadge = showBadge
        adapter?.notifyDataSetChanged()
    }

    fun updateAppBadge(showBadge: Boolean) {
        // Both app-mode rows get the same flag. The banner exists only for professional users, so
        // for other users only the CHANGE_APP_MODE row changes.
        val appModeItem = this.profileItems.firstOrNull { it.profileDataType == ProfileMenuItem.CHANGE_APP_MODE }
        appModeItem?.hasBadge = showBadge
        val appModeBanner = this.profileItems.firstOrNull { it.profileDataType == ProfileMenuItem.CHANGE_APP_MODE_BANNER }
        appModeBanner?.hasBadge = showBadge
        adapter?.notifyDataSetChanged()
    }

}
