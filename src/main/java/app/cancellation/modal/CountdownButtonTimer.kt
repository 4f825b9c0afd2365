/*
 * Counts down four seconds in one-second ticks, showing the label plus the seconds left on
 * wbtnGotIt, then restores the bare label and enables the button. The label is read through
 * textRef on every tick.
 */
package app.cancellation.modal

import android.os.CountDownTimer
import app.bindings.ContactUsBinding
import es.zalvivo.webel.components.WebelMainButton
import kotlin.jvm.internal.Ref

class CountdownButtonTimer(
    private val binding: ContactUsBinding,
    private val textRef: Ref.ObjectRef<String>
) : CountDownTimer(4000L, 1000L) {

    /** A label fixed when the timer is made. */
    constructor(binding: ContactUsBinding, text: String) : this(binding, Ref.ObjectRef<String>().apply { element = text })

    /**
     * Adding 1000 before dividing rounds up: 3999 ms left shows "(4)", 999 ms shows "(1)".
     */
    override fun onTick(millisUntilFinished: Long) {
        (binding.wbtnGotIt as WebelMainButton).setText(
            "${textRef.element} (${(millisUntilFinished + 1000L) / 1000L})"
        )
    }

    override fun onFinish() {
        (binding.wbtnGotIt as WebelMainButton).setText(textRef.element)
        (binding.wbtnGotIt as WebelMainButton).setEnable(true)
    }
}
