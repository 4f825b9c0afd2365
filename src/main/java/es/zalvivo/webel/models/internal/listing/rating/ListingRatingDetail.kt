/*
 * Holds one listing review, with its score, optional text, author name, image and a date cut to
 * the day, filled from a JSON object.
 */
package es.zalvivo.webel.models.internal.listing.rating

import com.google.gson.JsonObject

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Entity
class ListingRatingDetail: Serializable {
    @Id var dbId: Long = 0
    var rating: Int = 0
    var text: String? = null
    lateinit var image: String
    lateinit var name: String
    lateinit var date: Date

    init {
        image = ""
        name = ""
        date = Date()
    }

    fun hydrateDetail(jsonObject: JsonObject){
        for ((key, second) in jsonObject.entrySet()){
            when(key){
                "rating" -> rating = second.asInt
                "text" -> text = if (second.isJsonNull) null else second.asString
                "name" -> name = second.asString
                "image" -> image = second.asString
                "date" -> {
                    val ratingString = second.asString
                    // Z is matched literally, so the input needs milliseconds and a trailing Z,
                    // and other text makes parse throw.
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                    val cal = Calendar.getInstance()
                    // The string is read as a UTC instant, but Calendar.getInstance uses the
                    // device's default zone, so the reset below gives local midnight: 23:30 UTC on
                    // a device at UTC+2 is 01:30 of the next local day, stored as that day's
                    // 00:00.
                    cal.time = dateFormat.parse(ratingString) ?:Date()
                    // Keep only the day: reset the time of day to midnight
                    cal[Calendar.MILLISECOND] = 0
                    cal[Calendar.SECOND] = 0
                    cal[Calendar.MINUTE] = 0
                    cal[Calendar.HOUR_OF_DAY] = 0
                    date = cal.time ?: Date()
                }
            }
        }
    }

}
