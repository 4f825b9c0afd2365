/*
 * Routes rate-service events by index: 0 casts the value to Int for the rating listener, others
 * ignore it.
 */
package app.ui2

import es.zalvivo.webel.components.WebelRateService

class RateServiceListener(
    private val service: WebelRateService,
    private val index: Int
) : (Any) -> Unit {
    override operator fun invoke(any: Any) {
        if (index == 0) {
            val rate = any as Int

            service.onRateServiceListener?.invoke(rate)
        } else {
            service.onSeeRateListener?.invoke()
        }
    }
}
