/*
 * Keeps the phone code verification activity it was built for, and offers a static helper that
 * logs an SMS error as a warning.
 */
package phoneverification;

import app.analytics.AppLogger;

import es.zalvivo.webel.domain.auth.phoneVerification.phoneCodeVerification.PhoneCodeVerificationActivity;

public final class PhoneVerificationPresenter
{

    public final PhoneCodeVerificationActivity activity;

    public PhoneVerificationPresenter(PhoneCodeVerificationActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The message is appended after "SMS error : "; String.concat throws NullPointerException if
     * the message is null.
     */
    public static void showSmsError(String message)
    {
        AppLogger tag = AppLogger.getInstance();
        tag.logWarning(
                              "SMS error : ".concat(message) );
    }
}
