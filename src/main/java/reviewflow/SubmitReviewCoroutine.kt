/*
 * Posts the serialized review through AppUtils.loadReviewFlowData, then passes the result to
 * handleRatingSent on the main dispatcher, where the UI is updated.
 */
package reviewflow

import com.google.gson.JsonObject
import es.zalvivo.webel.domain.service.reviews.reviewFlow.ReviewFlowActivity
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ReviewFlowActivity.submitReviewCoroutine(jsonObject:JsonObject): Unit=
        AppUtils.loadReviewFlowData(this, jsonObject, true).let {

            withContext(Dispatchers.Main) { handleRatingSent(it) }

        }
