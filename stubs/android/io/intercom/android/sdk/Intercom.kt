// Stand-in for the Intercom support-chat SDK (io.intercom.android.sdk), whose service can't be
// reached from here: the messenger never opens, no conversation is unread, and logging a user in
// or updating one fails through its callback.
package io.intercom.android.sdk

import android.app.Application
import io.intercom.android.sdk.identity.Registration

class Intercom private constructor() {

    enum class Visibility { GONE }

    val unreadConversationCount: Int
        get() = 0

    fun setLauncherVisibility(visibility: Visibility) {}

    fun setInAppMessageVisibility(visibility: Visibility) {}

    fun addUnreadConversationCountListener(listener: UnreadConversationCountListener) {}

    fun present() {}

    fun present(space: IntercomSpace) {}

    fun hideIntercom() {}

    fun logout() {}

    fun loginIdentifiedUser(registration: Registration, callback: IntercomStatusCallback) {
        callback.onFailure(IntercomError())
    }

    fun updateUser(userAttributes: UserAttributes, callback: IntercomStatusCallback) {
        callback.onFailure(IntercomError())
    }

    companion object {
        private val client = Intercom()

        @JvmStatic
        fun initialize(application: Application, apiKey: String, appId: String) {}

        @JvmStatic
        fun client(): Intercom = client
    }
}
