/*
 * Forwards a text to the rating's onTextCallback when mode is 0 and to onSecondTextCallback
 * otherwise, skipping a null callback.
 */
package app.ui2

import es.zalvivo.webel.components.WebelRating

class RatingTextAction(private val rating: WebelRating, private val mode: Int) : Function1<String, Unit> {

    override fun invoke(p1: String) {
        when (mode) {
            0 -> {
                rating.onTextCallback?.invoke(p1)
            }
            else -> {
                rating.onSecondTextCallback?.invoke(p1)
            }
        }
    }
}
