package support

import com.google.firebase.crashlytics.FirebaseCrashlytics
import es.zalvivo.webel.core.singletons.UserSingleton

object CrashlyticsHelper {

    /** Puts the current user's id and [key] = [value] on [crashlytics], and returns it. */
    fun withUserKeys(users: UserSingleton, crashlytics: FirebaseCrashlytics, key: String, value: String): FirebaseCrashlytics {
        crashlytics.setUserId(users.user.id)
        crashlytics.setCustomKey(key, value)
        return crashlytics
    }

    /** Records on [crashlytics] a non-fatal exception with [message]. */
    fun recordFailure(message: String, crashlytics: FirebaseCrashlytics) {
        crashlytics.recordException(Exception(message))
    }
}
