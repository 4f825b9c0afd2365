/*
 * Builds and drives a booking request summary screen. showBookingSummary stores the booking in the
 * model, rebuilds the lower action bar and a fixed sequence of cards, and binds them once at the
 * end. User actions then flow back in: the bar button goes to submitRequest, the date card to
 * showStartDatePicker, and the address card to showAddressDialog, while onEvent maps string event
 * types to the same handlers. bindData must run before any of these, because each one reads the
 * lateinit model.
 */
package app.lead

import app.ui.helpers.BaseListActivity
import android.content.Intent
import app.dialogs2.CallbackDispatcher
import com.google.gson.JsonObject
import dialogs.showContractStartDateDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.components.WebelTicket
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.city.Address
import app.dimens.showView
import app.model.ActivityNavigator
import app.model.SummaryView
import helpers.PreferencesHelper
import androidx.activity.result.ActivityResultLauncher as ResultLauncher
import app.ui.screen.ScreenController
import app.data.TextStyler
import app.util.AppUtils
import app.util.StringManagerProvider
import app.ui2.AdditionalCommentsView
import app.ui2.OptionalBindingLayout
import app.ui2.RememberCategoryView
import es.zalvivo.webel.components.WebelServiceDate as RequestDateView
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BookingSummaryPresenter : ScreenController() {

    /**
     * Set only by bindData; showBookingSummary writes bookingData into it, and earliestStartDate
     * depends on that.
     */
    lateinit var model: BookingSummaryModel
    @JvmField
    var activityRef: WeakReference<*>? = null
    /**
     * Launcher passed to ActivityNavigator by showAddAddress; editAddressCallback below serves
     * showAddressDialog.
     */
    var addAddressCallback: ResultLauncher<Intent>? = null
    var editAddressCallback: ResultLauncher<Intent>? = null

    /**
     * Order matters: the data is stored first, old cards and list views are cleared, and the lower
     * bar is laid out before the cards are appended in display order.
     */
    fun showBookingSummary(bookingData: BookingData) {
        this.model.bookingData = bookingData
        clearCards()
        setTitle(StringManagerProvider.getInstance().getText(R.string.request_summary))
        showBanner()
        clearListViews()

        // Each block is skipped when getContext2 returns null, so a missing context leaves that
        // view out instead of failing.
        getContext2()?.let { context ->
            val webelLowerBar = WebelLowerBar(context as BaseListActivity)
            listViews.add(webelLowerBar)

            webelLowerBar.setButtonText(StringManagerProvider.getInstance().getText(R.string.create_request))
            webelLowerBar.setOnSafeButtonClickListener {
                submitRequest()
            }
        }

        // Lays out the list views, which at this point hold only the lower bar added above.
        layoutListViews()

        getContext2()?.let { context ->

            val howItWorksView = OptionalBindingLayout(context as BaseListActivity)
            cardViews.add(howItWorksView)

            howItWorksView.binding?.titleText?.let { PreferencesHelper.setStringResource(R.string.how_it_works_text_lead, it) }
        }

        getContext2()?.let { context ->
            val requestDateView = RequestDateView(context).also {
                cardViews.add(it)
            }

            model.bookingData.apply {
                val hasScheduledService = serviceData.scheduled
                // Falls back to the current time when the service has no start date.
                val startDate = serviceData.startDate ?: Date()
                val endDate = serviceData.endDate
                val isRecurrentService = serviceData.isRecurrent

                requestDateView.bindService(hasScheduledService, startDate, endDate, isRecurrentService, serviceData.isRecurrent)
                requestDateView.setOnStartDateClickListener {
                    showStartDatePicker()
                }

            }
        }

        // The ticket breakdown card is added only for categories where isCategoryTable is true.
        getContext2()?.let { context ->
            if (model.bookingData.category.isCategoryTable) {
                WebelTicket(context as BaseListActivity).also { cardViews.add(it) }.loadTicket(model.bookingData.serviceData.ticketID, SummaryView.BREAKDOWN, null, null)
            }
        }

        (getActivity() as BaseActivity<*>?)?.let { baseActivity ->

            WebelServiceDirection(baseActivity).also {
                cardViews.add(it)
            }.let {
                val address = model.bookingData.serviceData.address
                val supportFragmentManager = baseActivity.supportFragmentManager

                it.configure(address, false, false, hostFragmentManager = supportFragmentManager)

                // Edit details reopens the booking's current address, while plain edit passes null
                // and lets showAddressDialog resolve the saved address by id.
                it.setOnEditDetailsClickListener {
                    showAddressDialog(model.bookingData.serviceData.address)
                }

                it.setOnEditClickListener {
                    showAddressDialog(null)
                }
            }
        }

        getContext2()?.let { context ->
            RememberCategoryView(context as BaseListActivity).also {
                cardViews.add(it)
            }.setRememberCategoryText(model.bookingData.category.getRememberText(context))
        }

        getContext2()?.let { context ->
            AdditionalCommentsView(context as BaseListActivity).also { additionalCommentsMessageView ->
                cardViews.add(additionalCommentsMessageView)

                val additionalDetailsText = model.bookingData.serviceData.description
                // The subtitle uses tell_additional_details, with the tell_additional_details_bold
                // part styled bold.
                val textStyler = TextStyler(additionalCommentsMessageView.getContext(), additionalCommentsMessageView.binding.txtSubtitle, R.string.tell_additional_details)
                textStyler.addStyledSubstring(R.string.tell_additional_details_bold, R.style.RobotoBold14SecondaryText)
                textStyler.applyStyles()
                additionalCommentsMessageView.binding.etAdditionalComments.showView()
                additionalCommentsMessageView.binding.etAdditionalComments.setHint(StringManagerProvider.getInstance().getText(R.string.write_would_like_service))
                // Prefills any existing description, such as one copied in earlier by register.
                additionalCommentsMessageView.binding.etAdditionalComments.setText(additionalDetailsText)
            }
        }
        // Binds all cards in a single pass after the full set has been added.
        bindCards()
    }

    /**
     * Replaces the booking address with the user's favourite or first address, shows a loading
     * message, and then runs SubmitLeadRequest.
     */
    fun useFavoriteAddress() {
        model.bookingData.serviceData.address.apply {
            hydrateFromAddress(UserSingleton.getUser().client.getFavoriteOrFirstAddress())
        }
        getContext2()?.let { context ->
            AppUtils.showMessage(this, true)
            launchCoroutine { SubmitLeadRequest(context, this@BookingSummaryPresenter).load() }
        }

    }

    /**
     * Event types not listed here are ignored.
     */
    override fun onEvent(result: Any?, type: String?) {
        when (type) {
            "closeDialog" -> AppUtils.finishWithEmptyResult(this)
            "changeFavoriteAddress" -> useFavoriteAddress()
            "editAddress" -> {
                (result as? Address)?.let { showAddressDialog(it) }
            }
            "addAddress" -> showAddAddress()
        }
    }

    private fun showAddAddress() {
        val context = getContext2() ?: return

        // Opens address search through addAddressCallback, so the result returns through that
        // launcher.
        val activityResultLauncher = ActivityNavigator(context, addAddressCallback)
        activityResultLauncher.searchAddressIntent()
    }

    fun showStartDatePicker() {
        val context = getContext2() ?: return
        // Each read of earliestStartDate builds a new Calendar, so changing endDate below never
        // alters startDate.
        val startDate = model.earliestStartDate
        // Selectable range ends on the Sunday two weeks after the earliest start date
        val endDate = Calendar.getInstance(Locale.ENGLISH).also {
            it.firstDayOfWeek = Calendar.MONDAY
            it.timeInMillis = model.earliestStartDate.timeInMillis
            // With Monday as the first day of the week, this moves to the Sunday of that week, for
            // example from Wednesday the 10th to Sunday the 14th; adding two weeks then gives
            // Sunday the 28th.
            it.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            it.add(Calendar.WEEK_OF_YEAR, 2)
        }
        // The schedule days are passed to the dialog together with the date range.
        val selectedSchedules = model.bookingData.serviceData.getArrayDaysFromSchedule()
        val weakReference = CallbackDispatcher(this, 11)

        (context as BaseListActivity).showContractStartDateDialog(startDate, endDate, selectedSchedules, true, weakReference)
    }

    /**
     * Shows loading on the bar button, sends the ticket and the optional comment as JSON, and
     * hands them to LeadAddressLoader.
     */
    fun submitRequest() {
        val context = getContext2() ?: return
        val lowerBar = findLowerBar()
        lowerBar?.apply {
            button?.let { AppUtils.showButtonMessage(this@BookingSummaryPresenter, true, it) }
        }
        val payload = JsonObject()

        payload.addProperty("ticket", model.bookingData.serviceData.ticketID)
        // The description key is added only when readComment returns text.
        readComment()?.let { payload.addProperty("description", it)
        }

        launchCoroutine { LeadAddressLoader(context, payload, this@BookingSummaryPresenter).load() }
    }

    fun readComment(): String? {
        val view = cardViews.filterIsInstance<AdditionalCommentsView>().firstOrNull()
        // Returns null when the comments card is absent or its text is empty or whitespace only.
        return view?.getComment()?.takeIf { !it.isBlank() }
    }

    /**
     * Returns the first lower bar in listViews, or null if there is none.
     */
    fun findLowerBar(): WebelLowerBar? = listViews.filterIsInstance<WebelLowerBar>().firstOrNull()

    fun showAddressDialog(selectedAddress: Address??) {
        val context = getContext2()?: return


        val activityResultLauncher = ActivityNavigator(context, editAddressCallback)
        // With no address given, looks up the user's saved address whose id matches the booking's;
        // the result is null if no saved address matches.
        activityResultLauncher.addressMapIntent(selectedAddress ?:
        (UserSingleton.getUser().client.addresses.find { it.id == model.bookingData.serviceData.address.id }), null, null, null, true)
    }

    override fun bindData(model: BaseDataModel) {
        // The cast throws if another model type is bound.
        this.model = model as BookingSummaryModel
    }

    /**
     * Does nothing when isAuthenticated is true. Otherwise it keeps any typed comment and cancels
     * the screen, returning the booking data.
     */
    override fun register() {
        if (isAuthenticated()) {
            return
        }
        // readComment already drops blank text, so only a real comment overwrites the stored
        // description.
        readComment().takeIf { !it.isNullOrEmpty() }?.let {
            model.bookingData.serviceData.description = it
        }
        // The booking is returned under the "bookingData" extra.
        cancelWithResult(Intent().putExtra("bookingData", model.bookingData))
    }

    override fun getActivityRef(): WeakReference<*>? {
        // Returns activityRef, which is set from outside through the public field.
        return activityRef
    }
}
