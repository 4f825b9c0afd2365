package app.availability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.helpers.AlertDialogFactory
import app.changelog.FillMode
import app.data.AvailabilityBinding
import app.dispatch.ClickAction
import app.model.ButtonStyle
import app.model.RequestSource
import app.ui.dialogs.BaseFragment
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.components.recurrentScheduleSelector.WebelRecurrentScheduleSelector
import es.zalvivo.webel.models.internal.availability.RecurrentAvailability
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.booking.BookingData
import views.ViewLookup

class WeeklyScheduleFragment : BaseFragment() {

	//region Fields
	var binding: AvailabilityBinding? = null
	//endregion

	//region Lifecycle methods
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val view = inflater.inflate(R.layout.fragment_weekly_service_schedule_selector, container, false)
		val recurrentScheduleSelector =
			ViewLookup.findChildViewById(view, R.id.recurrentScheduleSelector) as WebelRecurrentScheduleSelector?
		if (recurrentScheduleSelector == null) {
			val resourceName = view.resources.getResourceName(R.id.recurrentScheduleSelector)
			throw NullPointerException("Missing required view with ID: " + resourceName)
		}
		// Only the selector is required; any other missing child view is not checked.
		binding = AvailabilityBinding(26, view as ConstraintLayout, recurrentScheduleSelector)
		return binding?.root ?: View(requireContext())
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.apply {
			// The listener asks the activity to update availability based on whether any slot is
			// checked, and rebinds the selector once that completes; another host (the booking
			// modal) is handed the days chosen.
			recurrentScheduleSelector.setOnScheduleChangeListener {
				(context as? FullAvailabilityActivity)?.updateAvailability(recurrentScheduleSelector.getSelectedSchedules().isNotEmpty()) {
					recurrentScheduleSelector.updateSchedules(recurrentAvailability, scheduledSlots)
				} ?: ClickAction(11, this@WeeklyScheduleFragment, this)()
			}
			// With no day that can be scheduled, the service is reported as not available.
			recurrentScheduleSelector.setOnNoScheduleEnableListener(DialogActionLambda(1, this@WeeklyScheduleFragment))
			recurrentScheduleSelector.setOnItemDisableClickListener {
				showDisabledDayDialog()
			}
		}
		binding?.apply {
			recurrentScheduleSelector.source = RequestSource.SERVICE; recurrentScheduleSelector.bookingData = bookingData
			// The booking's scheduled slots replace any held ones, so the selector shows them alongside the
			// availability.
			scheduledSlots.clear()
			scheduledSlots.addAll(bookingData.serviceData.scheduled)
			// Availability is loaded only when none is held yet; otherwise the existing schedules
			// are rebound without a new request.
			if (recurrentAvailability.schedules.isEmpty()) {
				loadAvailability()
			} else {
				recurrentScheduleSelector.updateSchedules(recurrentAvailability, scheduledSlots)
			}
		}
	}
	//endregion

	//region Private methods
	fun loadAvailability() {
		val binding = binding ?: return
		val context = context ?: return
		// The initial hour is passed along only when one is set; otherwise the message uses its
		// default.
		if (initialHour != null) {
			showMessage(true, FillMode.NORMAL_FILL, initialHour!!)
		} else {
			showMessage(true, FillMode.NORMAL_FILL)
		}
		val serviceAvailabilityCoroutine = ServiceAvailabilityCoroutine(context, this, binding, null)
		launchTask(serviceAvailabilityCoroutine)
	}

	/** Takes the days picked in the selector as the booking's slots, which its price is made of. */
	fun refreshPrice() {
		val selected = binding?.recurrentScheduleSelector?.getSelectedSchedules() ?: return
		scheduledSlots.clear()
		scheduledSlots.addAll(selected)
	}

	fun showDisabledDayDialog() {
		val context = context ?: return
		val dialog = AlertDialogFactory.createDialog(context, R.string.request_lead_disabled_day_title)
		dialog.w(StringManagerProvider.get().getTextValue(R.string.request_lead_disabled_day_text))
		dialog.n(ButtonStyle.GREY_STROKE)
		dialog.p(R.string.request_lead_disabled_day_button_1)
		// The second button enables availability and then reloads it, so the selector reflects the
		// newly enabled day.
		dialog.t(R.string.request_lead_disabled_day_button_2) {
			(context as? FullAvailabilityActivity)?.updateAvailability(true) {
				loadAvailability()
			}
		}
		dialog.a(null)
	}
	//endregion

	//region Companion object
	companion object {
		const val DEFAULT_ARG = 0
	}
	//endregion

	//region Fields
	val scheduledSlots: ArrayList<Schedule> = ArrayList()
	var bookingData = BookingData()
	var initialHour: Int? = null
	var recurrentAvailability = RecurrentAvailability()
	//endregion
}
