package text.font

/**
 * Font styles as plain ints: 0 is normal, 1 is italic.
 */
object FontStyle {
    fun isEqual(style: Int, other: Int): Boolean = style == other
}
