/*
 * When invoked, the message string is retried through the adapter (case 0), opened as a chat
 * deeplink (case 1) or opened as a URL (any other index).
 */
package chat

import app.model.IntentHelper

class MessageActionLambda(private val callbacks: MessageAdapter, private val message:String, private val caseIndex: Int) : () -> Unit {
	override fun invoke() {
		when (caseIndex) {
			0 -> {
				callbacks.onMessageRetry?.invoke(message)
			}
			1 -> {
				IntentHelper.openChatDeeplink(callbacks.context,message)
			}
			else -> {
				IntentHelper.openUrl(callbacks.context,message)
			}
		}
	}
}
