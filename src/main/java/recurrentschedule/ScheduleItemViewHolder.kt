/*
 * Wraps the day-row views from BannerBinding for RecurrentScheduleAdapter, which sets their text,
 * background and listeners. setSelectedState switches between showing the range with a trash icon
 * and hiding it with an add icon, loading drawables through the adapter's context.
 */
package recurrentschedule

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.BannerBinding
import compat.ColorUtils
import es.zalvivo.webel.R
import app.dimens.UiUtils

class ScheduleItemViewHolder(
    val adapter: RecurrentScheduleAdapter,
    binding: BannerBinding
) : RecyclerView.ViewHolder(binding.root) {
    val parentLayout: ConstraintLayout = binding.clParent
    val deleteLayout: ConstraintLayout = binding.clDelete
    val dayNameText: TextView = binding.txtDayName
    val rangeText: TextView = binding.txtRange
    val iconView: ImageView = binding.ivIcon

    /**
     * Called on each bind with true only when both range bounds are present.
     */
    fun setSelectedState(selected: Boolean) {
        if (selected) {
            UiUtils.showView(rangeText)
            iconView.setImageDrawable(
                ColorUtils.getDrawable(adapter.context, R.drawable.ic_trash)
            )
        } else {
            UiUtils.hideView(rangeText)
            iconView.setImageDrawable(
                ColorUtils.getDrawable(adapter.context, R.drawable.ic_add_client)
            )
        }
    }
}
