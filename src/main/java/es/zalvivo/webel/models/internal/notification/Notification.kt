package es.zalvivo.webel.models.internal.notification

import app.model.ChangeType
import app.model.NavigationTarget
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A received push: its texts, stamps and target, with the push data as extras. The push's custom
 * fields come as one JSON object in the "customInfo" extra.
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

    /** The custom fields: whole numbers as Int, other numbers as Double, texts as String. */
    val extraCustomInfo: Map<String, Any?>
        get() {
            val info = customInfo() ?: return emptyMap()
            return info.entrySet().associate { (key, value) -> key to plainValue(value) }
        }

    /** For MODIFY_EXISTING_NOTIFICATION: the shown notifications to change, under "notifications". */
    val extraCustomAsModificationNotificationData: List<ModificationNotificationData>?
        get() {
            val list = customInfo()?.get("notifications")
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

    private fun customInfo() = extras?.get("customInfo")
        ?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }
        ?.takeIf { it.isJsonObject }
        ?.asJsonObject

    private fun plainValue(value: JsonElement): Any? {
        if (value.isJsonNull) return null
        if (!value.isJsonPrimitive) return value.toString()
        val primitive = value.asJsonPrimitive
        return when {
            primitive.isBoolean -> primitive.asBoolean
            primitive.isNumber -> {
                val number = primitive.asDouble
                if (number == Math.floor(number) && number >= Int.MIN_VALUE && number <= Int.MAX_VALUE) number.toInt() else number
            }
            else -> primitive.asString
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
