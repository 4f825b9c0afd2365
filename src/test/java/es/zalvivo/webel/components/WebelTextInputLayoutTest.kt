package es.zalvivo.webel.components

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's text field checks what its validation type asks for, and an edit clears its error. */
@RunWith(RobolectricTestRunner::class)
class WebelTextInputLayoutTest {

    /** The e-mail or name field of the personal-information layout, fresh, holding [text], validated. */
    private fun validated(id: Int, text: String): WebelTextInputLayout {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ThemeClient)
        val field = LayoutInflater.from(context).inflate(R.layout.my_addresses, null).findViewById<WebelTextInputLayout>(id)!!
        field.setText(text)
        field.validate()
        return field
    }

    private fun error(field: WebelTextInputLayout): String? =
        field.binding.textInputLayout.error?.toString()?.takeIf { field.hasError }

    private fun text(id: Int) = StringManagerProvider.getInstance().getString(id)

    @Test
    fun anEmailNeedsAnAddressAndADomain() {
        assertEquals(text(R.string.error_empty), error(validated(R.id.wtilEmail, "   ")))
        assertEquals(text(R.string.error_bad_email), error(validated(R.id.wtilEmail, "lucia.example.com")))
        assertEquals(text(R.string.error_bad_email), error(validated(R.id.wtilEmail, "lucia@example")))
        assertNull(error(validated(R.id.wtilEmail, " lucia@example.com ")))
    }

    @Test
    fun aNameRefusesSymbolsAndMoreThanFiftyCharacters() {
        assertEquals(text(R.string.error_user_invalid_symbols), error(validated(R.id.wtilName, "Lucía {admin}")))
        assertEquals(text(R.string.error_max_chars_name), error(validated(R.id.wtilName, "L".repeat(51))))
        assertNull(error(validated(R.id.wtilName, "L".repeat(50))))
    }

    @Test
    fun anErrorStaysUntilTheTextIsEdited() {
        val field = validated(R.id.wtilEmail, "lucia@")
        field.validate()
        assertTrue(field.hasError)
        field.editText.setText("lucia@example.com")
        assertFalse(field.hasError)
        field.validate()
        assertFalse(field.hasError)
    }
}
