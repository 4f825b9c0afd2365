package api.sync

import android.content.Context
import api.ApiFactory
import app.badges.ApiCallManager
import app.badges.ApiResult
import es.zalvivo.webel.models.internal.payments.RefundInfo

/**
 * Fetches the refund [refundId]; on success the result's data is its RefundInfo. No loading
 * indicator is shown, the caller shows its own placeholders.
 */
suspend fun fetchRefundInfo(context: Context, refundId: String): ApiResult {
    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(context).getRefund(refundId),
                    false
            )
            .also { result ->
                if (!result.hasError) {
                    result.data = RefundInfo().hydrateRefundInfo(result.response.data.asJsonObject)
                }
            }
}
