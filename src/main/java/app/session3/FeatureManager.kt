/*
 * Decides whether an SDK feature is on, and hands feature checks to ActivityResultHandler.
 * isEnabled returns false for Unknown and true for Core at once. Otherwise a feature is off when
 * its stored setting under "<feature>FBSDKFeature" in the feature-manager preferences equals the
 * current SDK version. Its parent chain must also be enabled before its own per-application flag
 * is read through checkEnabled. checkFeature wraps the callback and feature in a ContractPresenter
 * and passes it to ActivityResultHandler.load.
 */
package app.session3

import android.content.Context
import com.facebook.FacebookSdk

object FeatureManager {
    @JvmField
    val cache: HashMap<Any, Any> = HashMap()

    @JvmStatic
    fun checkFeature(
        callback: LinkClickListener?,
        feature: Feature
    ) {
        ActivityResultHandler.load(ContractPresenter(callback, feature))
    }

    @JvmStatic
    fun isEnabled(feature: Feature): Boolean {
        if (feature == Feature.Unknown) {
            return false
        }
        if (feature == Feature.Core) {
            return true
        }

        // A null result means nothing is stored, so an absent setting never disables the feature.
        val setting = getFeatureSetting(feature)

        // Feature is disabled with the current SDK version
        if (setting != null && setting == FacebookSdk.getSdkVersion()) {
            return false
        }

        // A feature whose parent() is itself is treated as a root. Each step of the recursion puts
        // the parent through the same checks, including the version setting. So a child with its
        // flag set still returns false when any ancestor is off.
        val parent = feature.parent()
        return when {
            parent == feature -> checkEnabled(feature)
            isEnabled(parent) -> checkEnabled(feature)
            else -> false
        }
    }

    private fun checkEnabled(feature: Feature): Boolean {
        // The features listed here are off unless the stored flag turns them on
        val defaultValue = when (feature) {
            Feature.RestrictiveDataFiltering,
            Feature.Instrument,
            Feature.CrashReport,
            Feature.CrashShield,
            Feature.ThreadCheck,
            Feature.ErrorReport,
            Feature.AnrReport,
            Feature.AAM,
            Feature.CloudBridge,
            Feature.PrivacyProtection,
            Feature.SuggestedEvents,
            Feature.IntelligentIntegrity,
            Feature.ModelRequest,
            Feature.EventDeactivation,
            Feature.OnDeviceEventProcessing,
            Feature.OnDevicePostInstallEventProcessing,
            Feature.IapLogging,
            Feature.IapLoggingLib2,
            Feature.ProtectedMode,
            Feature.MACARuleMatching,
            Feature.BlocklistEvents,
            Feature.FilterRedactedEvents,
            Feature.FilterSensitiveParams,
            Feature.ChromeCustomTabsPrefetching,
            Feature.Monitoring,
            Feature.IgnoreAppSwitchToLoggedOut,
            Feature.BypassAppSwitch -> false
            else -> true
        }
        // The flag key is the feature's string form plus "FBSDKFeature", looked up for the current
        // application id, with the default chosen above passed in.
        return ActivityResultHandler.getFlag(
            "${feature}FBSDKFeature",
            FacebookSdk.getApplicationId(),
            defaultValue
        )
    }

    private fun getFeatureSetting(feature: Feature): String? {
        val sharedPrefs = FacebookSdk.getApplicationContext().getSharedPreferences(
            "com.facebook.internal.FEATURE_MANAGER",
            Context.MODE_PRIVATE
        )
        // This uses the same key format as the flag in checkEnabled, but it is read from a
        // separate SharedPreferences file.
        return sharedPrefs.getString("${feature}FBSDKFeature", null)
    }
}
