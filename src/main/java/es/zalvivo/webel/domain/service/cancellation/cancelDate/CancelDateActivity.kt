/*
 * Lets the user pick which dates of a service to cancel, passes them to a cancellation-claim
 * screen, and reports the outcome to the caller. onCreate copies the intent extras into a
 * CancelDateModel. A non-recurrent service skips date picking and goes straight to
 * requestCancellation with its start date. A recurrent service shows a loading state while a
 * background fetch runs. Two bottom-sheet calendars write into the same model:
 * showLastServiceDialog sets one cancelDate and redraws through updateFromOneDayView, while
 * showCancelDaysDialog fills selectedDays and redraws through refreshSelectedDays. The base class
 * receives the model through getBaseModel and hands it back through restoreBaseModel.
 */
package es.zalvivo.webel.domain.service.cancellation.cancelDate

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.BottomSheetCalendarBinding
import canceldate.CancelDateActionLambda
import canceldate.CancelDateListener
import canceldate.CancelDateModel
import canceldate.FetchCancelInfoCoroutine
import app.dispatch.MultiCallback
import cancellation.CancellationDatesAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.messaging.AlertDialogBuilder
import app.model.ActivityNavigator
import app.model.DateSelectionMode as CalendarStyle
import app.model.DisputeType as ClaimType
import app.model.RecurrenceType
import app.ui.callbacks2.CancelDateItem
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.calendar.WebelCalendar.Companion.setSelection
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.databinding.ActivityCancelDateBinding
import es.zalvivo.webel.models.internal.WebelDate
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.getSerializableExtraSafe as getSerializableExtraCompat
import app.dimens.hide
import app.dimens.UiUtils.setSafeClickListener
import app.dimens.show
import app.util.AppUtils.formatShortDate as formatDate
import app.util.StringManagerProvider.getStringManager as getStringProvider
import app.util.AppUtils.isSameDayDates as isSameDay
import app.util.AppUtils.isSameMonthAsDate as isSameMonth
import app.changelog.FillMode
import helpers.PreferencesHelper.setLocalizedText
import app.data.TextStyler as StyledTextBuilder
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CancelDateActivity : BaseActivity<CancelDateModel>() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in onCreate right after initActivity, so any method that touches the views before
     * that point throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCancelDateBinding

    /**
     * Holds all state for the screen, and restoreBaseModel can replace the whole instance, which
     * is why this is a var.
     */
    var cancelModel: CancelDateModel = CancelDateModel()

    /**
     * When the claim screen started by requestCancellation returns RESULT_OK, this screen closes
     * as well, with RESULT_OK, so the service viewer reloads the service. Any other result keeps it open.
     */
    private val resultLauncher22 =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    /**
     * A recurrent service's reasons hand the reason back (MultiCallback 7), and this screen sends it
     * with the dates chosen.
     */
    private val reasonLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallback(this, 7))

    /**
     * Attaches one extra, chosen by precedence, and then always finishes with RESULT_OK. A
     * recurrent service with "every day" unchecked sends cancelDate. Otherwise a client gets the
     * goToNextServices flag. Anyone else gets a Calendar for the cancel date. For example, a
     * non-client cancelling a one-off service gets goToCalendarDay set to that service's day.
     */
    fun returnResult() {
        val returnIntent = Intent()
        when {
            // If rbEveryDay is checked on a recurrent service, this branch is skipped and the
            // client or calendar branch decides the extra.
            !binding.rbEveryDay.isChecked && cancelModel.isRecurrent() -> returnIntent.putExtra("cancelDate", cancelModel.cancelDate)

            cancelModel.isClient -> returnIntent.putExtra("goToNextServices", true)

            else -> {
                val selectedCalendar = Calendar.getInstance(Locale.ENGLISH)

                // When no cancel date is set, the Calendar falls back to the current moment.
                selectedCalendar.time = cancelModel.cancelDate ?: Date()

                returnIntent.putExtra("goToCalendarDay", selectedCalendar)
            }
        }
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Opens a single-day calendar for choosing the last service to keep. Before the sheet opens, a
     * selected date earlier than now is rejected by the time check, and a later time on today's
     * date is rejected by isSameDay. So only dates from tomorrow onward reach the sheet, and every
     * rejection leaves the screen through the no-dates dialog.
     */
    fun showLastServiceDialog() {
        val selectedDate = cancelModel.selectedWebelDate
        if (selectedDate != null) {
            if (selectedDate.date.time < System.currentTimeMillis()) {
                showNoDatesDialog(shouldReturnToserviceDetailWithoutChanges = false)
                return
            }
            if (isSameDay(selectedDate.date, Calendar.getInstance().time)) {
                showNoDatesDialog(shouldReturnToserviceDetailWithoutChanges = false)
                return
            }
        }

        // Weeks start on Monday, and the calendar opens on the selected date, or on today when
        // there is none.
        val selectedCalendar = Calendar.getInstance(Locale.ENGLISH)
        selectedCalendar.firstDayOfWeek = Calendar.MONDAY
        selectedCalendar.time = selectedDate?.date ?: Date()

        // The lower bound comes from the model's calendarFrom applied to the service start date.
        val minDate = cancelModel.calendarFrom(cancelModel.startDate.date)
        // The selected date is also the latest day that can be picked; with no selected date, the
        // calendar gets no upper bound.
        val maxDate = if (cancelModel.selectedWebelDate != null) {
            selectedCalendar
        } else {
            null
        }

        // Collects the day value of each schedule; when schedules is null, the calendar gets an
        // empty list.
        val scheduleDays = ArrayList<Int>().apply {
            cancelModel.schedules?.forEach { add(it.day) }
        }

        val descriptionRes: Int? = R.string.what_day_would_like_receive_last_service
        // A null date (close button or cancel) keeps the earlier cancelDate but still redraws. If
        // no date was ever chosen, the redraw shows the empty state with the cancel button
        // disabled.
        val onEndDateSelected: (Date?) -> Unit = { date ->
            if (date != null) {
                cancelModel.cancelDate = date
            }
            updateFromOneDayView()
        }

        val dialog = BottomSheetDialog(this)
        val calendarBinding = BottomSheetCalendarBinding.inflate(LayoutInflater.from(this))
        hide(calendarBinding.wbtnSelectDates)
        setLocalizedText(R.string.end_date, calendarBinding.txtTitle)
        setLocalizedText(R.string.what_day_would_like_receive_last_service, calendarBinding.txtText)
        calendarBinding.calendar.setCalendarStyle(CalendarStyle.SELECTED_PER_DAY_NAVY)
        calendarBinding.calendar.setOnDateChangeListener {
            onEndDateSelected(it.time)
            dialog.dismiss()
        }
        // No day is preselected, so the user must tap one before the sheet closes with a date.
        calendarBinding.calendar.configure(scheduleDays, minDate = minDate, maxDate = maxDate, selectedDate = null)
        setLocalizedText(R.string.end_date, calendarBinding.txtTitle)
        if (descriptionRes != null) {
            setLocalizedText(descriptionRes, calendarBinding.txtText)
        } else {
            hide(calendarBinding.txtText)
        }
        setSafeClickListener(calendarBinding.ivClose) {
            onEndDateSelected(null)
            dialog.dismiss()
        }
        // Back presses and outside taps go through the cancel listener, so they behave like the
        // close button.
        dialog.setOnCancelListener { onEndDateSelected(null) }
        dialog.setContentView(calendarBinding.root)
        showExpanded(dialog)
    }

    /**
     * Opens a multi-day calendar limited to the cancellable days. It starts on the month of the
     * first cancellable day, or, when the list is empty, on calendarFrom of the start date. The
     * last cancellable day is the upper bound, which is null for an empty list.
     */
    fun showCancelDaysDialog() {
        val selectedCalendar = Calendar.getInstance()

        selectedCalendar.time = cancelModel.cancellableDays.firstOrNull()?.date
            ?: cancelModel.calendarFrom(cancelModel.startDate.date).time
        val maxDate = cancelModel.cancellableDays.lastOrNull()?.date?.let { date ->
            Calendar.getInstance().apply {
                time = date
            }
        }
        val descriptionRes: Int? = R.string.which_days_wish_to_cancel
        val cancellableDays = cancelModel.cancellableDays
        val selectedDays = cancelModel.selectedDays
        val onDaysSelected: () -> Unit = { refreshSelectedDays() }

        val dialog = BottomSheetDialog(this)
        val calendarBinding = BottomSheetCalendarBinding.inflate(LayoutInflater.from(this))
        // The confirm button is enabled only when days were already chosen. Its label then shows
        // their count, for example the count 3 for three chosen days.
        calendarBinding.wbtnSelectDates.setEnable(selectedDays.isNotEmpty())
        if (selectedDays.isNotEmpty()) {
            val stringProvider = getStringProvider()
            val variables = StringManagerVariables(number = selectedDays.size.toString())
            calendarBinding.wbtnSelectDates.setText(
                stringProvider.replaceVariables(stringProvider.getString(R.string.selected_days_num), variables)
            )
        }

        calendarBinding.calendar.setCalendarStyle(CalendarStyle.SELECT_MULTIPLE_DAYS_NAVY)
        // Only the cancellable days of the shown month
        calendarBinding.calendar.setEvents(
            ArrayList(cancellableDays.filter { isSameMonth(selectedCalendar, it.date ?: Date()) }.map { CancelDateItem(it.date) }),
            selectedCalendar.time
        )
        calendarBinding.calendar.setSelection(selectedDates = ArrayList(selectedDays.map { it.date }), startDate = selectedCalendar, endDate = maxDate)
        // Each month change rebuilds the event markers for that month. A cancellable day with a
        // null date counts as falling in the current month.
        calendarBinding.calendar.setOnMonthChangeListener { month ->
            calendarBinding.calendar.setEvents(
                ArrayList(cancellableDays.filter { isSameMonth(month, it.date ?: Date()) }.map { CancelDateItem(it.date) }),
                month.time
            )
        }
        calendarBinding.calendar.setOnDateChangeListener {
            // The model's days follow the calendar's picks, so closing the sheet shows them.
            CancelDateListener(this, 4)(ArrayList(cancellableDays.filter { day -> calendarBinding.calendar.isInSelectedDates(day.date) }.map { it.date }))
            // After every tap, the confirm button follows the calendar's own selection, so
            // clearing every day disables it again.
            calendarBinding.wbtnSelectDates.setEnable(calendarBinding.calendar.selectedDates.isNotEmpty())
        }
        setLocalizedText(R.string.services_to_be_cancelled, calendarBinding.txtTitle)
        if (descriptionRes != null) {
            setLocalizedText(descriptionRes, calendarBinding.txtText)
        } else {
            hide(calendarBinding.txtText)
        }
        // The confirm button, the close icon and cancelling the sheet all end in
        // refreshSelectedDays, so the screen always shows the model's days after the sheet closes.
        calendarBinding.wbtnSelectDates.setSafeOnClickListener {
            onDaysSelected()
            dialog.dismiss()
        }
        setSafeClickListener(calendarBinding.ivClose) {
            onDaysSelected()
            dialog.dismiss()
        }
        dialog.setOnCancelListener { onDaysSelected() }
        dialog.setContentView(calendarBinding.root)
        showExpanded(dialog)
    }

    /**
     * Forces the material sheet container open in the expanded state before showing it, so the
     * tall calendar does not open half-collapsed. Both callers call setContentView first, which
     * places the content inside the container this lookup finds; without that, the !! would throw.
     */
    private fun showExpanded(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        BottomSheetBehavior.from(bottomSheet!! as FrameLayout).state = BottomSheetBehavior.STATE_EXPANDED
        dialog.show()
    }

    /**
     * The base class reads the model from here to save it.
     */
    override fun getBaseModel(): BaseDataModel = cancelModel

    override fun restoreBaseModel(model: BaseDataModel) {
        // A restored model of any other type throws ClassCastException.
        cancelModel = model as CancelDateModel
    }

    /**
     * A recurrent service opens the claim through reasonLauncher and asks for the reason back
     * (returnReason true). Any other service uses resultLauncher22, which only closes this screen
     * on RESULT_OK. Both requests use the CANCELLATION type and the model's service id.
     */
    fun requestCancellation() {
        ActivityNavigator(this@CancelDateActivity, if (cancelModel.isRecurrent()) reasonLauncher else resultLauncher22).disputeReasonIntent(
            style = ClaimType.CANCELLATION,
            serviceId = cancelModel.serviceId,
            returnReason = cancelModel.isRecurrent()
        )
    }

    /**
     * Events delivered through the base class are ignored here.
     */
    override fun onEvent(data: Any?, info: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the binding is inflated, so the base setup happens ahead of any view access.
        initActivity(savedInstanceState, true)
        binding = ActivityCancelDateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val serviceIdReceived = getSerializableExtraCompat(intent, "serviceId", String::class.java)

        // A missing service id triggers the back action instead of storing an id.
        if (serviceIdReceived != null) {
            cancelModel.serviceId = serviceIdReceived
        } else {
            onBackPressedDispatcher.onBackPressed()
        }

        // Each optional extra overwrites the model only when it is present, so missing extras keep
        // the model's defaults.
        val cancelDateReceived = getSerializableExtraCompat(intent, "cancelDate", Date::class.java)

        if (cancelDateReceived != null) {
            cancelModel.cancelDate = cancelDateReceived
        }

        val recurrenceTypeReceived = getSerializableExtraCompat(intent, "recurrenceType", RecurrenceType::class.java)

        if (recurrenceTypeReceived != null) {
            cancelModel.recurrenceType = recurrenceTypeReceived
        }

        val startDateReceived = getSerializableExtraCompat(intent, "startDate", WebelDate::class.java)

        if (startDateReceived != null) {
            cancelModel.startDate = startDateReceived
        }

        // The extra is read as a raw ArrayList because a generic element type cannot be passed as
        // a Class.
        val receivedSchedule = getSerializableExtraCompat(intent, "schedule", ArrayList::class.java)

        if (receivedSchedule != null) {
            // A list holding anything other than schedules is replaced by an empty one
            @Suppress("UNCHECKED_CAST")
            cancelModel.schedules =
                (if (receivedSchedule.all { it is Schedule }) receivedSchedule else ArrayList<Schedule>()) as ArrayList<Schedule>
        }

        binding.upperBar.setOnSafeBackClickListener { onBackPressedDispatcher.onBackPressed() }
        // The list posts its ready mark after its first layout, which needs its adapter.
        binding.rvCancellationDates.setAdapter(CancellationDatesAdapter(this))

        when {
            // Non-recurrent: the recurrent layout is hidden, and the cancel date is forced to the
            // start date, overriding any cancelDate extra. The claim screen is then opened at
            // once.
            !cancelModel.isRecurrent() -> {
                hide(binding.clRecurrent)

                cancelModel.cancelDate = cancelModel.startDate.date
                requestCancellation()
            }

            else -> {
                // For recurrent services the dates are loaded in the background, with the screen
                // loading until they arrive.
                setLoadingOnUi(true, FillMode.NORMAL_FILL)
                launchCoroutine { FetchCancelInfoCoroutine(this@CancelDateActivity).run() }

                // The layout manager is attached only in the recurrent branch, the only branch
                // that fills the list.
                binding.rvCancellationDates.setRecyclerLayoutManager(LinearLayoutManager(this))
                // Picking a row of the days picked opens their picker again, to change them.
                (binding.rvCancellationDates.getAdapter() as? CancellationDatesAdapter)?.onItemClick = { view, position ->
                    CancelDateActionLambda(this, 2)()
                }

                // The list shows the days picked as they are picked, so it has no placeholders to load.
                binding.rvCancellationDates.hideVeil()
            }
        }
    }

    /**
     * Always hides the one-service block and the list. With no cancel date, it shows the empty
     * one-day block and disables cancelling. Otherwise it writes the short-formatted date into
     * txtFromOneDay, highlighted and styled by role (client or professional), and enables the
     * cancel button.
     */
    fun updateFromOneDayView() = with(binding) {
        hide(clOneService)

        hide(rvCancellationDates)

        if (cancelModel.cancelDate == null) {
            hide(txtFromOneDay)
            show(clFromOneDay)

            wlbCancel.setButtonEnable(false)
            return@with
        }

        show(txtFromOneDay)
        hide(clFromOneDay)

        val text = formatDate(cancelModel.cancelDate ?: Date())

        val textBuilder = StyledTextBuilder(this@CancelDateActivity, txtFromOneDay, text)
        textBuilder.highlight(text)
        textBuilder.setStyle(
            if (cancelModel.isClient) {
                R.style.RobotoMedium18Client
            } else {
                R.style.RobotoMedium18Professional
            },
            text
        )
        textBuilder.build()

        wlbCancel.setButtonEnable(true)
    }

    /**
     * Switches between the list of chosen days and the one-service block, and hides both one-day
     * views either way. A non-empty selection fills the list and enables cancelling; an empty one
     * disables it.
     */
    fun refreshSelectedDays() {
        with(binding) {
            hide(txtFromOneDay)

            hide(clFromOneDay)
            if (cancelModel.selectedDays.isNotEmpty()) {
                show(rvCancellationDates)

                hide(clOneService)

                // The loading state is refreshed before new items are set, so the list is not left
                // in its loading look.
                WebelLoadingRecyclerView.refreshLoadingState(rvCancellationDates)

                rvCancellationDates.setItems(cancelModel.selectedDays)
                wlbCancel.setButtonEnable(true)
                return@with
            }

            show(clOneService)
            hide(rvCancellationDates)
            wlbCancel.setButtonEnable(false)
        }
    }

    /**
     * The flag decides the exit. True returns RESULT_OK with returnResult's extras. False triggers
     * the back action, which is the path showLastServiceDialog always uses. Both handlers below
     * apply the same choice.
     */
    fun showNoDatesDialog(shouldReturnToserviceDetailWithoutChanges: Boolean) {
        AlertDialogBuilder(this).apply {
            setTitle(R.string.no_cancellation_dates_available)
            setMessage(R.string.there_no_available_dates_left_to_cancel)
            setPositiveButton(R.string.understood) {
                if (shouldReturnToserviceDetailWithoutChanges) {
                    returnResult()
                } else {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
            a {
                if (shouldReturnToserviceDetailWithoutChanges) {
                    returnResult()
                } else {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
