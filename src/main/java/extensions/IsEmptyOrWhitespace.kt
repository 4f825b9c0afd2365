package extensions

/** True for null, an empty text, or one made only of whitespace. */
fun CharSequence?.isEmptyOrWhitespace(): Boolean = isNullOrBlank()
