// Stand-in for reCAPTCHA Enterprise (com.google.android.recaptcha), which the registry doesn't
// serve. No client can be had: getClient answers with a failed Result, which the app already
// takes as "no token".
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {

    suspend fun getClient(application: Application, siteKey: String): Result<RecaptchaClient> =
        Result.failure(IllegalStateException("reCAPTCHA can't be reached here"))
}
