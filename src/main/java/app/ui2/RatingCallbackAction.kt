/*
 * Rating action chosen by mode. Mode 0 starts loadRating on the IO dispatcher in a new coroutine
 * scope and returns at once; any other mode calls the rating's onClickCallback if it is set.
 */
package app.ui2

import es.zalvivo.webel.components.WebelRating
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

class RatingCallbackAction(private val rating: WebelRating, private val mode: Int) :
        Function0<Unit> {

    override fun invoke() {

        when (mode) {
            0 -> {
                CoroutineScope(Dispatchers.IO).launch { loadRating(rating) }
            }
            else -> {
                rating.onClickCallback?.invoke()
            }
        }
    }
}
