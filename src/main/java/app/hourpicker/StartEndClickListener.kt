/*
 * Handles taps on the start and end fields of a StartEndSelector. Action 0 reports the current
 * start hour and quarter to the start listener, puts the selector into start mode and highlights
 * the start field. Any other action does the same for the end field, but only once a start hour
 * exists. The highlight drawable depends on whether the user is a client or a professional, and
 * the other field's background is cleared.
 */
package app.hourpicker

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import compat.ColorUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.hourSelector.StartEndSelector
import app.model.AppPreferences

class StartEndClickListener(private val selector: StartEndSelector, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                val onStartSelectListener = this.selector.onStartSelectListener
                if (onStartSelectListener != null) {
                    onStartSelectListener.invoke(this.selector.startHour, this.selector.startQuarter)
                }
                this.selector.selectingStart = true
                val res = this.selector.viewBinding.clStartHour as ConstraintLayout
                val dual = if (AppPreferences.isClientUser(this.selector.getContext())) {
                    R.drawable.shape_rounded_background_selected_client
                } else {
                    R.drawable.shape_rounded_background_selected_professional
                }
                res.setBackground(ColorUtils.getDrawable(this.selector.getContext(), dual))
                (this.selector.viewBinding.clEndHour as ConstraintLayout).setBackground(null)
                // With no end chosen yet, the end label takes the accent style; an existing end
                // keeps whatever style it already has.
                if (this.selector.endHour == null) {
                    (this.selector.viewBinding.txtEnd as TextView).setTextAppearance(
                        R.style.RobotoSemiBold18Accent
                    )
                }
            }

            else -> {
                // Without a start hour the tap does nothing: there is no listener call, no mode
                // change and no highlight.
                if (this.selector.startHour != null) {
                    val onEndSelectListener = this.selector.onEndSelectListener
                    if (onEndSelectListener != null) {
                        onEndSelectListener.invoke(this.selector.endHour, this.selector.endQuarter)
                    }
                    // This leaves start mode. The end label is then reset to the plain text style,
                    // which undoes the accent the start branch may have applied.
                    this.selector.selectingStart = false
                    val res2 = this.selector.viewBinding.clEndHour as ConstraintLayout
                    val index = if (AppPreferences.isClientUser(this.selector.getContext())) {
                        R.drawable.shape_rounded_background_selected_client
                    } else {
                        R.drawable.shape_rounded_background_selected_professional
                    }
                    res2.setBackground(ColorUtils.getDrawable(this.selector.getContext(), index))
                    (this.selector.viewBinding.clStartHour as ConstraintLayout).setBackground(null)
                    (this.selector.viewBinding.txtEnd as TextView).setTextAppearance(R.style.RobotoSemiBold18Text)
                }
            }
        }
    }
}
