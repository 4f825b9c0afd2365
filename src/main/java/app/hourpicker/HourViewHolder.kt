package app.hourpicker

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.ThreeViewBinding

/**
 * The view returned by binding.getRoot() becomes this holder's itemView.
 */
class HourViewHolder(
    val owner: HourAdapter,
    binding: ThreeViewBinding,
) : RecyclerView.ViewHolder(binding.getRoot()) {
    /**
     * These casts throw if the binding fields are not of these view types.
     */
    val itemLayout: ConstraintLayout = binding.c as ConstraintLayout
    val hourText: TextView = binding.d as TextView
    /** The hour's touch area, the binding's third view. */
    val hourView: View = binding.e
}
