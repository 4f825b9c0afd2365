/*
 * Models a chat read from JSON. The top-level hydrate copies the id, category and tags, and fills
 * the sender, receiver, last message and optional user through nested hydrate methods. The
 * counterpart helpers compare the logged-in id from UserSingleton with the sender id, so they need
 * that singleton set and the chat hydrated. The blocked, disabled and unread tags stay null unless
 * the JSON or setChatBlocked supplies them.
 */
package es.zalvivo.webel.models.internal.messaging.chat

import com.google.gson.JsonObject
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.user.WebelUserName
import app.model.MessageType2 as MessageType
import app.util.AppUtils
import java.io.Serializable
import java.util.Date

class Chat : Serializable {
    /**
     * Stays null unless the JSON has a user key. Sender and receiver always exist and are filled
     * in place.
     */
    var user: User? = null
    var id: String = ""
    var categoryId: String = ""
    var sender: User = User()
    var receiver: User = User()
    var lastMessage: LastMessage = LastMessage()
    var tags: Tags = Tags()

    /**
     * If the current user is the sender, the receiver is used; otherwise the sender is used, even
     * when the current user is neither party.
     */
    fun getCounterPartUserId(): String {
        return (if (UserSingleton.getUser().id == this.sender.userId) this.receiver else this.sender).userId
    }

    fun getCounterPartUserImage(): String {
        return (if (UserSingleton.getUser().id == this.sender.userId) this.receiver else this.sender).image
    }

    fun getCounterPartUserName(): String {
        return (if (UserSingleton.getUser().id == this.sender.userId) this.receiver else this.sender).name.name
    }

    /**
     * Unknown keys are ignored and missing keys keep their defaults, so a partial object gives a
     * partly filled chat. Returns this so calls can be chained.
     */
    fun hydrateChat(jsonObject: JsonObject): Chat {
        for ((key, value) in jsonObject.entrySet()) {

            when (key) {

                "_id" -> this.id = value.asString

                "tags" -> this.tags.hydrateTags(value.asJsonObject)

                "category" -> this.categoryId = value.asString

                "receiver" -> this.receiver.hydrateClient(value.asJsonObject)

                "sender" -> this.sender.hydrateClient(value.asJsonObject)

                "lastMessage" -> this.lastMessage =
                        LastMessage().hydrateLastMessage(value.asJsonObject)

                "user" -> this.user = User().hydrateClient(value.asJsonObject)
            }

        }
        return this
    }

    fun isSupport(): Boolean {
        return this.categoryId == "_support_"
    }

    fun setChatBlocked() {
        this.tags.setChatBlocked()
    }

    class User : Serializable {

        var userId: String = ""
        var name: WebelUserName = WebelUserName()
        var image: String = ""

        /**
         * The name string is written into the existing WebelUserName object rather than into a new
         * one.
         */
        fun hydrateClient(jsonObject: JsonObject): User {
            for ((key, value) in jsonObject.entrySet()) {
                when (key) {

                    "_id" -> this.userId = value.asString

                    "name" -> this.name.name = value.asString

                    "image" -> this.image = value.asString
                }
            }
            return this
        }
    }

    class Tags : Serializable {

        var isBlocked: IsBlocked? = null
        var disabled: Tag? = null
        var unread: Unread? = null

        fun createUnread(): Unread {
            return Unread()
        }

        /**
         * Both isDisabled and disabled fill the same field; if both appear, the later entry wins.
         */
        fun hydrateTags(jsonObject: JsonObject) {
            for ((key, value) in jsonObject.entrySet()) {

                when (key) {

                    "unread" -> this.unread =
                            Unread().hydrateUnread(value.asJsonObject)

                    "isBlocked" -> this.isBlocked =
                            IsBlocked().hydrateIsBlocked(value.asJsonObject)

                    "isDisabled",
                    "disabled" -> this.disabled = Tag().hydrateTag(value.asJsonObject)

                }
            }
        }

        /**
         * Drops any blocked tag read from JSON, including its infractor, and puts in a new one
         * whose enabled flag is true.
         */
        fun setChatBlocked() {
            val blocked = Chat.Tags.IsBlocked()
            blocked.enabled = true
            this.isBlocked = blocked
        }

        class Unread : Serializable, Tag() {

            var quantity: Int = 0

            /**
             * Tag's own hydration runs on the whole object first, then quantity is read; if
             * quantity is missing it stays 0.
             */
            fun hydrateUnread(jsonObject: JsonObject): Unread {
                super.hydrateTag(jsonObject = jsonObject)
                for ((key, value) in jsonObject.entrySet()) {
                    when (key) {
                        "quantity" -> this.quantity = value.asInt
                    }
                }
                return this
            }

        }

        class IsBlocked : Serializable, Tag() {

            var infractor: String = ""

            /**
             * Follows the same steps as Unread: Tag's hydration first, then infractor, which stays
             * empty if absent.
             */
            fun hydrateIsBlocked(jsonObject: JsonObject): IsBlocked {
                super.hydrateTag(jsonObject = jsonObject)
                for ((key, value) in jsonObject.entrySet()) {
                    when (key) {
                        "infractor" -> this.infractor = value.asString
                    }
                }
                return this
            }
        }

    }

    class LastMessage : Serializable {

        var type: MessageType = MessageType.UNKNOWN
        var text: String? = null
        var budget: Boolean? = null
        var image: Boolean? = null
        var date: Date = Date()

        fun hydrateLastMessage(jsonObject: JsonObject): LastMessage {
            for ((key, value) in jsonObject.entrySet()) {

                when (key) {

                    "type" -> {
                        // Builds a lookup from each enum's value to the enum each time a type key
                        // is seen. An int with no matching value falls back to UNKNOWN.
                        this.type = MessageType.values().associateBy { it.value }[value.asInt]
                                ?: MessageType.UNKNOWN

                        // The payload comes from the sibling value key of the same object, so its
                        // place relative to type does not matter. Get returns null when that key
                        // is absent, which leaves the field null.
                        when (this.type) {

                            MessageType.TEXT -> if (jsonObject.get("value") != null) {
                                this.text = jsonObject.get("value").asString
                            }

                            MessageType.BUDGET -> if (jsonObject.get("value") != null) {
                                this.budget = jsonObject.get("value").asBoolean
                            }

                            MessageType.IMAGE -> if (jsonObject.get("value") != null) {
                                this.image = jsonObject.get("value").asBoolean
                            }

                            else -> {
                            }

                        }

                    }

                    "date" -> this.date = AppUtils.parseUtcDate(value.asString) ?: Date()

                }
            }
            return this
        }

    }

}
