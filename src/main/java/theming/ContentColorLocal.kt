package theming

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

/** The colour content is drawn with where nothing provides one: black. */
object ContentColorLocal {
    @JvmField
    val local: ProvidableCompositionLocal<Color> = compositionLocalOf { Color.Black }
}
