// Stand-in for Google Pay's payment request (play-services-wallet), which can't be had here.
package com.google.android.gms.wallet

class PaymentDataRequest private constructor() {
    companion object {
        @JvmStatic
        fun fromJson(json: String): PaymentDataRequest = PaymentDataRequest()
    }
}
