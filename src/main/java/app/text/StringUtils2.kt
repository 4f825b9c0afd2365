package app.text

/** Text helpers for values typed by the user. */
object StringUtils2 {
    /** The text without leading and trailing whitespace. */
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()
}
