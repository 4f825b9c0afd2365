package app.ui2

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.helpers.BaseListActivity
import app.bindings.HowItWorksBinding
import databinding.HowItWorksRequestBinding

/**
 * An empty card that the screens fill with their own how-it-works layout; the layout's binding is
 * kept on the card ([binding] for a budget, [requestBinding] for a request).
 */
class HowItWorksView(context: BaseListActivity) : ConstraintLayout(context) {
    var binding: HowItWorksBinding? = null
    var requestBinding: HowItWorksRequestBinding? = null
}
