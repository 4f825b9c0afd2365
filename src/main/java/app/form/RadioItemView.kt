/*
 * A row view that inflates the info radio layout and wraps its root and title in a
 * TextItemBinding; setData writes a title string through that binding.
 */
package app.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.R
import app.bindings.TextItemBinding

public class RadioItemView(context: Context) : ConstraintLayout(context) {
    val binding: TextItemBinding

    init {
        val rootView: View = LayoutInflater.from(getContext())
            .inflate(R.layout.item_info_radio, this, false)
        // Inflated without attaching and then added by hand, so the inflated root becomes this
        // view's only child.
        addView(rootView)

        val root = rootView as ConstraintLayout
        val txtTitle: TextView = rootView.let {
            // Throws NullPointerException naming the resource if the layout has no txtTitle.
            it.findViewById<TextView>(R.id.txtTitle)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${it.resources.getResourceName(R.id.txtTitle)}"
                )
        }

        binding = TextItemBinding(root, root, txtTitle, 5)
    }

    public fun setData(title: String) {
        binding.text.text = title
    }
}
