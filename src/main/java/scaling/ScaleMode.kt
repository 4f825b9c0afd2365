package scaling

/** FILL covers the whole target, FIT fits inside it. */
enum class ScaleMode {
    FILL,
    FIT
}
