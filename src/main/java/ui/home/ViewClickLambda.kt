/*
 * View click handler for a ListingViewHolder that ignores the clicked View and calls the owner's
 * notifier chosen by index. Indices 1 and 2 both report a service click.
 */
package ui.home

import android.view.View

class ViewClickLambda(private val owner: ClientServiceAdapter, private val holder: ListingViewHolder, private val index: Int) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        when (index) {
            0 -> owner.notifyListingClick(holder)
            1 -> owner.notifyServiceClick(holder)
            2 -> owner.notifyServiceClick(holder)
            else -> owner.notifyServiceDetailsClick(holder)
        }
    }
}
