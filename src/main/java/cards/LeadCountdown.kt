package cards

import android.os.CountDownTimer
import app.ui2.LeadDetailsView
import app.util.AppUtils

/**
 * Counts down the time left to apply to a lead, second by second, on its lead card: [kind] 0
 * writes it in the subtitle (breakdown searches), 1 in the status line (professional leads).
 */
class LeadCountdown(
    millisInFuture: Long,
    private val card: LeadDetailsView,
    private val kind: Int,
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        val text = AppUtils.formatDuration(millisUntilFinished)
        if (kind == 0) {
            card.binding.txtSubtitle.text = text
        } else {
            card.binding.txtStatus.text = text
        }
    }

    override fun onFinish() {
        onTick(0)
    }
}
