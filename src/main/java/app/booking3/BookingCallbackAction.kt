/*
 * Runs a Boolean callback for BookingPaymentPresenter, branching on caseValue and on the Boolean
 * param. Cases 0 and 3 set processing and call register when param is true, and call
 * onActionDeclined when it is false. Cases 1 and 4 do the same on true and nothing on false. Case
 * 2 and any other value only call register on true, without setting processing.
 */
package app.booking3

class BookingCallbackAction(
    private val param: Boolean, private val param1: BookingPaymentPresenter, private val caseValue: Int
) : () ->
Unit {
    override fun invoke() {
        when (caseValue) {
            0 -> {
                if (param) {
                    param1.stateData.processing = true
                    param1.register()
                } else {
                    param1.onActionDeclined()
                }
            }
            1 -> {
                if (param) {
                    param1.stateData.processing = true
                    param1.register()
                }
            }
            2 -> {
                if (param) {
                    param1.register()
                }
            }
            3 -> {
                if (param) {
                    param1.stateData.processing = true
                    param1.register()
                } else {
                    param1.onActionDeclined()
                }
            }
            4 -> {
                if (param) {
                    param1.stateData.processing = true
                    param1.register()
                }
            }
            else -> {
                if (param) {
                    param1.register()
                }
            }
        }
    }
}
