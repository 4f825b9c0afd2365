/*
 * Turns a star-widget tap into a stored score. The index fixed at construction names the
 * fragment's Rates field to set, and a state above 0 is stored as a float while 0 or less clears
 * it to null.
 */
package app.review.ui

class RatingChangeListener(private val fragment: DetailedEvaluationFragment, private val index: Int) : (Int) -> Unit {
    override fun invoke(state: Int) {
        when (index) {
            0 -> fragment.rates.comfort = if (state > 0) state.toFloat()  else null
            1 ->fragment.rates.communication = if (state > 0) state.toFloat()  else null
            2 ->fragment.rates.kindness = if (state > 0) state.toFloat()  else null
            3 ->fragment.rates.materials = if (state > 0) state.toFloat()  else null
            4 ->fragment.rates.professionality = if (state > 0) state.toFloat()  else null
            5 ->fragment.rates.quality = if (state > 0) state.toFloat()  else null
            6 ->fragment.rates.timeBooked = if (state > 0) state.toFloat()  else null
            else -> fragment.rates.timeliness = if (state > 0) state.toFloat()  else null
        }
    }
}
