/*
 * Shows the outcome of a cancellation request. When the result carries data, it plays a cancelling
 * animation with a bold styled caption. Otherwise it shows the request error dialog built from the
 * response.
 */
package canceldate

import app.dispatch.ClickAction
import animation.AnimationWrapper
import app.badges.ApiResult
import app.data.TextStyler
import api.ErrorDialogs
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity

internal class CancelDateResultCoroutine(
    private val state: ApiResult,
    private val activity: CancelDateActivity,
) {
    suspend fun run() {
        if (state.data != null)
            AnimationWrapper(activity, 0).apply {
                // Clients and professionals get different animations, chosen by the model's
                // isClient check.
                if (activity.cancelModel.isClient())
                    setAnimation(R.raw.canceling_service_client)
                else
                    setAnimation(R.raw.canceling_service_professional)

                setText(
                    TextStyler(activity, R.string.canceling_service).apply {
                        setStyle(R.string.canceling_service, R.style.RobotoBold24Title)
                    }.build())

                play(-1, 3000L, ClickAction(18, this, activity))
            } else ErrorDialogs.showRequestError(
            activity,
            state.response,
            onAcceptWithNoAction = CancelDateActionLambda(activity, 0)
        )
    }
}
