/*
 * Shows the client search home screen and starts searches from it. Its layout is adapted by state:
 * one group is shown to logged-in users and another to guests. onInitViews registers seven
 * activity-result launchers, each tagged with its own SearchResultCallback index, and onCreateView
 * builds the binding that setupListeners then wires to click handlers. A category search starts in
 * handleCategorySearch, which reads categoryId and takes one of three paths. It may show a dialog
 * about an open lead, go straight to the listing search, or go through navigateToCategory, which
 * logs a search event and opens either the pre-booking filter flow or the listing search. The
 * binding lives only between onCreateView and onDestroyView.
 */
package es.zalvivo.webel.domain.platform.home

import app.model.HiringFunnelTracker
import app.dispatch.ClickAction
import alerts.ClickDispatcher
import app.analytics.FacebookEvent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.dialogs.BaseFragment
import app.bindings.ProfessionalDetailsBookBannerBinding
import ui.home.ProfessionalRequestAction
import ui.home.SearchActionLambda
import ui.home.SearchInfoAction
import ui.home.SearchResultCallback
import ui.home.SearchRetryAction
import com.airbnb.lottie.LottieAnimationView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import com.google.firebase.messaging.AlertDialogBuilder
import app.ui.helpers.AlertDialogFactory
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelHomeDirection
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.service.filter.filterFlowPreBooking.FilterFlowPreBookingActivity
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.form.Form
import events.EventsLogger as FacebookLoggerFactory
import app.balance.EventDispatchLambda
import views.ViewLookup
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.model.ButtonStyle
import androidx.activity.result.ActivityResultLauncher
import strings.StringUtils
import tracking.AnalyticsTracker
import app.util.StringManagerProvider
import app.dimens.UiUtils

@Suppress("ktlint:standard:max-line-length")
class SearchClientFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every method that reads it first
     * returns early when it is null.
     */
    var binding: ProfessionalDetailsBookBannerBinding? = null
    /**
     * Each launcher stays null until onInitViews runs. ActivityNavigator receives these nullable
     * values as they are.
     */
    var loginLauncher: ActivityResultLauncher<Intent>? = null
    var addressLauncher: ActivityResultLauncher<Intent>? = null
    var voucherLauncher: ActivityResultLauncher<Intent>? = null
    var filterLauncher: ActivityResultLauncher<Intent>? = null
    var bannerLauncher: ActivityResultLauncher<Intent>? = null
    var flowLauncher: ActivityResultLauncher<Intent>? = null
    var searchLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Holds the category id shared by handleCategorySearch, startSearch, searchWithWorkArea and
     * navigateToCategory. With the empty default, handleCategorySearch does nothing unless
     * searchCategoryFromId finds a category for the empty id.
     */
    var categoryId: String = ""

    /**
     * Every launcher gets its own SearchResultCallback index, 0 to 6, so one callback type can
     * tell which launch returned. The Activity Result API requires these registrations to happen
     * before the fragment reaches STARTED.
     */
    override fun onInitViews() {
        loginLauncher = registerForActivityResult(StartActivityForResultContract(), SearchResultCallback(this, 0))
        addressLauncher = registerForActivityResult(StartActivityForResultContract(), SearchResultCallback(this, 1))
        voucherLauncher = registerForActivityResult(StartActivityForResultContract(), SearchResultCallback(this, 2))
        filterLauncher = registerForActivityResult(StartActivityForResultContract(), SearchResultCallback(this, 3))
        bannerLauncher = registerForActivityResult(StartActivityForResultContract(), SearchResultCallback(this, 4))
        flowLauncher = registerForActivityResult(StartActivityForResultContract(), SearchResultCallback(this, 5))
        searchLauncher = registerForActivityResult(StartActivityForResultContract(), SearchResultCallback(this, 6))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_search,
            container,
            false,
        )

        // Names the missing view by its resource name, not its numeric id, so a layout mismatch
        // shows up clearly in the crash.
        fun missingView(id: Int) = NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // A lookup returning null throws missingView. A view of the wrong type fails the nullable
        // cast with a ClassCastException instead.
        val btnLogin = ViewLookup.findChild(view, R.id.btnLogin) as WebelMainButton?
            ?: throw missingView(R.id.btnLogin)
        val btnRegister = ViewLookup.findChild(view, R.id.btnRegister) as WebelMainButton?
            ?: throw missingView(R.id.btnRegister)
        val clBottomBanner = ViewLookup.findChild(view, R.id.clBottomBanner) as ConstraintLayout?
            ?: throw missingView(R.id.clBottomBanner)
        val clLogged = ViewLookup.findChild(view, R.id.clLogged) as ConstraintLayout?
            ?: throw missingView(R.id.clLogged)
        val clNotLogged = ViewLookup.findChild(view, R.id.clNotLogged) as ConstraintLayout?
            ?: throw missingView(R.id.clNotLogged)
        val clRepeat = ViewLookup.findChild(view, R.id.clRepeat) as ConstraintLayout?
            ?: throw missingView(R.id.clRepeat)
        val guideline177 = ViewLookup.findChild(view, R.id.guideline177) as Guideline?
            ?: throw missingView(R.id.guideline177)
        // guideline178 is only required to exist; it is not kept in the binding
        ViewLookup.findChild(view, R.id.guideline178) as Guideline?
            ?: throw missingView(R.id.guideline178)
        val guideline360 = ViewLookup.findChild(view, R.id.guideline360) as Guideline?
            ?: throw missingView(R.id.guideline360)
        val guideline361 = ViewLookup.findChild(view, R.id.guideline361) as Guideline?
            ?: throw missingView(R.id.guideline361)
        val guideline47 = ViewLookup.findChild(view, R.id.guideline47) as Guideline?
            ?: throw missingView(R.id.guideline47)
        val guideline48 = ViewLookup.findChild(view, R.id.guideline48) as Guideline?
            ?: throw missingView(R.id.guideline48)
        val imageView80 = ViewLookup.findChild(view, R.id.imageView80) as ImageView?
            ?: throw missingView(R.id.imageView80)
        val ivSearch = ViewLookup.findChild(view, R.id.ivSearch) as ImageView?
            ?: throw missingView(R.id.ivSearch)
        val ivVoucher = ViewLookup.findChild(view, R.id.ivVoucher) as ImageView?
            ?: throw missingView(R.id.ivVoucher)
        val lavVoucher = ViewLookup.findChild(view, R.id.lavVoucher) as LottieAnimationView?
            ?: throw missingView(R.id.lavVoucher)
        val wbtnRepeat = ViewLookup.findChild(view, R.id.wbtnRepeat) as WebelMainButton?
            ?: throw missingView(R.id.wbtnRepeat)
        val webelCategorySelector = ViewLookup.findChild(view, R.id.webelCategorySelector) as WebelCategorySelector?
            ?: throw missingView(R.id.webelCategorySelector)
        val whdAddress = ViewLookup.findChild(view, R.id.whdAddress) as WebelHomeDirection?
            ?: throw missingView(R.id.whdAddress)

        // The inflated root must itself be a ConstraintLayout, otherwise this cast throws.
        val rootLayout = view as ConstraintLayout
        // The arguments are positional, so their order must match the binding constructor exactly.
        binding = ProfessionalDetailsBookBannerBinding(
            rootLayout,
            btnLogin,
            btnRegister,
            clBottomBanner,
            clLogged,
            clNotLogged,
            clRepeat,
            guideline177,
            guideline360,
            guideline361,
            guideline47,
            guideline48,
            imageView80,
            ivSearch,
            ivVoucher,
            lavVoucher,
            wbtnRepeat,
            webelCategorySelector,
            whdAddress,
        )
        return rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone while the fragment instance lives on.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so that the binding built in onCreateView is already in place.
        setupListeners()
    }

    /**
     * Does nothing when the fragment is detached. The result comes back through
     * SearchResultCallback index 0.
     */
    fun startLogin() {
        val context = context ?: return
        ActivityNavigator(context, loginLauncher).searchAddressIntent()
    }

    fun startSearch(
        list: java.util.ArrayList<*>?,
        inner: AvailabilityFilterInner?,
        form: Form?,
    ) {
        val context = context ?: return
        // Resets the needFilterModal counter to 0 before every listing search.
        UserSessionFlagsSingleton.needFilterModal.setCount(0)
        // The result of the listing screen comes back through SearchResultCallback index 6.
        ActivityNavigator(context, searchLauncher).listingListIntent(
            categoryId,
            null,
            list,
            inner,
            form,
        )
    }

    /**
     * Returns early without a binding. It reads the current user from UserSingleton each time, so
     * calling it again refreshes the layout after a login.
     */
    fun updateLoginState() {
        val binding = this.binding ?: return
        val user = UserSingleton.user

        // When logged in, it swaps the guest group for the logged-in group and fills the
        // WebelHomeDirection view with the favorite address, which may be null.
        if (user.isUserLogged()) {
            UiUtils.hideView(binding.guideline32 as ConstraintLayout)
            UiUtils.showView(binding.constraintLayout31 as ConstraintLayout)

            (binding.bookButton as WebelHomeDirection).setAddress(user.client.getNullableFavoriteAddress())

            // Users who can repeat get the extra ConstraintLayout. Otherwise only the last margin
            // argument of the address view is set, to 32dp converted to pixels, with null for the
            // other three.
            if (user.client.canRepeat) {
                UiUtils.showView(binding.guideline52 as ConstraintLayout)
            } else {
                UiUtils.setMarginsOptional(
                    binding.bookButton as WebelHomeDirection,
                    null,
                    null,
                    null,
                    UiUtils.dpToPx(32),
                )
            }
        } else {
            // Guests see the reverse: the first group is shown and the logged-in group is hidden.
            UiUtils.showView(binding.guideline32 as ConstraintLayout)
            UiUtils.hideView(binding.constraintLayout31 as ConstraintLayout)
        }
    }

    /**
     * Needs both a binding and an attached context, otherwise it wires nothing. It refreshes the
     * login state before attaching listeners.
     */
    fun setupListeners() {
        val binding = this.binding ?: return
        val context = this.context ?: return

        updateLoginState()

        (binding.bookButton as WebelHomeDirection).setOnAddressClickListener(
            SearchActionLambda(this, 0),
        )
        (binding.veilRoot as WebelMainButton).setSafeOnClickListener(
            SearchActionLambda(this, 1),
        )
        (binding.bookButton as WebelHomeDirection).setOnAddressAddClickListener(
            SearchActionLambda(this, 2),
        )
        (binding.rootView as WebelMainButton).setSafeOnClickListener(
            SearchActionLambda(this, 3),
        )
        (binding.serviceLayout as WebelMainButton).setSafeOnClickListener(
            SearchActionLambda(this, 4),
        )
        UiUtils.setOnSafeClickListener(
            binding.txtService as ImageView,
            SearchRetryAction(context, this),
        )

        // A Lottie repeat count of 1 plays the animation once and then repeats it once, so it runs
        // twice in total.
        val lavVoucher = binding.bottomSeparator as LottieAnimationView
        lavVoucher.setAnimation(R.raw.present_open)
        lavVoucher.setRepeatCount(1)
        lavVoucher.playAnimation()

        UiUtils.setOnSafeClickListener(
            binding.numServicesText as ImageView,
            SearchInfoAction(context, this),
        )

        val categorySelector = binding.addressDirection as WebelCategorySelector
        // Category taps go to ClickDispatcher case 16, and the show-more tap goes to
        // EventDispatchLambda case 14.
        categorySelector.setOnCategorySelectedListener(
            ClickDispatcher(16, this, context),
        )
        categorySelector.setOnShowMoreClickListener(
            EventDispatchLambda(this, 14),
        )
        // The visible category tree is loaded after the listeners are attached, so the selector is
        // fully wired when its items appear.
        categorySelector.setCategories(CategorySingleton.getVisibleCategoriesTree())
    }

    /**
     * Does nothing when detached or when categoryId matches no category. Otherwise exactly one
     * branch runs. An open searching lead for the category takes priority, then table categories,
     * then navigateToCategory.
     */
    fun handleCategorySearch() {
        val context = this.context ?: return
        val category: Category? = CategorySingleton.searchCategoryFromId(categoryId)
        if (category != null) {
            val user = UserSingleton.user
            val searchingProfessional = user.client.hasSearchingLeadByCategoryId(category.id)
            if (searchingProfessional != null) {
                // The dialog lets the user either return to the existing lead or search anyway.
                val dialog = AlertDialogFactory.create(
                    context,
                    R.string.back_to_search_searching_leads_dialog_title,
                )
                val stringManager = StringManagerProvider.getStringManager()
                dialog.setMessage(
                    stringManager.formatTemplate(
                        stringManager.getText(R.string.back_to_search_searching_leads_dialog_text),
                        StringManagerVariables(
                            null, null, null, null, null, null, null, null,
                            category.name,
                        ),
                    ),
                )
                // The positive button acts on the found lead. The negative button, styled as a
                // grey stroke, hands the category to ClickAction case 1.
                dialog.setPositiveButton(
                    R.string.back_to_search_searching_leads_dialog_right_button,
                    ProfessionalRequestAction(this, searchingProfessional),
                )
                dialog.setNegativeStyle(ButtonStyle.GREY_STROKE)
                dialog.setNegativeButton(R.string.home_navbar_search, onClick = ClickAction(1, category, this),
                )
                dialog.setCancelable(true)
                dialog.show(null)
            } else if (category.isCategoryTable) {
                searchWithWorkArea()
                startSearch(null, null, null)
            } else {
                Companion.navigateToCategory(this, category)
            }
        }
    }

    /**
     * Sends the category selection to HiringFunnelTracker together with a work area id and a
     * logged-in flag. A missing favorite address yields an empty work area id.
     */
    fun searchWithWorkArea() {
        val context = this.context ?: return
        val user = UserSingleton.user
        var workAreaId = user.client.getNullableFavoriteAddress()?.workAreaId ?: ""
        var isUserLogged = true

        // A null or empty user id counts as a guest. The flag turns false and the work area comes
        // from the address stored in AppPreferences instead of the user's client data.
        if (StringUtils.isNullOrEmpty(user.id)) {
            isUserLogged = false
            // Guests are registered as clients and use the locally stored address
            this.context?.let { prefsContext ->
                val registerSource = User.RegisterSource.Client
                // apply() writes the register source asynchronously, so the value may not yet be
                // on disk when the tracker call runs.
                prefsContext.getSharedPreferences("userPreferences", android.content.Context.MODE_PRIVATE)
                    .edit()
                    .putInt("userRegisterSource", registerSource.value)
                    .apply()
            }
            val favoriteAddress = AppPreferences.getFavoriteAddress(context)
            workAreaId = favoriteAddress?.workAreaId ?: ""
        }
        HiringFunnelTracker.instance.trackSelectCategory(categoryId, workAreaId, isUserLogged)
    }

    companion object {
        const val DEFAULT_CODE = 0

        @JvmStatic
        fun navigateToCategory(
            fragment: SearchClientFragment,
            category: Category,
        ) {
            // Returns without logging or navigating when the fragment is detached.
            val context = fragment.context ?: return

            val categoryId = fragment.categoryId
            // Logs a mobile-search event whose content id is the fragment's categoryId, with the
            // content type fixed to product.
            val logger = FacebookLoggerFactory.newLogger(context)
            val bundle = Bundle()
            bundle.putString("fb_content_type", "product")
            bundle.putString("fb_content_id", categoryId)
            logger.logEvent(bundle, FacebookEvent.FbMobileSearch.value)

            // When the showFilter flag is on, the pre-booking filter flow opens through
            // flowLauncher, whose result arrives at SearchResultCallback index 5. Its extra
            // carries category.id rather than fragment.categoryId. Otherwise the listing search
            // starts directly.
            if (UserSessionFlagsSingleton.showFilter.enabled) {
                val activityContext = fragment.context ?: run { return }
                fragment.searchWithWorkArea()
                val navigator = ActivityNavigator(activityContext, fragment.flowLauncher)
                val intent = Intent(navigator.context, FilterFlowPreBookingActivity::class.java)
                intent.putExtra("categoryId", category.id)
                navigator.launch(intent)
            } else {
                // Tracking always runs before either navigation, so the selection is recorded even
                // if the launch returns early.
                fragment.searchWithWorkArea()
                fragment.startSearch(null, null, null)
            }
        }
    }
}
