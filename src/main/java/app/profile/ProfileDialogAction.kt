/*
 * Provides four shared, stateless callbacks, one for each type, used by ProfileActionLambda for
 * its dialog buttons and show calls; every type, including unlisted ones, yields Unit.
 */
package app.profile

// Dialog callbacks that intentionally do nothing
class ProfileDialogAction(private val type: Int) : () -> Unit {
    override operator fun invoke() {
        when (type) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            else -> Unit
        }
    }

    companion object {
        val dialogTopAction  = ProfileDialogAction(0)
        val dialogVerifiedAction  = ProfileDialogAction(1)
        val dialogTopLearnAction  = ProfileDialogAction(2)
        val dialogStatsAction  = ProfileDialogAction(3)
    }

}
