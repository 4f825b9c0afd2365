package app.webel.util

object TextVectorizer {
    private const val MAX_LENGTH = 128

    /**
     * The text's UTF-8 bytes (0 to 255) as token ids, cut or zero-padded to 128; for example "ab"
     * gives 97, 98 and then 126 zeros.
     */
    @JvmStatic
    fun vectorize(text: String): IntArray {
        val bytes = text.trim().toByteArray(Charsets.UTF_8)
        val tokens = IntArray(MAX_LENGTH)
        for (i in 0 until minOf(bytes.size, MAX_LENGTH)) {
            tokens[i] = bytes[i].toInt() and 0xff
        }
        return tokens
    }
}
