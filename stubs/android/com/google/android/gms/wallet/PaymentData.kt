// Stand-in for Google Pay's payment result (play-services-wallet), which can't be had here. No
// payment sheet ever answers, so no intent carries payment data.
package com.google.android.gms.wallet

import android.content.Intent

class PaymentData private constructor(private val json: String) {

    fun toJson(): String = json

    companion object {
        @JvmStatic
        fun getFromIntent(data: Intent): PaymentData? = null
    }
}
