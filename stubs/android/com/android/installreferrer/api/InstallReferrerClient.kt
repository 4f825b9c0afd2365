// Stand-in for the Play install referrer library (com.android.installreferrer), which can't be had
// here: there is no Play Store to ask. A connection reports the service unavailable to its
// listener, on the main thread.
package com.android.installreferrer.api

import android.content.Context
import android.os.Handler
import android.os.Looper

class InstallReferrerClient private constructor() {

    fun startConnection(listener: InstallReferrerStateListener) {
        Handler(Looper.getMainLooper()).post { listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE) }
    }

    fun endConnection() {}

    class Builder internal constructor() {
        fun build(): InstallReferrerClient = InstallReferrerClient()
    }

    companion object {
        private const val SERVICE_UNAVAILABLE = 1

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()
    }
}
