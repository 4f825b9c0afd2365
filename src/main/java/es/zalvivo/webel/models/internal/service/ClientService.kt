/*
 * Models a service row in the client's service list, built from Gson JsonObjects.
 * hydrateClientService copies top-level keys into fields and hands the tags object to Tags.
 * hydrateTags routes each known sub-object to a nested Tag subclass, which runs the shared Tag
 * hydration first and then reads its own keys. Fields start at defaults, so absent keys keep them
 * and unknown keys are ignored. The companion turns a JSON array into a list, one hydrated
 * ClientService per element.
 */
package es.zalvivo.webel.models.internal.service

import app.model.ItemKind
import app.model.ListingItemType
import app.model.RequestCloseReason
import app.model.ServiceStatus
import app.util.AppUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.tags.Punctual
import es.zalvivo.webel.models.internal.tags.Recurrent
import es.zalvivo.webel.models.internal.user.WebelUserName
import java.io.Serializable
import java.util.Date

class ClientService : ClientServiceListItem, Serializable {
    /**
     * Fixed at SERVICE, whereas ClientListing uses LISTING_ITEM, so the list can tell rows apart.
     */
    override var style = ListingItemType.SERVICE
    var subtitle: WebelUserName? = null

    var companionImage: String? = null
    var contractId: String? = null
    var id = ""
    var type = ItemKind.SERVICE
    var title = ""
    var image = ""
    var tags = Tags()


    /**
     * Returns Unit rather than this, unlike the other hydrate methods, which is why the companion
     * wraps it in apply.
     */
    fun hydrateClientService(jsonObject: JsonObject) {
        jsonObject.asMap().forEach { key, value ->
            when (key) {
                "_id" -> {
                    id = value.asString
                }
                "title" -> {
                    title = value.asString
                }
                "image" -> {
                    image = value.asString
                }
                "type" -> {
                    // Maps the integer through each ItemKind's value; an integer matching none
                    // falls back to SERVICE.
                    type = ItemKind.values().associateBy { it.value }[value.asInt] ?: ItemKind.SERVICE
                }
                "tags" -> {
                    // Replaces the whole Tags object, so tags from an earlier hydration are
                    // dropped.
                    tags = Tags().hydrateTags(value.asJsonObject)
                }
                "subtitle" -> {
                    // Stays null when the key is absent; otherwise holds the result of setName on
                    // the string.
                    subtitle = WebelUserName().setName(value.asString)
                }
                "companionImage" -> {
                    companionImage = value.asString
                }
                "contract" -> {
                    contractId = value.asString
                }
            }
        }
    }

    /**
     * Groups the tag kinds a service may carry; every member exists from construction, so callers
     * need no null checks, and a tag missing from the JSON stays at its defaults.
     */
    class Tags : Serializable {

        var punctual = Punctual()
        var recurrent = Recurrent()
        var rate = Rate()
        var repeat = Repeat()
        var needCardValidation = NeedCardValidation()
        var searchingProfessionals = SearchingProfessionals()
        var statusLabel = StatusLabel()

        class Rate : Tag(), Serializable {

            var professionalID = ""

            fun hydrateRate(jsonObject: JsonObject): Rate {
                // Shared Tag fields are read first; the loop then picks out only the user key.
                super.hydrateTag(jsonObject)
                jsonObject.asMap().forEach { key, value ->
                    when (key) {
                        "user" -> {
                            professionalID = value.asString
                        }
                    }
                }
                return this
            }
        }

        class StatusLabel : Tag(), Serializable {
            var type: ServiceStatus = ServiceStatus.UNKNOWN

            fun hydrateStatusLabel(jsonObject: JsonObject): StatusLabel {
                super.hydrateTag(jsonObject)
                jsonObject.asMap().forEach { key, value ->
                    when (key) {
                        "type" -> {
                            type = ServiceStatus.values().associateBy { it.value }[value.asInt] ?: ServiceStatus.UNKNOWN
                        }
                    }
                }
                return this
            }

        }


        class Repeat : Tag(), Serializable {

            var professionalID = ""
            var categoryID = ""

            fun hydrateRepeat(jsonObject: JsonObject): Repeat {
                super.hydrateTag(jsonObject)
                jsonObject.asMap().forEach { key, value ->
                    when (key) {
                        "user" -> {
                            professionalID = value.asString
                        }
                        "category" -> {
                            categoryID = value.asString
                        }
                    }
                }
                return this
            }

        }

        class SearchingProfessionals : Tag(), Serializable {

            var quantity = 0
            /**
             * Null until a type key is read, so null means the JSON carried none.
             */
            var searchingProfessionalType: RequestCloseReason? = null
            var professional = ""
            var countdown = Countdown()

            class Countdown : Serializable {

                var dateTime = Date()

                fun hydrateCountdown(jsonObject: JsonObject): Countdown {
                    jsonObject.asMap().forEach { key, value ->
                        when (key) {
                            "dateTime" -> {
                                // A date string that cannot be parsed gives the current time.
                                dateTime = AppUtils.parseUtcDate(value.asString) ?: Date()
                            }
                        }
                    }
                    return this
                }

            }

            fun hydrateSearchingProfessionals(jsonObject: JsonObject): SearchingProfessionals {
                super.hydrateTag(jsonObject)
                jsonObject.asMap().forEach { key, value ->
                    when (key) {
                        "quantity" -> {
                            quantity = value.asInt
                        }
                        "type" -> {
                            // An integer matching no RequestCloseReason value falls back to
                            // REJECTED, so once a type key is seen this field is never null.
                            searchingProfessionalType =
                                RequestCloseReason.values().associateBy { it.value }[value.asInt] ?: RequestCloseReason.REJECTED
                        }
                        "professional" -> {
                            professional = value.asString
                        }
                        "countdown" -> {
                            // Hydrates the existing Countdown in place rather than replacing it.
                            countdown.hydrateCountdown(value.asJsonObject)
                        }
                    }
                }
                return this
            }

        }

        /**
         * Members are hydrated in place rather than replaced, unlike the tags key of
         * hydrateClientService, which creates a fresh Tags.
         */
        fun hydrateTags(jsonObject: JsonObject): Tags {
            jsonObject.asMap().forEach { key, value ->
                when (key) {
                    "punctual" -> {
                        punctual.hydratePunctual(value.asJsonObject)
                    }
                    "recurrent" -> {
                        recurrent.hydrateRecurrent(value.asJsonObject)
                    }
                    "repeat" -> {
                        repeat.hydrateRepeat(value.asJsonObject)
                    }
                    "rate" -> {
                        rate.hydrateRate(value.asJsonObject)
                    }
                    "needValidation" -> {
                        // The JSON key needValidation feeds the needCardValidation member.
                        needCardValidation.hydrateNeedValidation(value.asJsonObject)
                    }
                    "searchingProfessionals" -> {
                        searchingProfessionals.hydrateSearchingProfessionals(value.asJsonObject)
                    }
                    "statusLabel" -> {
                        statusLabel.hydrateStatusLabel(value.asJsonObject)
                    }
                }
            }
            return this
        }

    }


    companion object {
        /**
         * Keeps array order; each element is read as a JSON object.
         */
        fun hydrateClientServicesList(jsonArray: JsonArray): ArrayList<ClientService> {
            val result = ArrayList<ClientService>()
            jsonArray.forEach { jsonElement ->
                result.add(ClientService().apply {
                    hydrateClientService(jsonElement.asJsonObject)
                })
            }
            return result
        }
    }
}
