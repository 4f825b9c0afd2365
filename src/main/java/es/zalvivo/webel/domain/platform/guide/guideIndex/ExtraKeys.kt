package es.zalvivo.webel.domain.platform.guide.guideIndex

/**
 * Intent extra keys shared by the guide screens: the guide's type, and the step, its index in the
 * guide and whether it was completed.
 */
object ExtraKeys {
    object Guide {
        const val EXTRA_KEY_GUIDE = "guideType"
    }

    object GuideStep {
        const val EXTRA_KEY_STEP = "guideStep"
        const val EXTRA_KEY_INDEX = "guideStepIndex"
        const val EXTRA_KEY_STEP_DONE = "guideStepDone"
    }
}
