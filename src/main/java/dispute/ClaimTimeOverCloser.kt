/*
 * Used as the accept callback of the claim request error dialog, it closes the dispute screen only
 * when the error code is ClaimTimeIsOver.
 */
package dispute

import android.app.Activity
import android.content.Intent
import app.badges.ApiResult as ApiResponse
import app.model.ApiErrorCode
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import kotlin.jvm.internal.Lambda

class ClaimTimeOverCloser(
    @JvmField val state: ApiResponse,
    @JvmField val activity: DisputeActivity
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        if (this.state.response.errorInfo.internalCode == ApiErrorCode.ClaimTimeIsOver) {
            val intent = Intent()
            // The caller gets RESULT_OK with hideClaimButton set to true, and any other error code
            // leaves the screen open.
            intent.putExtra("hideClaimButton", true)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
