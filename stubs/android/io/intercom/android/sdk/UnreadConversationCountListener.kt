// Stand-in for the Intercom support-chat SDK's unread-count listener (io.intercom.android.sdk),
// which can't be had here. With no conversations the count never changes, so it is never called.
package io.intercom.android.sdk

interface UnreadConversationCountListener {
    fun onCountUpdate(unreadCount: Int)
}
