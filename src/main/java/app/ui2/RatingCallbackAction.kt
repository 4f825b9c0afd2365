package app.ui2

import es.zalvivo.webel.components.WebelRating

/**
 * Mode 0 launches the rating load coroutine; any other mode forwards the tap to the rating's click
 * callback.
 */
class RatingCallbackAction(private val rating: WebelRating, private val mode: Int) :
        Function0<Unit> {

    override fun invoke() {

        when (mode) {
            0 -> {
                com.bumptech.glide.d_2.c0(zs.l0_2.a(zs.a1_2.b), null, null, RatingLoadCoroutine(rating, null), 3)
            }
            else -> {
                rating.onClickCallback?.invoke()
            }
        }
    }
}
