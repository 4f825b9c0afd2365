package model

import java.util.Locale

/**
 * Number texts for templates, as StringManager calls them. They do what app.model's
 * Float.formatFloat and String.trimTrailingZeros do; once app/model/CommonExtensionsKt.kt builds,
 * the `model.*` imports can point there instead.
 */

/** With 0 decimals the value is truncated, not rounded; otherwise rounded and locale-formatted. */
fun formatFloat(value: Float, decimalPosition: Int): String {
    return if (decimalPosition == 0) {
        value.toInt().toString()
    } else {
        String.format(Locale.getDefault(), "%.${decimalPosition}f", value)
    }
}

/** Strips trailing zeros after a separator: "1.50" becomes "1.5", "2,00" becomes "2", "100" stays. */
fun String.trimTrailingZeros(): String {
    var result = this
    if (result.contains(".")) {
        result = result.replace("0*$".toRegex(), "")
        result = result.replace("\\.$".toRegex(), "")
    }
    if (result.contains(",")) {
        result = result.replace("0*$".toRegex(), "")
        result = result.replace(",$".toRegex(), "")
    }
    return result
}
