/*
 * Row holder that exposes the binding's text view as its version field.
 */
package app.profile.actions

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.TextItemBinding

class VersionViewHolder(binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val version: TextView = binding.text
}
