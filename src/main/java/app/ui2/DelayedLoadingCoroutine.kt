/*
 * Waits one second, then plays the layout's animation on the main dispatcher; cancelling during
 * the delay skips playback.
 */
package app.ui2

import es.zalvivo.webel.components.AnimationConstraintLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showDelayedLoading(layout: AnimationConstraintLayout) {
	kotlinx.coroutines.delay(1000)
	withContext(Dispatchers.Main) {
		layout.binding.animation.playAnimation()
	}
}
