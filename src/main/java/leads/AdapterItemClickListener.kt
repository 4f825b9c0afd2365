package leads

import es.zalvivo.webel.models.internal.user.ListingData

/**
 * Mode 0 is the banner, mode 1 the card body, any other mode the card action button.
 */
class AdapterItemClickListener(private val adapter: LeadsAdapter, private val mode: Int) : (Any?) -> Unit {

    /** [position] is the row's, as ListingCardHolder hands it to its listeners. */
    private fun onHolderClick(position: Int) {
        when (mode) {
            1 -> {
                // A position of -1 means the holder is no longer bound, so the click is dropped.
                if (position != -1) {
                    adapter.onItemClick?.invoke(adapter.items[position] as ListingData)
                }
            }
            else -> {
                if (position != -1) {
                    adapter.onActionClick?.invoke(adapter.items[position] as ListingData)
                }
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (mode) {
            // Clicks on the expiry banner have no action
            0 -> Unit
            1 -> onHolderClick(p1 as Int)
            else -> onHolderClick(p1 as Int)
        }
    }
}
