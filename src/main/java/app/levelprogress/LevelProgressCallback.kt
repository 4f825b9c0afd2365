package app.levelprogress

import es.zalvivo.webel.components.listingLevelProgressBar.LevelProgressBar

/** Forwards a click to the level callback of [bar] selected by [kind]. */
class LevelProgressCallback(
    private val bar: LevelProgressBar,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        // Any kind other than 0, 1 or 2 falls through to the level 4 callback; a null callback
        // makes the click a no-op.
        when (kind) {
            0 -> bar.onLevel1Click?.invoke()
            1 -> bar.onLevel2Click?.invoke()
            2 -> bar.onLevel3Click?.invoke()
            else -> bar.onLevel4Click?.invoke()
        }
    }
}
