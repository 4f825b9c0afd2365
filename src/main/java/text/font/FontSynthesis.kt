package text.font

/**
 * Which missing weights or styles may be synthesized, as plain ints: 0 none, 1 all, 2 weight only,
 * 3 style only.
 */
object FontSynthesis {
    fun isEqual(synthesis: Int, other: Int): Boolean = synthesis == other

    fun describe(synthesis: Int): String = when (synthesis) {
        0 -> "None"
        1 -> "All"
        2 -> "Weight"
        3 -> "Style"
        else -> "Invalid"
    }
}
