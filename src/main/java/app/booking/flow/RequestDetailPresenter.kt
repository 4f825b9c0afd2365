/*
 * Builds and drives the detail screen for one service request, for both client and professional
 * users. bindData stores a RequestEditModel, and every later method reads and writes it through
 * viewState. bindRequest fills two lists: listViews is the fixed top area and is laid out with
 * layoutListViews, and cardViews is the scrolling body and is laid out with bindCards. Which cards
 * appear depends on whether the user is a client, the request's type, its apply status and its
 * request status. onRequestDetailsLoaded shows placeholder cards and starts a lookup coroutine.
 * onEvent and the companion helpers turn named events into navigation through the launcher fields.
 */
package app.booking.flow

import app.ui.helpers.BaseListActivity
import com.google.firebase.messaging.AlertDialogBuilder as AlertBuilders
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.SixViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.ui2.ComponentLayout as ApplyStatusCard
import app.ui2.ServiceBookBannerView
import cards.CancelledBalanceClick
import app.ui2.CreateChatView
import app.ui2.ContactUsView
import app.ui2.AdditionalCommentsView as DescriptionCard
import cards.CancelledBalanceClick as ExpiredBalanceClick
import app.ui2.HowItWorksView as HowItWorksCard
import cards.HowItWorksClick
import cards.HowItWorksCountdown
import app.ui2.LeadDetailsView as LeadCard
import cards.LeadCountdown
import app.ui2.LeadAvailableProfessionalsView
import cards.CancelledBalanceClick as RejectedBalanceClick
import app.ui2.RememberCategoryView
import es.zalvivo.webel.components.WebelServiceDate as ScheduleCard
import app.ui2.TwoButtonsView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.maps.GoogleMap
import com.skydoves.androidveil.VeilLayout
import com.cyvazo.AppHelpers
import app.util.AppUtils
import app.model.ApplicationStatus
import app.model.AppPreferences
import app.model.RequestKind
import app.model.ButtonStyle
import app.model.SizeType
import app.model.NavigationSource
import app.model.HomeDestination
import app.model.HomeDestination as HomeTab
import app.model.ImageUtils.loadImageWithFallback
import app.model.ActivityNavigator as Navigator
import common.NetworkUtils
import app.model.Orientation
import app.model.DisputeType
import app.model.DeclineReason
import app.model.SelectorType
import app.model.RequestStatus
import app.model.SummaryView
import app.model.TransitionType
import app.model.LeadType
import app.ui.screen.ScreenController
import databinding.ComponentHowItWorksProfessionalBinding
import databinding.HowItWorksRequestBinding
import app.webel.util.ProfileRepository as ConfirmDialogs
import app.booking.flow.ResultHandler as DialogAction
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCancelService
import es.zalvivo.webel.components.WebelContractStatus
import es.zalvivo.webel.components.WebelFAQ
import es.zalvivo.webel.components.WebelProfileDetails
import es.zalvivo.webel.components.WebelProfileDetails.Companion.bindDetails
import es.zalvivo.webel.components.WebelProfileDetails.Companion.applyParentMargin
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.components.WebelTicket
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.Response
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.request.Request
import helpers.PreferencesHelper
import app.util.AppUtils as GeneralHelpers
import app.util.StringManagerProvider
import android.app.Dialog as PresenterHolder
import logging.LogTags
import app.ui.dialogs.BaseFragment as OverlayScreen
import app.analytics.GoogleSignInConfig as GoogleAuth
import logging.Logger
import reasons.ReasonTexts
import app.data.TextStyler as SpanBuilder
import app.dimens.UiUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import com.google.firebase.messaging.AlertDialogBuilder

/**
 * Screen controller for the request detail screen. bindData has to run first, because viewState is
 * lateinit and almost every method reads it.
 */
class RequestDetailPresenter : ScreenController() {
    /**
     * Held weakly so that the controller does not keep a finished activity in memory;
     * getActivityRef returns it as it is, which is null until a caller assigns it.
     */
    @JvmField
    var activityRef: WeakReference<*>? = null

    /**
     * Set only by bindData. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewState: RequestEditModel

    /**
     * Overlay fragment shown over the screen. register treats it as blocking only while the
     * fragment manager still lists it, and popAllFragments removes it and resets this field to
     * null.
     */
    @JvmField
    var pendingFragment: OverlayScreen? = null

    @JvmField
    var presenterHolder: PresenterHolder? = null

    /**
     * Assigned in bindRequest, so the "synchronizeAgenda" event needs bindRequest to have run
     * first.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient

    /**
     * Map taken from the service direction card in showSaveSuccess and handed to configure as
     * currentMap the next time bindRequest builds that card.
     */
    @JvmField
    var googleMap: GoogleMap? = null

    /**
     * None of these launchers is registered in this class; the host assigns them. Each one is
     * passed to Navigator for the screen whose result it should receive.
     */
    @JvmField
    var updateCalendarLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var rejectLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var googleSignInLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var workAreasLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var minPriceLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var bookingLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var profileLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var editLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var budgetLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var chatLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Returns the field unchanged, so it may be null.
     */
    override fun getActivityRef(): WeakReference<*>? {
        return this.activityRef
    }

    /**
     * A model of any other type makes the cast throw ClassCastException. isClient is overwritten
     * from the stored preference only when a context is available; otherwise the model keeps its
     * own value.
     */
    override fun bindData(model: BaseDataModel) {
        this.viewState = model as RequestEditModel
        this.getContext()?.let { this.viewState.isClient = AppPreferences.isClientUser(it) }
    }

    override fun register() {
        // Back (system back and the top arrow) does nothing while a loading dialog is up.
        if (this.isAuthenticated()) {
            return
        }
        // Nor while the pending overlay fragment is still attached over the screen.
        if (this.pendingFragment != null) {
            // The host is cast to BaseActivity, so an activity of another type throws here instead
            // of skipping the check.
            val baseActivity = this.getActivity() as BaseActivity<*>?
            if (baseActivity != null) {
                val supportFragmentManager = baseActivity.supportFragmentManager
                if (supportFragmentManager != null) {
                    val fragments: List<Any?>? = supportFragmentManager.fragments
                    // The check is against the live fragment list. A pendingFragment that was
                    // already detached but not reset to null does not block back.
                    if (fragments != null && fragments.contains(this.pendingFragment)) {
                        return
                    }
                }
            }
        }
        // Two outcomes remain: online with an activity closes the screen, and every other case
        // shows the no-connection state.
        val activity = this.getActivity()
        // Offline, the no-connection state is shown and the screen stays.
        if (activity != null && NetworkUtils.isNetworkAvailable(activity)) {
            val activity1 = this.getActivity()
            if (activity1 != null) {
                // The screen closes as a cancel, the screens' default back.
                GeneralHelpers.closeScreen(this)
            }
            return
        }
        GeneralHelpers.showNoConnection(this)
    }

    /**
     * Events are matched by exact string. Any other key, including null, falls through to the
     * empty else and does nothing.
     */
    override fun onEvent(obj: Any?, str: String?) {
        when (str) {
            "updateEventCalendar" -> {
                val context = this.getContext() ?: return
                // Overlays are cleared before navigating so that none is left attached to the old
                // screen's fragment manager.
                popAllFragments()
                // newTask = true starts the home screen as a new task, opened on the calendar tab
                // for a professional.
                Navigator(context, newTask = true).homeIntent(
                    User.RegisterSource.Professional, HomeDestination.CALENDAR
                )
            }

            "editCyroVik" -> {
                val activity = this.getActivity() ?: return
                popAllFragments()
                // The work-areas selector reports back through workAreasLauncher.
                Navigator(activity, this.workAreasLauncher)
                    .preferencesIntent(SelectorType.WORK_AREAS_SELECTOR)
            }

            "goToProfile" -> {
                val context = this.getContext() ?: return
                popAllFragments()
                Navigator(context, newTask = true).homeIntent(
                    destination = HomeDestination.PROFILE
                )
            }

            "rejectRecommendation" -> {
                // The caller receives the request marked as REJECTED with kind REQUEST, and
                // finishWithResult closes this screen.
                val intent = Intent()
                intent.putExtra("requestApplyStatus", ApplicationStatus.REJECTED)
                intent.putExtra("requestApplyType", RequestKind.REQUEST)
                this.finishWithResult(intent)
            }

            "openMinPrice" -> {
                val activity = this.getActivity() ?: return
                Navigator(activity, this.minPriceLauncher).minimumPriceIntent(null)
            }

            "synchronizeAgenda" -> {
                popAllFragments()
                // The loading indicator is shown before the sign-in screen opens. When
                // googleSignInLauncher is null, nothing is launched.
                GeneralHelpers.showLoading(this, true)
                val launcher = this.googleSignInLauncher
                if (launcher != null) {
                    // The sign-in intent comes from the client built in bindRequest with calendar
                    // options.
                    val signInIntent = this.mGoogleSignInClient.signInIntent
                    launcher.launch(signInIntent)
                }
            }

            "openBudgetProporsal" -> {
                val activity = this.getActivity() ?: return
                // Opens the chat with the request's user and category; the reply comes back
                // through budgetLauncher.
                Navigator(activity, this.budgetLauncher).chatIntent(
                    null, viewState.request.user.id, viewState.category.id, null, true
                )
            }

            else -> {
            }
        }
    }

    /**
     * Called before most navigations so that no overlay stays on top of the next screen.
     */
    fun popAllFragments() {
        val activity = this.getActivity() as BaseActivity<*>?
        if (activity != null) {
            val supportFragmentManager = activity.supportFragmentManager
            if (supportFragmentManager != null) {
                val transaction = supportFragmentManager.beginTransaction()
                // commitAllowingStateLoss lets the removal run even after the activity has saved
                // its state, where commit would throw.
                transaction.remove(this.pendingFragment as Fragment)
                transaction.commitAllowingStateLoss()
                // The count is read right after commitAllowingStateLoss, which is asynchronous, so
                // it can still include the fragment being removed. One popBackStack is queued per
                // listed fragment; for example, 2 fragments queue 2 pops, and extra pops on a
                // short back stack have no effect.
                val size = supportFragmentManager.fragments.size
                for (index in 0 until size) {
                    supportFragmentManager.popBackStack()
                }
                this.pendingFragment = null
            }
        }
    }

    /**
     * Rebuilds the whole screen for the given request. Both lists are cleared first, so calling it
     * again replaces the cards instead of adding to them. The order in which cards are added to
     * cardViews is the order they appear on screen.
     */
    fun bindRequest(request: Request) {
        val fragmentContext = this.getContext() ?: return

        this.viewState.request = request

        Logger.debug(
            LogTags.defaultTag(),
            "RequestViewerController request.categoryId: ${this.viewState.request.categoryId}"
        )

        // A category id that is not found gives an empty Category, so later reads of name, id and
        // icon get that object's defaults instead of null.
        val category = CategorySingleton
            .searchCategoryFromId(this.viewState.request.categoryId)

        this.viewState.category = category ?: Category()

        // Rebuilt on every bind from the current context.
        this.mGoogleSignInClient = GoogleSignIn.getClient(fragmentContext, GoogleAuth.getSignInOptionsWithCalendar())

        this.setTitle(StringManagerProvider.getInstance().getString(R.string.service_details))

        // Cards are cleared, the banner is shown, then list views are cleared. Both lists start
        // empty before anything is added below.
        this.clearCards()

        this.showBanner()

        this.clearListViews()

        val listViews = this.listViews

        val localContext = this.getContext()

        if (localContext != null) {

            // The accept/reject pair appears only for a professional on a request still in
            // CAN_APPLY. A professional request labels the buttons reject/accept; any other
            // request labels them discard/apply.
            if (this.viewState.request.apply.status == ApplicationStatus.CAN_APPLY && !viewState.isClient) {

                // The context is cast to BaseListActivity here and in the other card builders, so
                // a host of another type throws ClassCastException.
                val hostActivity = localContext as BaseListActivity
                viewState.twoButtonsComponent = TwoButtonsView(hostActivity)
                listViews.add(viewState.twoButtonsComponent)

                viewState.twoButtonsComponent.setLeftButtonStyle(ButtonStyle.GREY_STROKE)
                viewState.twoButtonsComponent.setRightButtonStyle(ButtonStyle.NORMAL)

                viewState.twoButtonsComponent
                    .setLeftButtonText(if (viewState.isProfessionalRequest()) R.string.reject else R.string.discard)
                viewState.twoButtonsComponent
                    .setRightButtonText(if (viewState.isProfessionalRequest()) R.string.accept else R.string.apply)
                // RequestActionLambda code 0 is the right button and code 1 is the left one.
                viewState.twoButtonsComponent.setOnRightClickListener(RequestActionLambda(this, hostActivity, 0))
                viewState.twoButtonsComponent.setOnLeftClickListener(RequestActionLambda(this, hostActivity, 1))
            }
        }

        val localContext1 = this.getContext()

        if (localContext1 != null) {
            // The apply-status card appears only on professional leads that are already APPLIED or
            // BLOCKED. Any other status, or any other view type, adds nothing.
            if ((this.viewState.request.apply.status == ApplicationStatus.APPLIED || this.viewState.request.apply.status == ApplicationStatus.BLOCKED) &&
                this.viewState.request.viewType == LeadType.PROFESSIONAL_LEAD
            ) {

                ApplyStatusCard(localContext1, 0).apply {

                    listViews.add(this)

                    val userName = viewState.getUserName()
                    // The card's generic binding is cast to SixViewBinding, and the fields below
                    // are cast to the view types they are used as.
                    val binding = this.binding as SixViewBinding

                    // APPLIED gets the light client background, a message with the user's name and
                    // a tick icon in success colour. BLOCKED gets a grey background, plain texts,
                    // the default text colour and no icon.
                    if (viewState.request.apply.status == ApplicationStatus.APPLIED) {
                        (binding.f as ConstraintLayout).setBackgroundColor(
                            ContextCompat.getColor(
                                this.getContext(),
                                R.color.light_client_background
                            )
                        )
                        PreferencesHelper.setFormattedText(
                            StringManagerProvider.getInstance(),
                            R.string.analyzing_request_answer_soon,
                            StringManagerVariables(userName = userName),
                            // The card's text (txtText); g is its guideline
                            binding.i as TextView
                        )
                        (binding.j as TextView).text = StringManagerProvider.getInstance().getString(R.string.applied_opportunity)

                        val iconTick: Drawable? =
                            ContextCompat.getDrawable(this.getContext(), R.drawable.ic_tick_snackbar)

                        (binding.j as TextView).setTextColor(ContextCompat.getColor(this.getContext(), R.color.success_120))
                        (binding.j as TextView).setCompoundDrawablesWithIntrinsicBounds(iconTick, null, null, null)

                    } else {

                        (binding.f as ConstraintLayout).setBackgroundColor(
                            ContextCompat.getColor(
                                this.getContext(),
                                R.color.greyscale_80
                            )
                        )

                        PreferencesHelper.setStringRes(R.string.sorry_not_meet_requirements_to_apply_lead, binding.i as TextView)

                        PreferencesHelper.setStringRes(R.string.opportunity_not_available, binding.j as TextView)

                        (binding.j as TextView).setTextColor(ContextCompat.getColor(this.getContext(), R.color.text))
                        (binding.j as TextView).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

                    }
                }

            }
        }

        val localContext2 = this.getContext()

        // The booking banner appears only on client requests that are not yet accepted.
        if (localContext2 != null && !viewState.isAccepted() && viewState.isClientRequest()) {

            ServiceBookBannerView(localContext2 as BaseListActivity).apply {
                listViews.add(this)
                this.setOnBookServiceListener(RequestActionLambda2(this@RequestDetailPresenter, 12))
            }
        }

        // The fixed top area is laid out once all of its views are in listViews, before any card
        // is built.
        super.layoutListViews()

        // Adds nothing for professional or client requests. Those two types get the profile
        // details card below instead.
        this.addLeadCard(false)

        val cardViews = this.cardViews

        val context2 = this.getContext()

        // The profile details card is built for exactly the request types that addLeadCard skips.
        // Client requests also show ratings and a share action.
        if (context2 != null && (viewState.isProfessionalRequest() || viewState.isClientRequest())) {

            WebelProfileDetails(context2 as BaseListActivity).apply {
                cardViews.add(this)
                this.setOrientation(Orientation.HORIZONTAL)
                this.setPadding(0, 0, 0, UiUtils.dpToPx(24))
                this.setBackgroundColor(ContextCompat.getColor(context2, R.color.white))
                applyParentMargin(UiUtils.dpToPx(16))

                if (viewState.isClientRequest()) {
                    this.showRatings = true
                    this.setOnShareListener(RequestActionLambda2(this@RequestDetailPresenter, 10))
                }

                val categoryName = viewState.category.name
                val rating = viewState.request.user.rating
                val userName = viewState.getUserName()
                val userImage = viewState.request.image

                // The first argument is null here, while addLeadCard passes
                // Orientation.HORIZONTAL. The orientation for this card is set through
                // setOrientation above.
                this.bindDetails(
                    null, viewState.request.user.verified, categoryName, userName, userImage,
                    ratingsData = rating
                )

                UiUtils.setOnSafeClick(this, DialogAction(this@RequestDetailPresenter, 1))
            }
        }

        val fragmentContext3 = this.getContext()

        // The contract status card needs a client request with a non-null status. Inside, the
        // client check is read again from preferences and not from viewState.isClient.
        if (fragmentContext3 != null && this.viewState.isClientRequest()) {
            val status = this.viewState.request.status

            if (status != null) {

                WebelContractStatus(fragmentContext3 as BaseListActivity).apply {
                    cardViews.add(this)

                    val userFirstName = viewState.getUserName()
                    // The countdown's dateTime is used as the deadline in the pending message.
                    val dateFormatted = viewState.request.countdown.dateTime
                    val isClientApp = AppPreferences.isClientUser(this.getContext())
                    val binding = this.binding

                    if (isClientApp) {

                        // Each known status code sets its own title and text. CANCELLED, REJECTED
                        // and EXPIRED also show the see-my-balance button when their branch gives
                        // a reason, and EXPIRED always shows it. Any other code hides the card's
                        // root layout.
                        when (status.code) {
                            RequestStatus.PENDING -> {

                                binding.txtTitle.text = StringManagerProvider.getInstance().getString(R.string.pending_acceptance)

                                val strings = StringManagerProvider.getInstance()
                                val message = strings.format(
                                    strings.getString(R.string.has_until_to_accept_service_not_respond_reimburse),
                                    StringManagerVariables(userName = userFirstName, date = dateFormatted)
                                )
                                binding.txtText.text = message
                            }

                            RequestStatus.CANCELLED -> {

                                val reason = status.cancelledReason

                                if (reason != null) {
                                    binding.txtTitle.text = StringManagerProvider.getInstance().getString(R.string.request_cancelled)

                                    val strings = StringManagerProvider.getInstance()
                                    // ReasonTexts turns the cancel reason into display text, which
                                    // fills the reason placeholder of the message.
                                    val formattedReason = ReasonTexts.cancelledReasonText(reason)

                                    val message = strings.format(
                                        strings.getString(R.string.you_canceled_request_reason_full_amount_been_refunded),
                                        StringManagerVariables(reason = formattedReason)
                                    )

                                    // The formatted message is set on txtText; the parts named by
                                    // the two string resources are styled RobotoBold14Text before
                                    // build applies the spans.
                                    val spanBuilder = SpanBuilder(this.getContext(), binding.txtText, message)
                                    spanBuilder.style(R.string.reason, R.style.RobotoBold14Text)
                                    spanBuilder.style(
                                        R.string.you_canceled_request_reason_full_amount_been_refunded_bold,
                                        R.style.RobotoBold14Text
                                    )
                                    spanBuilder.build()

                                    // The balance button is hidden unless a branch shows it. Only
                                    // the cancelled-with-reason, rejected-with-reason and expired
                                    // branches show it and attach a click handler.
                                    val seeMyBalance = binding.wbtnSeeMyBalance
                                    UiUtils.showView(seeMyBalance)
                                    seeMyBalance.setSafeOnClickListener(CancelledBalanceClick(this))

                                } else {
                                    binding.txtTitle.text = StringManagerProvider.getInstance().getString(R.string.request_cancelled)
                                    binding.txtText.text =
                                        StringManagerProvider.getInstance().getString(R.string.you_canceled_request_full_amount_been_refunded)
                                }

                            }

                            RequestStatus.REJECTED -> {
                                val reason = status.rejectReason

                                if (reason != null) {

                                    binding.txtTitle.text = StringManagerProvider.getInstance().getString(R.string.request_rejected)

                                    val strings = StringManagerProvider.getInstance()
                                    // Each known DeclineReason maps to its own reject_reason_name
                                    // string. For example, PRICE_TOO_LOW gives
                                    // reject_reason_name_104, and any reason not listed falls to
                                    // reject_reason_name_900.
                                    val legibleReason = StringManagerProvider.getInstance().getString(
                                        when (reason) {
                                            DeclineReason.UNAVAILABLE_SELECTED_DATE -> R.string.reject_reason_name_100
                                            DeclineReason.SERVICE_TOO_FAR -> R.string.reject_reason_name_101
                                            DeclineReason.MEDICAL_ABSENT -> R.string.reject_reason_name_102
                                            DeclineReason.CAN_NOT_OFFER_SERVICE -> R.string.reject_reason_name_103
                                            DeclineReason.PRICE_TOO_LOW -> R.string.reject_reason_name_104
                                            DeclineReason.DO_NOT_OFFER_HOME_SERVICE -> R.string.reject_reason_name_105
                                            DeclineReason.CLIENT_DOES_NOT_ANSWER -> R.string.reject_reason_name_106
                                            DeclineReason.BUDGET_PROPOSAL -> R.string.reject_reason_name_107
                                            else -> R.string.reject_reason_name_900
                                        }
                                    )

                                    val message = strings.format(
                                        strings.getString(R.string.rejected_request_reason_full_amount_been_refunded),
                                        StringManagerVariables(userName = userFirstName, reason = legibleReason)
                                    )
                                    val spanBuilder = SpanBuilder(this.getContext(), binding.txtText, message)
                                    spanBuilder.style(R.string.reason, R.style.RobotoBold14Text)
                                    spanBuilder.style(
                                        R.string.rejected_request_reason_full_amount_been_refunded_bold,
                                        R.style.RobotoBold14Text
                                    )
                                    spanBuilder.build()

                                    val seeMyBalance = binding.wbtnSeeMyBalance
                                    UiUtils.showView(seeMyBalance)
                                    seeMyBalance.setSafeOnClickListener(RejectedBalanceClick(this))
                                } else {
                                    // Without a reason the rejection text is still formatted with
                                    // the user's name, and only its bold part is styled. No
                                    // balance button is shown.
                                    binding.txtTitle.text = StringManagerProvider.getInstance().getString(R.string.request_rejected)

                                    val strings = StringManagerProvider.getInstance()
                                    val message = strings.format(
                                        strings.getString(R.string.rejected_request_full_amount_been_refunded),
                                        StringManagerVariables(userName = userFirstName)
                                    )

                                    val spanBuilder = SpanBuilder(this.getContext(), binding.txtText, message)
                                    spanBuilder.style(
                                        R.string.rejected_request_full_amount_been_refunded_bold,
                                        R.style.RobotoBold14Text
                                    )
                                    spanBuilder.build()
                                }
                            }

                            RequestStatus.EXPIRED -> {
                                binding.txtTitle.text = StringManagerProvider.getInstance().getString(R.string.request_expired)

                                val strings = StringManagerProvider.getInstance()
                                val message = strings.format(
                                    strings.getString(R.string.not_accept_request_full_amount_refunded),
                                    StringManagerVariables(userName = userFirstName)
                                )

                                val spanBuilder = SpanBuilder(this.getContext(), binding.txtText, message)
                                spanBuilder.style(
                                    R.string.not_accept_request_full_amount_refunded_bold,
                                    R.style.RobotoBold14Text
                                )
                                spanBuilder.build()

                                val seeMyBalance = binding.wbtnSeeMyBalance
                                UiUtils.showView(seeMyBalance)
                                seeMyBalance.setSafeOnClickListener(ExpiredBalanceClick(this))
                            }

                            else -> {
                                // Status codes other than the four handled leave the card in
                                // cardViews but hidden.
                                UiUtils.hideView(binding.clParent)
                            }
                        }

                    } else {
                        // When the app user is not a client, the card is added but hidden.
                        UiUtils.hideView(binding.clParent)
                    }

                }
            }
        }

        // Adds nothing for clients.
        this.addHowItWorksBanner()

        val context3 = this.getContext()

        // Breakdown requests show how many professionals are available, plus handlers for viewing
        // them and for cancelling.
        if (context3 != null && viewState.isBreakdown()) {
            LeadAvailableProfessionalsView(context3 as BaseListActivity).apply {

                cardViews.add(this)
                this.setData(viewState.request.professionalQuantity)

                setOnAvailableProfessionalsClickListener(RequestActionLambda2(this@RequestDetailPresenter, 8))

                setOnCancelClickListener(RequestActionLambda2(this@RequestDetailPresenter, 9))

            }
        }

        // An accepted client request with chat enabled gets the chat card here, above the
        // schedule. Professional requests get it further down.
        if (viewState.isClientRequest() && viewState.isAccepted()) {
            val chat = viewState.request.chat
            if (chat != null && chat.enabled) {
                addChat()
            }
        }

        this.getContext()?.let {
            ScheduleCard(it).apply {
                cardViews.add(this)

                // Dates can be edited only on accepted client requests.
                var canEdit = false
                if (viewState.isClientRequest() && viewState.isAccepted()) {
                    canEdit = true
                }

                val schedule: Collection<*>? = viewState.request.schedule
                val mainScheduleExists = !(schedule == null || schedule.isEmpty())

                // With no schedule entries, one entry is built from the request's start and end
                // and stored back in the request. A later bind then finds the list non-empty and
                // does not add a second entry.
                if (!mainScheduleExists) {
                    if (viewState.request.schedule == null) {
                        viewState.request.schedule = ArrayList()
                    }
                    val schedules = viewState.request.schedule
                    if (schedules != null) {
                        val timeFrom = viewState.request.start.time
                        val end = viewState.request.end
                        // A request with no end gives 0 as the end time. For example, a start with
                        // no end yields Schedule(start.time, 0, weekday index of start.date,
                        // start.date).
                        val timeTo = end?.time ?: 0
                        val weekAt = GeneralHelpers.getDayOfWeekIndex(viewState.request.start.date)
                        val dateAt = viewState.request.start.date
                        schedules.add(Schedule(timeFrom, timeTo, weekAt, dateAt))
                    }
                }

                val startDate = viewState.request.start.date
                val end = viewState.request.end
                val endDate = end?.date
                val schedules = viewState.request.schedule
                // The null fallback to an empty list only matters if the stored schedule is still
                // null after the step above.
                this.bindService(
                    schedules ?: ArrayList(),
                    startDate,
                    endDate,
                    false,
                    canEdit
                )

                this.setOnEditDateClickListener(RequestActionLambda2(this@RequestDetailPresenter, 11))
            }
        }

        // Adds nothing when the request has no ticket.
        this.addTicket(false)

        // The contact card goes here for professionals. Clients get it lower down, just before the
        // cancel card.
        if (!viewState.isClient) {
            addContactUs()
        }

        val context4 = this.getContext()

        if (context4 != null) {
            // The description card appears only when the request has a description.
            val description = viewState.request.description
            if (description != null) {
                DescriptionCard(context4 as BaseListActivity).apply {
                    cardViews.add(this)
                    this.bindHeader(description, viewState.getUserName())
                }
            }
        }

        val baseActivity = this.getActivity() as BaseActivity<*>?

        if (baseActivity != null) {

            WebelServiceDirection(baseActivity).apply {

                cardViews.add(this)

                this.setOnEditDetailsClickListener(RequestActionLambda2(this@RequestDetailPresenter, 13))

                // Approximate coordinates are resolved in a coroutine that configures this card
                // later. Exact addresses configure it right away.
                if (viewState.request.isAddressApproxCoordinates()) {
                    launchCoroutine(
                        { loadWorkAreaCoroutine(baseActivity, this@RequestDetailPresenter, this@apply) }
                    )
                } else {

                    val address = viewState.request.address
                    val showOnlyProvinces = !viewState.isClient
                    // The values passed to configure: interactive is true for non-clients;
                    // mapVisible is true for non-clients whose address does not have
                    // additionalHidden set to true, and a null flag counts as visible;
                    // changeDetailsEnabled needs a client, an accepted request and a ticket id.
                    val showAdditional = viewState.request.address.additionalHidden != true && !viewState.isClient
                    val showTicket = viewState.isClient && viewState.isAccepted() &&
                        viewState.request.ticket?.ticketId != null
                    val fragmentManager = baseActivity.supportFragmentManager

                    configure(
                        address,
                        interactive = showOnlyProvinces,
                        mapVisible = showAdditional,
                        addressEditable = false,
                        changeDetailsEnabled = showTicket,
                        hostFragmentManager = fragmentManager,
                        currentMap = this@RequestDetailPresenter.googleMap
                    )
                }
            }
        }

        val context5 = this.getContext()

        // The category reminder appears when the request has no status yet or is accepted.
        if (context5 != null && (this.viewState.request.status == null || this.viewState.isAccepted())) {
            RememberCategoryView(context5 as BaseListActivity).apply {
                cardViews.add(this)
                this.setRememberCategoryText(viewState.category.getRememberText(context5))
            }
        }

        // Professional requests get the chat card here, after the reminder, when chat is enabled.
        if (viewState.isProfessionalRequest()) {
            val chat = viewState.request.chat
            if (chat != null && chat.enabled) {
                addChat()
            }
        }

        val context6 = this.getContext()

        // Only non-clients get the FAQ. Professional requests open the REQUEST set and all other
        // non-client requests open OPPORTUNITIES.
        if (context6 != null && !viewState.isClient) {
            WebelFAQ(context6 as BaseListActivity).apply {

                cardViews.add(this)

                this.setFaqType(
                    if (viewState.isProfessionalRequest()) {
                        NavigationSource.REQUEST
                    } else {
                        NavigationSource.OPPORTUNITIES
                    },
                    null,
                    null,
                    null
                )

            }
        }

        if (viewState.isClient) {
            addContactUs()

            val context7 = this.getContext()

            if (context7 != null) {
                val status = viewState.request.status

                // Only a request that is still pending, or a breakdown search, can be cancelled
                if ((status != null && !status.isNotPending()) || viewState.isBreakdown()) {
                    WebelCancelService(context7 as BaseListActivity).apply {
                        cardViews.add(this)
                        this.setStyle(SizeType.SMALL)

                        // Breakdown searches relabel the cancel card as cancel search.
                        if (viewState.isBreakdown()) {
                            (this.binding.txtTitle as TextView).setText(R.string.cancel_search)
                        }

                        this.setOnCancelServiceListener(RequestActionLambda2(this@RequestDetailPresenter, 6))

                    }
                }
            }
        }

        // Lays out every card collected above, in the order it was added.
        super.bindCards()

        // When showRating is set, the delayed action is posted 500 ms later on the root view.
        // Nothing is posted when there is no root layout.
        if (this.viewState.showRating) {
            val view = this.getRootLayout()
            view?.postDelayed(DelayedAction(this, 0), 500L)
        }

    }

    /**
     * Opens the booking flow with this request's data. It returns without navigating when the
     * context, listingEdit or form is missing.
     */
    fun openBooking() {
        val context = getContext() ?: return

        val professionalFetchedData = this.viewState.listingEdit ?: return
        val form = this.viewState.form ?: return

        val bookingData = BookingData()
        bookingData.form.hydrateFromForm(form)
        bookingData.professionalForm.hydrateFromListing(professionalFetchedData)
        bookingData.category.hydrateFromCategory(viewState.category)
        // hydrateFromRequest takes the professional form, so that form has to be hydrated on the
        // line before.
        bookingData.serviceData.hydrateFromRequest(viewState.request, bookingData.professionalForm)

        // When the listing has an hourly price, one extra response is added: 60 minutes at that
        // price converted with toInt, with value 1.
        professionalFetchedData.form.hourlyMain?.let {
            val hourlyForm = Response().apply {
                this.duration = 60
                this.price = it.toInt()
                this.value = 1
            }
            bookingData.serviceData.formResponse.add(hourlyForm)
        }

        bookingData.professional.apply {
            this.userID = viewState.request.user.id
            this.name = viewState.request.user.name
            // The request's single image fills every size in the professional's image set.
            this.imageSet.setAllSizesEquals(viewState.request.image)
        }

        // The request id and the recurrence flag from the hydrated service data go with the
        // booking; the result returns through bookingLauncher.
        Navigator(context, bookingLauncher).oldBookingFlowIntent(
            bookingData,
            null,
            null,
            null,
            viewState.request.requestId,
            true,
            bookingData.serviceData.isRecurrent
        )
    }

    fun findServiceDirection(): WebelServiceDirection? {
        // Returns the first service direction card in cardViews, or null when none has been added.
        return this.cardViews.filterIsInstance<WebelServiceDirection>().firstOrNull()
    }

    /**
     * Shown when calendar sync permissions were not accepted. Nothing happens without a context.
     */
    fun showSyncPermissionsDialog() {
        val context = this.getContext() ?: return

        AlertDialogBuilder.create(
            context,
            R.string.synchronization_permissions_not_accepted_modal_title,
            R.string.synchronization_permissions_not_accepted_modal_text
        ).apply {
            this.t(R.string.understood, DismissActions.ON_UNDERSTOOD)
            this.a(DismissActions.ON_DISMISS)
        }
    }

    /**
     * Adds the lead card only for requests that are neither professional nor client requests. With
     * updatingCardOnly the card is added empty and left veiled as a placeholder; otherwise it is
     * filled and unveiled.
     */
    fun addLeadCard(updatingCardOnly: Boolean) {
        val context = this.getContext() ?: return

        if (viewState.isProfessionalRequest() || viewState.isClientRequest()) {
            return
        }

        val webelLeadView = LeadCard(context as BaseListActivity)

        this.cardViews.add(webelLeadView)

        if (updatingCardOnly) {
            return
        }

        val binding = webelLeadView.binding

        // Breakdown requests show the client layout: the category name as title, a subtitle based
        // on apply status, and the category icon.
        if (viewState.isBreakdown()) {
            val categoryName = viewState.category.name
            val dateFormatted = viewState.request.countdown.dateTime
            val categoryIcon = viewState.category.icon
            val status = viewState.request.apply.status

            UiUtils.hideView(binding.clLeadProfessional as ConstraintLayout)
            UiUtils.showView(binding.clLeadClient)
            (binding.txtTitle as TextView).text = categoryName

            val txtSubtitle = binding.txtSubtitle as TextView
            UiUtils.showView(txtSubtitle)

            when (status) {
                ApplicationStatus.CAN_APPLY -> {
                    // Remaining time in milliseconds. For example, a deadline 10 minutes ahead
                    // gives 600000, which LeadCountdown receives along with the card.
                    val remaining = dateFormatted.time - System.currentTimeMillis()
                    LeadCountdown(remaining, webelLeadView, 0).start()
                }

                ApplicationStatus.APPLIED -> {
                    PreferencesHelper.setStringRes(R.string.successfully_applied_for_opportunity, txtSubtitle)
                }

                ApplicationStatus.BLOCKED -> {
                    PreferencesHelper.setStringRes(R.string.opportunity_not_available, txtSubtitle)
                }

                else -> {
                    // Statuses other than CAN_APPLY, APPLIED and BLOCKED hide the subtitle.
                    UiUtils.hideView(txtSubtitle)
                }
            }

            val ivImage = binding.ivImage as ImageView
            // 10 dp padding on every side keeps the category icon inside the image frame; the
            // default category drawable is used when the icon does not load.
            ivImage.setPadding(UiUtils.dpToPx(10), UiUtils.dpToPx(10), UiUtils.dpToPx(10), UiUtils.dpToPx(10))
            ivImage.loadImageWithFallback(R.drawable.ic_default_category, categoryIcon)
            (binding.veilLayout as VeilLayout).unVeil()
        }

        // Professional leads show the professional layout with a status line and the user's
        // profile details.
        if (viewState.request.viewType == LeadType.PROFESSIONAL_LEAD) {
            val categoryName = viewState.category.name
            val rating = viewState.request.user.rating
            val name = viewState.getUserName()
            val image = viewState.request.image
            val verified = viewState.request.user.verified
            val dateFormatted = viewState.request.countdown.dateTime
            val loggedUserStatus = viewState.request.apply.status

            UiUtils.showView(binding.clLeadProfessional as ConstraintLayout)
            UiUtils.hideView(binding.clLeadClient)

            // The status is matched by ordinal: 0 runs the countdown, 1 and 3 set a message, and
            // anything else hides the status text. Reordering ApplicationStatus changes this mapping.
            val ordinal = loggedUserStatus.ordinal
            when (ordinal) {
                0 -> {
                    val remaining = dateFormatted.time - System.currentTimeMillis()
                    LeadCountdown(remaining, webelLeadView, 1).start()
                }

                else -> {
                    val txtStatus = binding.txtStatus
                    when (ordinal) {
                        1 -> PreferencesHelper.setStringRes(R.string.successfully_applied_for_opportunity, txtStatus)
                        3 -> PreferencesHelper.setStringRes(R.string.opportunity_not_available, txtStatus)
                        else -> UiUtils.hideView(txtStatus)
                    }
                }
            }

            // The embedded profile details are bound horizontally with the user's verified flag,
            // category, name, image and rating.
            val profileDetails = binding.profileDetails as WebelProfileDetails
            profileDetails.bindDetails(
                Orientation.HORIZONTAL, verified, categoryName, name, image,
                ratingsData = rating
            )
            (binding.veilLayout as VeilLayout).unVeil()
        }

    }

    /**
     * The map is read from the service direction card before the dialog opens, so bindRequest can
     * pass it back to configure later. The button click and the dialog's show call each get a
     * ShowMessageLambda with the same message and listing flag, using codes 0 and 1.
     */
    fun showSaveSuccess(returnMessage: String?, isListing: Boolean) {
        val context = this.getContext() ?: return

        val mapViewCard = this.findServiceDirection()

        this.googleMap = mapViewCard?.getGoogleMap()

        val dialog = AlertDialogBuilder.create(context, R.string.successfully_saved, R.string.processed_change_correctly)
        dialog.setNegativeButton(R.string.got_it, onClick = ShowMessageLambda(isListing, this, returnMessage, 0))
        dialog.show(ShowMessageLambda(isListing, this, returnMessage, 1))
    }

    /**
     * The two flags are stored as given: scrollToEdit goes to showRating and showSnackbar goes to
     * showFullRating.
     */
    fun onRequestDetailsLoaded(
        requestId: String?,
        scrollToEdit: Boolean,
        showSnackbar: Boolean
    ) {

        this.viewState.showRating = scrollToEdit
        this.viewState.showFullRating = showSnackbar

        this.clearCards()

        this.clearCards()

        // Placeholder lead and ticket cards are added and laid out so the screen has content while
        // the request loads. A placeholder ticket card is added even when there is no ticket.
        this.addLeadCard(true)

        this.addTicket(true)

        super.bindCards()

        // A non-null id starts the lookup coroutine, and the method returns here even when there
        // is no context to run it in.
        if (requestId != null) {
            val context = this.getContext()
            if (context != null) {
                this.launchCoroutine { lookupTask(context, requestId, this@RequestDetailPresenter) }
            }
            return
        }

        val context = this.getContext() ?: return

        // Without an id, an error dialog is built instead. Its "contact us" phrase is styled in
        // the client or professional semibold style and made clickable.
        AlertBuilders(context).apply { setTitle(R.string.error_access_request_details)

            val message = SpanBuilder(
                context,
                R.string.sorry_error_occurred_while_access_request_details_contact_us
            )

            message.style(
                R.string.contact_us_lower_case,
                if (viewState.isClient) {
                    R.style.RobotoSemiBold14Client
                } else {
                    R.style.RobotoSemiBold14Professional
                }
            )

            message.click(R.string.contact_us_lower_case, RequestActionLambda(context as BaseListActivity, this@RequestDetailPresenter))

            this.v(message.build())
            // The understood button and the dialog's other handler get codes 16 and 17.
            this.setNegativeButton(R.string.understood, onClick = RequestActionLambda2(this@RequestDetailPresenter, 16))
            this.a(RequestActionLambda2(this@RequestDetailPresenter, 17))
        }
    }

    /**
     * There are three outcomes: no card when the ticket is null and a real card is wanted, an
     * empty card when updatingCardOnly is true, and a filled card otherwise.
     */
    fun addTicket(updatingCardOnly: Boolean) {
        val context = this.getContext() ?: return

        if (!updatingCardOnly && viewState.request.ticket == null) {
            return
        }

        val ticket = WebelTicket(context as BaseListActivity)
        this.cardViews.add(ticket)

        if (updatingCardOnly) {
            return
        }

        // The early return above guarantees a non-null ticket here.
        val ticketContent = viewState.request.ticket!!
        // Breakdown is checked first, so a client's breakdown request gets BREAKDOWN and not
        // CLIENT.
        val ticketSource = when {
            viewState.isBreakdown() -> SummaryView.BREAKDOWN
            viewState.isClient -> SummaryView.CLIENT
            else -> SummaryView.PROFESSIONAL
        }

        ticket.setTicket(ticketContent, ticketSource)
    }

    fun addChat() {
        val context = this.getContext() ?: return

        val chat = CreateChatView(context as BaseListActivity)

        this.cardViews.add(chat)

        // The chat prompt uses the request user's name.
        chat.setChatPrompt(viewState.getUserName(), false)

        chat.setOnCreateChatListener(RequestActionLambda2(this, 7))
    }

    fun addContactUs() {
        val context = this.getContext() ?: return
        // Breakdown requests never get a contact card.
        if (viewState.isBreakdown()) return

        val hostActivity = context as BaseListActivity
        // also adds the same view to cardViews before its listener is set.
        ContactUsView(hostActivity)
            .also { this.cardViews.add(it) }
            .setOnContactUsClickListener(ContactSupportLambda(hostActivity, this))

    }

    /**
     * Adds nothing for clients. Professional requests get an inflated layout with a live
     * countdown, and all other non-client requests get the request variant with a single formatted
     * text.
     */
    fun addHowItWorksBanner() {
        val context = this.getContext() ?: return
        if (viewState.isClient) return

        val card = HowItWorksCard(context as BaseListActivity)
        this.cardViews.add(card)

        if (viewState.isProfessionalRequest()) {
            val clientName = viewState.getUserName()
            val categoryName = viewState.category.name
            val requestDate = viewState.request.countdown.dateTime

            // Inflated with attachToRoot false and then added by hand, so the views below are
            // looked up in this inflated view.
            val view = LayoutInflater.from(card.context)
                .inflate(R.layout.component_how_it_works_professional, card, false)
            card.addView(view)
            val layout = view as ConstraintLayout

            // Looks up a child of the inflated layout and fails on the first missing one
            fun <T : View> requireView(id: Int): T =
                ViewBindings.findChildViewById<T>(view, id)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(id)
                    )

            // The two guidelines are only checked for presence and are not passed on.
            requireView<Guideline>(R.id.guideline78)
            requireView<Guideline>(R.id.guideline79)
            val imageView100 = requireView<ImageView>(R.id.imageView100)
            val imageView19 = requireView<ImageView>(R.id.imageView19)
            val imageView20 = requireView<ImageView>(R.id.imageView20)
            val imageView64 = requireView<ImageView>(R.id.imageView64)
            val imageView74 = requireView<TextView>(R.id.imageView74)
            val textView78 = requireView<TextView>(R.id.textView78)
            val txt1 = requireView<TextView>(R.id.txt1)
            val txt2 = requireView<TextView>(R.id.txt2)
            val txt3 = requireView<TextView>(R.id.txt3)
            val txt4 = requireView<TextView>(R.id.txt4)
            val txtRemainingTime = requireView<TextView>(R.id.txtRemainingTime)

            // The inflated root is passed as both of the first two arguments.
            val binding = ComponentHowItWorksProfessionalBinding(
                layout, layout, imageView100, imageView19, imageView20, imageView64, imageView74,
                textView78, txt1, txt2, txt3, txt4, txtRemainingTime
            )

            // The link part of the fourth text is styled by user type, underlined and made
            // clickable through HowItWorksClick.
            val spanBuilder = SpanBuilder(card.context, txt4, R.string.how_it_works_text_professional4)
            spanBuilder.style(
                R.string.how_it_works_text_professional4Spann,
                if (AppPreferences.isClientUser(card.context)) R.style.RobotoSemiBold14Client else R.style.RobotoSemiBold14Professional
            )
            spanBuilder.underline(R.string.how_it_works_text_professional4Spann)
            spanBuilder.click(R.string.how_it_works_text_professional4Spann, HowItWorksClick(card, 1))
            spanBuilder.build()

            val strings = StringManagerProvider.getInstance()
            txt1.text = strings.format(
                strings.getString(R.string.how_it_works_text_professional1),
                StringManagerVariables(userName = clientName, categoryName = categoryName)
            )

            val now = Calendar.getInstance().time
            // A request date on the same calendar day as now shows "today"; any other date shows
            // "tomorrow".
            val day = if (GeneralHelpers.isSameDayDates(requestDate, now)) {
                StringManagerProvider.getInstance().getString(R.string.today)
            } else {
                StringManagerProvider.getInstance().getString(R.string.tomorrow)
            }

            val strings1 = StringManagerProvider.getInstance()
            txt2.text = strings1.format(
                strings1.getString(R.string.how_it_works_text_professional2),
                StringManagerVariables(day = day, date = requestDate)
            )

            // Milliseconds left until the request date drive the countdown written through the
            // binding.
            val remaining = requestDate.time - System.currentTimeMillis()
            HowItWorksCountdown(remaining, binding, 0).start()
            return
        }

        val userNameCapitalizedStart = viewState.getUserName()
        val category = viewState.category.name

        // This variant inflates into the card directly and stores the binding on the card.
        val requestBinding = HowItWorksRequestBinding.inflate(LayoutInflater.from(card.context), card)
        card.requestBinding = requestBinding
        val messageTextView = requestBinding.txtDescription

        // The description text is filled only when the binding provides that view.
        if (messageTextView != null) {
            PreferencesHelper.setFormattedText(
                StringManagerProvider.getInstance(),
                R.string.how_it_works_text_professional_request,
                StringManagerVariables(
                    userName = userNameCapitalizedStart,
                    categoryName = category
                ),
                messageTextView
            )
        }

    }

    /**
     * Static helpers that receive the presenter as an argument. JvmStatic lets Java callers reach
     * them as plain static methods.
     */
    companion object {

        @JvmStatic
        fun openRejectReasons(presenter: RequestDetailPresenter) {
            val context = presenter.getContext()
            if (context != null) {
                Navigator(context, presenter.rejectLauncher).disputeReasonIntent(
                    DisputeType.REJECTION,
                    presenter.viewState.request.requestId,
                    null,
                    null,
                    presenter.viewState.getUserName()
                )
            }
        }

        @JvmStatic
        fun showMessageDialog(presenter: RequestDetailPresenter, message: String) {
            val activity = presenter.getActivity()
            if (activity != null) {
                Navigator(activity, null, true, TransitionType.NONE, true).servicesViewerIntent(message)
            }
        }

        @JvmStatic
        fun confirmCancelSearch(presenter: RequestDetailPresenter) {
            val context = presenter.getContext()
            if (context != null) {
                ConfirmDialogs.showDialog(
                    context,
                    R.string.sure_want_to_cancel,
                    R.string.if_cancel_search_delete_request_and_notify_professionals,
                    R.string.go_back,
                    R.string.cancel_search,
                    ButtonStyle.NORMAL,
                    DialogAction(presenter, 4),
                )
            }
        }

        @JvmStatic
        fun openListingEditor(presenter: RequestDetailPresenter) {
            val activity = presenter.getActivity() ?: return

            if (!presenter.viewState.isClient) {
                Navigator(activity)
                    .myProfileIntent(presenter.viewState.request.user.id)
            } else if (presenter.viewState.request.user.listingViewBlocked.enabled) {
                val context = presenter.getContext() ?: return

                AlertBuilders(context).apply { setTitle(R.string.profile_disabled_title)
                    this.w(StringManagerProvider.getInstance().getString(R.string.profile_disabled_text))
                    this.t(R.string.understood, null)
                    this.a(null)
                }
            } else {
                val activity1 = presenter.getActivity() ?: return
                Navigator(activity1, presenter.editLauncher).listingViewerIntent(
                    null,
                    presenter.viewState.request.editData.listingId,
                    presenter.viewState.category.id,
                    null,
                    null,
                    false
                )
            }
        }
    }

}
