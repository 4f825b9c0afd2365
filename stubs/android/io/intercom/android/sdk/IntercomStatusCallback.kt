// Stand-in for the Intercom support-chat SDK's result callback (io.intercom.android.sdk), which
// can't be had here.
package io.intercom.android.sdk

interface IntercomStatusCallback {
    fun onSuccess()

    fun onFailure(intercomError: IntercomError)
}
