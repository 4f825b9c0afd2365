/*
 * Builds the service-details screen as an ordered list of card views and rebuilds it whenever a
 * service arrives. load and reload first clear the screen and add blank profile, ticket and
 * payment cards, then start a ServiceFetchTask. bindService clears everything again and adds each
 * card from the fetched Service, picking cards by the service's and contract's flags and by
 * whether the user is a client. All screen state lives in data, which bindData must set before any
 * other call because it is lateinit. Card listeners are handler objects built from this presenter
 * and a number, and the nullable result launchers are passed to ActivityNavigator when follow-up
 * screens open.
 */
package app.payment

import app.warranty.OpenRatingAction
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import app.dispatch.ClickAction
import app.analytics.AnalyticsEvent
import app.category.CategoryCallbacks
import chat.ActionLambda
import collections.CollectionUtils2
import compat.ColorUtils
import com.google.android.gms.maps.GoogleMap
import com.google.firebase.messaging.AlertDialogBuilder
import com.cyvazo.StringBuilders
import app.ui.helpers.AlertDialogFactory
import app.dimens.UiUtils
import app.dispatch.DispatchLambda
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCancelService
import es.zalvivo.webel.components.WebelClaimService
import es.zalvivo.webel.components.WebelContractStatus
import es.zalvivo.webel.components.WebelProfileDetails
import es.zalvivo.webel.components.WebelProfileDetails.Companion.applyParentMargin
import es.zalvivo.webel.components.WebelProfileDetails.Companion.bindDetails
import es.zalvivo.webel.components.WebelRateService
import es.zalvivo.webel.components.WebelServiceDate
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.components.WebelTicket
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.payments.Card
import es.zalvivo.webel.models.internal.service.Contract
import es.zalvivo.webel.models.internal.service.Service
import es.zalvivo.webel.models.internal.service.ServiceClient
import es.zalvivo.webel.models.internal.service.ServiceProfessional
import app.ui.helpers.BaseListActivity
import app.ui.dispatch.SwitchLambda
import app.model.ActivityNavigator
import app.model.ApiErrorCode
import app.model.AppPreferences
import app.model.ButtonStyle
import app.model.CompletionEvent
import app.model.DisputeType
import app.model.Orientation
import app.model.RecurrenceType
import app.model.SizeType
import app.model.SummaryView
import app.model.getErrorMessage
import app.model.isTopActivity
import androidx.activity.result.ActivityResultLauncher
import app.ui.screen.ScreenController
import app.dispatch.ActionRunnable
import app.data.TextStyler
import tracking.AnalyticsTracker
import app.ui2.AdditionalCommentsView
import app.ui2.CannotPerformServiceView
import app.ui2.ContactUsView
import app.ui2.CreateChatView
import app.ui2.OfferGoodServiceView
import app.ui2.PaymentMethodView
import app.ui2.ProfessionalCommentView
import app.ui2.RememberCategoryView
import app.ui2.ServiceBookBannerView
import app.ui2.ValidatePaymentView
import app.util.AppUtils
import app.util.StringManagerProvider
import java.lang.ref.WeakReference
import java.util.Date

public class ServiceDetailsPresenter : ScreenController() {
    /**
     * Weak reference to the host returned by getActivityRef, so this presenter never keeps the
     * host alive by itself.
     */
    @JvmField
    var activityRef: WeakReference<*>? = null

    /**
     * Set only by bindData; any read before that throws UninitializedPropertyAccessException.
     */
    public lateinit var data: ServiceDetailsData

    /**
     * load reads it from the current direction card before the cards are cleared, and bindService
     * passes it to the new direction card as currentMap.
     */
    public var map: GoogleMap? = null

    /**
     * The result launchers below are never assigned in this class, so each may still be null when
     * ActivityNavigator receives it; phoneDialog is the one openReport uses for the review flow,
     * and dateDialog is the one changeDate uses.
     */
    public var listingDialog: ActivityResultLauncher<Intent>? = null

    public var phoneDialog: ActivityResultLauncher<Intent>? = null

    public var dateDialog: ActivityResultLauncher<Intent>? = null

    public var claimDialog: ActivityResultLauncher<Intent>? = null

    public var cardDialog: ActivityResultLauncher<Intent>? = null

    public var addCardDialog: ActivityResultLauncher<Intent>? = null

    public var serviceDialog: ActivityResultLauncher<Intent>? = null

    public var paymentDialog: ActivityResultLauncher<Intent>? = null

    public var extraDialog: ActivityResultLauncher<Intent>? = null

    public var reasonDialog: ActivityResultLauncher<Intent>? = null

    public var detailDialog: ActivityResultLauncher<Intent>? = null

    public override fun getActivityRef(): WeakReference<*>? = activityRef

    /**
     * Does nothing without a context; otherwise it logs the tap and then opens the dialer.
     */
    public fun callProfessional(phone: String) {
        val context = this.getContext() ?: return
        // Any exception from logging or starting the activity, such as no app handling
        // ACTION_DIAL, is swallowed, so a failed tap leaves the screen unchanged.
        try {
            AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.SERVICE_PROFESSIONAL_PHONE_CLICK)
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call, so no call permission is needed.
            context.startActivity(Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$phone") })
        } catch (_: Exception) {
        }
    }

    /**
     * Opens the date screen through dateDialog with the service id, recurrence, start, schedule
     * and the new date, which may be null.
     */
    public fun changeDate(date: Date?) {
        val context = this.getContext() ?: return
        ActivityNavigator(context, dateDialog).cancelDateIntent(
            data.service.id,
            data.service.recurrence,
            data.service.start,
            date,
            data.service.schedule,
        )
    }

    /**
     * Chooses between the validation flow and a plain card change. Example: if needValidation is
     * enabled for card "A", passing "A" opens validation and stops, while passing "B" leaves the
     * payment card as it is and starts the load with "B".
     */
    public fun changeCard(cardId: String) {
        val context = this.getContext() ?: return
        val needValidation = data.service.needValidation
        if (needValidation != null && needValidation.enabled && cardId == data.service.needValidation?.card) {
            openValidation(data.service.id)
            return
        }
        AppUtils.showMessage(this, true)
        val needValidation2 = data.service.needValidation
        // The payment card shows the chosen card at once only when no enabled validation is
        // pending; in every case the load below runs with the new card id.
        if (needValidation2 == null || !needValidation2.enabled) {
            findPaymentComponent()?.showCards(cardId = cardId)
        }
        launchCoroutine { ServiceLoadCoroutine(context, this@ServiceDetailsPresenter, cardId).run() }
    }

    /**
     * Each finder returns the first card of its type in cardViews, or null when there is none, for
     * example before the first bind or after a clear.
     */
    public fun findServiceDirection(): WebelServiceDirection? =
        CollectionUtils2.firstOrNull(cardViews.filterIsInstance<WebelServiceDirection>()) as WebelServiceDirection?

    public fun findPaymentComponent(): PaymentMethodView? =
        CollectionUtils2.firstOrNull(cardViews.filterIsInstance<PaymentMethodView>()) as PaymentMethodView?

    private fun addChatComponent() {
        // Throws ClassCastException if the context is not a BaseListActivity. The call button is
        // offered only when the service is not finished and the other party is a
        // ServiceProfessional whose phone is enabled; a client user or a missing or disabled phone
        // gives a chat-only prompt.
        val context = this.getContext() ?: return
        val baseActivity = context as BaseListActivity
        val createChatView = CreateChatView(baseActivity)
        cardViews.add(createChatView)
        val chatUserName = data.service.user.name.getName()
        val serviceFinished = data.service.isServiceFinished()
        var hasPhone = false
        if (!serviceFinished && (data.service.user is ServiceProfessional)) {
            val user = data.service.user
            val phone = (user as ServiceProfessional).phone
            if (phone != null && phone.enabled) {
                hasPhone = true
            }
        }
        createChatView.setChatPrompt(chatUserName, hasPhone)
        // Handler codes 3 and 4 tell the shared ServiceActionHandler which of the two buttons was
        // pressed.
        createChatView.setOnCreateChatListener(ServiceActionHandler(this, 3))
        createChatView.setOnCallListener(ServiceActionHandler(this, 4))
    }

    /**
     * With uiOnly true it adds a styled but empty profile card, which load and reload show while
     * the fetch runs; with false it binds the user's data.
     */
    private fun addProfileComponent(uiOnly: Boolean) {
        val context = this.getContext() ?: return
        val profileDetails = WebelProfileDetails(context as BaseListActivity)
        cardViews.add(profileDetails)
        profileDetails.setOrientation(Orientation.HORIZONTAL)
        profileDetails.setPadding(0, 0, 0, UiUtils.dpToPx(24))
        profileDetails.setBackgroundColor(ColorUtils.getColor(context, R.color.white))
        if (uiOnly) {
            return
        }
        // Binding reads data.service and data.category, so the false branch is only valid after
        // bindService has set both.
        profileDetails.applyParentMargin(UiUtils.dpToPx(16))
        profileDetails.showRatings = data.service.user.canShare
        val profileTag = data.category.name
        val profileRating = data.service.user.rating
        val profileName = data.service.user.name.getName()
        val profileImage = data.service.user.image
        profileDetails.bindDetails(
            null,
            data.service.user.verified,
            profileTag,
            profileName,
            profileImage ?: "",
            null, null,
            profileRating,
            null,
            false,
        )
        // Tapping the card goes through ServiceCallbacks code 1; the share button goes through
        // ServiceActionHandler code 5.
        UiUtils.setOnSafeClickListener(profileDetails, ServiceCallbacks(this, 1))
        profileDetails.setOnShareListener(ServiceActionHandler(this, 5))
    }

    /**
     * The map is read before clearCards so it comes from the direction card currently on screen.
     * The three blank cards are added in the same order that bindService later fills them, then
     * bindCards shows them. The fetch starts only when a context exists, and refresh is passed
     * through unchanged.
     */
    public fun load(serviceId: String, contractId: String, fromNotification: Boolean, selectedDate: Date?, refresh: Boolean) {
        data.isFromNotification = fromNotification
        data.selectedDate = selectedDate
        this.map = findServiceDirection()?.googleMap
        clearCards()
        clearListViews()
        addProfileComponent(true)
        addTicketComponent(true)
        addPaymentComponent(true)
        bindCards()
        this.getContext()?.let { context ->
            launchCoroutine { ServiceFetchTask(context, serviceId, contractId, refresh, this@ServiceDetailsPresenter).run() }
        }
    }

    /**
     * Called with a fetched service, it replaces every card on screen; cards appear in the order
     * they are added to cardViews below.
     */
    public fun bindService(service: Service) {
        data.service = service
        val recurrence = data.service.recurrence
        // A punctual service with no current contract falls back to the first entry of contracts,
        // or stays without a contract when that list is null.
        if (recurrence == RecurrenceType.PUNCTUAL && data.service.contract == null) {
            val contractList = data.service.contracts
            data.service.contract = contractList?.let { list -> CollectionUtils2.firstOrNull(list) as Contract? }
        }
        // An unknown category id gives a blank Category, so later reads such as data.category.name
        // do not fail.
        data.category = CategorySingleton.searchCategoryFromId(data.service.categoryId) ?: Category()
        setTitle(StringManagerProvider.getInstance().getString(R.string.service_details))
        clearCards()
        showBanner()
        clearListViews()
        // The repeat banner goes into listViews, not cardViews, and is laid out by layoutListViews
        // before the cards are built.
        this.getContext()?.let { context ->
            if (data.service.canRepeatFromServiceViewer(context)) {
                val appContext = context as BaseListActivity
                val bookRepeatView = ServiceBookBannerView(appContext)
                listViews.add(bookRepeatView)
                bookRepeatView.setOnBookServiceListener(ServiceActionHandler(this, 6))
            }
        }
        layoutListViews()
        addProfileComponent(false)
        val cardQueue = cardViews
        val needValidation = data.service.needValidation
        // The validate card depends only on needValidation being present, whether or not it is
        // enabled, unlike changeCard, which also checks enabled.
        if (needValidation != null) {
            this.getContext()?.let { context ->
                val appContext = context as BaseListActivity
                val validatePaymentView = ValidatePaymentView(appContext)
                cardQueue.add(validatePaymentView)
                validatePaymentView.setOnValidatePaymentClickListener(ClickAction(27, this, needValidation))
            }
        }
        data.service.description?.let { description ->
            description.professional?.let { professional ->
                this.getContext()?.let { context ->
                    val appContext = context as BaseListActivity
                    val professionalCommentView = ProfessionalCommentView(appContext)
                    cardQueue.add(professionalCommentView)
                    professionalCommentView.setDescription(professional)
                }
            }
        }
        // Only non-client users get this card; its link listener is set first, and the view is
        // added only when the service allows it.
        this.getContext()?.let { context ->
            if (!AppPreferences.isClientUser(context)) {
                val appContext = context as BaseListActivity
                val offerGoodServiceView = OfferGoodServiceView(appContext)
                val handler = HowToOfferGuideAction(appContext)
                offerGoodServiceView.setOnLinkClickListener(handler)
                if (data.service.canShowComponentOfferGoodService()) {
                    cardQueue.add(offerGoodServiceView)
                }
            }
        }
        this.getContext()?.let { context ->
            data.service.contract?.let { contract ->
                if (data.service.canShowServiceStatusComponent(context)) {
                    val appContext = context as BaseListActivity
                    val serviceStatusView = WebelContractStatus(appContext)
                    cardQueue.add(serviceStatusView)
                    // Cancellation and claim details are passed only when the contract is actually
                    // in that state; otherwise each is null.
                    val cancellation = if (contract.isContractCanceled()) contract.cancellation else null
                    val claim = if (contract.isContractClaimed()) contract.claim else null
                    val professionalName = data.service.user.name.getName()
                    serviceStatusView.bindStatus(cancellation, claim, professionalName, contract)
                }
            }
        }
        // The rating card needs a contract that allows rating and is built from the activity
        // rather than the context.
        this.getActivity()?.let { activity ->
            data.service.contract?.let { contract ->
                if (contract.canShowRatingComponent()) {
                    val appContext = activity as BaseListActivity
                    val webelRateService = WebelRateService(appContext)
                    cardQueue.add(webelRateService)
                    val rateName = data.service.user.name.getName()
                    val rateRating = contract.rating
                    webelRateService.bindRating(rateName, rateRating)
                    webelRateService.setOnRateServiceListener(CategoryCallbacks(6, this, contract))
                    webelRateService.setOnSeeRateListener(OpenRatingAction(contract, appContext))
                }
            }
        }
        // Nearby services get the chat card here; past and cancelled services get it further down,
        // after the remember card.
        if (data.service.canShowChatComponentInNearbyServices()) {
            addChatComponent()
        }
        this.getContext()?.let { context ->
            if (AppPreferences.isClientUser(context)) {
                // Without a current contract, the first listed one is used when claims can be shown
                val targetContract = data.service.contract ?: if (data.service.canShowComponentClaimService()) data.service.contracts?.let { contracts -> CollectionUtils2.getOrNull(0, contracts) as Contract? } else null
                // The claim card is added only for a client whose target contract has a claim
                // pending.
                if (targetContract != null && targetContract.isContractClaimPending()) {
                    val appContext = context as BaseListActivity
                    val webelClaimService = WebelClaimService(appContext)
                    cardQueue.add(webelClaimService)
                    webelClaimService.setOnClaimServiceListener(ClickAction(26, this, targetContract))
                }
            }
        }
        // The date card is added whenever a context exists; its four listeners map to
        // ServiceCallbacks codes 2, 3 and 4 and DispatchLambda code 28.
        this.getContext()?.let { context ->
            val webelServiceDate = WebelServiceDate(context)
            cardQueue.add(webelServiceDate)
            webelServiceDate.setService(
                data.service,
                data.service.contract,
                data.isFromNotification,
                data.service.user.name.getName(),
                data.selectedDate,
            )
            webelServiceDate.setOnCancelServiceListener(ServiceCallbacks(this, 2))
            webelServiceDate.setOnClaimServiceListener(ServiceCallbacks(this, 3))
            webelServiceDate.setOnRateServiceListener(DispatchLambda(this, 28))
            webelServiceDate.setOnAddToCalendarListener(ServiceCallbacks(this, 4))
        }
        this.getContext()?.let { context ->
            if (data.service.canShowComponentCannotPerformService(context)) {
                val appContext = context as BaseListActivity
                val cannotPerformServiceView = CannotPerformServiceView(appContext)
                cardQueue.add(cannotPerformServiceView)
                cannotPerformServiceView.setOnCancelServiceListener(ServiceActionHandler(this, 2))
            }
        }
        // Ticket and payment cards are now bound with real data, in the same relative order as
        // their placeholders.
        addTicketComponent(false)
        addPaymentComponent(false)
        this.getContext()?.let { context ->
            data.service.description?.let { description ->
                description.client?.let { client ->
                    val appContext = context as BaseListActivity
                    val additionalCommentsView = AdditionalCommentsView(appContext)
                    cardQueue.add(additionalCommentsView)
                    val additionalName = data.service.user.name.getName()
                    additionalCommentsView.bindHeader(client, additionalName)
                }
            }
        }
        // Throws ClassCastException if the activity is not a BaseActivity. The direction card is
        // added first and then removed when the service has no address, so it stays only when an
        // address exists.
        val baseActivity = this.getActivity() as BaseActivity<*>?
        if (baseActivity != null) {
            val webelServiceDirection = WebelServiceDirection(baseActivity)
            cardQueue.add(webelServiceDirection)
            webelServiceDirection.setOnEditDetailsClickListener(ServiceActionHandler(this, 7))
            val address = data.service.address
            if (address == null) {
                cardQueue.remove(webelServiceDirection)
            } else {
                // Only approximate coordinates start a WorkAreaFetchTask, which receives this card
                // and the address.
                if (address.coordinatesApprox == true) {
                    launchCoroutine { WorkAreaFetchTask(baseActivity, address, webelServiceDirection, this@ServiceDetailsPresenter).run() }
                }
                // The review flags are true only for non-client users, and the pay flag only for
                // clients with an active service, so the two never both apply.
                val showReviewCta = !AppPreferences.isClientUser(baseActivity)
                val showPayCta = data.service.isServiceActive() && AppPreferences.isClientUser(baseActivity)
                val fragmentManager = baseActivity.supportFragmentManager
                val reviewVisible = !AppPreferences.isClientUser(baseActivity)
                val serviceMap = this.map
                webelServiceDirection.configure(
                    address,
                    showReviewCta,
                    reviewVisible,
                    false,
                    showPayCta,
                    hostFragmentManager = fragmentManager,
                    currentMap = serviceMap,
                )
            }
        }
        this.getContext()?.let { context ->
            val contract = data.service.contract
            // A null contract counts as not cancelled, so the remember card appears unless the
            // contract or the service is cancelled.
            if ((contract == null || !contract.isContractCanceled()) && !data.service.isServiceCancelled()) {
                val appContext = context as BaseListActivity
                val rememberCategoryView = RememberCategoryView(appContext)
                cardQueue.add(rememberCategoryView)
                val rememberText = data.category.getRememberText(context)
                rememberCategoryView.setRememberCategoryText(rememberText)
            }
        }
        if (data.service.canShowChatComponentInPastAndCancelledServices()) {
            addChatComponent()
        }
        // The contact card is added whenever a context exists, regardless of the service's state.
        this.getContext()?.let { context ->
            val appContext = context as BaseListActivity
            val contactUsView = ContactUsView(appContext)
            cardQueue.add(contactUsView)
            contactUsView.setOnContactUsClickListener(BannerViewHolder(appContext))
        }
        this.getContext()?.let { context ->
            if (data.service.canShowComponentCancelService()) {
                val appContext = context as BaseListActivity
                val webelCancelService = WebelCancelService(appContext)
                cardQueue.add(webelCancelService)
                webelCancelService.setStyle(SizeType.SMALL)
                webelCancelService.setOnCancelServiceListener(ServiceActionHandler(this, 1))
            }
        }
        // Nothing appears until bindCards renders the whole queue.
        bindCards()
        if (data.isDetailsVisible) {
            // When details should be visible, handler code 9 runs 250 ms after binding; nothing is
            // posted if there is no root layout.
            getRootLayout()?.postDelayed(ActionRunnable(this, 9), 250L)
        }
    }

    /**
     * With uiOnly true it always adds a blank card. With false it adds nothing when the service
     * hides the payment method; otherwise it enables editing only for an enabled card and shows
     * the card id, which may be null.
     */
    private fun addPaymentComponent(uiOnly: Boolean) {
        val context = this.getContext() ?: return
        val appContext = context as BaseListActivity
        val paymentMethodView = PaymentMethodView(appContext)
        val cardQueue = cardViews
        if (uiOnly) {
            cardQueue.add(paymentMethodView)
            return
        }
        if (data.service.notShowPayMethodComponent()) {
            return
        }
        cardQueue.add(paymentMethodView)
        paymentMethodView.setEditVisible(data.service.card?.enabled == true)
        paymentMethodView.showCards(cardId = data.service.card?.id)
        paymentMethodView.setOnCreateCardListener(ServiceActionHandler(this, 8))
        paymentMethodView.setOnEditCardListener(CardsReadyCallback(this))
    }

    /**
     * The ticket summary uses the client layout for client users and the professional layout for
     * everyone else.
     */
    private fun addTicketComponent(uiOnly: Boolean) {
        val context = this.getContext() ?: return
        val appContext = context as BaseListActivity
        val webelTicket = WebelTicket(appContext)
        cardViews.add(webelTicket)
        if (uiOnly) {
            return
        }
        val summaryView = if (AppPreferences.isClientUser(context)) SummaryView.CLIENT else SummaryView.PROFESSIONAL
        webelTicket.setTicket(data.service.ticket, summaryView)
    }

    /**
     * Unlike load, it leaves listViews and the saved map untouched and always fetches with refresh
     * false; note that selectedDate comes before fromNotification here.
     */
    public fun reload(serviceId: String, contractId: String, selectedDate: Date?, fromNotification: Boolean) {
        data.isFromNotification = fromNotification
        data.selectedDate = selectedDate
        clearCards()
        addProfileComponent(true)
        addTicketComponent(true)
        addPaymentComponent(true)
        bindCards()
        this.getContext()?.let { context ->
            launchCoroutine { ServiceFetchTask(context, serviceId, contractId, false, this@ServiceDetailsPresenter).run() }
        }
    }

    /**
     * Three cases. hasCard true opens the payment tick modal and returns, whatever isValidation
     * is. hasCard false with isValidation false shows the no-end message plus the error's reason
     * as details. hasCard false with isValidation true shows the two end texts separated by a
     * blank line, with no details.
     */
    public fun showValidationError(hasCard: Boolean, isValidation: Boolean, errorCode: ApiErrorCode?) {
        val context = this.getContext() ?: return
        val titleRes: Int
        val message: String
        val imageRes: Int
        val details: SpannableStringBuilder?
        if (hasCard || !isValidation) {
            if (hasCard || isValidation) {
                ActivityNavigator(context, paymentDialog).baseTickModal(CompletionEvent.PAYMENT_PROCESS)
                return
            }
            titleRes = R.string.recurrent_service_fail_validation_title
            // reasonText is null when errorCode is null or has no message, and then the dialog
            // gets no details.
            val reasonText = errorCode?.getErrorMessage()?.let {
                val stringManager = StringManagerProvider.getInstance()
                val reasonTemplate = TextStyler(
                    context,
                    stringManager.replaceVariables(
                        stringManager.getString(R.string.reason_line_break_var),
                        StringManagerVariables(reason = it),
                    ),
                )
                reasonTemplate.setTextStyle(R.string.reason, R.style.RobotoBold14Text)
                val reasonDetails = reasonTemplate.build()
                StringManagerProvider.getInstance().getString(R.string.recurrent_service_fail_validation_no_end_text)
                reasonDetails
            }
            message = StringManagerProvider.getInstance().getString(R.string.recurrent_service_fail_validation_no_end_text)
            imageRes = R.raw.validation_payment_fail
            details = reasonText
        } else {
            titleRes = R.string.recurrent_service_fail_validation_title
            message = StringManagerProvider.getInstance().getString(R.string.recurrent_service_fail_validation_end_text_1) + "\n\n" + StringManagerProvider.getInstance().getString(R.string.recurrent_service_fail_validation_end_text_2)
            imageRes = R.raw.validation_payment_fail
            details = null
        }
        // The "contact us" words inside the message are styled by the user's role and made
        // clickable through ActionLambda code 12.
        val contactTemplate = TextStyler(context, message)
        val contactStyle = if (AppPreferences.isClientUser(context)) R.style.RobotoBold14Client else R.style.RobotoBold14Professional
        contactTemplate.setTextStyle(R.string.contact_us_lower_case, contactStyle)
        contactTemplate.setTextClick(R.string.contact_us_lower_case, ActionLambda(context, 12))
        val dialog = AlertDialogBuilder(context)
        dialog.setTitle(titleRes)
        dialog.setMessage(contactTemplate.build())
        dialog.setImage(imageRes, 128, 128)
        dialog.setSecondaryButton(R.string.understood)
        if (details != null) {
            dialog.setDetails(details)
        }
        dialog.show(null)
        // After the dialog is shown, the screen reloads without refresh, using an empty contract
        // id when the service has no contract.
        load(data.service.id, data.service.contract?.id ?: "", data.isFromNotification, data.selectedDate, false)
    }

    /**
     * Requires both a context and an activity; otherwise nothing happens and the message is never
     * shown.
     */
    public fun openValidation(serviceId: String) {
        val context = this.getContext() ?: return
        val baseActivity = this.getActivity() ?: return
        AppUtils.showMessage(this, true)
        launchCoroutine { PaymentStarter(context, baseActivity, serviceId, this@ServiceDetailsPresenter).start() }
    }

    /**
     * Only two events are handled. "changeFavoriteCard" with a value that is not a Card is
     * ignored, and every other event name does nothing.
     */
    public override fun onEvent(value: Any?, event: String?) {
        when (event) {
            "changeFavoriteCard" -> {
                val card = value as? Card
                if (card != null) {
                    changeCard(card.id)
                }
            }
            "addCard" -> {
                this.getContext()?.let { context ->
                    ActivityNavigator(context, addCardDialog).addCardIntent()
                }
            }
        }
    }

    public override fun register() {
        // An authenticated user needs nothing here; the navigation below runs only when not
        // authenticated.
        if (isAuthenticated()) {
            return
        }
        val currentActivity = this.getActivity()
        if (currentActivity != null && isTopActivity(currentActivity)) {
            // Last screen in the stack: go to home instead of just closing
            this.getActivity()?.let { host ->
                ActivityNavigator(host, finishCaller = true).homeIntent()
            }
            return
        }
        AppUtils.launchEmptyIntent(this)
    }

    /**
     * The unchecked cast throws ClassCastException for any other model type; this must run before
     * any method that reads data.
     */
    public override fun bindData(model: BaseDataModel) {
        data = model as ServiceDetailsData
    }

    public companion object {
        /**
         * Opens the claim reason screen through claimDialog for the current service; it does
         * nothing when the presenter has no context.
         */
        @JvmStatic
        public fun openClaim(presenter: ServiceDetailsPresenter, reason: String) {
            val context = presenter.getContext() ?: return
            ActivityNavigator(context, presenter.claimDialog).disputeReasonIntent(DisputeType.CLAIM, null, presenter.data.service.id, reason, null)
        }

        /**
         * Opens the review flow through phoneDialog with the given text and value; it does nothing
         * without an activity.
         */
        @JvmStatic
        public fun openReport(presenter: ServiceDetailsPresenter, text: String, value: Int) {
            val baseActivity = presenter.getActivity() ?: return
            ActivityNavigator(baseActivity, presenter.phoneDialog).reviewFlowIntent(null, text, value, null)
        }

        /**
         * Back does nothing but close the dialog; continue runs SwitchLambda code 17 with the
         * given cards and card id.
         */
        @JvmStatic
        public fun showChangeCardDialog(presenter: ServiceDetailsPresenter, cards: ArrayList<*>, cardId: String) {
            val context = presenter.getContext() ?: return
            val dialog = StringBuilders.createConfirmDialog(context, R.string.change_service_card_dialog_title, R.string.change_service_card_dialog_text)
            dialog.setSecondaryButton(R.string.go_back) {}
            dialog.setSecondaryButtonStyle(ButtonStyle.GREY_STROKE)
            dialog.setPrimaryButton(R.string.continue_str) { SwitchLambda(presenter, cards, cardId, 17)() }
            dialog.setPrimaryButtonStyle(ButtonStyle.NORMAL)
            dialog.show {}
        }

        /**
         * A client user opens their own profile by id. A professional whose listing view is
         * blocked gets an explanation dialog instead. Otherwise it opens the listing viewer with
         * the service's listing id and the category id through listingDialog.
         */
        @JvmStatic
        public fun onProfileClick(presenter: ServiceDetailsPresenter) {
            val activity = presenter.getActivity() ?: return
            if (presenter.data.service.user is ServiceClient) {
                ActivityNavigator(activity).myProfileIntent(presenter.data.service.user.id)
                return
            }
            if (presenter.data.service.user.listingViewBlocked.enabled) {
                val context = presenter.getContext() ?: return
                val dialog = AlertDialogFactory.create(context, R.string.profile_disabled_title)
                dialog.setMessageText(StringManagerProvider.getInstance().getString(R.string.profile_disabled_text))
                dialog.setPrimaryButton(R.string.understood, null)
                dialog.show(null)
                return
            }
            val baseActivity = presenter.getActivity() ?: return
            ActivityNavigator(baseActivity, presenter.listingDialog).listingViewerIntent(
                null,
                presenter.data.service.listingId,
                presenter.data.category.id,
                null,
                null,
                false,
            )
        }
    }
}
