package app.levelprogress

/** Told by the level indicator each time its thumbs are laid out, so the labels follow them. */
interface DrawListener {
    fun updateLevelLabels()
}
