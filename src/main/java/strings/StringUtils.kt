package strings

/** Checks on texts that may be null, and text helpers for values typed by the user. */
object StringUtils {
    @JvmStatic fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
    @JvmStatic fun isNullOrBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
    @JvmStatic fun isBlankString(text: CharSequence?): Boolean = text.isNullOrBlank()
    @JvmStatic fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
    @JvmStatic fun isNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
    @JvmStatic fun isEmptyOrNull(text: CharSequence?): Boolean = text.isNullOrEmpty()
    @JvmStatic fun isEmptyString(text: CharSequence?): Boolean = text.isNullOrEmpty()
    @JvmStatic fun isEmptyText(text: CharSequence?): Boolean = text.isNullOrEmpty()
    @JvmStatic fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** The texts one after the other; a null one adds nothing. */
    @JvmStatic fun concat(vararg texts: String?): String = texts.joinToString("") { it.orEmpty() }

    /** The text without leading and trailing whitespace. */
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()
}

/** [StringUtils.isEmptyString] called on the text itself. */
fun CharSequence?.isEmptyString(): Boolean = StringUtils.isEmptyString(this)
