/*
 * RecyclerView adapter for the day carousel. Each DayItem is shown as a short weekday name and a
 * day number. Styles and click handling follow the item's selection state. Days reached only
 * through a budget get error text styles and, when selected, a warning background. Disabled days
 * click through DateClickListener and the others through DayClickListener. The adapter itself is
 * passed to each listener, so listeners can reach the public clickListener, selectionListener and
 * mode fields.
 */
package app.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.listeners.DateClickListener
import calendar.DayItem
import app.model.AppPreferences
import app.model.AvailabilityType
import app.model.RequestSource
import app.model.SelectionState
import app.recycler.BaseListAdapter
import app.dimens.setDefaultTouchListener
import app.util.AppUtils.capitalizeFirst
import es.zalvivo.webel.R
import es.zalvivo.webel.databinding.ItemDayCarouselBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DayCarouselAdapter(
    val context: Context
) : BaseListAdapter() {

    var clickListener: ((View, Date) -> Unit)? = null
    var selectionListener: ((Calendar) -> Unit)? = null
    var mode = RequestSource.SERVICE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDayCarouselBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DayViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DayViewHolder
        // Every item must be a DayItem, or this cast throws ClassCastException.
        val item = items[position] as DayItem
        val calendar = item.calendar
        val date = calendar.time
        // The weekday is the device-locale abbreviation with dots removed and the first letter
        // capitalised, so a form like "lun." is shown as "Lun".
        val string = SimpleDateFormat("EEE", Locale.getDefault()).format(date).replace(".", "").capitalizeFirst()
        holder.txtDay.text = string
        holder.txtNumDay.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
        holder.clParent.setDefaultTouchListener()

        // Default styles are applied first because holders are recycled. Each branch below then
        // overrides only what differs, so a reused view does not keep an earlier error style.
        holder.txtDay.setTextAppearance(R.style.RobotoLight16Text)
        holder.txtNumDay.setTextAppearance(R.style.RobotoMedium18Text)

        when (item.selectionState) {
            SelectionState.DISABLE -> {
                holder.txtDay.setTextAppearance(R.style.RobotoLight16Text)
                holder.clParent.background = null
                // Disabled days are dimmed to 20% opacity with no background, but they still take
                // clicks through DateClickListener with code 1.
                holder.llParent.alpha = 0.2f
                holder.clParent.setOnClickListener(DateClickListener(1, this, date))
            }

            SelectionState.SELECTED -> {
                holder.clParent.background = ContextCompat.getDrawable(context, getSelectedDrawable(item.availabilityType, context))

                if (item.availabilityType == AvailabilityType.AVAILABLE_THROUGH_BUDGET) {
                    holder.txtDay.setTextAppearance(R.style.RobotoLight16Error)
                    holder.txtNumDay.setTextAppearance(R.style.RobotoMedium18Error)
                }

                // Clickable, enabled and alpha are reset here because the recycled view may have
                // been a dimmed disabled day.
                holder.clParent.isClickable = true
                holder.clParent.isEnabled = true
                holder.llParent.alpha = 1f
                // Selected days pass code 0 to DayClickListener and unselected days pass code 1.
                holder.clParent.setOnClickListener(DayClickListener(this, holder, item, 0))
            }

            SelectionState.UNSELECTED -> {
                if (item.availabilityType == AvailabilityType.AVAILABLE_THROUGH_BUDGET) {
                    holder.txtDay.setTextAppearance(R.style.RobotoLight16Error)
                    holder.txtNumDay.setTextAppearance(R.style.RobotoMedium18Error)
                }

                holder.clParent.background = ContextCompat.getDrawable(context, R.drawable.shape_unselected)
                holder.clParent.isClickable = true
                holder.clParent.isEnabled = true
                holder.llParent.alpha = 1f
                holder.clParent.setOnClickListener(DayClickListener(this, holder, item, 1))
            }
        }
    }

    /**
     * Budget availability takes priority over user type. Any other availability, including null,
     * falls through to the client check, and non-client users get the professional shape.
     */
    private fun getSelectedDrawable(availability: AvailabilityType?, context: Context): Int {
        return when {
            availability == AvailabilityType.AVAILABLE_THROUGH_BUDGET -> R.drawable.shape_selected_warning
            AppPreferences.isClientUser(context) -> R.drawable.shape_selected_client
            else -> R.drawable.shape_selected_professional
        }
    }
}
