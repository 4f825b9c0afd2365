/*
 * A ConstraintLayout that inflates the header into itself only when preferences mark the current
 * user as a client. Otherwise binding stays null, so callers must check for null.
 */
package app.ui2

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.HeaderBinding
import app.model.AppPreferences
import app.ui.helpers.BaseListActivity

class OptionalBindingLayout(activity : BaseListActivity) : ConstraintLayout(activity) {

    var binding: HeaderBinding? = null

    init {
        if (AppPreferences.isClientUser(context)) {
            binding = HeaderBinding.inflate(LayoutInflater.from(context), this)
        }
    }
}
