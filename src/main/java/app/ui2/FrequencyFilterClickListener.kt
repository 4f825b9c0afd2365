/*
 * Click listener that switches a two-option frequency selector between its punctual and recurrent
 * panels. Index 0 gives clPunctual the selected background and clears clRecurrent's, and any other
 * index does the reverse. After the backgrounds change, the matching optional callback on the
 * selector runs if it is set; a null listener only skips the notification.
 */
package app.ui2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import compat.ColorUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelFrequencyFilterSelector

class FrequencyFilterClickListener(
    val selector: WebelFrequencyFilterSelector,
    val index : Int
): View.OnClickListener {

    override fun onClick(view: View?) {
        when(index) {
            0-> {
                val binding = selector.binding
                (binding.clPunctual as ConstraintLayout).background =
                    ColorUtils.getDrawable(
                        selector.getContext(),
                        R.drawable.shape_rounded_background_selected_client
                    )
                (binding.clRecurrent as ConstraintLayout).background = null

                val punctualListener = selector.punctualListener
                punctualListener?.invoke()
            }
            else -> {
                val binding = selector.binding
                (binding.clRecurrent as ConstraintLayout).background =
                    ColorUtils.getDrawable(
                        selector.getContext(),
                        R.drawable.shape_rounded_background_selected_client
                    )
                (binding.clPunctual as ConstraintLayout).background = null

                val recurrentLister = selector.recurrentListener
                recurrentLister?.invoke()
            }
            }

        }
    }
