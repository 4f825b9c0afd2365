/*
 * Click handler for the minimum price screen: index 0 acts as back navigation through the back
 * dispatcher, and any other index asks about continuing without a price.
 */
package minimumprice

import android.view.View
import es.zalvivo.webel.domain.professionals.preferences.minimumPrice.MinimumPriceActivity

class MinimumPriceClickListener(val activity: MinimumPriceActivity, val index: Int) : (View) -> Unit {

    override fun invoke(it: View) {
        when (this.index) {
            0 -> this.activity.onBackPressedDispatcher.onBackPressed()
            else -> {
                this.activity.showContinueWithoutPriceDialog();
            }
        }
    }
}
