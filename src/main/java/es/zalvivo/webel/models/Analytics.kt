/*
 * Collects app build, locale and device details and turns them into Gson JSON. configure fills
 * buildVersion, language and a Device carrying the ANDROID_ID. toJson serializes the whole object,
 * while toJsonForToken reconfigures first and then emits only brand, model, soVersion and
 * buildVersion.
 */
package es.zalvivo.webel.models

import app.model.parseJsonOrEmpty
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.util.Locale

class Analytics {
    var device: Device? = null
    @SerializedName("build_version")
    var buildVersion: String = ""
    var language: String = ""

    fun configure(context: Context): Analytics {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode exists from API 28 (P); older releases fall back to the int versionCode.
        buildVersion =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) packageInfo.longVersionCode.toString()
            else packageInfo.versionCode.toString()

        // Locale.toString gives forms such as es_ES.
        language = Locale.getDefault().toString()
        device = Device().configure(context)
        return this
    }

    fun toJson(): JsonObject {
        val gson = Gson()
        // Keys follow the property names except buildVersion, which is written as build_version;
        // device becomes a nested object.
        val json: String = gson.toJson(this)
        return json.parseJsonOrEmpty()
    }

    fun toJsonForToken(context: Context): JsonObject {
        val json = com.google.gson.JsonObject()
        // configure runs on every call and overwrites this object's fields as a side effect.
        this.configure(context)
        val device = this.device?: Device()
        json.addProperty("brand", device.brand)
        json.addProperty("model", device.model)
        json.addProperty("soVersion", device.soVersion)
        json.addProperty("buildVersion", this.buildVersion)
        return json
    }

    class Device {
        var brand: String = Build.BRAND
        var model: String = Build.MODEL
        var soVersion: String = Build.VERSION.SDK_INT.toString()

        var hardwareID: String = ""

        fun configure(context: Context): Device {
            hardwareID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            return this
        }

        companion object
    }

    companion object
}
