// Stand-in for the Google Pay button's options (play-services-wallet), which can't be had here.
package com.google.android.gms.wallet.button

class ButtonOptions private constructor() {

    class Builder internal constructor() {
        fun setButtonTheme(buttonTheme: Int): Builder = this

        fun setButtonType(buttonType: Int): Builder = this

        fun setCornerRadius(cornerRadius: Int): Builder = this

        fun setAllowedPaymentMethods(allowedPaymentMethods: String): Builder = this

        fun build(): ButtonOptions = ButtonOptions()
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
