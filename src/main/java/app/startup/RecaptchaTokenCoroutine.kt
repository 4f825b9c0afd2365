package app.startup

import com.google.android.recaptcha.RecaptchaAction
import es.zalvivo.webel.WebelApp

/**
 * Executes reCAPTCHA and returns the token, or null if the client is unavailable
 * or execution fails.
 */
internal suspend fun WebelApp.executeRecaptcha(action: RecaptchaAction): String? {
    // A missing client yields null rather than an exception.
    val client = this.recaptchaClient ?: return null
    // A failed execute result also becomes null, so callers cannot tell failure from a missing
    // client.
    return client.execute(action).getOrNull()
}
