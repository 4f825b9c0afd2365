/*
 * Runs StringManager.formatTemplate on a plain Application with its context set by hand. One test
 * checks how placeholders are filled, the other how each variable is formatted. The second test
 * sets the default locale to US and restores it in finally. This keeps number and date formats
 * fixed, and later tests get the original locale back.
 */
package es.zalvivo.webel.core.manager

import android.app.Application
import app.badges.FormatFloat
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Locale

/** The app's texts are templates: {{name}} and {{name[[format]]}} filled from StringManagerVariables. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StringManagerTest {
    private val manager = StringManager().apply { context = RuntimeEnvironment.getApplication() }

    @Test
    fun fillsNamedPlaceholdersAndLeavesUnknownOrNullOnes() {
        // A name the variables don't know and a variable left null both stay as their literal
        // placeholder.
        val text = manager.formatTemplate("Hi {{clientFullName}}, {{nobody}} {{amount}}", StringManagerVariables(clientFullName = "Ana"))
        assertEquals("Hi Ana, {{nobody}} {{amount}}", text)
    }

    @Test
    fun formatsNumbersDatesAndPercents() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            // Only the year, month and day are set; the time of day stays at now, which dd/MM/yyyy
            // does not show.
            val date = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 7) }.time
            // With [[0]], 40.6 gives 40% rather than 41%. With [[2]], 12.5 would read 12.50
            // without deleteZero. The fee shows its currency after the number.
            val variables = StringManagerVariables(
                listingProgressPercent = FormatFloat(40.6f),
                priceAmount = FormatFloat(12.5f, deleteZero = true),
                feeAmount = FormatFloat(9.99f, currency = "€"),
                paymentDate = date,
            )
            // [[0]] truncates; deleteZero strips trailing zeros; a currency goes through money_format.
            assertEquals("40% 12.5 9.99 € 07/03/2026", manager.formatTemplate(
                "{{listingProgressPercent[[0]]}} {{priceAmount[[2]]}} {{feeAmount[[2]]}} {{paymentDate[[dd/MM/yyyy]]}}", variables))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
