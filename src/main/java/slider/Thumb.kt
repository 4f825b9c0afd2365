package slider

/** The thumbs of a range seek bar: the lower (MIN) and the upper (MAX) value. */
enum class Thumb {
    MIN,
    MAX,
}
