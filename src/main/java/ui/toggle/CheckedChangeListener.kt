/*
 * Reacts to checked-state changes for several kinds of toggles, with kind, fixed at construction,
 * choosing the target type and the reaction. The branches feed chip-group selection, checkbox
 * callbacks, a schedule day row, a verification screen's section visibility, or a calendar
 * button's enabled state. The schedule-row branch uses isPressed to tell a user tap from a
 * programmatic change. It seeds a schedule when a day is switched on while empty. It then
 * refreshes the row's status text, visibility and state.
 */
package ui.toggle

import android.widget.CompoundButton
import collections.CollectionUtils2
import app.form.AnswerCheckBox
import app.form.QuestionCheckBox
import app.bindings.CalendarBinding
import chipgroup.ChipGroupListener
import chips.ChipGroupController
import com.google.android.material.chip.Chip
import es.zalvivo.webel.R
import es.zalvivo.webel.components.scheduleSelector.ScheduleItem
import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity
import es.zalvivo.webel.models.internal.availability.Schedule
import app.dimens.hideView
import app.dimens.showView
import helpers.PreferencesHelper
import lambdas.IndexedLambda

class CheckedChangeListener(
    val target: Any,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val chip = target as Chip
                chip.m?.let { delegate ->
                    val listener = delegate as ChipGroupListener
                    val controller: ChipGroupController<Chip> = listener.controller
                    // Checking asks the controller to accept this chip. Unchecking also passes the
                    // currently checked chip. The selection is committed only when the controller
                    // reports a change, so a rejected toggle commits nothing.
                    val updated: Boolean = if (isChecked) {
                        controller.tryCheck(chip)
                    } else {
                        controller.tryUncheck(chip, controller.checkedChip)
                    }
                    if (updated) {
                        listener.controller.commitSelection()
                    }
                }
                // This runs after the group handling and is reached even when the first delegate
                // is null.
                chip.l?.onCheckedChanged(buttonView, isChecked)
            }
            1 -> {
                val checkBox = target as AnswerCheckBox
                val j = AnswerCheckBox.DEFAULT_INDEX
                checkBox.changeListener?.invoke(isChecked)
            }
            2 -> {
                val checkBox = target as QuestionCheckBox
                val i = QuestionCheckBox.DEFAULT_INDEX
                // Unlike the answer checkbox's callback, this one receives no argument.
                checkBox.changeListener?.invoke()
            }
            3 -> {
                val itemView = target as ScheduleItem
                val i = ScheduleItem.ITEM_ID
                // isPressed is true only while the switch is being touched, which separates user
                // taps from setChecked calls made in code.
                val isPressed = buttonView?.isPressed == true
                val selectedSchedules = itemView.selectedSchedules
                val binding = itemView.binding
                // A programmatic check with no schedules is reverted
                if (!isPressed && selectedSchedules.isEmpty() && isChecked) {
                    binding.enabledSwitch.isChecked = false
                } else {
                    if (isChecked) {
                        if (selectedSchedules.isEmpty()) {
                            // An empty day gets one Schedule for scheduleDay and the adapter is
                            // refreshed. onSelected fires here only for a tap.
                            selectedSchedules.add(Schedule(itemView.scheduleDay))
                            if (selectedSchedules.size > 1) {
                                selectedSchedules.sortWith(IndexedLambda(17))
                            }
                            itemView.adapter?.notifyDataSetChanged()
                            if (buttonView?.isPressed == true) {
                                itemView.onSelected?.invoke()
                            }
                        }
                        // A tap on a day holding exactly one schedule also fires onSelected when
                        // its start or end is set, i.e. not -1. For example, startMinutes 540 with
                        // endMinutes -1 qualifies.
                        if (buttonView?.isPressed == true && selectedSchedules.size == 1 && (CollectionUtils2.first(selectedSchedules).startMinutes != -1 || CollectionUtils2.first(selectedSchedules).endMinutes != -1)) {
                            itemView.onSelected?.invoke()
                        }
                        binding.clEnabled.showView()
                        val textView = binding.statusText
                        PreferencesHelper.setText(R.string.available, textView)
                        // Full alpha marks the day available, and 0.5 below dims the unavailable
                        // text.
                        textView.alpha = 1.0f
                    } else {
                        binding.clEnabled.hideView()
                        val textView = binding.statusText
                        PreferencesHelper.setText(R.string.not_available, textView)
                        textView.alpha = 0.5f
                    }
                    // updateState runs after both the on and off paths, but not after the revert
                    // above.
                    itemView.updateState(null)
                }
            }
            4 -> {
                val activity = target as VerifyActivity
                val w = VerifyActivity.DEFAULT_FLAG
                // The clReverse section is visible only while the toggle is unchecked.
                if (isChecked) {
                    activity.binding.clReverse.hideView()
                } else {
                    activity.binding.clReverse.showView()
                }
            }
            else -> {
                val binding = target as CalendarBinding
                // The main button's enabled state follows the toggle directly.
                binding.mainButton.setEnable(isChecked)
            }
        }
    }
}
