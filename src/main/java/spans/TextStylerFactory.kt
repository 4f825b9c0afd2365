package spans

import android.content.Context
import app.data.TextStyler

/** Starts a [TextStyler] on a whole text with one part of it already styled (and underlined). */
object TextStylerFactory {
    fun createStyledText(context: Context, textRes: Int, partRes: Int, styleRes: Int): TextStyler =
        TextStyler(context, textRes).applyStyle(partRes, styleRes)

    fun createStyledUnderlinedText(context: Context, textRes: Int, partRes: Int, styleRes: Int, underlinedRes: Int): TextStyler =
        createStyledText(context, textRes, partRes, styleRes).underline(underlinedRes)
}
