package app.ui2

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.helpers.BaseListActivity
import databinding.HowItWorksRequestBinding

/**
 * An empty card that the screens fill with their own how-it-works layout; a request's layout
 * binding is kept in [requestBinding].
 */
class HowItWorksView(context: BaseListActivity) : ConstraintLayout(context) {
    var requestBinding: HowItWorksRequestBinding? = null
}
