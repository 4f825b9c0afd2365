/*
 * Holds the callout row's container, text and icon views, taken from a binding the adapter
 * inflates; RecurrentScheduleAdapter fills them in when it binds a callout item.
 */
package recurrentschedule

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.ActivityPreferencesBinding

class CalloutViewHolder(
    val adapter: RecurrentScheduleAdapter,
    binding: ActivityPreferencesBinding
) : RecyclerView.ViewHolder(binding.root) {
    val calloutLayout: ConstraintLayout = binding.clCallOut as ConstraintLayout
    val calloutText: TextView = binding.txtText as TextView
    val calloutIcon: ImageView = binding.ivIcon as ImageView
}
