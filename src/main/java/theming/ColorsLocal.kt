package theming

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The theme's colours where nothing provides them: a light theme. */
object ColorsLocal {
    @JvmField
    val local: ProvidableCompositionLocal<ThemeColors> = staticCompositionLocalOf { ThemeColors(true) }
}
