/*
 * RecyclerView holder that exposes the since and until text inputs and the delete icon from a
 * HomeDirectionBinding, and uses the binding's root as its item view.
 */
package schedule

import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import databinding.HomeDirectionBinding

class ScheduleViewHolder(
    binding: HomeDirectionBinding
) : RecyclerView.ViewHolder(binding.root) {
    val sinceInput: EditText = binding.txtSince
    val untilInput: EditText = binding.txtUntil
    val deleteButton: ImageView = binding.ivDelete
}
