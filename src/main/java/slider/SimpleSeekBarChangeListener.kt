package slider

/** Told the selected value of a single-thumb seek bar each time it moves; fromUser is true for a drag. */
fun interface SimpleSeekBarChangeListener {
    fun onDurationChanged(progress: Int, fromUser: Boolean)
}
