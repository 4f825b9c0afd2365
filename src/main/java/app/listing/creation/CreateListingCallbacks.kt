/*
 * Acts as a single callback type whose constructor mode selects the action. Mode 0 casts the
 * argument to Category and passes it to onCategoryChosen. Mode 1 reads a Boolean and animates
 * txtTellUs. Any other mode ignores the argument and triggers a back press. The expected argument
 * type therefore depends on mode, and a mismatched type fails the cast.
 */
package app.listing.creation

import android.view.View
import android.view.animation.AlphaAnimation
import androidx.activity.OnBackPressedDispatcher
import ui.home.VisibilityAnimationListener
import es.zalvivo.webel.domain.professionals.listing.creation.createListing.CreateListingActivity
import es.zalvivo.webel.models.internal.category.Category

class CreateListingCallbacks(
    private val activity: CreateListingActivity,
    private val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> activity.onCategoryChosen(arg as Category)
            1 -> {
                // Fades the view in when the flag is false and out when it is true
                val expandedVal = !(arg as Boolean)
                val visibility = activity.binding.txtTellUs.visibility
                // The animation runs only from the opposite state: fading in needs GONE and fading
                // out needs VISIBLE. Repeating the same flag does nothing, and an INVISIBLE view
                // blocks both directions.
                if (expandedVal && visibility != View.GONE) return
                if (!expandedVal && visibility != View.VISIBLE) return
                val animation =
                    if (expandedVal) AlphaAnimation(0.0f, 1.0f) else AlphaAnimation(1.0f, 0.0f)
                animation.duration = 250L
                animation.setAnimationListener(
                    VisibilityAnimationListener(expandedVal, activity, 1)
                )
                activity.binding.txtTellUs.startAnimation(animation)
            }
            else -> {
                val dispatcher: OnBackPressedDispatcher =
                    activity.onBackPressedDispatcher
                dispatcher.onBackPressed()
            }
        }
    }
}
