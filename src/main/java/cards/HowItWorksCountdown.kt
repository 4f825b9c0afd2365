package cards

import android.os.CountDownTimer
import app.util.AppUtils
import databinding.ComponentHowItWorksProfessionalBinding

/**
 * Counts down, second by second, the time left before a professional request's date in the
 * how-it-works card's remaining-time text. [kind] 0 is the only kind used.
 */
class HowItWorksCountdown(
    millisInFuture: Long,
    private val binding: ComponentHowItWorksProfessionalBinding,
    private val kind: Int,
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        binding.txtRemainingTime.text = AppUtils.formatDuration(millisUntilFinished)
    }

    override fun onFinish() {
        onTick(0)
    }
}
