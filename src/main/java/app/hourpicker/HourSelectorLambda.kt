/*
 * Handles a tap on an hour cell of an HourGridLayout. For any kind other than 0, it builds a
 * bottom sheet that splits the tapped hour into four quarter buttons. Each quarter is enabled only
 * when a schedule covers its minute, and it is coloured by that schedule's type. The quarter that
 * matches the item's count is drawn as selected. Quarter clicks and the dialog's cancel all report
 * to one shared OnHourChosen, and the sheet is expanded and shown last.
 */
package app.hourpicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import listeners.OnHourChosen
import common.DismissListener
import compat.ColorUtils
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.hourSelector.HourGridLayout
import es.zalvivo.webel.databinding.DialogQuarterHourSelectorBinding
import es.zalvivo.webel.models.internal.availability.Schedule
import kotlin.jvm.internal.Ref
import app.model.AppPreferences
import app.model.AvailabilityType
import app.model.SelectionState
import app.util.AppUtils
import app.helpers.Helpers
import app.util.StringManagerProvider
import app.dimens.UiUtils
import viewext.setTint

/**
 * A kind of 0 forwards the position to the disabled-item listener. Any other value opens the
 * quarter-hour dialog.
 */
class HourSelectorLambda(
    private val layout: HourGridLayout,
    private val kind: Int,
) : (Int) -> Unit {
    /**
     * position is the index of the tapped item in the rvHours adapter.
     */
    override fun invoke(position: Int) {
        when (kind) {
            // The safe call drops the tap when no disabled-item listener is set.
            0 -> layout.onDisabledItemClickListener?.invoke(position)
            else -> {
                // This cast throws if rvHours is not a WebelLoadingRecyclerView.
                val adapter = (layout.binding.rvHours as WebelLoadingRecyclerView<*>).getAdapter()
                // A position outside the items, or an item that is not an HourItem, results in no
                // dialog.
                val hourItem = adapter.items.getOrNull(position) as? HourItem

                // This returns before anything is inflated, so neither a dialog nor an
                // OnHourChosen is created.
                if (hourItem == null) return

                val context: Context = layout.context
                // Stays null unless the item is SELECTED. It is compared with the quarter indexes
                // 0 to 3 to choose which quarter is drawn as selected.
                var selectCount: Int? = null
                if (hourItem.status == SelectionState.SELECTED) {
                    // Worked example: an item with status SELECTED and count 2 on hour 9 draws the
                    // 9-hour quarter at minute 570 as selected. Every other covered quarter gets
                    // the unselected shape.
                    selectCount = hourItem?.count
                }
                // loaded is read once, while the dialog is built, so a later change to it does not
                // retitle an open dialog.
                val lLoaded: Boolean = layout.loaded
                val lSchedules: List<Schedule> = hourItem.schedules
                // This single instance is given the hour item, its position and the value 9. It is
                // shared by all four quarter handlers and the cancel listener.
                val c2 = OnHourChosen(layout, hourItem, position, 9)
                val dialog = BaseModalDialog(context)
                // The layout is inflated without a parent, and setContentView attaches it below.
                val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_quarter_hour_selector, null, false)
                val binding = DialogQuarterHourSelectorBinding.bind(contentView)

                // Each BooleanRef starts false. It is set true only if its quarter's schedule is
                // budget availability, and it is passed by reference into that quarter's click
                // handler.
                val isNegotiable0 = Ref.BooleanRef()
                val isNegotiable1 = Ref.BooleanRef()
                val isNegotiable2 = Ref.BooleanRef()
                val isNegotiable3 = Ref.BooleanRef()

                // Converts the hour to minutes from midnight. For example, hour 9 gives 540, so
                // the quarters test 540, 555, 570 and 585.
                val hour = hourItem.hour * 60
                // Both bounds are inclusive. When schedules overlap, the first matching one in
                // list order decides the colour and type.
                val schedule0 = lSchedules.firstOrNull { hour >= it.startMinutes && hour <= it.endMinutes }
                if (schedule0 != null) {
                    // This grey is the colour for a covered quarter; the check below replaces it
                    // with the warning colour for budget availability.
                    binding.txtQuarter0.setTextColor(ColorUtils.getColor(context, R.color.greyscale_140))
                    // Budget availability gets the warning colour and sets the flag that is passed
                    // to this quarter's click handler.
                    if (schedule0.type == AvailabilityType.AVAILABLE_THROUGH_BUDGET) {
                        isNegotiable0.element = true
                        binding.txtQuarter0.setTextColor(ColorUtils.getColor(context, R.color.warning_140))
                    }
                    // The selected shape is the warning shape for budget availability. Otherwise
                    // it is the client shape or the professional shape, depending on the current
                    // user.
                    if (selectCount == 0) {
                        binding.txtQuarter0.background =
                            ColorUtils.getDrawable(context, if (schedule0.type == AvailabilityType.AVAILABLE_THROUGH_BUDGET) R.drawable.shape_selected_warning else if (AppPreferences.isClientUser(context)) R.drawable.shape_selected_client else R.drawable.shape_selected_professional)
                    } else {
                        binding.txtQuarter0.background = ColorUtils.getDrawable(context, R.drawable.shape_unselected)
                    }
                } else {
                    // A quarter with no covering schedule is disabled and faded to 0.2 alpha, so
                    // it cannot be picked.
                    binding.txtQuarter0.background = null
                    binding.txtQuarter0.isClickable = false
                    binding.txtQuarter0.isEnabled = false
                    binding.txtQuarter0.alpha = 0.2f
                }

                // This is the same test at minute hour + 15. For example, a schedule from 540 to
                // 550 covers quarter 0 of hour 9 but not this one, because 555 > 550.
                val schedule1 = lSchedules.firstOrNull { (hour + 15) >= it.startMinutes && (hour + 15) <= it.endMinutes }
                if (schedule1 != null) {
                    binding.txtQuarter1.setTextColor(ColorUtils.getColor(context, R.color.greyscale_140))
                    if (schedule1.type == AvailabilityType.AVAILABLE_THROUGH_BUDGET) {
                        isNegotiable1.element = true
                        binding.txtQuarter1.setTextColor(ColorUtils.getColor(context, R.color.warning_140))
                    }
                    if (selectCount == 1) {
                        binding.txtQuarter1.background =
                            ColorUtils.getDrawable(context, if (schedule1.type == AvailabilityType.AVAILABLE_THROUGH_BUDGET) R.drawable.shape_selected_warning else if (AppPreferences.isClientUser(context)) R.drawable.shape_selected_client else R.drawable.shape_selected_professional)
                    } else {
                        binding.txtQuarter1.background = ColorUtils.getDrawable(context, R.drawable.shape_unselected)
                    }
                } else {
                    binding.txtQuarter1.background = null
                    binding.txtQuarter1.isClickable = false
                    binding.txtQuarter1.isEnabled = false
                    binding.txtQuarter1.alpha = 0.2f
                }

                // At minute hour + 30, a schedule ending exactly at 570 still covers hour 9's
                // third quarter, because the end bound is inclusive.
                val schedule2 = lSchedules.firstOrNull { (hour + 30) >= it.startMinutes && (hour + 30) <= it.endMinutes }
                if (schedule2 != null) {
                    binding.txtQuarter2.setTextColor(ColorUtils.getColor(context, R.color.greyscale_140))
                    if (schedule2.type == AvailabilityType.AVAILABLE_THROUGH_BUDGET) {
                        isNegotiable2.element = true
                        binding.txtQuarter2.setTextColor(ColorUtils.getColor(context, R.color.warning_140))
                    }
                    if (selectCount == 2) {
                        binding.txtQuarter2.background =
                            ColorUtils.getDrawable(context, if (schedule2.type == AvailabilityType.AVAILABLE_THROUGH_BUDGET) R.drawable.shape_selected_warning else if (AppPreferences.isClientUser(context)) R.drawable.shape_selected_client else R.drawable.shape_selected_professional)
                    } else {
                        binding.txtQuarter2.background = ColorUtils.getDrawable(context, R.drawable.shape_unselected)
                    }
                } else {
                    binding.txtQuarter2.background = null
                    binding.txtQuarter2.isClickable = false
                    binding.txtQuarter2.isEnabled = false
                    binding.txtQuarter2.alpha = 0.2f
                }

                // At minute hour + 45, hour 9 tests 585, so a schedule ending at 570 leaves this
                // quarter disabled and faded.
                val schedule3 = lSchedules.firstOrNull { (hour + 45) >= it.startMinutes && (hour + 45) <= it.endMinutes }
                if (schedule3 != null) {
                    binding.txtQuarter3.setTextColor(ColorUtils.getColor(context, R.color.greyscale_140))
                    if (schedule3.type == AvailabilityType.AVAILABLE_THROUGH_BUDGET) {
                        isNegotiable3.element = true
                        binding.txtQuarter3.setTextColor(ColorUtils.getColor(context, R.color.warning_140))
                    }
                    if (selectCount == 3) {
                        binding.txtQuarter3.background =
                            ColorUtils.getDrawable(context, if (schedule3.type == AvailabilityType.AVAILABLE_THROUGH_BUDGET) R.drawable.shape_selected_warning else if (AppPreferences.isClientUser(context)) R.drawable.shape_selected_client else R.drawable.shape_selected_professional)
                    } else {
                        binding.txtQuarter3.background = ColorUtils.getDrawable(context, R.drawable.shape_unselected)
                    }
                } else {
                    binding.txtQuarter3.background = null
                    binding.txtQuarter3.isClickable = false
                    binding.txtQuarter3.isEnabled = false
                    binding.txtQuarter3.alpha = 0.2f
                }

                // The title depends on the layout's loaded flag: start time when it is true, end
                // time otherwise.
                binding.txtTitle.text = StringManagerProvider.instance().getString(if (lLoaded) R.string.start_time else R.string.end_time)
                // Each label is the hour number followed by the suffix that AppUtils returns for
                // that quarter's index.
                binding.txtQuarter0.text = hourItem.hour.toString() + AppUtils.quarterIndexToMinutesSuffix(0)
                binding.txtQuarter1.text = hourItem.hour.toString() + AppUtils.quarterIndexToMinutesSuffix(1)
                binding.txtQuarter2.text = hourItem.hour.toString() + AppUtils.quarterIndexToMinutesSuffix(2)
                binding.txtQuarter3.text = hourItem.hour.toString() + AppUtils.quarterIndexToMinutesSuffix(3)

                // Tinting runs after the text, text colour and background of each quarter have
                // been set.
                binding.txtQuarter0.setTint()
                binding.txtQuarter1.setTint()
                binding.txtQuarter2.setTint()
                binding.txtQuarter3.setTint()

                // Each quarter gets its own negotiable ref. The refs are filled in above, before
                // the dialog is shown, and are read when a click happens.
                UiUtils.setOnSafeClickListener(binding.txtQuarter0, OptionPickClick0(c2, isNegotiable0, dialog))
                // Quarters 1 to 3 each have their own handler class, but all of them share c2 and
                // the one dialog.
                UiUtils.setOnSafeClickListener(binding.txtQuarter1, OptionPickClick1(c2, isNegotiable1, dialog))
                UiUtils.setOnSafeClickListener(binding.txtQuarter2, OptionPickClick2(c2, isNegotiable2, dialog))
                UiUtils.setOnSafeClickListener(binding.txtQuarter3, OptionPickClick3(c2, isNegotiable3, dialog))

                // The close icon has its own handler, built with the dialog and kind 0, separate
                // from the cancel listener below.
                UiUtils.setOnSafeClickListener(binding.ivClose, CancelDialogClick(dialog, 0))

                // Cancelling the dialog also goes through the same OnHourChosen instance, with
                // kind 2.
                dialog.setOnCancelListener(DismissListener(c2, 2))
                // The sheet container looked up next exists only once the content has been set.
                dialog.setContentView(binding.root)
                // Must run after setContentView. The !! throws if the dialog has no
                // design_bottom_sheet view.
                val bsd = dialog.findViewById<View>(R.id.design_bottom_sheet)!! as FrameLayout
                // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully
                // expanded. The "from(...)" string only names the value in the null-check failure.
                Helpers.expandBottomSheet(bsd, "from(...)", 3, dialog)
            }
        }
    }
}
