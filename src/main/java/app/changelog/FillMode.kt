package app.changelog

/** How LoadingFragment fills the screen while it loads: the animation and the background. */
enum class FillMode {
    NORMAL,
    NORMAL_FILL,
    WHITE,
    GREEN_GRADIENT,
    EMPTY
}
