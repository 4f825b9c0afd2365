package app.ui.dispatch

import android.view.View
import app.ui.callbacks2.LayoutListener
import es.zalvivo.webel.components.calendar.WebelCalendar
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector

/**
 * The app's own branches of app.ui.adapter.LayoutChangeListener, which stays out of the build (its
 * other branches are a media player's controls and a Material header's internals): kind 2 is the
 * calendar grid, any other kind the category selector; the target must match the kind.
 */
class LayoutChangeListener(val target: Any, val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (kind) {
            2 -> {
                target as WebelCalendar
                // Adds a new global layout listener on every layout change of v.
                v.getViewTreeObserver().addOnGlobalLayoutListener(LayoutListener(v, target, 0))
            }
            else -> {
                target as WebelCategorySelector
                v.getViewTreeObserver().addOnGlobalLayoutListener(LayoutListener(v, target, 1))
            }
        }
    }
}
