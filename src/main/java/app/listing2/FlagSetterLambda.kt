/*
 * Marks the listing state as changed when invoked, whatever index it was given.
 */
package app.listing2

class FlagSetterLambda(private val index: Int, private val state: ListingState) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> state.hasChanges = true
            else -> state.hasChanges = true
        }
    }
}
