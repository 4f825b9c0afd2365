/*
 * Builds a WebelTextInputLayout for each inputValidationType from an attribute set under the app
 * theme. Each test types into its edit text and checks the formatted text it reads back and the
 * error validate() leaves. errorOf makes a fresh field for every case, so no text or error carries
 * from one assertion to the next. The cases cover cards, card dates, email, phone, names, how long
 * an error lasts across edits, and password masking.
 */
package es.zalvivo.webel.components

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.ContextThemeWrapper
import es.zalvivo.webel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The validation rules of the app's text field by its inputValidationType: what the user types is
 * formatted as the field formats it, then validate() sets the error the forms show.
 */
@RunWith(RobolectricTestRunner::class)
class WebelTextInputLayoutTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The field is built with the app theme and an attribute set that holds only
     * inputValidationType, the way a layout file would declare it.
     */
    private fun field(type: String) = WebelTextInputLayout(
        ContextThemeWrapper(app, R.style.Theme_Webel),
        Robolectric.buildAttributeSet().addAttribute(R.attr.inputValidationType, type).build()
    )

    /** Types [typed] into a fresh field of [type], validates it and gives its error, or null. */
    private fun errorOf(type: String, typed: String): String? {
        val field = field(type)
        field.getEditText().setText(typed)
        field.validate()
        // The layout's error text is read only while hasError is set, so a field that passes gives
        // null.
        return field.binding.textInputLayout.error?.toString()?.takeIf { field.hasError }
    }

    @Test fun cardNumberIsSixteenDigitsOfVisaOrMastercardPassingLuhn() {
        val field = field("card_number")
        field.getEditText().setText("4111111111111111")
        // The field groups the digits in fours as they are typed, and getText() returns that
        // grouped form.
        assertEquals("4111 1111 1111 1111", field.getText())
        field.validate()
        assertFalse(field.hasError)
        assertNull(errorOf("card_number", "5555555555554444"))
        // Twelve digits give the length error.
        assertEquals(app.getString(R.string.error_card_number_between_numbers), errorOf("card_number", "411111111111"))
        // Sixteen digits starting with 3 give the brand error.
        assertEquals(app.getString(R.string.error_card_only_visa_mastercard), errorOf("card_number", "3714496353984310"))
        // This differs from the passing number only in its last digit, so the only rule it breaks
        // is the checksum.
        assertEquals(app.getString(R.string.error_invalid_card_number), errorOf("card_number", "4111111111111112"))
    }

    @Test fun cardDateIsAMonthOfThisYearOrLater() {
        val field = field("card_date")
        field.getEditText().setText("1299")
        // Four digits read back as MM/YY, so 1299 becomes 12/99.
        assertEquals("12/99", field.getText())
        field.validate()
        assertFalse(field.hasError)
        // Month 13 is out of range.
        assertEquals(app.getString(R.string.error_month_between_numbers), errorOf("card_date", "1399"))
        // 01/20 is a real month, but it lies in the past.
        assertEquals(app.getString(R.string.error_date_later_current), errorOf("card_date", "0120"))
    }

    @Test fun emailAndPhoneRules() {
        // The surrounding spaces and a plus tag in the local part still pass, while a domain with
        // no dot fails.
        assertNull(errorOf("email", " ana.perez+1@mail.example.com "))
        assertEquals(app.getString(R.string.error_bad_email), errorOf("email", "ana.perez@mail"))
        // Nine digits pass and eight fail; a phone of only spaces gives the empty error, not the
        // bad-phone one.
        assertNull(errorOf("phone", "600000001"))
        assertEquals(app.getString(R.string.error_bad_phone), errorOf("phone", "60000000"))
        assertEquals(app.getString(R.string.error_empty), errorOf("phone", "   "))
    }

    @Test fun aNameRefusesSymbolsAndMoreThanFiftyCharacters() {
        assertEquals(app.getString(R.string.error_user_invalid_symbols), errorOf("name", "Lucía {admin}"))
        // The limit is 50 characters: 51 gives the length error and 50 gives none.
        assertEquals(app.getString(R.string.error_max_chars_name), errorOf("name", "L".repeat(51)))
        assertNull(errorOf("name", "L".repeat(50)))
    }

    @Test fun anErrorStaysUntilTheTextChanges() {
        val field = field("phone")
        field.getEditText().setText("123")
        // Validating twice leaves the same error in place.
        field.validate()
        field.validate()
        assertEquals(app.getString(R.string.error_bad_phone), field.binding.textInputLayout.error.toString())
        // Changing the text clears hasError by itself, before validate() is called again.
        field.getEditText().setText("600000001")
        assertFalse(field.hasError)
        field.validate()
        assertFalse(field.hasError)
    }

    @Test fun aPasswordIsTypedMasked() {
        val editText = field("password_regex").getEditText()
        editText.setText("webel1234")
        assertTrue(editText.transformationMethod is PasswordTransformationMethod)
        // The field sets the password input type as well as the masking transformation.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, editText.inputType)
    }
}
