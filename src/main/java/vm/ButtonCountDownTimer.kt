package vm

import android.os.CountDownTimer
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity

/**
 * Keeps an unread guide step on screen for a while: when it runs out the next button is enabled
 * again, navigation unlocked and the button labelled for the step (finish on the last one).
 */
class ButtonCountDownTimer(val activity: GuideStepActivity, val isLastStep: Boolean) :
    CountDownTimer(3000L, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        (activity.binding.wlbNext as WebelLowerBar).setButtonEnable(true)
        activity.viewModel.isLocked = false
        activity.updateNextButtonText(isLastStep)
    }
}
