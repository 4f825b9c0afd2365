/*
 * Serialises a rating subclass through Gson under its abstract progress type with GsonTypeAdapter
 * registered, then reads it back. The test passes only if the result is the rating class again
 * with both of its fields intact.
 */
package app.model

import com.google.gson.GsonBuilder
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.rating.ListingLevelChallengesDetailRatingAdditional
import org.junit.Assert.assertEquals
import org.junit.Test

/** A challenge's extra data, stored under its abstract type as ObjectBoxConverterUtils registers it, comes back as its own class. */
class GsonTypeAdapterTest {
    @Test
    fun keepsTheConcreteClassOfAnAbstractValue() {
        val type = ListingLevelChallengesDetailProgressAdditional::class.java
        val gson = GsonBuilder().registerTypeAdapter(type, GsonTypeAdapter()).create()
        val rating = ListingLevelChallengesDetailRatingAdditional().apply { average = 4.5f; quantity = 12 }

        // Both calls name the abstract type, so the adapter handles both directions, and the cast
        // throws if a different class comes back.
        val back = gson.fromJson(gson.toJson(rating, type), type) as ListingLevelChallengesDetailRatingAdditional

        assertEquals(4.5f, back.average)
        assertEquals(12, back.quantity)
    }
}
