package phoneverification;

import app.analytics.AppLogger;
import app.coroutines2.LogTag;

import es.zalvivo.webel.domain.auth.phoneVerification.phoneCodeVerification.PhoneCodeVerificationActivity;

import tracking.AnalyticsTracker;

/**
 * Holds the verification activity and reports SMS errors.
 */
public final class PhoneVerificationPresenter
{

    public final PhoneCodeVerificationActivity activity;

    public PhoneVerificationPresenter(PhoneCodeVerificationActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Logs a warning prefixed with "SMS error : "; concat throws if message is null.
     */
    public static void showSmsError(String message)
    {
        LogTag tag = AppLogger.instance;
        AppLogger.logWarning( AnalyticsTracker.current(),
                              "SMS error : ".concat(message) );
    }
}
