/*
 * Refreshes the main form's price when run; the index given at construction does not change what
 * happens.
 */
package app.availability

class RefreshRunnable(private val index: Int, private val fragment: MainFormFragment) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                fragment.refreshPrice()
            }
            else -> {
                fragment.refreshPrice()
            }
        }
    }
}
