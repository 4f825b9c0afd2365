/*
 * Removes bundle keys that are missing from an allow-list and tags each filtered bundle. The
 * allow-list comes from app settings, or from a lazily built default set when settings give none.
 * processParameters does nothing until enabled is true and loadAllowedParameters has set
 * allowedParameters. Each method passes thrown errors to CrashShield and returns quietly.
 */
package app.events.filter

import android.os.Bundle
import com.facebook.FacebookSdk
import common.AppSettingsManager
import crashshield.CrashShield
import org.json.JSONArray

object ParameterFilter {

    @JvmField
    var enabled = false

    @JvmField
    var allowedParameters: HashSet<String>? = null

    @JvmField
    val defaultParameters: Lazy<HashSet<String>> = lazy(DefaultParameters)

    /** Removes every bundle key that is not allowed and marks the bundle with "pm". */
    @JvmStatic
    fun processParameters(bundle: Bundle?) {
        if (CrashShield.isCrashing(ParameterFilter::class.java)) return
        try {
            if (enabled && bundle != null && !bundle.isEmpty && allowedParameters != null) {
                // Keys are collected first and removed in a second pass, so the key set is not
                // changed while it is being iterated.
                val removed = ArrayList<String>()
                for (param in bundle.keySet()) {
                    if (!allowedParameters!!.contains(param)) {
                        removed.add(param)
                    }
                }
                for (param in removed) {
                    bundle.remove(param)
                }
                // The marker is added after filtering, so it stays even when "pm" is not allowed:
                // keys a and b with allow-list {a} end as a and pm=1.
                bundle.putString("pm", "1")
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(ParameterFilter::class.java, e)
        }
    }

    /** Takes the allowed parameters from the app settings, falling back to the default set. */
    fun loadAllowedParameters() {
        if (CrashShield.isCrashing(this)) return
        try {
            // A null settings result leaves allowedParameters unchanged.
            val settings = AppSettingsManager.loadSettings(FacebookSdk.getApplicationId(), false) ?: return
            // If the default set also fails and gives null, allowedParameters becomes null and
            // processParameters skips filtering.
            allowedParameters = toHashSet(settings.parameterAllowList) ?: getDefaultParameters()
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
        }
    }

    private fun toHashSet(jsonArray: JSONArray?): HashSet<String>? {
        if (CrashShield.isCrashing(this) || jsonArray == null) return null
        try {
            // An empty array counts as no list, so the caller falls back to the default set.
            if (jsonArray.length() == 0) return null
            val set = HashSet<String>()
            for (i in 0 until jsonArray.length()) {
                set.add(jsonArray.getString(i))
            }
            return set
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
            return null
        }
    }

    private fun getDefaultParameters(): HashSet<String>? {
        if (CrashShield.isCrashing(this)) return null
        return try {
            defaultParameters.value
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
            null
        }
    }
}
