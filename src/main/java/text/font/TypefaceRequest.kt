/*
 * Bundles the inputs of one typeface lookup into a value type whose equality and hash cover all
 * five fields, so two requests built from equal inputs can stand for each other, for example as a
 * key.
 */
package text.font

internal class TypefaceRequest(
    val fontFamily: FontFamily?,
    val fontWeight: FontWeight,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypefaceRequest) return false

        if (fontFamily != other.fontFamily) return false
        if (fontWeight != other.fontWeight) return false
        // Style and synthesis are raw Ints, compared through their helpers' isEqual rather than
        // with ==.
        if (!FontStyle.isEqual(fontStyle, other.fontStyle)) return false

        if (!FontSynthesis.isEqual(fontSynthesis, other.fontSynthesis)) return false
        if (resourceLoaderCacheKey != other.resourceLoaderCacheKey) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard fold with multiplier 31; a null family or cache key contributes 0.
        var result = fontFamily?.hashCode() ?: 0
        result = 31 * result + fontWeight.hashCode()
        result = 31 * result + fontStyle
        result = 31 * result + fontSynthesis
        result = 31 * result + (resourceLoaderCacheKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Only the style codes 0 and 1 get names; any other Int, such as 2, prints as Invalid.
        val style = when {
            FontStyle.isEqual(fontStyle, 0) -> "Normal"
            FontStyle.isEqual(fontStyle, 1) -> "Italic"
            else -> "Invalid"
        }
        return "TypefaceRequest(" +
            "fontFamily=$fontFamily, " +
            "fontWeight=$fontWeight, " +
            "fontStyle=$style, " +
            "fontSynthesis=${FontSynthesis.describe(fontSynthesis)}, " +
            "resourceLoaderCacheKey=$resourceLoaderCacheKey)"
    }
}
