// Stand-in for reCAPTCHA Enterprise's actions (com.google.android.recaptcha), which can't be had
// here: the name of the action a token would be asked for.
package com.google.android.recaptcha

class RecaptchaAction private constructor(val action: String) {

    companion object {
        @JvmField
        val LOGIN = RecaptchaAction("login")

        @JvmField
        val SIGNUP = RecaptchaAction("signup")

        @JvmStatic
        fun custom(customAction: String): RecaptchaAction = RecaptchaAction(customAction)
    }
}
