// Stand-in for the Intercom support-chat SDK's push client (io.intercom.android.sdk), which can't
// be had here: no push token goes anywhere, and no push comes from Intercom.
package io.intercom.android.sdk.push

import android.app.Application
import android.os.Bundle

class IntercomPushClient {

    fun sendTokenToIntercom(application: Application, token: String) {}

    fun isIntercomPush(message: Map<String, String>): Boolean = false

    fun isIntercomPush(extras: Bundle): Boolean = false
}
