package es.zalvivo.webel.models.internal.listing.level.challenges.detail

import app.model.trimTrailingZeros
import app.model.formatDecimal
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.acceptance.ListingLevelChallengesAcceptance
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.completed.ListingLevelChallengesDetailCompleted
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.rating.ListingLevelChallengesDetailRating
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition.ListingLevelChallengesDetailRepetition
import io.objectbox.annotation.Entity
import java.io.Serializable
import app.model.PriceUnit
import app.util.StringManagerProvider

/**
 * A class that holds information about the progress of the detail of the challenges of the level of a listing.
 *
 * @property dbId The local database id of the progress
 * @property current The current progress
 * @property min The min progress
 * @property max The max progress
 * @property fullfilled The fullfilled progress
 * @property type The type of the progress
 * @property additional The additional progress
 * @property challengeTitle The challenge title
 * @property progressText The progress text
 * @property startProgressText The start progress text
 * @property endProgressText The end progress text
 */
@Entity
abstract class ListingLevelChallengesDetailProgress : Serializable {

    var dbId: Long = 0
    var current: Double = 0.0
    var min: Double = 0.0
    var max: Double = 0.0
    var fullfilled: Boolean = false
    var type: PriceUnit = PriceUnit.NUMBER
    /**
     * Each subclass supplies its own additional type, so the shape of the additional JSON depends
     * on the challenge kind.
     */
    abstract var additional: ListingLevelChallengesDetailProgressAdditional

    //region /** == Computed Properties == */

    /**
     * The string resource of the challenge title
     */
    val challengeTitle: Int
        get() {
            // An unknown subclass falls back to the acceptance title.
            return when(this) {
                is ListingLevelChallengesAcceptance -> R.string.accepted_request
                is ListingLevelChallengesDetailCompleted -> R.string.delivered_services
                is ListingLevelChallengesDetailRepetition -> R.string.repetition
                is ListingLevelChallengesDetailRating -> R.string.rating_average
                else -> R.string.accepted_request
            }
        }

    /**
     * The progress text
     */
    val progressText: String
        get() {
            // Rating values keep one decimal with trailing zeros removed, so 4.50 shows as 4.5;
            // other kinds truncate toward zero, so 7.9 shows as 7.
            val res = when(this) {
                is ListingLevelChallengesDetailRating -> this.current.formatDecimal(1).toString().trimTrailingZeros()
                else -> current.toInt().toString().trimTrailingZeros()
            }
            // NUMBER returns the bare value; every other unit is wrapped in the percent template.
            return if (type == PriceUnit.NUMBER) res else StringManagerProvider.getFormatter().let {
                it.format(it.getTemplate(R.string.percent), StringManagerVariables(percent = res))
            }
        }

    /**
     * The start progress text
     */
    val startProgressText: String
        get() {
            val res = when(this) {
                is ListingLevelChallengesDetailRating -> this.min.formatDecimal(1).toString().trimTrailingZeros()
                else -> min.toInt().toString().trimTrailingZeros()
            }
            return if (type == PriceUnit.NUMBER) res else StringManagerProvider.getFormatter().let {
                it.format(it.getTemplate(R.string.percent), StringManagerVariables(percent = res))
            }
        }

    /**
     * The end progress text
     */
    val endProgressText: String
        get() {
            val res = when(this) {
                is ListingLevelChallengesDetailRating -> this.max.formatDecimal(1).toString().trimTrailingZeros()
                else -> max.toInt().toString().trimTrailingZeros()
            }
            return if (type == PriceUnit.NUMBER) res else StringManagerProvider.getFormatter().let {
                it.format(it.getTemplate(R.string.percent), StringManagerVariables(percent = res))
            }
        }

    //endregion

    //region /** == Methods == */

    /**
     * Hydrate from json object the progress of the detail of the challenges of the level of a listing
     *
     * @param jsonObject The json object of the progress of the detail of the challenges of the level of a listing
     */
    fun hydrateDetailProgress(jsonObject: JsonObject) {
        // The JSON key is fulfilled while the field is fullfilled; renaming either one breaks the
        // mapping.
        for ((name, json) in jsonObject.entrySet()) {
            when(name) {
                "current" -> current = json.asDouble
                "min" -> min = json.asDouble
                "max" -> max = json.asDouble
                "fulfilled" -> fullfilled = json.asBoolean
                "type" -> type = PriceUnit.values().map { it.value to it }.toMap()[json.asInt] ?: PriceUnit.NUMBER
                "additional" -> additional.hydrateAdditional(json.asJsonObject)
            }
        }
    }

    /**
     * Progress from min to max as a percentage, capped at 100
     */
    fun calculatePercent( ): Int {
        // Range-relative progress: current 7, min 0, max 20 gives 7 times 5, which is 35. Equal
        // min and max divide by zero; as doubles this gives infinity or NaN, which toInt turns
        // into a clamped or zero value. Values below min give negative results, since only the
        // upper bound is capped.
        val percent =  ((this.current - this.min)*(100/(this.max - this.min))).toInt()
        // Only the upper end is clamped to 100.
        return if (percent > 100) 100 else percent
    }

    //endregion

}
