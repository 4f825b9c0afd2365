/*
 * Models the client and professional badge trees, each a Badge with optional children.
 * hydrateBadges parses JSON into the existing Badge objects in place, recursing through
 * hydrateBadgeArrayList for children. hydrateFromBadges copies one Badges into another, as
 * User.hydrateUser does with the shared instance.
 */
package es.zalvivo.webel.models.internal

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.Serializable

class Badges : Serializable {
    var client: Badge
    var professional: Badge

    class Badge : Serializable {
        var children: ArrayList<Badge>?
        var identifier: String
        var marked: Boolean

        /**
         * Absent keys keep their values, and an empty "children" array leaves children untouched,
         * which is null on a fresh Badge.
         */
        fun hydrateBadge(jsonObject: JsonObject): Badge {
            jsonObject.entrySet().run {
                for ((key, value) in this) {
                    when (key) {
                        "identifier" -> identifier = value.asString
                        "marked" -> marked = value.asBoolean
                        "children" -> if (value.asJsonArray.count() != 0) children = hydrateBadgeArrayList(value.asJsonArray)
                    }
                }
            }
            return this
        }

        /**
         * Afterwards children is never null, since a source with null children gives an empty
         * list. clone is shallow, so the child Badge objects are shared with the source.
         */
        fun hydrateFromBadge(badge: Badge) {
            this.identifier = badge.identifier
            this.marked = badge.marked
            children?.clear()
            children = ArrayList()
            badge.children?.run {
                val childrenCopy = clone() as ArrayList<*>
                // Copy only when every child is a Badge
                children?.addAll(
                    if (
                        childrenCopy.isEmpty() ||
                        childrenCopy.all { it is Badge }
                    )
                        childrenCopy as ArrayList<Badge>
                    else
                        emptyList()
                )
            }
        }

        init {
            identifier = ""
            marked = false
            children = null
        }

        companion object {
            /**
             * One Badge per array element, each parsed with hydrateBadge, so nested children
             * recurse to any depth.
             */
            fun hydrateBadgeArrayList(jsonArray: JsonArray): ArrayList<Badge> {
                return ArrayList<Badge>().apply {
                    jsonArray.forEach {
                        add(Badge().hydrateBadge(it.asJsonObject))
                    }
                }
            }

        }
    }

    fun hydrateBadges(jsonObject: JsonObject): Badges {
        jsonObject.entrySet().run {
            for ((key, value) in this) {
                when (key) {
                    "client" -> client.hydrateBadge(value.asJsonObject)
                    "professional" -> professional.hydrateBadge(value.asJsonObject)
                }
            }
        }
        return this
    }

    fun hydrateFromBadges(badges: Badges) {
        client.hydrateFromBadge(badges.client)
        professional.hydrateFromBadge(badges.professional)
    }

    init {
        client = Badge()
        professional = Badge()
    }
}
