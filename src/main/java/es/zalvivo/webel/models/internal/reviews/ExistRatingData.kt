package es.zalvivo.webel.models.internal.reviews

import app.util.AppUtils
import com.google.gson.JsonObject
import java.util.Date

/**
 * A rating already given: its rates, comments, author and date.
 */
class ExistRatingData : RatingData() {
    var categoryId: String = ""
    var rates: Rates = Rates()
    var comment: Comment? = null
    var reviewer: RateUser = RateUser()
    var createdAt: Date = Date()

    /**
     * Reads the fields of RatingData first, then its own; other keys are ignored.
     */
    fun hydrateExistRatingData(jsonObject: JsonObject): ExistRatingData {
        hydrateRatingData(jsonObject)
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "categoryId" -> categoryId = value.asString
                "rates" -> rates.hydrateRates(value.asJsonObject)
                "comment" -> if (!value.isJsonNull) comment = Comment().hydrateComment(value.asJsonObject)
                "reviewer" -> reviewer.hydrateRateUser(value.asJsonObject)
                "createdAt" -> createdAt = AppUtils.parseUtcDateChecked(value.asString)
            }
        }
        return this
    }
}
