/*
 * A chat message that is stored as an ObjectBox entity and is filled from Gson JSON by
 * hydrateMessage, which reads every key of the object and then derives the list item type from the
 * result. The companion applies hydrateMessage to each element of a JSON array. hydrateFromMessage
 * copies field references from another message, so image, start, end, schedules and cost become
 * shared objects rather than duplicates. Neither hydrate method touches dbId.
 */
package es.zalvivo.webel.models.internal.messaging.chat

import app.util.AppUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.WebelDate
import es.zalvivo.webel.models.internal.availability.Schedule
import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Entity
import java.io.Serializable
import java.util.Date
import app.model.ChatMessageType
import app.model.MessageState
import app.model.MessageType
import app.model.OfferStatus
import app.model.RecurrenceType
import strings.StringUtils

@Entity
class Message() : Serializable {


    var dbId: Long = 0

    /**
     * Gson maps the key "_id" here. hydrateMessage also accepts "messageId", and whichever of the
     * two appears later in the object wins.
     */
    @SerializedName("_id")
    var id: String = ""

    var senderId: String = ""

    var serviceId: String? = null

    var text: String = ""

    var image: Image? = null

    var descriptionProfessional: String = ""

    /**
     * This is the server-side category, read from the JSON key "type". The field type below is
     * derived from it and is not read from JSON.
     */
    var messageType: ChatMessageType = ChatMessageType.UNKNOWN

    var sendAt: Date = Date()

    var type: MessageType = MessageType.MY_MESSAGE

    /**
     * hydrateMessage never sets this field, because the JSON key "status" goes to budgetStatus.
     */
    var status: MessageState = MessageState.SEND

    var budgetStatus: OfferStatus = OfferStatus.UNKNOWN

    var recurrence: RecurrenceType = RecurrenceType.UNKNOWN

    var start: WebelDate = WebelDate()

    var end: WebelDate? = null

    var schedules: ArrayList<Schedule> = ArrayList()

    var cost: Cost = Cost()

    var ticketId: String = ""

    var chatId: String? = null

    var base64: String? = null

    constructor(type: MessageType) : this() {
        this.type = type
    }

    constructor(time: Date, type: MessageType) : this() {
        this.sendAt  = time
        this.type = type
    }


    // Picks the list item type from the message type, budget status and sender.
    private fun setRecyclerType () {
        // Branch order matters. Budget and blocked messages are matched first. Any other
        // non-USER_MESSAGE category then falls into an UNKNOWN_* type, so only USER_MESSAGE
        // reaches the text and image checks, and text wins over image. For example, a USER_MESSAGE
        // from the current user with empty text and an image gives MY_IMAGE. A BUDGET_MESSAGE
        // whose budgetStatus is none of the four listed gives UNKNOWN_MY_MESSAGE or
        // UNKNOWN_OTHER_MESSAGE.
        this.type = if (messageType == ChatMessageType.BUDGET_MESSAGE && (budgetStatus == OfferStatus.ACTIVE)) {
            MessageType.BUDGET_ACTIVE_MESSAGE
        } else if (messageType == ChatMessageType.BUDGET_MESSAGE && budgetStatus == OfferStatus.ACCEPTED) {
            MessageType.BUDGET_ACCEPTED_MESSAGE
        } else if (messageType == ChatMessageType.BUDGET_MESSAGE && budgetStatus == OfferStatus.EXPIRED) {
            MessageType.BUDGET_EXPIRED_MESSAGE
        } else if (messageType == ChatMessageType.BUDGET_MESSAGE
            && budgetStatus == OfferStatus.CANCELLED && UserSingleton.userId == senderId) {
            MessageType.MY_BUDGET_CANCELLED_MESSAGE
        } else if (messageType == ChatMessageType.BUDGET_MESSAGE
            && budgetStatus == OfferStatus.CANCELLED && UserSingleton.userId != senderId) {
            MessageType.OTHER_BUDGET_CANCELLED_MESSAGE
        } else if ((messageType == ChatMessageType.MESSAGE_BLOCKED) && UserSingleton.userId == senderId) {
            MessageType.BLOCKED_MY_MESSAGE
        } else if (((messageType == ChatMessageType.MESSAGE_BLOCKED) && (UserSingleton.userId != senderId))) {
            MessageType.BLOCKED_OTHER_MESSAGE
        } else if (messageType == ChatMessageType.CLIENT_ADDRESS_NOT_FOUND) {
            MessageType.ADDRESS_NOT_FOUND_MESSAGE
        } else if (UserSingleton.userId == senderId
            && messageType != ChatMessageType.USER_MESSAGE) {
            MessageType.UNKNOWN_MY_MESSAGE
        } else if (UserSingleton.userId != senderId
            && messageType != ChatMessageType.USER_MESSAGE) {
            MessageType.UNKNOWN_OTHER_MESSAGE
        } else if (UserSingleton.userId == senderId && !StringUtils.isEmpty(text)) {
            MessageType.MY_MESSAGE
        } else if (UserSingleton.userId != senderId && !StringUtils.isEmpty(text)) {
            MessageType.OTHER_MESSAGE
        } else if (UserSingleton.userId == senderId && image != null) {
            MessageType.MY_IMAGE
        } else if (UserSingleton.userId != senderId && image != null) {
            MessageType.OTHER_IMAGE
        } else {
            MessageType.UNKNOWN
        }
    }

    fun hydrateFromMessage(message: Message) {
        this.id = message.id
        this.senderId = message.senderId
        this.serviceId = message.serviceId
        this.text = message.text
        this.image = message.image
        this.messageType = message.messageType
        this.sendAt = message.sendAt
        this.type = message.type
        this.status = message.status
        this.budgetStatus = message.budgetStatus
        this.recurrence = message.recurrence
        this.descriptionProfessional = message.descriptionProfessional
        this.start = message.start
        this.end = message.end
        this.schedules = message.schedules
        this.cost = message.cost
        this.ticketId = message.ticketId
        this.chatId = message.chatId
        this.base64 = message.base64
    }


    fun hydrateMessage(jsonObject: JsonObject): Message {
        // Keys are handled in the order the JSON object yields them, and unknown keys are ignored.
        for ((key, jsonElement) in jsonObject.entrySet()) {
            when (key) {
                "messageId" -> id = jsonElement.asString
                "ticketId" -> ticketId = jsonElement.asString
                "chatId" -> chatId = jsonElement.asString
                "_id" -> id = jsonElement.asString
                "sender" -> senderId = jsonElement.asString
                "senderId" -> senderId = jsonElement.asString
                "image" -> if (jsonElement is JsonObject) {
                    // The image can arrive either as a nested object or as a bare string. A bare
                    // string is stored only as complete.
                    this.image = Image().hydrateImage(jsonElement.asJsonObject)
                } else {
                    image = Image()
                    image!!.complete = jsonElement.asString
                }
                "text" -> text = jsonElement.asString
                "descriptionProfessional" -> descriptionProfessional = jsonElement.asString
                "sendAt" -> sendAt = AppUtils.parseUtcDate(jsonElement.asString) ?: Date()
                "type" -> messageType = ChatMessageType.values().associateBy { it.value }[jsonElement.asInt] ?: ChatMessageType.UNKNOWN
                "status" -> budgetStatus = OfferStatus.values().associateBy { it.value }[jsonElement.asInt] ?: OfferStatus.ACTIVE
                "recurrence" -> recurrence = RecurrenceType.values().associateBy { it.value }[jsonElement.asInt] ?: RecurrenceType.PUNCTUAL
                "start" -> start.hydrateWebelDate(jsonElement.asJsonObject)
                "end" -> this.end = WebelDate().hydrateWebelDate(jsonElement.asJsonObject)
                "schedule" -> schedules.addAll(Schedule.hydrateScheduleArrayList(jsonElement.asJsonArray))
                "cost" -> cost.hydrateCost(jsonElement.asJsonObject)
                "serviceId" -> serviceId = jsonElement.asString
            }
        }
        // This must run after the loop because it reads messageType, budgetStatus, senderId, text
        // and image, plus the current UserSingleton.userId.
        setRecyclerType()
        return this
    }


    fun isMessageSupported(): Boolean {
        // Only messageType is checked, so a message whose derived type is UNKNOWN still counts as
        // supported.
        return messageType != ChatMessageType.UNKNOWN
    }

    /**
     * The same string becomes both the full image and the thumbnail, and an Image is created if
     * none exists yet.
     */
    fun setCompleteImage(image: String) {
        if (this.image == null) {
            this.image = Image()
        }
        this.image?.complete = image
        this.image?.thumbnail = image
    }

    fun hasImage(): Boolean {
        return this.image != null
    }

    companion object {

        fun hydrateMessageArrayList(jsonArray: JsonArray): ArrayList<Message> {
            val messages = ArrayList<Message>()
            // Every element must be a JSON object, because Gson's asJsonObject throws on anything
            // else.
            for (jsonElement in jsonArray) messages.add(Message().hydrateMessage(jsonElement.asJsonObject))
            return messages
        }
    }

}
