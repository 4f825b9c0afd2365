/*
 * Runs the budget summary (checkout) screen: it builds a list of card views from budgetState,
 * keeps the ticket in sync with the server through coroutine lambdas, and routes payment either
 * through a Google Pay token or through payWithToken(null). bindBooking first shows header-only
 * placeholders and starts a ticket refresh, and bindCards later builds the full client or
 * non-client layout. onConfirmClick runs a chain of checks (address, payment method, time slot not
 * started, address-details notice) before paying. publishBudget updates the ticket, and then
 * processTicketPayment fetches it back, stores it in budgetState and sets up paymentsClient when
 * Google Pay is allowed. budgetState.isLoading decides whether onResume reloads the ticket, and
 * each navigation away clears it.
 */
package app.booking5

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.adjust.sdk.AdjustEvent
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.skydoves.androidveil.VeilLayout
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelProfileDetails
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.components.WebelTicket
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.city.WorkArea
import es.zalvivo.webel.models.internal.payments.Money
import es.zalvivo.webel.models.internal.ticket.Ticket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Date
import app.ui.screen.ScreenController
import app.datasource.LocalStore
import app.ui.helpers.BaseListActivity
import app.dimens.UiUtils
import app.dimens.findWorkArea
import app.util.AppUtils
import app.util.StringManagerProvider
import app.model.AppPreferences as AppHelper
import app.model.Orientation
import app.model.PaymentMethodType
import app.model.encodeToBase64
import app.model.centsToAmount
import app.model.SummaryView
import app.model.HomeDestination
import app.model.TransitionType
import app.model.ActivityNavigator
import app.model.ButtonStyle
import app.ui2.PaymentMethodView
import es.zalvivo.webel.components.WebelServiceDate as RequestDateView
import app.ui2.HowItWorksView
import app.ui2.ServiceDirectionClickListener
import app.ui2.ProfessionalCommentView as DescriptionView
import app.ui2.RememberCategoryView
import app.ui2.AdditionalCommentsView
import app.ui2.DelegatingTextWatcher
import app.ui2.ComponentLayout as InformationView
import app.analytics.FacebookEvent
import app.analytics.BookingAdjustTracker
import app.analytics.GooglePayConfig
import app.analytics.AppLogger
import app.badges.FormatFloat
import events.EventsLogger as FacebookLogger
import com.google.maps.android.PolyUtil as GeoUtils
import app.ui.helpers.AlertDialogFactory
import compat.ColorUtils
import helpers.PreferencesHelper
import app.bindings.HowItWorksBinding
import app.municipality.AddressDialogFragment
import app.payments.adapter.CardSelectorDialog
import app.tasks.DelayedAction
import callbacks.ActivityCallback
import app.common.CommonCallbacks
import app.components.AppComponents
import app.changelog.FillMode as DayStatus
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import api.sync.fetchTicket
import api.sync.updateTicket
import es.zalvivo.webel.components.WebelProfileDetails.Companion.bindDetails
import es.zalvivo.webel.models.internal.payments.Card

/**
 * The constructor argument is kept only through activityRef. activityRef is declared before the
 * launcher properties, so it is already set when their initializers call getActivity().
 */
class BudgetSummaryPresenter(
    activity: LocalStore
) : ScreenController() {

    /**
     * Assigned only in processTicketPayment, and only when the fetched ticket allows Google Pay
     * and an activity exists. payWithGooglePay checks isInitialized before using it.
     * checkGooglePayReady uses it directly and is called only right after the assignment.
     */
    lateinit var paymentsClient: PaymentsClient
    /**
     * A weak reference, so the presenter does not keep a finished activity alive. Every
     * getActivity/getContext caller must handle null.
     */
    private val activityRef: WeakReference<LocalStore> = WeakReference(activity)
    /**
     * bindData replaces this object as a whole, and bindBooking changes fields on it in place. The
     * card views copy values out of it while bindCards runs, so a later change shows on screen
     * only after the affected views are updated or rebound.
     */
    var budgetState: BudgetState = BudgetState()

    /**
     * The result launchers are registered while the presenter is constructed, because AndroidX
     * only allows registerForActivityResult before the activity reaches STARTED. Each one is null
     * when the activity is not a ComponentActivity. The integer given to
     * PaymentResultHandler tells the callback which launcher the result came from.
     */
    val cardLauncher = (getActivity() as ComponentActivity?)
        ?.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CommonCallbacks(27))
    /**
     * cardLauncher sends its result to CommonCallbacks instead of this presenter. The address
     * launchers use PaymentResultHandler with codes 0 to 2. openNewAddress uses code 0.
     * openAddressEditor uses code 2 when isNew is true and code 1 otherwise.
     */
    val addressLauncher = (getActivity() as ComponentActivity?)
        ?.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PaymentResultHandler(this, 0))
    val editAddressLauncher = (getActivity() as ComponentActivity?)
        ?.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PaymentResultHandler(this, 1))
    val newAddressLauncher = (getActivity() as ComponentActivity?)
        ?.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PaymentResultHandler(this, 2))
    val budgetLauncher = (getActivity() as ComponentActivity?)
        ?.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PaymentResultHandler(this, 3))
    val intentSenderLauncher = (getActivity() as ComponentActivity?)
        ?.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), PaymentResultHandler(this, 4))
    val paymentLauncher = (getActivity() as ComponentActivity?)
        ?.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PaymentResultHandler(this, 5))

    /**
     * The flag picks which indicator to clear. True hides the full-screen loading, and false stops
     * the lower bar's loading. publishBudget calls this with its own rescue flag when
     * processTicketPayment fails.
     */
    fun finishLoading(rescue: Boolean) {
        if (rescue) {
            AppUtils.showLoading(this, false)
        } else {
            setLowerBarLoading(false)
        }
    }

    /**
     * The checks run in order, and the first one that fails opens a screen or dialog and stops the
     * booking. Payment starts only when all of them pass: a favorite address exists, a payment
     * method is chosen or the balance covers the total, the service day's time slot has not
     * started, and the address-details notice is not due.
     */
    fun onConfirmClick() {
        val context = getContext() ?: return
        // With no favorite address, the user is sent to the address search before any other check.
        if (UserSingleton.user.client.getNullableFavoriteAddress() == null) {
            openNewAddress()
            return
        }
        val paymentView = getPaymentView()
        // If the payment card was never added (paymentView is null), this check is skipped, and
        // the flow goes on even without a chosen method.
        if (paymentView != null && paymentView.isEmpty && !budgetState.isCoveredByBalance()) {
            openPaymentMethodSelector()
            return
        }
        // A missing start date, or no schedule for that weekday, ends the click silently with no
        // dialog.
        val day = budgetState.bookingData.serviceData.startDate?.let { AppUtils.getDayOfWeekIndex(it) } ?: return
        val schedule = budgetState.findSchedule(day) ?: return
        val startDate = budgetState.bookingData.serviceData.startDate ?: return
        // El presupuesto deja de valer cuando ya ha empezado la franja horaria
        if (AppUtils.startOfDay(startDate).time + schedule.startMinutes * 60000 <= System.currentTimeMillis()) {
            showBudgetExpiredDialog()
            return
        }
        // Mode 0 is Context.MODE_PRIVATE. The same store and key are read and written here.
        val preferences = context.getSharedPreferences("userPreferences", 0)
        // El aviso de detalles de dirección solo se muestra una vez
        if (preferences.getBoolean("branchLinkData", true)) {
            val additional = UserSingleton.user.client.getFavoriteOrFirstAddress().additional
            if (additional.isNullOrBlank()) {
                // The flag is cleared before the dialog opens, so the notice appears at most once
                // whatever the user taps. When the address already has details, the flag stays
                // true and the check repeats on the next confirm.
                context.getSharedPreferences("userPreferences", 0).edit()
                    .putBoolean("branchLinkData", false).apply()
                val dialog = AlertDialogBuilder(context)
                dialog.setTitle(R.string.address_details_missing_title)
                dialog.setMessage(R.string.address_details_missing_text)
                dialog.setImage(R.drawable.ic_address_details_missing, 300, 150)
                dialog.setPositiveStyle(ButtonStyle.NORMAL)
                // The dialog path returns without paying. Any further step after the notice
                // depends on the button handlers ChatActionLambda 0 and 1.
                dialog.setPositiveButton(R.string.add_details, ChatActionLambda(this, 0))
                dialog.setNegativeStyle(ButtonStyle.GREY_STROKE)
                dialog.setNegativeButton(R.string.address_details_missing_button, onClick = ChatActionLambda(this, 1))
                dialog.show(null)
                return
            }
        }
        // Reached only when every check above has passed.
        payWithGooglePay()
    }

    /**
     * Does nothing when there is no comment view or the comment is null. The lower bar stays
     * loading until TicketLoadLambda finishes.
     */
    fun sendComment() {
        val context = getContext() ?: return
        val commentView = getCommentView() ?: return
        // Only a null comment stops the send. An empty or blank string is still sent.
        val comment = commentView.getComment() ?: return
        setLowerBarLoading(true)
        launchCoroutine(TicketLoadLambda(context, this, comment))
    }

    /**
     * Looks the area up with the context's findWorkArea extension. On a miss it hides the
     * full-screen loading and returns null, so the caller only needs a null check.
     */
    suspend fun fetchWorkArea(id: String): WorkArea? {
        val context = getContext() ?: return null
        val area = context.findWorkArea(id)
        if (area != null) {
            return area
        }
        AppUtils.showLoading(this, false)
        return null
    }

    /**
     * Picks the name in priority order: the ticket's professional name, then the name given to
     * bindBooking, then the localized generic text. Blank values are skipped. For example, a
     * ticket name of "  " with assignedProfessional "Ana" returns "Ana".
     */
    fun getProfessionalName(): String {
        val ticket = budgetState.ticket
        val professional = ticket?.professional
        val name = professional?.name?.getName()
        if (!name.isNullOrBlank()) return name
        val assignedProfessional = budgetState.assignedProfessional
        if (!assignedProfessional.isNullOrBlank()) return assignedProfessional
        return StringManagerProvider.stringManager().getText(R.string.the_professional)
    }

    /**
     * Before showing any selector, each saved address is tagged by whether its coordinates fall
     * inside a work-area perimeter. PolyUtil tests this with geodesic = false, so polygon edges
     * are treated as rhumb lines.
     */
    fun showAddressSelector(force: Boolean, edit: Boolean) {
        // Marca cada dirección según caiga dentro de alguna zona de trabajo
        for (address in UserSingleton.user.client.addresses) {
            // The loop stops at the first area that contains the address. If none contains it, the
            // flag holds the last result, false. With an empty workAreas list the flag is not
            // touched and keeps its earlier value.
            for (area in budgetState.workAreas) {
                val perimeter = area.perimeter.map { it.latLon }
                address.isInsideProfArea = GeoUtils.containsLocation(address.latLng, perimeter, false)
                if (address.isInsideProfArea == true) {
                    break
                }
            }
        }
        AppUtils.showLoading(this, false)
        // force skips the picker and opens the map editor on the favorite-or-first address. The
        // edit argument becomes openAddressEditor's isNew, so true selects newAddressLauncher.
        if (force) {
            openAddressEditor(null, edit)
            return
        }
        // The picker is shown only when the activity still exists and is a BaseActivity with a
        // fragment manager. Otherwise the call ends after hiding the loading.
        val baseActivity = getActivity() as BaseActivity<*>?
        if (baseActivity != null) {
            val fm = baseActivity.supportFragmentManager
            if (fm != null) {
                val dialog = AddressDialogFragment(UserSingleton.user.client.addresses)
                dialog.show(fm, "addressSelectorFragmentDialog")
            }
        }
    }

    /**
     * token is null for every non-Google Pay path. Clearing isLoading keeps onResume from
     * reloading the ticket while the hire runs.
     */
    fun payWithToken(token: String?) {
        val context = getContext() ?: return
        val activity = getActivity() ?: return
        setLowerBarLoading(true)
        budgetState.isLoading = false
        // The favorite card id is copied into the booking right before hiring. Without a favorite
        // card it becomes an empty string.
        budgetState.bookingData.serviceData.cardID = UserSingleton.user.client.favoriteCard ?: ""
        launchCoroutine { HireBudgetLambda(context, activity, this@BudgetSummaryPresenter, token).invoke(this) }
    }

    fun openPaymentMethodSelector() {
        val context = getContext() ?: return
        // There are three outcomes: a dialog when no method is available, the card selector when
        // Google Pay is offered, and otherwise the add-card screen through cardLauncher.
        if (budgetState.paymentAvailable.noPaymentAvailable()) {
            val context2 = getContext()
            if (context2 != null) {
                val dialog = AlertDialogFactory.createTitle(context2, R.string.no_payment_method_available_dialog_title)
                val builder = AlertDialogFactory.createText(context2, R.string.no_payment_method_available_dialog_text, R.string.no_payment_method_available_dialog_text_bold, R.style.RobotoBold14Client, R.string.no_payment_method_available_dialog_text_bold)
                builder.setClickAction(R.string.no_payment_method_available_dialog_text_bold, DisabledMethodsErrorLambda(context2 as BaseListActivity))
                dialog.setMessage(builder.build())
                dialog.setPositiveButton(R.string.understood, null)
                dialog.show(null)
            }
            return
        }
        if (budgetState.paymentAvailable.google) {
            // An empty card list is passed here, so the selector gets no saved cards from this
            // path.
            openCardSelector(ArrayList<Any?>())
            return
        }
        ActivityNavigator(context, cardLauncher).addCardIntent()
    }

    /**
     * Each view lookup returns the first view of that type, or null before bindCards or
     * setBookingData has added one.
     */
    fun getPaymentView(): PaymentMethodView? {
        return cardViews.filterIsInstance<PaymentMethodView>().firstOrNull()
    }

    fun getTicketView(): WebelTicket? {
        return cardViews.filterIsInstance<WebelTicket>().firstOrNull()
    }

    /**
     * The lower bar lives in listViews, not cardViews, so it is found only after bindCards has
     * added it. bindBooking does not add one.
     */
    fun getLowerBar(): WebelLowerBar? {
        val lowerBar = listViews.filterIsInstance<WebelLowerBar>().firstOrNull()
        return lowerBar
    }

    fun getCommentView(): AdditionalCommentsView? {
        return cardViews.filterIsInstance<AdditionalCommentsView>().firstOrNull()
    }

    /**
     * When there is no lower bar button yet, such as during the placeholder phase after
     * bindBooking, the full-screen loading is used instead.
     */
    fun setLowerBarLoading(loading: Boolean) {
        val mainButton = getLowerBar()?.nullableButton
        if (mainButton != null) {
            AppUtils.showButtonLoading(this, loading, mainButton)
        } else {
            AppUtils.showLoading(this, loading, DayStatus.NORMAL)
        }
    }

    /**
     * For non-client users, only the header placeholder is ever added. A full (non-header) call
     * returns before creating a view.
     */
    fun addProfessionalDetails(headerOnly: Boolean) {
        val context = getContext() ?: return
        if (!AppHelper.isClientUser(context) && !headerOnly) {
            return
        }
        val details = WebelProfileDetails(context as BaseListActivity)
        cardViews.add(details)
        val orientation = Orientation.HORIZONTAL
        details.setOrientation(orientation)
        details.setPadding(0, 0, 0, UiUtils.dpToPx(16))
        details.setBackgroundColor(ColorUtils.getColor(context, R.color.white))
        // The header-only variant is a white card with 16 dp of bottom padding and no data. The
        // full variant resets the padding to 0 and fills it from the ticket, if there is one.
        if (headerOnly) {
            return
        }
        details.setPadding(0, 0, 0, 0)
        val ticket = budgetState.ticket
        if (ticket != null) {
            // A null verified flag counts as not verified.
            details.bindDetails(orientation, ticket.professional.verified == true, budgetState.bookingData.category.name, getProfessionalName(), ticket.professional.image, null, null, ticket.professional.rating, null, true)
        }
    }

    /**
     * Added for every user type. In header-only mode, or when no ticket is loaded yet, the view is
     * created empty.
     */
    fun addTicketView(headerOnly: Boolean) {
        val context = getContext() ?: return
        val view = WebelTicket(context as BaseListActivity)
        cardViews.add(view)
        if (headerOnly) {
            return
        }
        val ticket = budgetState.ticket
        if (ticket != null) {
            view.setTicket(ticket, SummaryView.CART)
        }
    }

    /**
     * Tracking only runs with a context, but navigation to home always happens when the activity
     * exists. The BringFriendsEarnMoney modal is queued first, as after any booking.
     */
    fun finishBooking() {
        val activity = getActivity() ?: return
        val context = getContext()
        if (context != null) {
            val categoryId = budgetState.bookingData.category.id
            val facebookEvent = FacebookEvent.FbMobilePurchase
            val logger = FacebookLogger.getInstance(context)
            val bundle = Bundle()
            bundle.putString("fb_content_type", "product")
            bundle.putString("fb_content_id", categoryId)
            logger.logEvent(bundle, facebookEvent.value)

            // A null count is reported as 0 to the trackers.
            val v1 = budgetState.count ?: 0
            val v2 = budgetState.bookingData.serviceData.type.value
            val v3 = UserSingleton.user.client.getFavoriteOrFirstAddress().cityId
            BookingAdjustTracker.getInstance().trackBookingPrimary(v1, v2, v3, UserSingleton.user.client.getFavoriteOrFirstAddress().workAreaId)
            // The secondary booking event is sent only while hasAlreadyBooked is false. The flag
            // is then set on the in-memory user, so later bookings in the same session skip it.
            if (!UserSingleton.user.client.hasAlreadyBooked) {
                val v5 = budgetState.count ?: 0
                val v6 = budgetState.bookingData.serviceData.type.value
                val v7 = UserSingleton.user.client.getFavoriteOrFirstAddress().cityId
                BookingAdjustTracker.getInstance().trackBookingSecondary(v5, v6, v7, UserSingleton.user.client.getFavoriteOrFirstAddress().workAreaId)
                UserSingleton.user.client.hasAlreadyBooked = true
            }

            val cityId = UserSingleton.user.client.getFavoriteOrFirstAddress().cityId
            val workAreaId = UserSingleton.user.client.getFavoriteOrFirstAddress().workAreaId
            val adjustEvent = AdjustEvent("ADJUST_PURCHASE_EVENT_TOKEN")
            BookingAdjustTracker.addLocationParameters(adjustEvent, cityId, workAreaId)
            BookingAdjustTracker.trackEvent(adjustEvent)
        }

        AppHelper.showBringFriendsEarnMoneyModal(activity as BaseListActivity)
        ActivityNavigator(activity, null, true, TransitionType.NONE, true)
            .homeIntent(null, HomeDestination.NEXT_SERVICES, null, false, true, null, null, budgetState.bookingData.category.name)
    }

    /**
     * The existing address card is reconfigured at once with the new favorite, and
     * CheckoutSetupLambda then reloads the checkout. isLoading is set to true so that a later
     * onResume also reloads the ticket.
     */
    fun changeFavoriteAddress() {
        val baseActivity = getActivity() as BaseActivity<*>?
        if (baseActivity != null) {
            val favoriteAddress = UserSingleton.user.client.getFavoriteOrFirstAddress()
            val serviceDirectionView = cardViews.filterIsInstance<WebelServiceDirection>().firstOrNull()
            if (serviceDirectionView != null) {
                val fm = baseActivity.supportFragmentManager
                serviceDirectionView.configure(favoriteAddress, false, false, true, true, hostFragmentManager = fm, currentMap = null)
            }
        }
        launchCoroutine(CheckoutSetupLambda(this))
        budgetState.isLoading = true
    }

    /**
     * Non-client users are ignored. When the balance covers the total, the payment card is hidden
     * and the bottom bar is refreshed locally with no server call. Otherwise the cart is reloaded
     * through LoadCartLambda.
     */
    fun onChangeCard(returnToRoot: Boolean) {
        if (!budgetState.isClient) return
        if (budgetState.isCoveredByBalance()) {
            val paymentView = getPaymentView()
            if (paymentView != null) {
                UiUtils.hideView(paymentView)
            }
            setLowerBarLoading(false)
            updateBottomBar()
            return
        }
        setLowerBarLoading(true)
        val context = getContext() ?: return
        launchCoroutine(LoadCartLambda(context, this, returnToRoot))
    }

    /**
     * Dispatches on the string value. eventType is read only for "editAddress", where it must be
     * an Address. Any other value does nothing.
     */
    override fun onEvent(eventType: Any?, value: String?) {
        when (value) {
            "addAddress" -> openNewAddress()
            "addCard" -> {
                val context = getContext() ?: return
                ActivityNavigator(context, cardLauncher).addCardIntent()
            }
            "changeFavoriteCard" -> {
                onChangeCard(false)
            }
            "changeFavoriteAddress" -> {
                changeFavoriteAddress()
            }
            "editAddress" -> {
                (eventType as? Address)?.let { addr ->
                    openAddressEditor(addr, false)
                }
            }
        }
    }

    fun openCardSelector(cards: ArrayList<*>) {
        val baseActivity = getActivity() as BaseActivity<*>?
        if (baseActivity != null) {
            val fm = baseActivity.supportFragmentManager
            if (fm != null) {
                // The user's favorite card id, or an empty string, is passed along with the cards
                // and the ticket's Google Pay flag.
                val fragment = CardSelectorDialog(cards as ArrayList<Card>, UserSingleton.user.client.favoriteCard ?: "", budgetState.paymentAvailable.google, false)
                fragment.show(fm, "cardSelectorFragmentDialog")
            }
        }
    }

    /**
     * Only reloads while isLoading is true. Every navigation away in this class sets it to false,
     * and changeFavoriteAddress sets it back to true.
     */
    override fun onResume() {
        if (!budgetState.isLoading) return
        reloadTicket()
    }

    /**
     * Rebuilds the whole screen from budgetState. Cards are appended in this order: professional
     * details, how-it-works, description, date, ticket, payment method, address, category
     * reminder, comments, information. Client-only cards are professional details, description,
     * payment method, address, reminder and information. How-it-works is only for other users, and
     * date, ticket and comments are for everyone.
     */
    override fun bindCards() {
        setTitle(StringManagerProvider.stringManager().getText(R.string.budget_summary))
        clearCards()
        clearListViews()
        setUpHeader()
        setUpContent()
        val context = getContext()
        if (context != null) {
            // Non-client users get a send-budget button. Clients get the secure-payment label, a
            // Google Pay click listener and a button that starts in loading state; it stays
            // loading until a later update changes it.
            val listActivity = context as BaseListActivity
            val bar = WebelLowerBar(listActivity)
            listViews.add(bar)
            if (!budgetState.isClient) {
                bar.setButtonText(StringManagerProvider.stringManager().getText(R.string.send_service_budget))
                bar.setOnSafeButtonClickListener(BudgetDialogLambda(this, listActivity))
            } else {
                bar.setTextViewText(StringManagerProvider.stringManager().getText(R.string.secure_payment))
                bar.setTextViewStyle(R.style.RobotoMedium12Positive)
                bar.setTextViewDrawables(ColorUtils.getDrawable(context, R.drawable.ic_lock_positive), null)
                bar.setButtonText(StringManagerProvider.stringManager().getText(R.string.add_payment_method))
                bar.setOnSafeButtonClickListener(ChatActionLambda(this, 6))
                bar.setOnGooglePayClickListener(ChatActionLambda(this, 7))
                AppUtils.showButtonLoading(this, true, bar.button)
            }
        }
        // The list views, meaning the lower bar, are laid out here before any card is added. The
        // cards are laid out by super.bindCards at the end.
        super.layoutListViews()
        addProfessionalDetails(false)
        val howContext = getContext()
        if (howContext != null && !AppHelper.isClientUser(howContext)) {
            val howBudgetWorks = HowItWorksView(howContext as BaseListActivity)
            cardViews.add(howBudgetWorks)
            val how = HowItWorksBinding.inflate(LayoutInflater.from(howBudgetWorks.context), howBudgetWorks)
            howBudgetWorks.binding = how
            val title = how.title
            if (title != null) {
                PreferencesHelper.setLocalizedText(R.string.how_it_works_title, title)
            }
            val description = howBudgetWorks.binding?.description
            if (description != null) {
                PreferencesHelper.setLocalizedText(R.string.how_budget_works, description)
            }
        }
        val descriptionContext = getContext()
        if (descriptionContext != null && AppHelper.isClientUser(descriptionContext)) {
            val descriptionView = DescriptionView(descriptionContext as BaseListActivity)
            cardViews.add(descriptionView)
            descriptionView.setDescription(budgetState.bookingData.serviceData.description)
        }
        val dateContext = getContext()
        if (dateContext != null) {
            val requestDateView = RequestDateView(dateContext)
            cardViews.add(requestDateView)
            val data = budgetState.bookingData.serviceData
            val recurrent = data.isRecurrent
            // Without a start date, the date card shows the current time.
            val startDate = data.startDate ?: Date()
            // The last flag is true only for a recurrent service viewed by a non-client user.
            requestDateView.bindService(data.scheduled, startDate, null, recurrent, data.isRecurrent && !AppHelper.isClientUser(dateContext))
            requestDateView.setOnStartDateClickListener(ChatActionLambda(this, 8))
        }
        addTicketView(false)
        val paymentContext = getContext()
        if (paymentContext != null && AppHelper.isClientUser(paymentContext)) {
            val paymentSelectorView = PaymentMethodView(paymentContext as BaseListActivity)
            cardViews.add(paymentSelectorView)
            setLowerBarLoading(true)
            paymentSelectorView.setOnCreateCardListener(ChatActionLambda(this, 12))
            paymentSelectorView.setOnEditCardListener(ScheduleUpdateLambda(this, 1))
            paymentSelectorView.setOnEmptyCardListener(ScheduleUpdateLambda(this, 2))
            val ticketPayment = budgetState.ticket
            if (ticketPayment != null) {
                val available = ticketPayment.paymentAvailable
                if (available != null) {
                    paymentSelectorView.setPaymentAvailable(available)
                }
            }
            // The payment card is still created when the balance covers the total but is hidden,
            // so getPaymentView does not return null in that case.
            if (budgetState.isCoveredByBalance()) {
                UiUtils.hideView(paymentSelectorView)
            }
        }
        val baseActivity = getActivity() as BaseActivity<*>?
        if (baseActivity != null && AppHelper.isClientUser(baseActivity)) {
            val favoriteAddress = UserSingleton.user.client.getNullableFavoriteAddress()
            val serviceDirectionView = WebelServiceDirection(baseActivity)
            cardViews.add(serviceDirectionView)
            // Without a favorite address, the card's empty state is shown by hand: the filled
            // layout is hidden, the empty layout and its create button are shown, and the loading
            // veil is removed.
            if (favoriteAddress != null) {
                val fm = baseActivity.supportFragmentManager
                serviceDirectionView.configure(favoriteAddress, false, false, true, true, hostFragmentManager = fm, currentMap = null)
            } else {
                val def = serviceDirectionView.binding
                val fillState = def.clFill as ConstraintLayout
                UiUtils.hideView(fillState)
                val emptyState = def.clEmpty as ConstraintLayout
                UiUtils.showView(emptyState)
                (def.btnCreate as WebelMainButton).setSafeOnClickListener { serviceDirectionView.onCreateClick?.invoke() }
                (def.veilLayout as VeilLayout).unVeil()
            }
            serviceDirectionView.setOnEditDetailsClickListener(ChatActionLambda(this, 9))
            serviceDirectionView.setOnCreateClickListener(ChatActionLambda(this, 10))
            serviceDirectionView.setOnEditClickListener(ChatActionLambda(this, 11))
        }
        val rememberContext = getContext()
        if (rememberContext != null && AppHelper.isClientUser(rememberContext)) {
            val rememberView = RememberCategoryView(rememberContext as BaseListActivity)
            cardViews.add(rememberView)
            rememberView.setRememberCategoryText(budgetState.bookingData.category.getRememberText(rememberContext))
        }
        val commentContext = getContext()
        if (commentContext != null) {
            val commentView = AdditionalCommentsView(commentContext as BaseListActivity)
            cardViews.add(commentView)
            // Clients see the comment card addressed to the professional. Other users get an
            // editable service description pre-filled from the booking, with a text watcher
            // attached.
            if (AppHelper.isClientUser(commentContext)) {
                commentView.setData(getProfessionalName())
            } else {
                val commentBinding = commentView.binding
                PreferencesHelper.setLocalizedText(R.string.service_description, commentBinding.txtTitle)
                PreferencesHelper.setLocalizedText(R.string.describe_service_going_perform, commentBinding.txtSubtitle)
                commentBinding.etAdditionalComments.setHint(StringManagerProvider.stringManager().getText(R.string.describe_your_service))
                commentBinding.etAdditionalComments.addTextChangedListener(DelegatingTextWatcher(commentView, 0))
                commentView.setComment(budgetState.bookingData.serviceData.description)
            }
        }
        val infoContext = getContext()
        if (infoContext != null && AppHelper.isClientUser(infoContext)) {
            cardViews.add(InformationView(infoContext, 1))
        }
        super.bindCards()
    }

    /**
     * Throws ClassCastException for any model that is not a BudgetState. Views are not rebuilt
     * here.
     */
    override fun bindData(data: BaseDataModel) {
        budgetState = data as BudgetState
    }

    /**
     * Work areas already in budgetState are reused. Only an empty list triggers a load, with the
     * full-screen loading shown while it runs.
     */
    fun chooseAddress(force: Boolean, edit: Boolean) {
        val context = getContext() ?: return
        if (!budgetState.workAreas.isEmpty()) {
            showAddressSelector(force, edit)
            return
        }
        AppUtils.showLoading(this, true)
        launchCoroutine { LoadWorkAreasCoroutine(context, this@BudgetSummaryPresenter, force, edit).run() }
    }

    /**
     * The token is read from paymentMethodData.tokenizationData.token in the Google Pay JSON and
     * Base64-encoded before hiring. If any key is missing, a JSONException is thrown and the error
     * dialog is shown instead. Loading is hidden first in both cases.
     */
    fun onGooglePaySuccess(data: PaymentData) {
        val jsonValue = data.toJson()
        AppUtils.showLoading(this, false)
        try {
            val tokenData = JSONObject(jsonValue)
                .getJSONObject("paymentMethodData")
                .getJSONObject("tokenizationData")
                .getString("token")
            payWithToken(tokenData.encodeToBase64())
        } catch (e: JSONException) {
            AppLogger.logWarning("HandlePaymentSuccess: $e}")
            showGooglePayError()
        }
    }

    fun showGooglePayError() {
        val context = getContext() ?: return
        val dialogBuilder = AlertDialogBuilder(context)
        dialogBuilder.setImage(R.drawable.ic_google_pay_error, 155, 89)
        dialogBuilder.setTitle(R.string.google_pay_error_title)
        val spanBuilder = AlertDialogFactory.createText(context, R.string.google_pay_error_text, R.string.google_pay_error_text_bold, R.style.RobotoBold14Client, R.string.google_pay_error_text_bold)
        spanBuilder.setClickAction(R.string.google_pay_error_text_bold, GooglePayErrorLambda(context as BaseListActivity))
        dialogBuilder.setMessage(spanBuilder.build())
        dialogBuilder.setNegativeButton(R.string.understood)
        dialogBuilder.show(null)
    }

    /**
     * A null address falls back to the favorite-or-first address. isNew selects
     * newAddressLauncher, and otherwise editAddressLauncher is used, so the result reaches
     * PaymentResultHandler with code 2 or 1.
     */
    fun openAddressEditor(address: Address?, isNew: Boolean) {
        val context = getContext() ?: return
        budgetState.isLoading = false
        val targetAddress = address ?: UserSingleton.user.client.getFavoriteOrFirstAddress()
        val launcher = if (isNew) newAddressLauncher else editAddressLauncher
        ActivityNavigator(context, launcher).addressMapIntent(targetAddress, budgetState.bookingData.category.id, budgetState.budgetId, getProfessionalName(), true)
    }

    fun openDetailsScreen() {
        val baseActivity = getActivity() as BaseActivity<*>? ?: return
        launchCoroutine(WorkAreaLoadLambda(this, baseActivity))
    }

    fun openNewAddress() {
        val context = getContext() ?: return
        budgetState.isLoading = false
        ActivityNavigator(context, addressLauncher).searchAddressIntent(budgetState.bookingData.category.id, budgetState.budgetId, getProfessionalName())
    }

    /**
     * Google Pay is used only when it is the user's method and the balance does not cover the
     * total. Everything else goes through payWithToken(null). count is converted from cents before
     * building the request. A null count or null request, or no payments client (Google Pay not
     * allowed by the ticket), shows the error dialog.
     */
    fun payWithGooglePay() {
        val isGooglePay = UserSingleton.user.client.isGooglePayPaymentMethod()
        if (isGooglePay && !budgetState.isCoveredByBalance()) {
            val count = budgetState.count
            if (count != null) {
                // A null request from GooglePayConfig, or a client that was never created, shows
                // the same error dialog as a null count.
                val request = GooglePayConfig.getPaymentDataRequest(count.centsToAmount().toString())
                if (request == null || !::paymentsClient.isInitialized) {
                    showGooglePayError()
                } else {
                    AppUtils.showLoading(this, true)
                    val dataRequest = PaymentDataRequest.fromJson(request.toString())
                    val task = paymentsClient.loadPaymentData(dataRequest)
                    // isLoading is cleared before the Google Pay sheet opens, so returning from it
                    // does not reload the ticket. The result goes to ActivityCallback with code 8.
                    budgetState.isLoading = false
                    task.addOnCompleteListener(ActivityCallback(this, 8))
                }
            } else {
                showGooglePayError()
            }
        } else {
            payWithToken(null)
        }
    }

    override fun getActivityRef(): WeakReference<LocalStore> {
        return activityRef
    }

    /**
     * The header-only placeholders are shown first, so the screen has content while
     * ChatRefreshLambda loads the ticket. A DelayedAction runs 500 ms after the view is available.
     */
    fun bindBooking(bookingData: BookingData, budgetId: String?, professionalName: String?, chatId: String?) {
        // Scalar fields are set on the current budgetState. If bindData later replaces the object,
        // these values are lost unless the new state carries them.
        budgetState.bookingData = bookingData
        val state = budgetState
        state.assignedProfessional = professionalName
        state.messageId = chatId
        state.budgetId = budgetId
        clearCards()
        clearListViews()
        addProfessionalDetails(true)
        addTicketView(true)
        // Lays out only the two header placeholders. bindCards builds the full screen later.
        super.bindCards()
        val context = getContext()
        if (context != null) {
            AppComponents.sessionHelper().sync(context)
            launchCoroutine(ChatRefreshLambda(this))
        }
        val view = getRootLayout()
        if (view != null) {
            view.postDelayed(DelayedAction(this, 5), 500L)
        }
    }

    /**
     * Both the positive button (ChatActionLambda 13) and the dialog's show callback
     * (ChatActionLambda 14) receive handlers.
     */
    fun showNoBalanceDialog() {
        val context = getContext() ?: return
        val dialog = AlertDialogBuilder.create(context, R.string.no_balance_available_dialog_title, R.string.no_balance_available_dialog_text)
        dialog.setPositiveButton(R.string.understood, ChatActionLambda(this, 13))
        dialog.show(ChatActionLambda(this, 14))
    }

    /**
     * The close button is hidden and the dialog cannot be cancelled, so its one button is the way
     * out it offers.
     */
    fun showBudgetExpiredDialog() {
        val context = getContext() ?: return
        val dialog = AlertDialogBuilder.create(context, R.string.budget_no_longer_available_title, R.string.sorry_budget_already_begin_ask_another_budget)
        dialog.setPositiveButton(R.string.request_another_budget, ChatActionLambda(this, 15))
        dialog.setPositiveStyle(ButtonStyle.NORMAL)
        dialog.hideCloseButton()
        dialog.setCancelable(false)
        dialog.show(null)
    }

    fun showStartTimeDialog() {
        val context = getContext() ?: return
        val dialog = AlertDialogBuilder.create(context, R.string.select_another_start_time_title, R.string.select_another_start_time_text)
        dialog.setPositiveButton(R.string.select_other_hours, ChatActionLambda(this, 18))
        dialog.setPositiveStyle(ButtonStyle.NORMAL)
        dialog.hideCloseButton()
        dialog.setCancelable(false)
        dialog.show(null)
    }

    /**
     * The ticket card is veiled and the lower bar put into loading before RefreshLambda runs. The
     * veil and loading are removed only by code that runs after the refresh.
     */
    fun reloadTicket() {
        val ticketView = getTicketView()
        if (ticketView != null) {
            ticketView.binding.vlVeil.veil()
        }
        setLowerBarLoading(true)
        launchCoroutine(RefreshLambda(this))
    }

    /**
     * Runs in this order: prepare the UI on Main, update the ticket, store the returned id, fetch
     * the ticket through processTicketPayment, then update the cart UI. The result is true only
     * when both server calls succeed. Each failure path has already handled its UI on Main before
     * returning false.
     */
    suspend fun publishBudget(rescue: Boolean): Boolean {
        val context = getContext() ?: return false
        withContext(Dispatchers.Main) { ChatFillLambda(this@BudgetSummaryPresenter, rescue).invoke() }
        val ticketID = budgetState.bookingData.serviceData.ticketID
        val state = budgetState
        val body = JsonObject()
        // Client users send only their favorite address id, which is null when none is set. Other
        // users send the category, start date, schedule, recurrence and a nested budget object
        // with the client and price.
        if (state.isClient) {
            val nullableFavoriteAddress = UserSingleton.user.client.getNullableFavoriteAddress()
            body.addProperty("address", nullableFavoriteAddress?.id)
        } else {
            body.addProperty("category", state.bookingData.category.id)
            val startDate = state.bookingData.serviceData.startDate
            // An unset start date is sent as JSON null rather than left out.
            body.addProperty("startDate", if (startDate != null) AppUtils.formatIsoDate(startDate) else null)
            body.add("schedule", Gson().toJsonTree(state.bookingData.serviceData.scheduled))
            body.addProperty("recurrence", state.bookingData.serviceData.type.value)
            val budget = JsonObject()
            budget.addProperty("client", state.bookingData.budgetClientId)
            budget.addProperty("price", state.bookingData.budgetPrice)
            body.add("budget", budget)
        }
        val result = updateTicket(context, body, ticketID, false)
        // The update result's data is used as the new ticket id. A null id means failure and goes
        // to ErrorHandlingLambda.
        val newTicketId = result.data as String?
        if (newTicketId == null) {
            withContext(Dispatchers.Main, ErrorHandlingLambda(context, result, this, rescue))
            return false
        }
        budgetState.bookingData.serviceData.ticketID = newTicketId
        if (!processTicketPayment(rescue)) {
            withContext(Dispatchers.Main) { finishLoading(rescue) }
            return false
        }
        withContext(Dispatchers.Main, CartUpdateLambda(this, rescue))
        return true
    }

    /**
     * Fetches the ticket in its CART form and stores the ticket, its id and its payment options in
     * budgetState. Storing the id again uses the value from the fetched ticket.
     */
    suspend fun processTicketPayment(rescue: Boolean): Boolean {
        val context = getContext() ?: return false
        val ticketId = budgetState.bookingData.serviceData.ticketID
        val listActivity = context as BaseListActivity
        val paymentResult = fetchTicket(listActivity, ticketId, SummaryView.CART, null, null, false)
        val ticket = paymentResult.data as Ticket?
        if (ticket == null) {
            withContext(Dispatchers.Main, ApiResultLambda(listActivity, paymentResult, this, rescue))
            return false
        }
        budgetState.ticket = ticket
        budgetState.bookingData.serviceData.ticketID = ticket.ticketId
        budgetState.paymentAvailable = ticket.paymentAvailable
        withContext(Dispatchers.Main, PaymentUpdateLambda(this, rescue))
        val activity = getActivity()
        // The Google Pay client and readiness check are set up only when the fetched ticket allows
        // Google Pay. Otherwise paymentsClient stays as it was.
        if (activity != null && budgetState.paymentAvailable.google) {
            paymentsClient = GooglePayConfig.createPaymentsClient(activity as BaseListActivity)
            checkGooglePayReady()
        }
        return true
    }

    /**
     * Nothing happens if no readiness request can be built. The readiness result is delivered to
     * GooglePayAvailabilityLambda on the main thread.
     */
    suspend fun checkGooglePayReady() {
        // The readiness task is awaited on the caller's dispatcher. If the task fails, await
        // throws, and the exception passes up through processTicketPayment.
        val isReadyRequest = GooglePayConfig.getIsReadyToPayRequest() ?: return
        val readyToPayRequest = IsReadyToPayRequest.fromJson(isReadyRequest.toString())
        val ready = paymentsClient.isReadyToPay(readyToPayRequest).await()
        withContext(Dispatchers.Main) { GooglePayAvailabilityLambda(this@BudgetSummaryPresenter, ready).invoke(this) }
    }

    /**
     * The amount is chosen in this order: the ticket's pay-now total, then the ticket total, then
     * an empty Money. For example, with no pay-now part and a total of 30 EUR, the button shows
     * the confirm-pay text built from 30 EUR.
     */
    fun updateTotalButton() {
        val ticket = budgetState.ticket
        val resolvedMoney: Money = ticket?.payNow?.total ?: budgetState.ticket?.total ?: Money()
        val bottomBar = getLowerBar()
        if (bottomBar != null) {
            val m = StringManagerProvider.stringManager()
            val fmtArgs = StringManagerVariables(price = FormatFloat(resolvedMoney.getFloatMoney(), resolvedMoney.currency))
            bottomBar.setButtonText(m.formatTemplate(m.getText(R.string.confirm_pay_price), fmtArgs))
        }
        val totalTextView = getLowerBar()?.textView
        if (totalTextView != null) {
            UiUtils.showView(totalTextView)
        }
    }

    /**
     * The first matching case sets the bar. A balance that covers the total shows the total. An
     * empty payment card shows an add-method prompt and hides the label. A Google Pay favorite
     * shows the Google Pay button and hides the label. Anything else shows the total.
     */
    fun updateBottomBar() {
        val paymentView = getPaymentView()
        // With no payment card at all, isEmpty is false, so the Google Pay or total branches
        // apply.
        val isEmpty = paymentView != null && paymentView.isEmpty
        if (budgetState.isCoveredByBalance()) {
            updateTotalButton()
        } else if (isEmpty) {
            val bar = getLowerBar()
            bar?.setButtonText(StringManagerProvider.stringManager().getText(R.string.plus_add_payment_method))
            val textView = getLowerBar()?.textView
            if (textView != null) {
                UiUtils.hideView(textView)
            }
        } else if (UserSingleton.user.client.favoriteMethodType == PaymentMethodType.GOOGLE_PAY) {
            val bar3 = getLowerBar()
            bar3?.initGooglePayButton()
            val textView2 = getLowerBar()?.textView
            if (textView2 != null) {
                UiUtils.hideView(textView2)
            }
        } else {
            updateTotalButton()
        }
    }

    /** The bottom banner, which holds the lower bar, is shown. */
    private fun setUpHeader() {
        showBanner()
    }

    /** The cards sit on the grey content background. */
    private fun setUpContent() {
        setContentBackground(false)
    }

}
