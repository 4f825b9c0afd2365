/*
 * Wraps a font thickness in 1..1000 and compares, orders and hashes weights by that number alone.
 * It also offers named shared instances and an internal list of the nine weights 100 to 900.
 */
package text.font

/**
 * @property weight is a value in range [1, 1000], with 1 being the lightest and 1000 being the
 * thickest.
 */
class FontWeight(val weight: Int) : Comparable<FontWeight> {

    init {
        // Checked on every construction, so 0 or 1001 throws IllegalArgumentException and no
        // instance outside the range can exist.
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    override fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false
        return weight == other.weight
    }

    override fun hashCode(): Int = weight

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }

    companion object {
        val Light = FontWeight(300)
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
        val ExtraBold = FontWeight(800)

        /**
         * Aliases reuse the same instances, so Regular === Normal, and Heavy is the 700 object,
         * the same one as Bold.
         */
        val Regular = Normal
        val DemiBold = SemiBold
        val Heavy = Bold

        // Every weight from 100 to 900 in steps of 100, lightest first.
        internal val AllWeights: List<FontWeight> = listOf(
            FontWeight(100), FontWeight(200), Light, Regular, Medium, DemiBold, Heavy, ExtraBold, FontWeight(900)
        )
    }
}
