package countries

import java.io.Serializable

/**
 * A country of the phone prefix picker: its ISO code ("ES"), shown name, dialling prefix ("+34")
 * and flag emoji.
 */
class Country(
    val code: String = "",
    val name: String = "",
    val dial: String = "",
    val flag: String = "",
) : Serializable {
    val isoCode: String get() = code
    val dialCode: String get() = dial
}
