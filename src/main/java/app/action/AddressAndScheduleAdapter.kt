/*
 * One adapter serves two kinds of list, and which one is chosen by the constructor. Address
 * predictions are shown as title and subtitle rows that report clicks. Schedules are shown as a
 * day name with a time range. The mode value, fixed at construction, decides the row count, the
 * layout inflated and the holder type. onCreateViewHolder inflates the row, checks that its
 * required child views exist and wraps them in a TitleSubtitleBinding. onBindViewHolder then fills
 * those views from the list entry at the given position.
 */
package app.action

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.libraries.places.api.model.AutocompletePrediction

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.models.internal.availability.Schedule

import app.bindings.TitleSubtitleBinding
import app.util.AppUtils
import views.ViewFinder
import app.workarea.DayViewHolder

/**
 * Handles both address list and schedule list
 */
class AddressAndScheduleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Shows a list of address predictions
	 */
	constructor(addressList: ArrayList<AutocompletePrediction>) {
		// addressList is lateinit and only set here, so in schedule mode it stays uninitialized;
		// every read of it is guarded by mode 0.
		this.addressList = addressList
		mode = 0
	}
	
	/**
	 * Shows a list of schedules
	 */
	constructor(context: Context, servicePeriod: ArrayList<Schedule>) {
		this.context = context
		this.servicePeriod = servicePeriod
		mode = 1
	}
	
	/**
	 * 0 means address predictions and any other value means schedules; it is a val, so one adapter
	 * never switches lists.
	 */
	private val mode: Int
	private lateinit var addressList: ArrayList<AutocompletePrediction>
	private var context: Context? = null
	/**
	 * It is public and nullable, but schedule mode reads it with !!, so it must stay non-null
	 * while mode is 1 or counting and binding throw NullPointerException.
	 */
	var servicePeriod: ArrayList<Schedule>? = null
	/**
	 * AddressViewHolder invokes this with the clicked adapter position; while it is null, address
	 * clicks do nothing.
	 */
	var onAddressClick: ((Int) -> Unit)? = null
	
	override fun getItemCount(): Int {
		return when (mode) {
			0 -> addressList.size
			else -> servicePeriod!!.size
		}
	}
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (mode) {
			0 -> {
				with(holder as AddressViewHolder) {
					if (addressList.isNotEmpty()) {
						val autocompletePrediction = addressList[position]
						// Passing null asks the Places prediction for its text without any styling
						// of the matched substrings.
						val primaryText = autocompletePrediction.getPrimaryText(null)
						addressText.text = primaryText
						val secondaryText = autocompletePrediction.getSecondaryText(null)
						cpText.text = secondaryText
					}
				}
			}
			else -> {
				with(holder as DayViewHolder) {
					if (itemCount != 0) {
						val selectedSchedule = servicePeriod!![position]
						val selectedDay: String = AppUtils.getDayName(selectedSchedule.day)
						dayText.text = selectedDay
						
						// The schedule's start and end minute values are combined into one range
						// string for the subtitle view.
						val sinceTo = AppUtils.formatFromToRange(selectedSchedule.startMinutes, selectedSchedule.endMinutes)
						sinceToText.text = sinceTo
					}
				}
			}
		}
	}
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		when (mode) {
			0 -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_address, parent, false)
				val layout = view as ConstraintLayout
				// Id of the view being looked up, reported if it is missing
				var missingId = R.id.ivIcon
				// Each lookup first stores its own id in missingId, so the id left there is the
				// one reported. For example, if txtCp is absent, missingId is R.id.txtCp when the
				// throw runs. view2 is only checked for presence and is not kept in the binding.
				if (ViewFinder.findChild(view, R.id.ivIcon) as ImageView? != null) {
					missingId = R.id.txtAddress
					val addressView = ViewFinder.findChild(view, R.id.txtAddress) as TextView?
					if (addressView != null) {
						missingId = R.id.txtCp
						val cpView = ViewFinder.findChild(view, R.id.txtCp) as TextView?
						if (cpView != null) {
							missingId = R.id.view2
							if (ViewFinder.findChild(view, R.id.view2) as WebelSeparatorView? != null) {
								val binding = TitleSubtitleBinding(layout, addressView, cpView, 1)
								return AddressViewHolder(this, binding)
							}
						}
					}
				}
				// getResourceName yields the full package:type/entry name, which makes the error
				// message readable instead of a bare integer.
				val resourceName = view.resources.getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: " + resourceName)
			}
			else -> {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.item_selected_schedules, parent, false)
				val layout = view as ConstraintLayout
				// Id of the view being looked up, reported if it is missing
				var missingId = R.id.txtDay
				val dayView = ViewFinder.findChild(view, R.id.txtDay) as TextView?
				if (dayView != null) {
					missingId = R.id.txtSinceTo
					val sinceToView = ViewFinder.findChild(view, R.id.txtSinceTo) as TextView?
					if (sinceToView != null) {
						val binding = TitleSubtitleBinding(layout, dayView, sinceToView, 2)
						// No click handling is attached here, so schedule rows never call
						// onAddressClick.
						return DayViewHolder(binding)
					}
				}
				val resourceName = view.resources.getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: " + resourceName)
			}
		}
	}
}
