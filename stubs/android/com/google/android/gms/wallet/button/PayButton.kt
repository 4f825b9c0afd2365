// Stand-in for the Google Pay button (play-services-wallet), which can't be had here: an empty
// view, as Google Pay is never ready to pay.
package com.google.android.gms.wallet.button

import android.content.Context
import android.widget.FrameLayout

class PayButton(context: Context) : FrameLayout(context) {

    fun initialize(options: ButtonOptions) {}
}
