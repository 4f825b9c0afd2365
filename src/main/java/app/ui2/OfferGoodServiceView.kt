/*
 * Builds a view with one sentence whose how-to-offer-good-service phrase is bold and clickable,
 * and forwards taps on that phrase to a listener that can be replaced.
 */
package app.ui2

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.TextStyler
import app.model.AppPreferences
import app.ui.helpers.BaseListActivity
import es.zalvivo.webel.R
import es.zalvivo.webel.databinding.ComponentOfferGoodServiceBinding

class OfferGoodServiceView(activity: BaseListActivity) : ConstraintLayout(activity) {

    internal var onLinkClickListener: (() -> Unit)? = null

    private var binding: ComponentOfferGoodServiceBinding

    init {
        val view = LayoutInflater.from(activity).inflate(
            R.layout.component_offer_good_service,
            this,
            false
        )
        addView(view)

        binding = ComponentOfferGoodServiceBinding.bind(view)


        // The bold style is picked once here, from whether the user is a client, so a later change
        // of user type does not restyle this view.
        AppPreferences.run {
            TextStyler(activity, binding.txtText, R.string.check_out_guide_offer_service_how_to_offer_good_service)
                .setStyle(R.string.how_to_offer_good_service,
                    if (isClientUser(activity)) R.style.RobotoBold14Client else R.style.RobotoBold14Professional)
                .setText(R.string.how_to_offer_good_service)
                .setClickableText(
                    R.string.how_to_offer_good_service
                ) {
                    // The listener is read when the phrase is tapped, so it can be set after
                    // construction.
                    onLinkClickListener?.invoke()
                }
                .applyStyle()
        }
    }

    fun setOnLinkClickListener(onClickCallback: () -> Unit) {
        onLinkClickListener = onClickCallback
    }
}
