/*
 * Keeps a server-supplied set of deprecated app events and removes them from event lists.
 * loadDeprecatedEvents reads the deprecated-events JSON from the app settings. Wholly deprecated
 * event names go into deprecatedEventNames, and events with only deprecated parameters become
 * DeprecatedEventInfo entries. filterDeprecatedEvents uses only the name set, and only while
 * enabled is true, so names must be loaded first for anything to be dropped. Both methods return
 * at once when CrashShield reports this object as crashing.
 */
package app.events

import com.facebook.FacebookSdk
import appevents.AppEvent
import org.json.JSONObject
import core.AppSettingsManager
import core.JsonUtils
import crashshield.CrashShield

object DeprecatedEventFilter {
    @JvmField
    var enabled: Boolean = false
    @JvmField
    val deprecatedEvents = ArrayList<DeprecatedEventInfo>()
    @JvmField
    val deprecatedEventNames = HashSet<String>()

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (CrashShield.isCrashing(this)) {
            return
        }
        try {
            if (enabled) {
                // Removing through the iterator lets the list shrink during the walk without a
                // ConcurrentModificationException; [purchase, old_event] with old_event listed
                // becomes [purchase].
                val iterator = events.iterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    if (deprecatedEventNames.contains(event.name)) {
                        iterator.remove()
                    }
                }
            }
        } catch (th: Throwable) {
            CrashShield.logCrash(this, th)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        var appSettings: core.AppSettings?
        if (CrashShield.isCrashing(this)) {
            return
        }
        try {
            appSettings = AppSettingsManager.getAppSettings(FacebookSdk.getApplicationId(), false)
            if (appSettings == null) {
                return
            }
            val deprecatedEvents = appSettings.deprecatedEventsJson
            // The string is parsed before anything is cleared, so unparsable JSON goes to the
            // Exception catch and leaves the earlier entries in place.
            if (deprecatedEvents != null && deprecatedEvents.length > 0) {
                val events = JSONObject(deprecatedEvents)
                this.deprecatedEvents.clear()
                val iterator = events.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val eventDetail = events.getJSONObject(key)
                    if (eventDetail != null) {
                        // Flagged events join the name set; all others are kept as per-parameter
                        // entries, with an empty list when deprecated_param is absent.
                        if (eventDetail.optBoolean("is_deprecated_event")) {
                            deprecatedEventNames.add(key)
                        } else {
                            val params = eventDetail.optJSONArray("deprecated_param")
                            var paramList = ArrayList<String?>()
                            val eventInfo = DeprecatedEventInfo()
                            eventInfo.eventName = key
                            eventInfo.params = paramList
                            if (params != null) {
                                paramList = JsonUtils.parseStringList(params)
                                eventInfo.params = paramList
                            }
                            this.deprecatedEvents.add(eventInfo)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } catch (th: Throwable) {
            CrashShield.logCrash(this, th)
        }
    }
}
