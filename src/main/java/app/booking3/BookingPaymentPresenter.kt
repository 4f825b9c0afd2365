/*
 * Runs the confirm-and-pay step of a booking: it lays out the screen's cards and lower bar, loads
 * the booking's ticket and the client's saved cards, and takes the payment by card or Google Pay.
 * All methods share one BookingDraft in stateData, which bindData can replace. Slow work runs in
 * launchCoroutine blocks and switches to Dispatchers.Main for every view change. Payment starts at
 * the lower bar and goes through paymentLayout, then payWithCard, then either the Google Pay sheet
 * or submitPayment, which creates the ticket before PayBookingLambda runs. Screens opened through
 * the activity result launchers come back into reloadPaymentStep, onChangeAddress,
 * checkAndShowAddresses or onBookingConfirmed, and each launch first clears reloadOnResume so that
 * onResume skips one reload.
 */
package app.booking3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.adjust.sdk.AdjustEvent
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.JsonObject
import com.cyvazo.AppHelpers

import app.municipality.AddressDialogFragment
import app.analytics.AnalyticsEvent
import tracking.AnalyticsTracker
import app.analytics.BookingAdjustTracker
import app.analytics.FacebookEvent
import app.analytics.GooglePayConfig
import api.sync.PaymentRequests
import app.badges.FormatFloat
import app.components.AppComponents
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.datasource.RemoteStore
import dialogs.DialogFactory
import api.sync.createTicket
import api.sync.CityDataLoader
import es.zalvivo.webel.components.WebelProfileDetails.Companion.applyParentMargin
import es.zalvivo.webel.components.WebelProfileDetails.Companion.bindDetails
import es.zalvivo.webel.components.WebelServiceDate.Companion.updateService
import app.dimens.UiUtils
import app.ui.helpers.BaseListActivity
import app.changelog.FillMode
import app.model.RecurrenceType
import app.model.ActivityNavigator
import app.ui2.IntercomPresentAction
import app.model.TransitionType as AnimationType
import app.model.TransitionType
import app.model.ApiErrorCode
import app.model.AppPreferences
import app.model.ButtonStyle
import app.model.FormSection
import app.model.HiringFunnelEvent
import app.model.HiringFunnelTracker
import app.model.HomeDestination as NavigationTab
import app.model.HomeDestination
import app.model.Orientation
import app.model.PaymentMethodType
import app.model.SummaryView
import app.model.centsToAmount
import app.model.checkGooglePlayServices
import app.model.encodeToBase64
import app.model.getErrorMessage
import app.payments.adapter.CardSelectorDialog
import app.ui.screen.ScreenController
import events.EventsLogger as FacebookEventLogger
import com.google.maps.android.PolyUtil as GeoUtils
import app.util.AppUtils
import app.ui2.AdditionalCommentsView
import app.ui2.ComponentLayout
import app.ui2.OptionalBindingLayout
import app.ui2.PaymentMethodView
import app.ui2.RememberCategoryView

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelProfileDetails
import es.zalvivo.webel.components.WebelServiceDate
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.components.WebelTicket
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.city.WorkArea
import es.zalvivo.webel.models.internal.payments.Card

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

class BookingPaymentPresenter(
    activity: RemoteStore,
) : ScreenController() {

    /**
     * Set only by fetchTicket, and only for punctual services when Google Pay is still allowed.
     * payWithCard checks isInitialized before using it, and checkGooglePayReady is only called
     * right after it is assigned.
     */
    lateinit var paymentsClient: PaymentsClient
    /**
     * A weak reference, so the presenter does not keep the activity alive. getActivityRef hands it
     * out, and Kotlin runs property initializers in declaration order, so it is already set when
     * the launcher initializers below call getActivity().
     */
    private val activityRef = WeakReference(activity)
    /**
     * The one booking state that every method reads and writes: booking data, ticket, cards, work
     * areas, payment options and flags.
     */
    var stateData = BookingDraft()

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so the
     * launchers are registered while the presenter is being built. Each one is null when
     * getActivity() is not a ComponentActivity. This one handles an edited address, which is sent
     * to the ticket by onChangeAddress.
     */
    val editAddressLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            onChangeAddress()
        }
    }

    /**
     * After a card is added, the whole step is reloaded: ticket first, then cards.
     */
    val addCardLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            reloadPaymentStep()
        }
    }

    /**
     * A confirmed booking runs the tracking and home navigation in onBookingConfirmed.
     */
    val bookingLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            onBookingConfirmed()
        }
    }

    /**
     * A result from the free-service screen reloads the ticket and cards in the same way a new
     * card does.
     */
    val freeServiceLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            reloadPaymentStep()
        }
    }

    /**
     * A newly added address makes the addresses be tested against the work areas again, and the
     * selector is shown without opening the editor.
     */
    val addAddressLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            checkAndShowAddresses(false)
        }
    }

    /**
     * New availability from the picker opened by availabilitiesLayout is sent to the ticket
     * through onChangeAddress, which calls updateTicket and then fetchTicket.
     */
    val availabilitiesActivityResultLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onChangeAddress()
        }
    }

    // Resolution of the Google Pay sheet started from the payment task
    val googlePayLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        val data = result.data
        // Both a cancel and a result without data only clear the indicator started by payWithCard.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            // If PaymentData.getFromIntent gives null, nothing more happens here.
            PaymentData.getFromIntent(data)?.let { handlePaymentSuccess(it) }
        } else {
            AppUtils.showMessage(this, false)
        }
    }

    /**
     * Each helper takes the presenter as a parameter and reaches it only through its public
     * members.
     */
    companion object {

        /**
         * Google Pay is used only when the client's method is Google Pay and the booking is not
         * free. In every other case submitPayment(null) pays with the stored favorite card.
         */
        fun payWithCard(presenter: BookingPaymentPresenter) {
            if (UserSingleton.user.client.isGooglePayPaymentMethod() &&
                !presenter.stateData.isFree()
            ) {
                // A payNow total wins over the ticket total. For example, when payNow is null and
                // the ticket total is set, the ticket total is charged, and when both are null the
                // error dialog is shown.
                val total =
                    presenter.stateData.ticket.payNow?.total
                        ?: presenter.stateData.ticket.total

                if (total != null) {
                    val json =
                        GooglePayConfig.getPaymentDataRequest(total.amount.centsToAmount().toString())

                    // The request cannot be built, or fetchTicket never created a client (for
                    // example, for a recurrent service). In both cases no sheet is opened.
                    if (json == null || !presenter::paymentsClient.isInitialized) {
                        presenter.showGooglePayError()
                    } else {
                        AppUtils.showMessage(presenter, true)
                        val paymentDataRequest = PaymentDataRequest.fromJson(json.toString())
                        val task =
                            presenter.paymentsClient.loadPaymentData(paymentDataRequest)
                        // Opening the Google Pay sheet pauses the activity. Without this, the
                        // following onResume would reload the step in the middle of the payment.
                        presenter.stateData.reloadOnResume = false
                        task.addOnCompleteListener { completedTask ->
                            if (completedTask.isSuccessful) {
                                presenter.handlePaymentSuccess(completedTask.result)
                            } else {
                                val exception = completedTask.exception
                                // A resolvable failure needs the user to act in Google's own UI.
                                // googlePayLauncher starts it, and its callback finishes the
                                // payment through handlePaymentSuccess.
                                if (exception is ResolvableApiException) {
                                    presenter.googlePayLauncher?.launch(
                                        IntentSenderRequest.Builder(exception.resolution).build(),
                                    )
                                } else {
                                    AppUtils.showMessage(presenter, false)
                                }
                            }
                        }
                    }
                } else {
                    presenter.showGooglePayError()
                }
            } else {
                presenter.submitPayment(null)
            }
        }

        /**
         * Marks paymentDone, so onBack later clears the chosen availability. The draft is copied
         * into a new BookingData, and only the copy's availability is cleared before the picker
         * opens. The result comes back through availabilitiesActivityResultLauncher.
         */
        fun availabilitiesLayout(presenter: BookingPaymentPresenter) {
            val context: Context = presenter.getContext() ?: return
            val state = presenter.stateData
            state.paymentDone = true
            val bookingData = BookingData()
            bookingData.hydrateFromBookingData(state.bookingData)
            bookingData.serviceData.clearAvailability()
            ActivityNavigator(context, presenter.availabilitiesActivityResultLauncher)
                .bookingFlowModalIntent(
                    bookingData,
                    if (bookingData.serviceData.isRecurrent) {
                        FormSection.AVAILABILITY_RECURRENT
                    } else {
                        FormSection.AVAILABILITY_PUNCTUAL
                    },
                )
        }

        /**
         * The lower-bar button does one of two things: it adds a payment method when the card view
         * shows no method yet and the booking is not free, and otherwise it pays.
         */
        fun paymentLayout(presenter: BookingPaymentPresenter) {
            val context: Context = presenter.getContext() ?: return
            val cardView = presenter.getCardView()
            if (cardView != null && cardView.isEmpty && !presenter.stateData.isFree()) {
                presenter.onAddPaymentMethod()
            } else {
                // The "branchLinkData" flag reads as true until it is first written, so the
                // address-details prompt can appear at most once on this device.
                val sharedPreferences = context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                if (sharedPreferences.getBoolean("branchLinkData", true)) {
                    val additional = presenter.stateData.bookingData.serviceData.address.additional
                    // The prompt shows only when the address has no additional details. With
                    // details present, payment goes straight on, even on the first time.
                    if (additional.isNullOrBlank()) {
                        // Asked only once: ask for the missing address details before paying
                        context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean("branchLinkData", false)
                            .apply()
                        // The positive button opens the address editor instead of paying. The
                        // negative button pays anyway.
                        val dialog = AlertDialogBuilder(context)
                        dialog.setTitle(R.string.address_details_missing_title)
                        dialog.setMessage(R.string.address_details_missing_text)
                        dialog.setImage(R.drawable.ic_address_details_missing, 300, 150)
                        dialog.setPositiveStyle(ButtonStyle.NORMAL)
                        dialog.setPositiveButton(R.string.add_details) {
                            presenter.openAddressEditor(presenter.stateData.bookingData.serviceData.address)
                        }
                        dialog.setNegativeStyle(ButtonStyle.GREY_STROKE)
                        dialog.setNegativeButton(R.string.address_details_missing_button) {
                            payWithCard(presenter)
                        }
                        dialog.show(null)
                        // Returns so that payment does not start while the dialog is open. Payment
                        // then happens only from the dialog's negative button.
                        return
                    }
                }
                payWithCard(presenter)
            }
        }

        /**
         * Loads the cart view of the ticket whose ID is held in the draft. It stores the ticket
         * and its payment options, narrows those options for this device, creates the Google Pay
         * client if needed, then updates the UI through UpdateTicketCoroutine. It returns true on
         * success. On failure it shows the API error and returns false, which callers such as
         * reloadPaymentStep use to skip loading cards.
         */
        suspend fun fetchTicket(presenter: BookingPaymentPresenter): Boolean {
            val context: Context = presenter.getContext() ?: return false
            val ticketID = presenter.stateData.bookingData.serviceData.ticketID
            // The network call runs on whatever dispatcher the caller's coroutine uses. Only the
            // UI work below is switched to Main.
            val result = api.sync.fetchTicket(
                context as BaseListActivity,
                ticketID,
                SummaryView.CART,
                null,
                null,
                false,
            )
            withContext(Dispatchers.Main) {
                AppUtils.showMessage(presenter, false)
            }

            // A null result means the request failed. A result of any other type makes this cast
            // throw.
            val apiTicket = result.data as es.zalvivo.webel.models.internal.ticket.Ticket?
            if (apiTicket != null) {
                presenter.stateData.ticket = apiTicket
                presenter.stateData.paymentAvailable =
                    presenter.stateData.ticket.paymentAvailable

                // Conditionally disable payment methods
                presenter.getContext()?.let { context ->

                    if (!presenter.stateData.paymentAvailable.card) {
                        // When card payment is not offered, the saved cards are dropped, so the
                        // card view has nothing to show.
                        presenter.stateData.cards.clear()
                    }

                    if (!context.checkGooglePlayServices()) {
                        presenter.stateData.paymentAvailable.google =
                            false
                    } else {
                        // Stays 0 when the package lookup throws. On Android 10 and below, the
                        // check further down then turns Google Pay off.
                        var versionCode = 0L

                        try {
                            val pInfo: PackageInfo =
                                context.packageManager.getPackageInfo(
                                    "com.google.android.gms", 0,
                                )
                            versionCode =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    // longVersionCode exists from API 28. Older releases only have
                                    // the deprecated int versionCode.
                                    pInfo.longVersionCode
                                } else {
                                    @Suppress("DEPRECATION")
                                    pInfo.versionCode.toLong()
                                }
                        } catch (_: Exception) {
                        }

                        // Applies only up to Android 10 (API 29). For example, on API 29 with a
                        // failed lookup (versionCode 0), Google Pay is turned off, while on API 30
                        // it stays on whatever the version.
                        if (presenter.stateData.paymentAvailable.google &&
                            Build.VERSION.SDK_INT <=
                            Build.VERSION_CODES.Q &&
                            versionCode < 240212000L
                        ) {
                            presenter.stateData.paymentAvailable.google =
                                false
                        }
                    }
                }

                // The client is created at most once per presenter, only for punctual services,
                // and only if Google Pay survived the checks above.
                if (presenter.stateData.bookingData.serviceData.isPunctual) {
                    if (!presenter::paymentsClient.isInitialized) {
                        presenter.getActivity()?.let {
                            if (presenter.stateData.paymentAvailable.google) {
                                val payOptions =
                                    GooglePayConfig.createPaymentsClient(
                                        it as BaseListActivity,
                                    )
                                presenter.paymentsClient = payOptions
                                // Suspends until Play services answers. A "not ready" answer turns
                                // Google Pay off before the UI update below.
                                presenter.checkGooglePayReady()
                            }
                        }
                    }
                }
                // Runs only after the ticket and payment options are stored, so the refreshed
                // views read the new values.
                withContext(Dispatchers.Main) { UpdateTicketCoroutine(presenter).invoke() }
                return true
            }
            withContext(Dispatchers.Main) {
                // The shown error comes from the failed response. The caller gets false and stops
                // there.
                context.getErrorMessage(result.response)
            }
            return false
        }

        fun openLink(presenter: BookingPaymentPresenter, url: String) {
            // Opens the URL in the in-app web view with no transition animation.
            val context = presenter.getContext() ?: return
            ActivityNavigator(context, null, true, TransitionType.NONE, true).webViewIntent(url, null)
        }
    }

    /**
     * Has three outcomes. With no payment method allowed, it shows an information dialog. With
     * Google Pay allowed, it shows the method selector. Otherwise it opens the add-card screen,
     * whose result reloads the step.
     */
    fun onAddPaymentMethod() {
        val context = getContext() ?: return

        // The bold part of the dialog text can be tapped, and tapping it builds an
        // IntercomPresentAction.
        if (stateData.paymentAvailable.noPaymentAvailable()) {
            getContext()?.let { context ->
                val dialog = DialogFactory.titleDialog(context, R.string.no_payment_method_available_dialog_title)
                val text = DialogFactory.boldText(
                    context,
                    R.string.no_payment_method_available_dialog_text,
                    R.string.no_payment_method_available_dialog_text_bold,
                    R.style.RobotoBold14Client,
                    R.string.no_payment_method_available_dialog_text_bold,
                )
                val activity = context as BaseListActivity
                text.setClickable(R.string.no_payment_method_available_dialog_text_bold) {
                    IntercomPresentAction()
                }
                dialog.setMessage(text.build())
                dialog.setPositiveButton(R.string.understood, null)
                dialog.show(null)
            }
            return
        }
        AnalyticsTracker.instance.logEvent(AnalyticsEvent.APP_ADD_PAYMENT_METHOD_CLICK)

        if (stateData.paymentAvailable.google) {
            // The selector gets an empty list here, not stateData.cards, so it lists no saved
            // cards.
            showCardSelector(
                ArrayList(),
            )
            return
        }
        ActivityNavigator(context, addCardLauncher)
            .addCardIntent()
    }

    /**
     * Marks each saved address as inside or outside the work areas, then opens either the editor
     * or the address selector. The labeled run stops at the first polygon that contains the
     * address. For example, with areas A and B and an address inside B, A sets false, B sets true,
     * and the loop stops. When no area matches, the last area's false remains. With no work areas,
     * the flag is left unchanged.
     */
    fun updateAddressesInArea(edit: Boolean) {
        val addresses = UserSingleton.user.client.addresses
        for (address in addresses) {
            run outer@{
                stateData.workAreas.forEach { workArea ->
                    val polygon =
                        workArea.perimeter.map {
                            it.latLon
                        }
                    // The last argument false makes the test use straight lines between perimeter
                    // points, not geodesic lines.
                    address.isInsideProfArea = GeoUtils.containsLocation(address.latLng, polygon, false)

                    if (address.isInsideProfArea == true) {
                        return@outer
                    }
                }
            }
        }
        // Clears the indicator that checkAndShowAddresses started before loading the work areas.
        AppUtils.showMessage(this, false)

        // In edit mode, the draft's current address opens in the editor. Otherwise the selector
        // lists every saved address.
        if (edit) {
            openAddressEditor(stateData.bookingData.serviceData.address)
            return
        }
        (getActivity() as BaseActivity<*>?)?.supportFragmentManager?.let { fragmentManager ->
            AddressDialogFragment(UserSingleton.user.client.addresses)
                .show(fragmentManager, "addressSelectorFragmentDialog")
        }
    }

    /**
     * A booking started from My Hires is cleared and sent back with its request ID, and none of
     * the tracking runs. Any other booking sends the funnel, Facebook, analytics and Adjust
     * events, shows the referral modal, and goes to the home screen's next services.
     */
    fun onBookingConfirmed() {
        val context = getContext() ?: return

        val state = stateData
        if (state.isFromMyHires) {
            state.bookingData.clear()
            val intent = Intent()
            intent.putExtra("requestId", stateData.requestId)
            finishWithResult(intent)
            return
        }
        getContext()?.let { trackingContext ->
            // Hiring funnel
            val funnelTracker = HiringFunnelTracker.instance
            // Without a request ID, the funnel event carries an empty service ID.
            val serviceId = stateData.requestId ?: ""
            val funnelId = funnelTracker.funnelId
            if (funnelId != null) {
                val eventData = JsonObject()
                val funnelEvent = JsonObject()
                eventData.addProperty("funnelID", funnelId)
                eventData.addProperty("serviceID", serviceId)
                funnelEvent.addProperty("eventName", HiringFunnelEvent.HiringFunnelServicePaid.value)
                funnelEvent.add("eventData", eventData)
                funnelTracker.sendEvent(funnelEvent)
                AnalyticsTracker.instance.log("hiringFunnelServicePaid")
                // Clearing the funnel ID makes the paid event go out once per funnel.
                funnelTracker.funnelId = null
            }

            // Facebook purchase
            val categoryId = stateData.bookingData.category.id
            val purchaseEvent = FacebookEvent.FbMobilePurchase
            val logger = FacebookEventLogger.getInstance(trackingContext)
            val bundle = Bundle()
            bundle.putString("fb_content_type", "product")
            bundle.putString("fb_content_id", categoryId)
            logger.logEvent(bundle, purchaseEvent.value)

            AnalyticsTracker.instance.logEventWithParams(
                AnalyticsEvent.APP_BOOKING_REQUEST_EVENT,
                mapOf(
                    "category_id" to stateData.bookingData.category.id,
                    "service_type" to stateData.bookingData.serviceData.type.name,
                ),
            )

            // A null totalAmount is tracked as 0.
            BookingAdjustTracker.getInstance().trackBookingPrimary(
                stateData.totalAmount ?: 0,
                stateData.bookingData.serviceData.type.value,
                stateData.bookingData.serviceData.address.cityId,
                stateData.bookingData.serviceData.address.workAreaId,
            )
            val singleton = UserSingleton
            // The secondary event goes out only for the client's first booking, and the flag is
            // set so that it is not sent again.
            if (!singleton.user.client.hasAlreadyBooked) {
                BookingAdjustTracker.getInstance().trackBookingSecondary(
                    stateData.totalAmount ?: 0,
                    stateData.bookingData.serviceData.type.value,
                    stateData.bookingData.serviceData.address.cityId,
                    stateData.bookingData.serviceData.address.workAreaId,
                )
                singleton.user.client.hasAlreadyBooked = true
            }
            val cityId = stateData.bookingData.serviceData.address.cityId
            val workAreaId = stateData.bookingData.serviceData.address.workAreaId
            val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN")
            BookingAdjustTracker.addLocationParameters(adjustEvent, cityId, workAreaId)
            BookingAdjustTracker.trackEvent(adjustEvent)
        }

        AppPreferences.showBringFriendsEarnMoneyModal(context as BaseListActivity)
        // navigateToNextServices also clears bookingData. The tracking above has already read the
        // draft, so the clear below happens after every use.
        navigateToNextServices(true)

        // Cleaning data
        stateData.bookingData.clear()
    }

    /**
     * Creates the ticket from the draft's payload and stores the new ID, which the payment step
     * needs. If the professional does not work in the address's area, it shows that dialog in
     * address-edit mode. Any other failure shows the API error. It returns true only when an ID
     * came back.
     */
    suspend fun fetchTicketId(): Boolean {
        val context = getContext() ?: return false
        val request = stateData.buildPayload()
        val result = createTicket(context as BaseActivity<*>, request, false)

        val ticketId = result.data as String?
        if (ticketId != null) {
            stateData.bookingData.serviceData.ticketID = ticketId
            return true
        }
        if (result.response.errorInfo.internalCode == ApiErrorCode.ProfessionalNotInRequiredWorkArea) {
            withContext(Dispatchers.Main) {
                showNotAvailableInArea(true)
            }
            return false
        }
        withContext(Dispatchers.Main) {
            context.getErrorMessage(result.response)
        }
        return false
    }

    /**
     * A null address falls back to the saved address whose ID matches the draft's address. That
     * can also be null when no saved address matches. The editor's result comes back through
     * editAddressLauncher.
     */
    fun openAddressEditor(address: Address?) {
        val context = getContext() ?: return
        // The editor pauses this screen, so the next onResume is told not to reload.
        stateData.reloadOnResume = false
        val navigator = ActivityNavigator(context, editAddressLauncher)
        val state = stateData
        val selectedAddress = address
            ?: UserSingleton.user.client.addresses.firstOrNull {
                it.id == state.bookingData.serviceData.address.id
            }
        navigator.addressMapIntent(
            selectedAddress,
            stateData.bookingData.category.id,
            stateData.bookingData.professional.userID,
            stateData.getProfessionalName(),
            true,
        )
    }

    /**
     * Replaces the saved cards with the server's list, then on Main shows them, sets the lower-bar
     * button and ends its loading state. An out-of-area error shows the area dialog, with
     * scrollToBottom passed as its editAddress. Any other error shows the API message. It returns
     * true only when cards arrived.
     */
    suspend fun loadCards(scrollToBottom: Boolean): Boolean {
        val context = getContext() ?: return false

        // The availability step of the hiring funnel is tracked on every card load, so each reload
        // of the step tracks it again.
        HiringFunnelTracker.instance.trackCheckAvailability()

        val result = PaymentRequests.fetchCards(context, false)
        // A null list means the request failed. A result of any other type makes this cast throw.
        val apiCards = result.data as ArrayList<Card>?
        if (apiCards != null) {
            stateData.cards.clear()
            stateData.cards.addAll(apiCards)
            withContext(Dispatchers.Main) {
                getCardView()?.showCards(apiCards)
                refreshPaymentButton()
                setButtonLoading(false)
            }
            return true
        }
        if (result.response.errorInfo.internalCode == ApiErrorCode.ProfessionalNotInRequiredWorkArea) {
            withContext(Dispatchers.Main) {
                showNotAvailableInArea(scrollToBottom)
            }
            return false
        }
        withContext(Dispatchers.Main) {
            context.getErrorMessage(result.response)
        }
        return false
    }

    /**
     * These lookups return the first view of the given type, or null until bindCards has added
     * one.
     */
    private fun getMainLowerBar(): WebelLowerBar? = listViews.filterIsInstance<WebelLowerBar>().firstOrNull()

    fun getServiceDateView(): WebelServiceDate? = cardViews.filterIsInstance<WebelServiceDate>().firstOrNull()

    fun getCardView(): PaymentMethodView? = cardViews.filterIsInstance<PaymentMethodView>().firstOrNull()

    /**
     * A free booking hides the payment card and sets the button without loading cards. Otherwise
     * the card view is shown again and the cards are loaded, which ends the loading state when
     * they arrive.
     */
    fun togglePaymentSelection() {
        if (stateData.isFree()) {
            getCardView()?.let { UiUtils.hide(it) }
            setButtonLoading(false)
            refreshPaymentButton()
            return
        }
        getCardView()?.let { UiUtils.show(it) }
        setButtonLoading(true)
        launchCoroutine {
            loadCards(true)
        }
    }

    fun getTicketView(): WebelTicket? = cardViews.filterIsInstance<WebelTicket>().firstOrNull()

    /** Opens the service [serviceId] in this screen's place, as the request can't be edited any more. */
    fun handleMessage(serviceId: String) {
        val context = getContext() ?: return
        // Opens the services viewer for serviceId with no transition.
        ActivityNavigator(context, null, true, TransitionType.NONE, true).servicesViewerIntent(serviceId)
    }

    /**
     * Opens the home screen on next services, passing the professional's name and whether to show
     * the booking confirmation, then clears the draft.
     */
    fun navigateToNextServices(showConfirmation: Boolean) {
        val context = getContext() ?: return
        ActivityNavigator(context, null, true, TransitionType.NONE, true).homeIntent(
            destination = HomeDestination.NEXT_SERVICES,
            bookingRequested = showConfirmation,
            professionalName = stateData.bookingData.professional.name.getName(),
        )
        stateData.bookingData.clear()
    }

    /**
     * Takes the Google Pay JSON, reads paymentMethodData.tokenizationData.token, and submits it
     * Base64-encoded. If any of those keys is missing, JSONException is thrown, logged, and shown
     * as the Google Pay error dialog, and no payment is sent.
     */
    fun handlePaymentSuccess(paymentData: PaymentData) {
        val paymentInformation = paymentData.toJson()
        try {
            AppUtils.showMessage(this, false)
            val token = JSONObject(paymentInformation)
                .getJSONObject("paymentMethodData")
                .getJSONObject("tokenizationData")
                .getString("token")
            submitPayment(token.encodeToBase64())
        } catch (e: JSONException) {
            AnalyticsTracker.instance.log("HandlePaymentSuccess: $e}")
            showGooglePayError()
        }
    }

    /**
     * Always adds a profile view. With isEmpty true, as in setupBooking, it is a white placeholder
     * with 24dp of bottom padding. With isEmpty false, as in bindCards, the padding is removed, a
     * 16dp margin is applied, and the professional's details are bound.
     */
    private fun addProfileDetails(isEmpty: Boolean) {
        val context = getContext() ?: return
        val details = WebelProfileDetails(context as BaseListActivity)
        cardViews.add(details)
        val orientation = Orientation.HORIZONTAL
        details.setOrientation(orientation)
        details.setPadding(0, 0, 0, UiUtils.dpToPx(24))
        details.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        if (isEmpty) {
            return
        }
        details.setPadding(0, 0, 0, 0)
        details.applyParentMargin(UiUtils.dpToPx(16))
        details.bindDetails(
            orientation,
            stateData.bookingData.professional.statistic.isVerified,
            stateData.bookingData.category.name,
            stateData.getProfessionalName(),
            stateData.bookingData.professional.imageSet.m,
            null,
            null,
            null,
            stateData.bookingData.selectedListing.ratings,
            true,
        )
    }

    /**
     * Always adds a ticket view. Only the full version (isEmpty false) shows the ticket, and any
     * change the user makes in it reloads the step.
     */
    private fun addTicketView(isEmpty: Boolean) {
        val context = getContext() ?: return
        val ticketView = WebelTicket(context as BaseListActivity)
        cardViews.add(ticketView)
        if (isEmpty) {
            return
        }
        ticketView.setTicket(stateData.ticket, SummaryView.CART)
        ticketView.setOnTicketChangeListener { reloadPaymentStep() }
    }

    /**
     * Shows loading on the lower bar's button when one exists. Otherwise it shows a screen-wide
     * indicator with FillMode.NORMAL.
     */
    fun setButtonLoading(isLoading: Boolean) {
        val button = getMainLowerBar()?.nullableButton
        if (button != null) {
            AppUtils.showButtonMessage(this, isLoading, button)
        } else {
            AppUtils.showMessage(this, isLoading, type = FillMode.NORMAL)
        }
    }

    /**
     * Copies the typed comment (empty without a comments view) and the favorite card ID (empty if
     * none) into the draft. It then creates the ticket and hands off to PayBookingLambda.
     * googlePayToken is null for card payments. If creating the ticket fails, the coroutine only
     * ends the button's loading state.
     */
    fun submitPayment(googlePayToken: String?) {
        val context = getContext() ?: return
        val activity = getActivity() ?: return
        setButtonLoading(true)
        val state = stateData
        val comment =
            cardViews.filterIsInstance<AdditionalCommentsView>().firstOrNull()?.getComment() ?: ""

        state.bookingData.serviceData.description = comment
        stateData.bookingData.serviceData.cardID =
            UserSingleton.user.client.favoriteCard ?: ""
        // The payment can open other screens, so the next onResume must not reload the step under
        // it.
        stateData.reloadOnResume = false

        launchCoroutine {
            if (!fetchTicketId()) {
                withContext(Dispatchers.Main) { setButtonLoading(false) }
                return@launchCoroutine
            }
            with(PayBookingLambda(context, activity, this@BookingPaymentPresenter, googlePayToken)) { invoke() }
        }
    }

    /**
     * The selector marks the favorite card, or an empty ID when there is none, and is told whether
     * Google Pay is allowed.
     */
    fun showCardSelector(cards: ArrayList<Card>) {
        (getActivity() as BaseActivity<*>?)?.supportFragmentManager?.let { fragmentManager ->
            CardSelectorDialog(
                cards,
                UserSingleton.user.client.favoriteCard ?: "",
                stateData.paymentAvailable.google,
                false,
            ).show(fragmentManager, "cardSelectorFragmentDialog")
        }
    }

    /**
     * Asks Play services whether Google Pay is ready and records the answer. If the request JSON
     * cannot be built, the current flag is kept. The answer can only change the flag when the
     * ticket offers Google Pay.
     */
    private suspend fun checkGooglePayReady() {
        val json = GooglePayConfig.getIsReadyToPayRequest() ?: return
        val request = IsReadyToPayRequest.fromJson(json.toString())
        val readyToPay = paymentsClient.isReadyToPay(request)
        val isReady: Boolean = readyToPay.await()
        AnalyticsTracker.instance.log("setGooglePayAvailable: $isReady")
        if (stateData.ticket.paymentAvailable.google) {
            stateData.paymentAvailable.google = isReady
        }
    }

    /**
     * Uses the cached work areas when there are any. Otherwise it loads them first, with an
     * indicator. If the load returns no list, the indicator is cleared and nothing else happens.
     */
    private fun checkAndShowAddresses(edit: Boolean) {
        val context = getContext() ?: return

        if (stateData.workAreas.isNotEmpty()) {
            updateAddressesInArea(edit)
            return
        }
        AppUtils.showMessage(this, true)

        launchCoroutine {
            val result = CityDataLoader.loadCityWorkAreas(context, handleLoading = false)
            withContext(Dispatchers.Main) {
                AppUtils.showMessage(this@BookingPaymentPresenter, false)
                (result.data as ArrayList<WorkArea>?)?.let { areas ->
                    stateData.workAreas.clear()
                    stateData.workAreas.addAll(areas)
                    updateAddressesInArea(edit)
                }
            }
        }
    }

    /**
     * Sets the button to the confirm-and-pay text with the price, preferring the payNow total, and
     * shows the bar's text line. With no total at all, the bar is left as it is.
     */
    fun updatePayButton() {
        val state = stateData
        val total = state.ticket.payNow?.total ?: state.ticket.total ?: return

        getMainLowerBar()?.let { bar ->
            val formatter = TemplateFormatter.instance
            val variables = StringManager.StringManagerVariables(
                price = FormatFloat(total.getFloatMoney(), total.currency),
            )
            bar.setButtonText(formatter.format(formatter.getString(R.string.confirm_pay_price), variables))
        }
        getMainLowerBar()?.textView?.let {
            UiUtils.show(it)
        }
    }

    /**
     * isPaymentAvailable is true only when the card view exists and shows no card. The checks run
     * in this order. A free booking gets the price text, even with an empty card view. An empty
     * card view gets the add-method text. A Google Pay favorite gets the Google Pay button.
     * Anything else gets the price text. The text line is hidden in the two middle cases.
     */
    fun refreshPaymentButton() {
        val isPaymentAvailable = getCardView()?.isEmpty == true

        if (stateData.isFree()) {
            // Free booking
            updatePayButton()
            return
        }
        if (isPaymentAvailable) {
            // Add payment method button
            getMainLowerBar()?.setButtonText(
                TemplateFormatter.instance.getString(
                    R.string.plus_add_payment_method,
                ),
            )
            getMainLowerBar()?.textView?.let {
                UiUtils.hide(it)
            }
            return
        }
        if (UserSingleton.user.client.favoriteMethodType == PaymentMethodType.GOOGLE_PAY) {
            // Google pay button
            getMainLowerBar()?.initGooglePayButton()
            getMainLowerBar()?.textView?.let {
                UiUtils.hide(it)
            }
            return
        }
        updatePayButton()
    }

    /**
     * Fills the draft from the caller's data and shows placeholder profile and ticket views while
     * the step loads. SubmitBookingFlow then ValidateBookingFlow run one after the other in the
     * same coroutine. reloadOnResume is cleared, so the first onResume does not reload over this
     * setup.
     */
    fun setupBooking(
        bookingData: BookingData,
        isFromMyHires: Boolean,
        workAreas: ArrayList<WorkArea>,
        cards: ArrayList<Card>,
    ) {
        val state = stateData
        state.reloadOnResume = false
        state.bookingData = bookingData
        state.isFromMyHires = isFromMyHires
        state.workAreas.clear()
        stateData.workAreas.addAll(workAreas)
        stateData.cards.clear()
        stateData.cards.addAll(cards)
        clearCards()
        clearListViews()
        addProfileDetails(true)
        addTicketView(true)
        super.bindCards()
        launchCoroutine {
            with(SubmitBookingFlow(this@BookingPaymentPresenter)) { invoke() }
            // The cart's payment area starts loading as it is laid out; the cards loaded after it
            // refresh the pay button.
            ValidateBookingFlow(this@BookingPaymentPresenter).invoke()
        }
    }

    /**
     * Both callbacks set on this dialog end the button's loading state, so it cannot stay spinning
     * once the dialog is dealt with.
     */
    fun showNoBalanceDialog() {
        val context = getContext() ?: return
        val dialog = AlertDialogBuilder.create(
            context,
            R.string.no_balance_available_dialog_title,
            R.string.no_balance_available_dialog_text,
        )
        dialog.setPositiveButton(R.string.understood) { setButtonLoading(false) }
        dialog.a { setButtonLoading(false) }
    }

    /**
     * With reloadAfterError true, "select other hours" reopens the availability picker and the
     * dialog's other callback ends the button's loading. With false, it leaves the step through
     * onBack.
     */
    fun showScheduleUnavailable(reloadAfterError: Boolean) {
        val context = getContext() ?: return
        val dialog = DialogFactory.titleDialog(context, R.string.schedule_no_longer_available)
        val formatter = TemplateFormatter.instance
        val variables = StringManager.StringManagerVariables(
            professionalName = stateData.getProfessionalName(),
        )
        dialog.setMessage(
            formatter.format(
                formatter.getString(R.string.hours_unavailable_go_back_professional_try_another_schedule),
                variables,
            ),
        )
        dialog.setNegativeButton(R.string.select_other_hours) {
            if (reloadAfterError) availabilitiesLayout(this) else onBack()
        }
        dialog.a {
            if (reloadAfterError) setButtonLoading(false)
        }
    }

    override fun onEvent(
        data: Any?,
        event: String?,
    ) {
        // Events arrive as strings, and any other string is ignored. Only "editAddress" reads
        // data, and a value that is not an Address is ignored.
        when (event) {
            "addCard" -> {
                val context = getContext() ?: return
                ActivityNavigator(context, addCardLauncher)
                    .addCardIntent()
            }

            "changeFavoriteCard" -> {
                togglePaymentSelection()
            }

            "changeFavoriteAddress" -> {
                // The draft takes the client's new favorite address, and the ticket is then
                // updated with it.
                stateData.hydrateClientAddress()
                onChangeAddress()
            }

            "editAddress" -> {
                (data as? Address)?.let {
                    openAddressEditor(it)
                }
            }

            "addAddress" -> {
                val context = getContext() ?: return
                // The add-address screen pauses this one, so the next onResume must not reload.
                // Its result goes to addAddressLauncher.
                stateData.reloadOnResume = false
                ActivityNavigator(context, addAddressLauncher)
                    .addressMapIntent(
                        null,
                        stateData.bookingData.category.id,
                        stateData.bookingData.professional.userID,
                        stateData.getProfessionalName(),
                        true,
                    )
            }
        }
    }

    fun showGooglePayError() {
        // The bold part of the message can be tapped, and tapping it builds an
        // IntercomPresentAction, as in the no-payment-method dialog.
        val context = getContext() ?: return
        val dialog = AlertDialogBuilder(context)
        dialog.setImage(R.drawable.ic_google_pay_error, 155, 89)
        dialog.setTitle(R.string.google_pay_error_title)
        val text = DialogFactory.boldText(
            context,
            R.string.google_pay_error_text,
            R.string.google_pay_error_text_bold,
            R.style.RobotoBold14Client,
            R.string.google_pay_error_text_bold,
        )
        val activity = context as BaseListActivity
        text.setClickable(R.string.google_pay_error_text_bold) {
            IntercomPresentAction()
        }
        dialog.setMessage(text.build())
        dialog.setNegativeButton(R.string.understood)
        dialog.show(null)
    }

    /** Leaving the screen (the activity's exit) goes back as [onBack] does. */
    override fun register() {
        onBack()
    }

    /**
     * Does nothing while isAuthenticated() is true. Otherwise it clears the chosen card, and also
     * the availability if the picker was opened (paymentDone), and returns the draft to the
     * previous screen as a canceled result.
     */
    fun onBack() {
        if (isAuthenticated()) {
            return
        }
        stateData.bookingData.serviceData.cardID = ""
        val state = stateData
        if (state.paymentDone) {
            state.bookingData.serviceData.clearAvailability()
        }
        val intent = Intent().putExtra("bookingData", stateData.bookingData)
        cancelWithResult(intent)
    }

    /**
     * The flag is stored in the draft because the positive button reads it later, when the user
     * taps it. The negative button clears the draft and closes the activity.
     */
    fun showNotAvailableInArea(editAddress: Boolean) {
        stateData.addressEditMode = editAddress
        val activity = getActivity() ?: return
        val dialog = AlertDialogBuilder(activity)
        dialog.setTitle(R.string.professional_not_available_in_your_area_title)
        dialog.setMessage(R.string.professional_not_available_in_your_area_text)
        dialog.setCancelable(true)
        dialog.setPositiveButton(R.string.edit_address) {
            checkAndShowAddresses(stateData.addressEditMode)
        }
        dialog.setNegativeStyle(ButtonStyle.GREY_STROKE)
        val listActivity = activity as BaseListActivity
        dialog.setNegativeButton(R.string.search_other_profile) {
            stateData.bookingData.clear()
            listActivity.finish()
        }
        // Only in edit mode does the dialog's other callback end the button's loading state.
        dialog.a {
            if (editAddress) setButtonLoading(false)
        }
    }

    /**
     * Behaves like showScheduleUnavailable: reloadAfterError chooses between reopening the picker
     * and leaving through onBack.
     */
    fun showMinMarginDialog(reloadAfterError: Boolean) {
        val context = getContext() ?: return
        val dialog = AlertDialogBuilder.create(
            context,
            R.string.trying_hire_less_min_margin_dialog_title,
            R.string.trying_hire_less_min_margin_dialog_text,
        )
        dialog.setNegativeButton(R.string.select_other_hours) {
            if (reloadAfterError) availabilitiesLayout(this) else onBack()
        }
        dialog.a {
            if (reloadAfterError) setButtonLoading(false)
        }
    }

    /**
     * Sends the draft's payload to the existing ticket and stores the ID it returns. On error,
     * getErrorMessage is given a callback that shows the schedule-unavailable dialog. It returns
     * false in that case, and onChangeAddress then skips the fetch.
     */
    suspend fun updateTicket(reloadAfterError: Boolean): Boolean {
        val context = getContext() ?: return false
        val ticketID = stateData.bookingData.serviceData.ticketID
        val request = stateData.buildPayload()
        val result = api.sync.updateTicket(context, request, ticketID, false)
        withContext(Dispatchers.Main) {
            AppUtils.showMessage(this@BookingPaymentPresenter, false)
        }

        val ticketId = result.data as String?
        if (ticketId != null) {
            stateData.bookingData.serviceData.ticketID = ticketId
            return true
        }
        withContext(Dispatchers.Main) {
            context.getErrorMessage(result.response) {
                showScheduleUnavailable(reloadAfterError)
            }
        }
        return false
    }

    /**
     * Returns the weak reference set up at construction.
     */
    override fun getActivityRef() = activityRef

    /** The text of the snackbar shown once the step comes back with changed data. */
    val snackbarMessage: Int = R.string.changes_saved_correctly

    /** A dialog's offer was declined: the pay button leaves its loading state. */
    fun onActionDeclined() {
        setButtonLoading(false)
    }

    /** Editing the booking reopens the availability picker. */
    fun onEditClicked() {
        availabilitiesLayout(this)
    }

    /** Pays once the address details were asked for (see paymentLayout). */
    fun checkAddressAndPay() {
        paymentLayout(this)
    }

    /** The professional's schedule came in; with [reload] the payment step is loaded again on it. */
    fun onScheduleLoaded(reload: Boolean) {
        if (reload) reloadPaymentStep()
    }

    /** A running payment stops: the pay button leaves its loading state. */
    fun cancelPaymentProcess() {
        setButtonLoading(false)
    }

    /**
     * Veils the ticket, sets loading, then fetches the ticket. Cards are loaded only if the fetch
     * succeeds, so a failed fetch never shows stale cards for a new ticket.
     */
    fun reloadPaymentStep() {
        AppUtils.showMessage(this, true, type = FillMode.EMPTY)
        getTicketView()?.binding?.vlVeil?.veil()
        setButtonLoading(true)
        launchCoroutine {
            if (fetchTicket(this@BookingPaymentPresenter)) {
                loadCards(false)
            }
        }
    }

    /**
     * The && runs fetchTicket only after updateTicket succeeds, and loadCards only after both have
     * succeeded.
     */
    fun onChangeAddress() {
        AppUtils.showMessage(this, true, type = FillMode.EMPTY)
        getTicketView()?.binding?.vlVeil?.veil()
        setButtonLoading(true)
        launchCoroutine {
            if (updateTicket(false) && fetchTicket(this@BookingPaymentPresenter)) {
                loadCards(false)
            }
        }
    }

    /**
     * Rebuilds the whole screen. After a session sync, it creates the lower bar, then the cards in
     * this order: profile, optional layout, service date, address, ticket, payment method,
     * reminder, comments and a final component layout. super.bindCards then lays them out.
     */
    override fun bindCards() {
        val context = getContext() ?: return

        AppComponents.sessionHelper().sync(context)

        setTitle(TemplateFormatter.instance.getString(R.string.confirm_pay))
        clearCards()
        showBanner()
        clearListViews()

        // WebelLowerBar
        getContext()?.let { context ->
            listViews.add(
                WebelLowerBar(context as BaseListActivity).apply {
                    setTextViewText(TemplateFormatter.instance.getString(R.string.secure_payment))
                    setTextViewStyle(R.style.RobotoMedium12Positive)
                    setTextViewDrawables(ContextCompat.getDrawable(context, R.drawable.ic_lock_positive), null)
                    setButtonText(TemplateFormatter.instance.getString(R.string.add_payment_method))
                    // The main button goes through the address-details check. The Google Pay
                    // button skips it and pays directly.
                    setOnSafeButtonClickListener {
                        paymentLayout(this@BookingPaymentPresenter)
                    }
                    setOnGooglePayClickListener {
                        payWithCard(this@BookingPaymentPresenter)
                    }
                },
            )
        }
        layoutListViews()

        // WebelProfileDetails
        addProfileDetails(false)

        getContext()?.let { context ->
            cardViews.add(
                OptionalBindingLayout(context as BaseListActivity),
            )
        }

        // WebelServiceDate
        getContext()?.let { context ->
            cardViews.add(
                WebelServiceDate(context).apply {
                    val serviceData = stateData.bookingData.serviceData
                    updateService(
                        serviceData.type == RecurrenceType.RECURRENT,
                        serviceData.startDate ?: Date(),
                        serviceData.endDate,
                        serviceData.scheduled,
                        serviceData.type == RecurrenceType.RECURRENT,
                        !stateData.isFromMyHires,
                        false,
                    )
                    setOnStartDateClickListener {
                        availabilitiesLayout(this@BookingPaymentPresenter)
                    }
                    setOnEditDateClickListener {
                        availabilitiesLayout(this@BookingPaymentPresenter)
                    }
                },
            )
        }

        // WebelServiceDirection
        (getActivity() as BaseActivity<*>?)?.let { activity ->
            cardViews.add(
                WebelServiceDirection(activity).apply {
                    configure(
                        stateData.bookingData.serviceData.address,
                        false,
                        false,
                        true,
                        true,
                        hostFragmentManager = activity.supportFragmentManager,
                    )
                    setOnEditDetailsClickListener {
                        openAddressEditor(stateData.bookingData.serviceData.address)
                    }
                    setOnEditClickListener {
                        checkAndShowAddresses(false)
                    }
                },
            )
        }

        addTicketView(false)

        getContext()?.let { context ->
            cardViews.add(
                PaymentMethodView(context as BaseListActivity).apply {
                    // Loading starts while the card view is built, and loadCards ends it when the
                    // cards arrive.
                    this@BookingPaymentPresenter.setButtonLoading(true)
                    setOnCreateCardListener {
                        onAddPaymentMethod()
                    }
                    setOnEditCardListener {
                        showCardSelector(stateData.cards)
                    }
                    setOnEmptyCardListener {
                        // The listener's flag being true leads to the add-payment-method flow.
                        if (it) onAddPaymentMethod()
                    }
                    setPaymentAvailable(stateData.paymentAvailable)
                    showCards(stateData.cards)
                    // A free booking hides the payment card from the start, as
                    // togglePaymentSelection does.
                    if (stateData.isFree()) {
                        UiUtils.hide(this)
                    }
                },
            )
        }

        getContext()?.let { context ->
            cardViews.add(
                RememberCategoryView(context as BaseListActivity).apply {
                    setRememberCategoryText(
                        stateData.bookingData.category.getRememberText(context),
                    )
                },
            )
        }

        getContext()?.let { context ->
            cardViews.add(
                AdditionalCommentsView(context as BaseListActivity).apply {
                    setData(stateData.getProfessionalName())
                },
            )
        }

        getContext()?.let { context ->
            cardViews.add(
                ComponentLayout(context, 1),
            )
        }

        super.bindCards()
    }

    /**
     * Each time the flag was cleared before leaving the screen, one resume is skipped and the flag
     * is set again. For example, after openAddressEditor the first onResume only resets the flag,
     * and the next one reloads the step.
     */
    override fun onResume() {
        val state = stateData
        // The first resume after returning from an external screen does not reload
        if (!state.reloadOnResume) {
            state.reloadOnResume = true
            return
        }
        reloadPaymentStep()
    }

    override fun bindData(model: BaseDataModel) {
        // The model must be a BookingDraft; any other type makes this cast throw.
        stateData = model as BookingDraft
    }
}
