/*
 * When invoked, maps a fixed case index to one of the adapter's optional callbacks; a null
 * callback makes the call do nothing.
 */
package chat

class ChatActionLambda(private val callbacks: MessageAdapter, private val caseIndex: Int) : () -> Unit {
	override fun invoke() {
		when (caseIndex) {
			0 -> {
				callbacks.onReportClick?.invoke()
			}
			1 -> {
				callbacks.onCancelClick?.invoke()
			}
			// Indices 2, 3 and 4 all lead to onRetryClick.
			2 -> {
				callbacks.onRetryClick?.invoke()
			}
			3 -> {
				callbacks.onRetryClick?.invoke()
			}
			4 -> {
				callbacks.onRetryClick?.invoke()
			}
			5 -> {
				callbacks.onContactClick?.invoke()
			}
			6 -> {
				callbacks.onBudgetClick?.invoke()
			}
			7 -> {
				callbacks.onBudgetClick?.invoke()
			}
			else -> {
				// Any index outside 0 to 7, including negatives, lands here.
				callbacks.onHireClick?.invoke()
			}
		}
	}
}
