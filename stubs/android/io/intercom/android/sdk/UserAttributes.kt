// Stand-in for the Intercom support-chat SDK's user attributes (io.intercom.android.sdk), which
// can't be had here.
package io.intercom.android.sdk

class UserAttributes private constructor() {

    class Builder {
        fun withUserId(userId: String?): Builder = this

        fun withEmail(email: String?): Builder = this

        fun withName(name: String?): Builder = this

        fun build(): UserAttributes = UserAttributes()
    }
}
