package app.ui.actions

import android.content.Context
import android.net.Uri
import app.model.ActivityDialogHelper
import app.model.ActivityNavigator
import app.model.EditPermission
import app.model.IntentHelper
import app.refund.details.RefundViewerPresenter
import app.ui2.SupportRequestAction
import chat.ChatAddressDialog
import es.zalvivo.webel.components.SupportOptionsFooterLayout

/**
 * One click action for several screens; the index picks what the two captured values are.
 * 16: support option label and footer, 21: activity whose settings open, 23: context and the
 * address sheet, 27: refund presenter and context.
 */
class DeferredActionLambda(private val index: Int, private val first: Any?, private val second: Any?) : () -> Unit {

    override fun invoke() {
        when (index) {
            16 -> SupportRequestAction(first as String, second as SupportOptionsFooterLayout).invoke()
            // A denied camera permission can only be granted by hand on the app's details page.
            21 -> ActivityDialogHelper.openAppSettings(first as Context, null)
            23 -> IntentHelper.openMap(first as Context, (second as ChatAddressDialog).address)
            27 -> {
                val proof = (first as RefundViewerPresenter).refundData.refundInfo.proof ?: return
                ActivityNavigator(second as Context)
                    .photoViewerIntent(arrayListOf(Uri.parse(proof)), EditPermission.None, null)
            }
        }
    }
}
