package textutils

/**
 * The characters of this text at the positions of [range], both ends included, as far as the text
 * goes: "abcdef".truncate(0..2) is "abc", "ab".truncate(0..2) is "ab".
 */
fun String.truncate(range: IntRange): String =
    substring(minOf(range.first, length), minOf(range.last + 1, length))
