package theming

/** The theme's colours; callers read whether the theme is a light one. */
class ThemeColors(private val light: Boolean) {
    fun isLight(): Boolean = light
}
