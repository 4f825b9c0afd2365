// Stand-in for Google Pay's readiness request (play-services-wallet), which can't be had here.
package com.google.android.gms.wallet

class IsReadyToPayRequest private constructor() {
    companion object {
        @JvmStatic
        fun fromJson(json: String): IsReadyToPayRequest = IsReadyToPayRequest()
    }
}
