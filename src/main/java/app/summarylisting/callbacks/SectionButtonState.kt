package app.summarylisting.callbacks

/** State of a listing section's button on the listing steps screen: to complete next, completed or not yet reachable. */
enum class SectionButtonState {
    NEXT,
    COMPLETED,
    DISABLE
}
