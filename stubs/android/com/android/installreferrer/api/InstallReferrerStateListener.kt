// Stand-in for the Play install referrer library's listener (com.android.installreferrer), which
// can't be had here.
package com.android.installreferrer.api

interface InstallReferrerStateListener {
    fun onInstallReferrerSetupFinished(responseCode: Int)

    fun onInstallReferrerServiceDisconnected()
}
