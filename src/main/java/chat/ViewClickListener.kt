/*
 * A fixed case index picks the click action: case 1 only fires onAttachClick, case 0 also clears
 * focus, and any other index only clears focus.
 */
package chat

import android.app.Activity
import android.view.View

class ViewClickListener(private val callbacks: MessageAdapter, private val caseIndex: Int) : (View) -> Unit {
	override fun invoke(view: View) {
		onClick(view)
	}

	fun onClick(view: View) {
		when (caseIndex) {
			0 -> {
				callbacks.onAttachClick?.invoke()
				// The adapter's context has to be an Activity, or this cast throws.
				val activity = callbacks.context as Activity
				(activity.currentFocus)?.clearFocus()
			}
			1 -> {
				callbacks.onAttachClick?.invoke()
			}
			else -> {
				val activity = callbacks.context as Activity
				(activity.currentFocus)?.clearFocus()
			}
		}
	}
}
