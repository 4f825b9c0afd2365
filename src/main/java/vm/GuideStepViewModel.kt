package vm

import android.os.CountDownTimer
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.guide.Guides

class GuideStepViewModel : BaseDataModel() {
    /** The guide being shown; set in onCreate before any step is. */
    lateinit var guide: Guides.Guide
    /** The step on screen; null before the first one is shown. */
    var currentStep: Guides.Guide.Step? = null
    /** The step the guide was entered at: going back from it closes the guide. */
    var entryStep: Guides.Guide.Step? = null
    /** True while a step's button waits for its countdown, so steps can't be skipped. */
    var isLocked: Boolean = false
    /** The countdown of the step on screen; cancelled when leaving the screen. */
    @Transient
    var countDownTimer: CountDownTimer? = null
}
