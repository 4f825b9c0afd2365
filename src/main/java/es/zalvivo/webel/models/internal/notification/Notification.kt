package es.zalvivo.webel.models.internal.notification

import app.model.ChangeType
import app.model.NavigationTarget
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A push: its texts, stamps and target, with the push data as extras. A push opened from the
 * system tray comes back as a target and the intent's extras only.
 */
class Notification(
    val pushId: String,
    val title: String,
    val message: String,
    val timestamp: Date,
    val showingDate: Long,
    val notificationType: Type,
    val deviceManaged: Boolean,
    val dataNotificationType: NavigationTarget,
    val extras: MutableMap<String, String>?
) {
    enum class Type {
        DataNotification
    }

    /** The push's own fields: its data, or the opened intent's extras. */
    var extraCustomInfo: Map<String, Any?> = extras ?: emptyMap()
        private set

    constructor(dataNotificationType: NavigationTarget, extraCustomInfo: Map<String, Any>) : this(
        "", "", "", Date(), System.currentTimeMillis(), Type.DataNotification, false, dataNotificationType, null
    ) {
        this.extraCustomInfo = extraCustomInfo
    }

    /** For MODIFY_EXISTING_NOTIFICATION: the shown notifications to change, a JSON array under "notifications". */
    val extraCustomAsModificationNotificationData: List<ModificationNotificationData>?
        get() {
            val text = extraCustomInfo["notifications"]?.toString() ?: return null
            val list = runCatching { JsonParser.parseString(text) }.getOrNull()
            if (list == null || !list.isJsonArray) return null
            return list.asJsonArray.filter { it.isJsonObject }.map { element ->
                val item = element.asJsonObject
                val kind = item.get("kind")?.takeIf { it.isJsonPrimitive }?.asInt
                val action = item.get("action")?.takeIf { it.isJsonPrimitive }?.asInt
                val stamp = item.get("timestamp")?.takeIf { it.isJsonPrimitive }?.asString
                ModificationNotificationData(
                    pushId = item.get("pushId")?.takeIf { it.isJsonPrimitive }?.asString ?: "",
                    kind = NavigationTarget.values().firstOrNull { it.value == kind } ?: NavigationTarget.BASIC,
                    action = ChangeType.values().firstOrNull { it.value == action } ?: ChangeType.UNKNOWN,
                    timestamp = stamp?.let { parseUtc(it) } ?: Date(),
                    deviceManaged = item.get("deviceManaged")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false,
                    additionalData = item.get("additionalData")?.takeIf { it.isJsonObject }?.asJsonObject
                        ?.entrySet()?.associate { (key, value) ->
                            key to (if (value.isJsonPrimitive) value.asString else value.toString())
                        }?.toMutableMap()
                )
            }
        }

    private fun parseUtc(text: String): Date? = runCatching {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            .parse(text)
    }.getOrNull()

    /** One shown notification to change: found by its pushId, removed or rebuilt for kind. */
    class ModificationNotificationData(
        val pushId: String,
        val kind: NavigationTarget,
        val action: ChangeType,
        val timestamp: Date,
        val deviceManaged: Boolean,
        val additionalData: MutableMap<String, String>?
    )
}
