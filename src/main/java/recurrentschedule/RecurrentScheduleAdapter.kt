/*
 * Lists a recurrent week schedule as rows of RecurrentScheduleAdapterItem: an item with no
 * professional name becomes a day row, and any other item becomes a callout banner.
 * getItemViewType picks the type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it from the item's RecurrentDaySchedule and its selection state. Day-row
 * taps report the adapter position through onItemClickListener, while disabled rows and the
 * callout report the day's first schedule through onCalloutClickListener. The delete area hands
 * off to DeleteClickAction. Holders are recycled, so each bind resets the shared view properties
 * before applying the state-specific ones.
 */
package recurrentschedule

import es.zalvivo.webel.models.internal.availability.Schedule
import actions.DeleteClickAction
import app.recycler.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.bindings.BannerBinding
import compat.ColorUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import app.dimens.UiUtils
import helpers.PreferencesHelper
import app.model.AppPreferences
import app.model.SelectionState
import app.util.AppUtils
import app.util.StringManagerProvider
import views.ViewFinder
import app.dispatch.ActivityPreferencesBinding
import app.data.TextStyler

class RecurrentScheduleAdapter(val context: Context) : BaseListAdapter() {

    /**
     * Receives the adapter position read at click time, for day rows in the SELECTED or UNSELECTED
     * state.
     */
    var onItemClickListener: ((Int) -> Unit)? = null
    /** Told the schedule a callout (or a disabled day) offers: the first one of its day. */
    var onCalloutClickListener: ((Schedule) -> Unit)? = null
    var onHeaderClickListener: (() -> Unit)? = null
    var onChanged: (() -> Unit)? = null

    /**
     * Reads bindingAdapterPosition when the tap happens rather than at bind time, so a row shifted
     * by inserts or removals reports where it is now; NO_POSITION, as for a holder already
     * removed, sends nothing.
     */
    fun notifyItemClicked(viewHolder: ScheduleItemViewHolder) {
        if (viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            onItemClickListener?.invoke(viewHolder.bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 1 is a day row built from item_recurrent_schedule with manual lookups; any other
        // type is a callout built from the generated ActivityPreferencesBinding.
        if (viewType == 1) {
            val view = PreferencesHelper.inflate(
                parent,
                R.layout.item_recurrent_schedule,
                parent,
                false
            )
            // Bind each required view; the first missing one is reported by its resource name
            var missingId = R.id.clDelete
            // missingId tracks the lookup in progress, so the throw below names the first view
            // that returned null.
            val clDelete = ViewFinder.findChildViewById(view, R.id.clDelete) as ConstraintLayout?
            if (clDelete != null) {
                missingId = R.id.clParent
                val clParent = ViewFinder.findChildViewById(view, R.id.clParent) as ConstraintLayout?
                if (clParent != null) {
                    missingId = R.id.guideline2
                    // guideline2 and guideline3 are only checked for presence; they are not passed
                    // into BannerBinding.
                    if (ViewFinder.findChildViewById(view, R.id.guideline2) as Guideline? != null) {
                        missingId = R.id.guideline3
                        if (ViewFinder.findChildViewById(view, R.id.guideline3) as Guideline? != null) {
                            missingId = R.id.ivIcon
                            val ivIcon = ViewFinder.findChildViewById(view, R.id.ivIcon) as ImageView?
                            if (ivIcon != null) {
                                missingId = R.id.txtDayName
                                val txtDayName = ViewFinder.findChildViewById(view, R.id.txtDayName) as TextView?
                                if (txtDayName != null) {
                                    missingId = R.id.txtRange
                                    val txtRange = ViewFinder.findChildViewById(view, R.id.txtRange) as TextView?
                                    if (txtRange != null) {
                                        val binding = BannerBinding(
                                            view as ConstraintLayout,
                                            clDelete,
                                            clParent,
                                            ivIcon,
                                            txtDayName,
                                            txtRange,
                                            4
                                        )
                                        return ScheduleItemViewHolder(this, binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the seven lookups returned null.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        val binding =
            ActivityPreferencesBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                parent,
                false
            )
        return CalloutViewHolder(this, binding)
    }

    /**
     * A null professionalName means type 1 (day row); any non-null name, whatever its text, means
     * type 0 (callout). The cast throws ClassCastException if items holds any other element type.
     */
    override fun getItemViewType(position: Int): Int =
        if ((items[position] as RecurrentScheduleAdapterItem).professionalName == null) 1 else 0

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The type is recomputed here and must agree with onCreateViewHolder, since the holder is
        // cast to the class that type produced.
        if (getItemViewType(position) == 1) {
            val viewHolder: ScheduleItemViewHolder = holder as ScheduleItemViewHolder
            val scheduleItem = (items[position] as RecurrentScheduleAdapterItem).scheduleItem
            viewHolder.dayNameText.text = AppUtils.getDayName(scheduleItem.day)
            val startHour = scheduleItem.startMinutes
            val endHour = scheduleItem.endMinutes
            val rangeText = viewHolder.rangeText
            // A range is shown only when both bounds exist: the two values are formatted with
            // formatDurationHHMM, joined by " - ", and the trash icon is set. Otherwise
            // setSelectedState(false) hides the range and sets the add icon.
            if (startHour != null && endHour != null) {
                rangeText.text =
                    "${AppUtils.formatDurationHHMM(startHour)} - ${AppUtils.formatDurationHHMM(endHour)}"
                viewHolder.setSelectedState(true)
            } else {
                viewHolder.setSelectedState(false)
            }
            if (startHour == null || endHour == null) {
                UiUtils.hideView(rangeText)
            }

            // Holders are recycled, so a row last bound as DISABLE would keep its 0.2 alpha, null
            // background, hidden delete area and RobotoMedium12Text style; these lines restore the
            // defaults before the state-specific settings run.
            viewHolder.parentLayout.apply {
                isClickable = true
                isEnabled = true
                alpha = 1.0f
            }
            UiUtils.showView(viewHolder.deleteLayout)
            UiUtils.setTextStyle(rangeText, R.style.RobotoMedium18Text)
            UiUtils.setDefaultTouchListener(viewHolder.parentLayout)
            val selectionState = scheduleItem.state
            // SELECTED and UNSELECTED differ only in background, and the selected drawable also
            // depends on whether the user is a client. A state not listed here leaves the
            // background and click listener as this holder last had them.
            when (selectionState) {
                SelectionState.SELECTED -> {
                    viewHolder.parentLayout.background = ColorUtils.getDrawable(
                        context,
                        if (AppPreferences.isClientUser(context)) R.drawable.shape_selected_client else R.drawable.shape_selected_professional
                    )

                    UiUtils.setOnSafeClickListener(viewHolder.parentLayout) {
                        notifyItemClicked(viewHolder)
                    }
                }

                SelectionState.UNSELECTED -> {
                    viewHolder.parentLayout.background =
                        ColorUtils.getDrawable(context, R.drawable.shape_unselected)

                    UiUtils.setOnSafeClickListener(viewHolder.parentLayout) {
                        notifyItemClicked(viewHolder)
                    }
                }

                SelectionState.DISABLE -> {
                    UiUtils.setOnSafeClickListener(viewHolder.parentLayout) {
                        // A disabled row offers the first schedule of its day; if the day has no
                        // schedules the tap does nothing.
                        scheduleItem.items.firstOrNull()?.let { onCalloutClickListener?.invoke(it) }
                    }
                    viewHolder.parentLayout.apply {
                        alpha = 0.2f
                        background = null
                    }
                    UiUtils.hideView(viewHolder.deleteLayout)
                    UiUtils.showView(rangeText)
                    rangeText.text = StringManagerProvider.get().getText(R.string.not_available)
                    // This overrides the RobotoMedium18Text style applied earlier for every row;
                    // the next bind of this holder re-applies RobotoMedium18Text before reaching
                    // this branch.
                    rangeText.setTextAppearance(R.style.RobotoMedium12Text)
                }

                else -> {
                    // Do nothing
                }
            }

            // The delete listener is attached in every state, including DISABLE, where
            // deleteLayout was just hidden; DeleteClickAction receives the day schedule, this
            // adapter and the holder.
            UiUtils.setDefaultTouchListener(viewHolder.deleteLayout)
            UiUtils.setOnSafeClickListener(
                viewHolder.deleteLayout,
                DeleteClickAction(scheduleItem, viewHolder.adapter, viewHolder, 27)
            )
        } else {
            val viewHolder: CalloutViewHolder = holder as CalloutViewHolder
            // The view type guarantees a non-null name here; orEmpty only satisfies the nullable
            // type.
            val professionalName = (items[position] as RecurrentScheduleAdapterItem).professionalName.orEmpty()

            viewHolder.calloutLayout.apply {
                background = ColorUtils.getDrawable(
                    context,
                    R.drawable.shape_main_button_white
                )
                backgroundTintList = ColorUtils.getColorStateList(
                    context,
                    R.color.light_client_background
                )
            }
            // 24dp on each side, converted to pixels with dpToPx before being applied.
            UiUtils.setMarginsOptional(
                viewHolder.calloutLayout,
                start = UiUtils.dpToPx(24),
                end = UiUtils.dpToPx(24),
                top = UiUtils.dpToPx(24),
                bottom = UiUtils.dpToPx(24)
            )

            viewHolder.calloutIcon.setImageDrawable(
                ColorUtils.getDrawable(
                    context,
                    R.drawable.ic_bulb
                )
            )

            UiUtils.setDefaultTouchListener(viewHolder.calloutLayout)
            // As in notifyItemClicked, the item is looked up by its position at tap time, and
            // nothing is sent for NO_POSITION or for a day with no schedules.
            UiUtils.setOnSafeClickListener(viewHolder.calloutLayout) {
                val currentPosition = viewHolder.bindingAdapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    (items[currentPosition] as RecurrentScheduleAdapterItem).scheduleItem.items.firstOrNull()?.let { onCalloutClickListener?.invoke(it) }
                }
            }

            // The callout text is this template with the professional name filled in; both styling
            // calls below target the weekly_service_select_schedules_call_out_bold string, and
            // apply() runs only after both have been added.
            val stringManager = StringManagerProvider.get()
            val variables = StringManagerVariables(workProfileName = professionalName)
            val text = stringManager.formatTemplate(
                stringManager.getText(R.string.weekly_service_select_schedules_call_out),
                variables
            )
            val textStyler = TextStyler(context, viewHolder.calloutText, text)
            textStyler.addStyle(
                R.string.weekly_service_select_schedules_call_out_bold,
                R.style.RobotoBold14Client
            )
            textStyler.addColor(R.string.weekly_service_select_schedules_call_out_bold)
            textStyler.apply()
        }
    }
}
