package text.font

/**
 * The family a typeface request asks for; requests compare families by equality.
 */
abstract class FontFamily
