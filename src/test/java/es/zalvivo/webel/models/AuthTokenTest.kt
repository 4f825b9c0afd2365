/*
 * hydrateAuthToken fills the token from a JSON answer and turns expiresIn seconds into an absolute
 * Date, leaving fields the answer lacks as they were. isTokenExpired reports true once expiry is
 * under five minutes away, and false whenever apiToken is empty.
 */
package es.zalvivo.webel.models

import com.google.gson.JsonParser
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The stored token as the backend's token answers fill it, and when it counts as expired. */
class AuthTokenTest {
    private fun json(text: String) = JsonParser.parseString(text).asJsonObject

    @Test
    fun aServerAnswerFillsTheTokenAndKeepsWhatItLeavesOut() {
        val token = AuthToken().apply { trackingId = "tr-old"; wsToken = "ws-old" }
        token.hydrateAuthToken(json("""{"apiToken":"a1","refreshToken":"r1","expiresIn":3600,"accessToken":"ignored"}"""))

        assertEquals("a1", token.apiToken)
        assertEquals("r1", token.refreshToken)
        // trackingId and wsToken are absent from the answer, so their earlier values must survive.
        assertEquals("tr-old", token.trackingId)
        assertEquals("ws-old", token.wsToken)
        val inAnHour = System.currentTimeMillis() + 3600_000
        // 3600 s becomes about now + 3 600 000 ms; the 5 s margin covers the clock moving between
        // hydrating and this check.
        assertTrue(Math.abs(token.expiresIn.time - inAnHour) < 5_000)
        assertFalse(token.isTokenExpired())
    }

    @Test
    fun aTokenCountsAsExpiredFiveMinutesEarlyAndNeverWithoutApiToken() {
        val token = AuthToken().apply { apiToken = "a1" }
        token.expiresIn = Date(System.currentTimeMillis() + 4 * 60_000)
        // 4 minutes ahead is inside the five-minute margin, so it already counts as expired; 6
        // minutes on the next check is outside it.
        assertTrue(token.isTokenExpired())
        token.expiresIn = Date(System.currentTimeMillis() + 6 * 60_000)
        assertFalse(token.isTokenExpired())
        token.apiToken = ""
        token.expiresIn = Date(0)
        // With apiToken emptied, even an expiry at the epoch does not count as expired.
        assertFalse(token.isTokenExpired())
    }
}
