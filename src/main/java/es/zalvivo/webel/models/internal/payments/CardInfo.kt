/*
 * Fills a card's id, alias and tags from JSON. The tags object and its canBeDeleted Tag exist from
 * construction and are filled in place, so a missing key leaves the defaults.
 */
package es.zalvivo.webel.models.internal.payments

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import java.io.Serializable

class CardInfo : Serializable{
    
    var id= ""
    var alias= ""
    var tags: Tags = Tags()

    inner class Tags: Serializable {

        var canBeDeleted: Tag = Tag()

        fun hydrateTags(jsonObject: JsonObject):Tags {

            jsonObject.entrySet().forEach {
                when(it.key){
                    "canBeDeleted" -> {
                        canBeDeleted.hydrateTag(it.value.asJsonObject)
                    }

                }
            }

            return this
        }

    }

    /**
     * Returns itself for chaining; keys other than _id, tags and alias are ignored.
     */
    fun hydrateCardInfo(jsonObject: JsonObject):CardInfo{
        jsonObject.entrySet().forEach {
            when(it.key){
                "_id" -> {
                   id = it.value.asString
                }
                "tags" -> {
                    tags.hydrateTags(it.value.asJsonObject)
                }
                "alias" -> {
                    alias = it.value.asString
                }
            }
        }
        return this
    }



}
