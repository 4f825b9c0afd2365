package slider

/** Told the selected lower and upper values of a range seek bar each time either moves. */
fun interface RangeSeekBarChangeListener {
    fun onRangeChanged(minValue: Int, maxValue: Int)
}
