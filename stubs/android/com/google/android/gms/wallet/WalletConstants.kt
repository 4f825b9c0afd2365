// Stand-in for Google Pay's constants (play-services-wallet), which can't be had here.
package com.google.android.gms.wallet

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
}
