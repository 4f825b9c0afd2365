/*
 * Once enabled, handleCrash records the failing object and isCrashed lets callers check it later.
 * It sends an error log and a crash report only while automatic app-event logging is on.
 */
package app.crashshield

import com.facebook.FacebookSdk

import java.util.Collections
import java.util.WeakHashMap

import app.data.ErrorLogger
import reporting.LogType
import app.dimens.UiUtils

/**
 * Utility that keeps track of objects that crashed.
 */
object CrashShield {

    /**
     * Weak keys mean that being in this set does not keep an object alive, and entries disappear
     * once their objects are garbage-collected.
     */
    val crashedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    var enabled = false

    fun handleCrash(o: Any, e: Throwable?) {
        if (!enabled) return

        // The object is recorded before the logging check, so isCrashed returns true even when no
        // report is sent.
        crashedObjects.add(o)

        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ErrorLogger.logError(e)
            UiUtils.createCrashReport(e, LogType.CrashShield).send()
        }
    }

    fun isCrashed(o: Any) = o in crashedObjects
}
