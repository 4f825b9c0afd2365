/*
 * Keeps one hour cell's selection flag and its background in step. init fills the label and icon
 * and starts the cell unselected. After that, setSelected is the only way the flag changes, and it
 * redraws the shape every time.
 */
package hourselector

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.model.AppPreferences
import es.zalvivo.webel.R
import java.util.Locale

/**
 * One three-hour range of the start hour selector, starting at hour: its cell, label and icon.
 * A selected cell takes the user's selection shape.
 */
class HourCell(
    private val context: Context,
    val cellView: ConstraintLayout,
    private val textView: TextView,
    private val iconView: ImageView,
    val hour: Int,
    iconRes: Int,
) {
    private var isSelectedCell = false

    val selected: Boolean
        get() = isSelectedCell

    init {
        iconView.setImageResource(iconRes)
        // The end hour wraps past midnight: hour 22 gives (22 + 3) % 24 = 1, shown as "22:00 -
        // 01:00".
        textView.text = String.format(Locale.getDefault(), "%02d:00 - %02d:00", hour, (hour + 3) % 24)
        setSelected(false)
    }

    fun setSelected(selected: Boolean) {
        isSelectedCell = selected
        val shape = when {
            !selected -> R.drawable.shape_unselected
            // The selected shape depends on whether the stored user is a client, and this is read
            // again on each call.
            AppPreferences.isClientUser(context) -> R.drawable.shape_selected_client
            else -> R.drawable.shape_selected_professional
        }
        cellView.background = ContextCompat.getDrawable(context, shape)
    }
}
