// Stand-in for reCAPTCHA Enterprise's client (com.google.android.recaptcha), which can't be had
// here; the stand-in never makes one.
package com.google.android.recaptcha

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction): Result<String>
}
