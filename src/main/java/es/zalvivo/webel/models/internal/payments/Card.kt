/*
 * Builds cards from a JSON array. hydrateCard fills the id and alias, and it marks the card
 * favorite when its id equals the client's favoriteCard in UserSingleton, so that user must be
 * loaded first. The list builder then makes sure at least one card is flagged.
 */
package es.zalvivo.webel.models.internal.payments

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.core.singletons.UserSingleton
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList
import app.model.PaymentMethod

class Card : Serializable {

    var favorite = false
    @SerializedName("_id")
    var id = ""
    var alias = WebelCardAlias()
    /**
     * hydrateCard never sets this, so it stays CARD.
     */
    var cardListStatus = PaymentMethod.CARD

    companion object {

        fun hydrateCardArrayList(jsonArray: JsonArray): ArrayList<Card> {

            val cardList = ArrayList<Card>()

            jsonArray.forEach {
                val wc = Card()
                wc.hydrateCard(it.asJsonObject)
                cardList.add(wc)
            }

            // If we don't have any card favorite
            // we set the first card of the array elements to favorite.
            if (cardList.firstOrNull { it.favorite } == null) {
                // For example, with three cards and no matching id, the first card becomes
                // favorite; an empty list stays empty.
                cardList.firstOrNull()?.let { it.favorite = true }
            }

            return cardList
        }
    }

    fun hydrateCard(jsonObject: JsonObject) {
        jsonObject.entrySet().forEach {
            when (it.key) {
                "_id" -> {
                    id = it.value.asString
                }
                "alias" -> {
                    alias.hydrateWebelCardAlias(it.value.asString)
                }
            }
        }

        if (id == UserSingleton.user.client.favoriteCard) {
            favorite = true
        }
    }
}
