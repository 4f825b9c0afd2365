/*
 * Reacts to clicks on a PriceDurationWritableView, with switchId choosing the action. For 0 it
 * focuses an empty price field and opens the keyboard; any other value opens a bottom sheet with a
 * 24-hour time picker for the duration. The dialog gets the question title and the theme header
 * colour, and its picker is styled and seeded from the current duration text before the sheet is
 * shown expanded. The minute wheel holds twelve five-minute indices rather than minutes. Delete,
 * confirm and close all receive the same DispatchLambda(owner, 15) together with the dialog.
 */
package app.pricing

import android.content.res.Resources
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.NumberPicker
import compat.ColorUtils
import app.dialogs.DialogButtonClick
import app.dialogs.TimePickerConfirm
import app.dimens.UiUtils
import app.hourselector.listeners.TimeChangeListener
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import app.model.getThemeColor20
import app.model.showKeyboard
import picker.PickerStyler
import app.dispatch.DispatchLambda
import app.util.AppUtils
import app.helpers.Helpers
import com.google.android.material.bottomsheet.BottomSheetBehavior
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import app.data.DialogShareQrBinding

class PriceDurationClickHandler @JvmOverloads constructor(val owner: PriceDurationWritableView, val switchId: Int) : (View) -> Unit {
    override fun invoke(v: View) {
        when (switchId) {
            0 -> {
                val binding = owner.binding
                // A price that is already typed is left alone, so the click neither moves focus
                // nor opens the keyboard.
                if (binding.wetPrice.text.isNullOrBlank()) {
                    binding.wetPrice.requestFocus()
                    owner.context.showKeyboard(binding.wetPrice)
                }
            }
            else -> {
                // Clearing the row's focus first takes it from whichever child holds it, such as
                // the price field, before the duration field takes focus and is styled as active.
                owner.clearFocus()
                val binding = owner.binding
                binding.wetDuration.requestFocus()
                binding.wetDuration.refreshTextStyle(true, true)
                // Blank duration text yields 0, which later selects the branch that hides delete
                // and starts the picker at 00:00.
                val pickerMinutes =
                        if (binding.wetDuration.text.isNullOrBlank()) 0 else AppUtils.parseTimeToMinutes(binding.wetDuration.text.toString())
                // The owner's context must be a BaseActivity; any other context makes this cast
                // throw.
                val activity = owner.context as BaseActivity<*>
                val title = owner.question.title
                val onDurationSelected = DispatchLambda(owner, 15)
                val dialog = BaseModalDialog(activity)
                val dialogBinding = DialogShareQrBinding.inflate(LayoutInflater.from(activity))
                val timePickerView = dialogBinding.timePicker
                
                timePickerView.setOnTimeChangedListener(TimeChangeListener(dialogBinding, 2))
                
                
                val colorHeader = activity.getThemeColor20()
                
                dialogBinding.header.setBackgroundColor(colorHeader)
                dialogBinding.titleText.setText(title)
                
                // These are the labels for minute indices 0 to 11, matching the range set on the
                // minute picker below.
                val displayedAnswers = arrayOf("00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55")
                
                // The framework's internal minute wheel is looked up by resource name in the
                // system resources; if none is found, the cast throws.
                val minutePicker = timePickerView.findViewById<View>(Resources.getSystem()
                        .getIdentifier("minute", "id", "android")) as NumberPicker
                // Wheel styling is applied only from API 29, while the range and labels below
                // apply on every version.
                if (Build.VERSION.SDK_INT >= 29) {
                    val hourPicker = timePickerView.findViewById<View>(Resources.getSystem()
                            .getIdentifier("hour", "id", "android")) as NumberPicker
                    
                    PickerStyler.prepareNumberPicker(hourPicker)
                    hourPicker.wrapSelectorWheel = false;
                    hourPicker.setTextColor(ColorUtils.getColor(activity, R.color.greyscale_140))
                    PickerStyler.finishNumberPicker(hourPicker)
                    PickerStyler.prepareNumberPicker(minutePicker)
                    minutePicker.setTextColor(ColorUtils.getColor(activity, R.color.greyscale_140))
                    PickerStyler.finishNumberPicker(minutePicker)
                }
                minutePicker.minValue = 0
                minutePicker.maxValue = 11
                minutePicker.wrapSelectorWheel = false
                minutePicker.displayedValues = displayedAnswers
                
                val deleteView = dialogBinding.txtDelete
                // A stored duration shows delete and preselects it. For example, 95 minutes gives
                // minute index (95 % 60) / 5 = 7, labelled "35". Integer division sends 97 to the
                // same index.
                if (pickerMinutes != 0) {
                    UiUtils.showView(deleteView)
                    timePickerView.hour = AppUtils.getHoursPart(pickerMinutes)
                    // the minute picker moves in steps of five minutes
                    timePickerView.minute = (pickerMinutes % 60) / 5
                    
                } else {
                    UiUtils.makeInvisible(deleteView)
                    timePickerView.hour = 0
                    timePickerView.minute = 0
                    
                }
                timePickerView.setIs24HourView(true)
                UiUtils.setOnSafeClickListener(
                        deleteView,
                        DialogButtonClick(onDurationSelected, dialog, 0)
                )
                
                dialogBinding.confirmButton.setSafeOnClickListener(TimePickerConfirm(dialogBinding, minutePicker, onDurationSelected, dialog))
                
                val closeButton = dialogBinding.ivClose
                UiUtils.setOnSafeClickListener(
                        closeButton,
                        DialogButtonClick(onDurationSelected, dialog, 1)
                )
                // The content view must be set before the bottom sheet container can be found;
                // checkNotNull throws IllegalStateException if the container is missing.
                dialog.setContentView(dialogBinding.root)
                val bottomSheetInternal = dialog.findViewById<View>(R.id.design_bottom_sheet)
                checkNotNull(bottomSheetInternal)
                val behavior = BottomSheetBehavior.from(bottomSheetInternal)
                Helpers.showBottomSheet(bottomSheetInternal as FrameLayout, "from(...)", BottomSheetBehavior.STATE_EXPANDED, dialog)
            }
        }
    }
}
