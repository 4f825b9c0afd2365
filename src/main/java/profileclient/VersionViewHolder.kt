/*
 * View holder for the version row that exposes the binding's single text view.
 */
package profileclient

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.TextItemBinding

internal class VersionViewHolder(binding: TextItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val versionView: TextView = binding.text
}
