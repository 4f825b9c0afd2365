// Stand-in for the Intercom support-chat SDK's user registration (io.intercom.android.sdk), which
// can't be had here.
package io.intercom.android.sdk.identity

class Registration private constructor() {

    fun withUserId(userId: String?): Registration = this

    companion object {
        @JvmStatic
        fun create(): Registration = Registration()
    }
}
