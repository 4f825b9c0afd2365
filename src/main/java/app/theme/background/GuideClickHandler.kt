/*
 * Click action for a guide step: it logs an analytics event chosen by the guide's type, then hands
 * the guide to the step's callback. Because it is a Function1 of View, it can be passed wherever a
 * click lambda is expected.
 */
package app.theme.background

import android.view.View
import app.model.OnboardingTopic as GuideType
import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import es.zalvivo.webel.components.guidesProgressBar.WebelGuideStep
import es.zalvivo.webel.models.internal.guide.Guides
import tracking.AnalyticsTracker

class GuideClickHandler (val step: WebelGuideStep, private val guide: Guides.Guide) : Function1<View, Unit> {
    @Override
    override fun invoke(it: View) {
        when (guide.type) {
            GuideType.HOW_WEBEL_WORKS -> {
                AppLogger.instance.let { logger ->
                    AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.PROFESSIONAL_GUIDE_1_CLICK)
                }
            }
            GuideType.GET_FIRST_CLIENT -> {
                AppLogger.instance.let { logger ->
                    AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.PROFESSIONAL_GUIDE_2_CLICK)
                }
            }
            GuideType.HOW_SUCCEED_IN_WEBEL -> {
                AppLogger.instance.let { logger ->
                    AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.PROFESSIONAL_GUIDE_3_CLICK)
                }
            }
            else -> {}
        }
        // Runs for every guide type, including types that log no event; nothing happens if the
        // step has no callback set.
        step.onStepClickCallback?.invoke(guide)
    }
}
