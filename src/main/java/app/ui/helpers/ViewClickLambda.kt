/*
 * Click handler that maps id 0 to the bottom action, 1 to the secondary action, 2 to onLayoutReady
 * and any other id to back navigation.
 */
package app.ui.helpers

import android.view.View

class ViewClickLambda(val id: Int, val target: BaseListActivity) : (View) -> Unit {

    fun onClick(view: View) {
        when (id) {
            0 ->target.onBottomActionClick()
            1 ->target.onSecondaryActionClick()
            2 ->target.onLayoutReady()
            else -> target.onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun invoke(p1: View) {
        onClick(p1)
    }
}
