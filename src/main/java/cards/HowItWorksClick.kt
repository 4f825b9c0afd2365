package cards

import app.model.ActivityNavigator
import app.model.OnboardingTopic
import app.ui2.HowItWorksView

/**
 * The "how it works" link of a professional request's how-it-works card ([kind] 1): opens the
 * guide on how the app works.
 */
class HowItWorksClick(private val card: HowItWorksView, private val kind: Int) : () -> Unit {
    override fun invoke() {
        ActivityNavigator(card.context).guideIndexIntent(OnboardingTopic.HOW_WEBEL_WORKS)
    }
}
