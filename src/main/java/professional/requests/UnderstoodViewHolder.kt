/*
 * Keeps the adapter and the understood text view from the header card binding, so the adapter's
 * bind can style that text and attach its click dispatcher.
 */
package professional.requests

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import app.bindings.AddEventBinding

class UnderstoodViewHolder(adapter: RequestAdapter, binding: AddEventBinding) : RecyclerView.ViewHolder(binding.rootView as MaterialCardView) {
    val adapter: RequestAdapter
    val understoodText: TextView
    init {
        this.adapter = adapter
        understoodText = binding.txtUnderstood as TextView
    }
}
