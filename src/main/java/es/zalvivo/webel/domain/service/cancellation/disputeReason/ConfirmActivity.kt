package es.zalvivo.webel.domain.service.cancellation.disputeReason

import android.content.Intent
import android.os.Bundle
import api.ApiFactory
import api.sync.submitRequest
import app.badges.ApiResult
import app.model.CancellationReason
import app.model.CancellationReason2
import app.model.DeclineReason
import app.model.DisputeType
import app.util.StringManagerProvider
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.databinding.ActivityConfirmBinding
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.badges.ApiCallManager
import api.ErrorDialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Last step of a cancellation, rejection or claim: confirming sends the chosen reason (and the
 * text written for it) to the backend, then the screen closes with RESULT_OK. A failed request
 * shows the request error and keeps the screen open.
 */
class ConfirmActivity : BaseActivity<ReasonConfirmModel>() {
    lateinit var binding: ActivityConfirmBinding
    var model = ReasonConfirmModel()

    override fun getBaseModel(): BaseDataModel = model

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        model = baseModel as ReasonConfirmModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        binding = ActivityConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        model.readExtras(intent)

        val title = when (model.disputeType) {
            DisputeType.REJECTION -> if (model.isClient) R.string.client_cancel_request_title else R.string.reject_request
            DisputeType.CLAIM -> R.string.reason_for_claim
            DisputeType.CANCELLATION -> R.string.cancel_service
        }
        binding.upperBar.setTitleText(StringManagerProvider.getInstance().getText(title))
        binding.upperBar.setOnSafeBackClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.txtText.text = model.details
        binding.wlbConfirm.setButtonText(R.string.confirm)
        binding.wlbConfirm.setOnSafeButtonClickListener {
            if (model.returnReason) return@setOnSafeButtonClickListener handBack()
            setLoading(true, binding.wlbConfirm.button)
            launchCoroutine { send() }
        }
    }

    /** The reason as the backend takes it: its code under "internal" and the written text under "text". */
    private fun body(): JsonObject {
        val reasonPayload = JsonObject()
        when (val reason = model.reason) {
            is CancellationReason -> reasonPayload.addProperty("internal", reason.value)
            is CancellationReason2 -> reasonPayload.addProperty("internal", reason.value)
            is DeclineReason -> reasonPayload.addProperty("internal", reason.value)
            is Int -> reasonPayload.addProperty("internal", reason)
            null -> {}
            else -> reasonPayload.addProperty("internal", reason.toString())
        }
        if (model.details.isNotBlank()) reasonPayload.addProperty("text", model.details)
        return JsonObject().apply { add("reason", reasonPayload) }
    }

    /**
     * The reason handed back to the screen that sends the cancellation (CancelDateActivity, with the
     * dates chosen there): its code as a CancellationReason2, the text written for it, no chat message.
     */
    private fun handBack() {
        val code = body().getAsJsonObject("reason").get("internal")?.asInt
        setResult(RESULT_OK, Intent().putExtra("reasonCancel", CancellationReason2.values().firstOrNull { it.value == code })
            .putExtra("reasonCancelDetails", model.details.ifBlank { null }).putExtra("sendChat", false))
        finish()
    }

    private suspend fun send() {
        val body = body()
        val result: ApiResult = when (model.disputeType) {
            // A client's rejection withdraws his own booking (the request, or the service it was opened for).
            DisputeType.REJECTION -> if (model.isClient) ApiCallManager.getInstance().processResponse(
                ApiFactory.apiService(this).cancelRequest(model.requestId.ifEmpty { model.serviceId }, body), false
            ) else submitRequest(this, body, model.requestId, false)
            DisputeType.CLAIM -> ApiCallManager.getInstance().processResponse(
                ApiFactory.apiService(this).updateServiceClaim(model.serviceId, model.contractId, body), false
            )
            DisputeType.CANCELLATION -> ApiCallManager.getInstance().processResponse(
                if (model.serviceId.isNotEmpty()) ApiFactory.apiService(this).cancelService(model.serviceId, body)
                else ApiFactory.apiService(this).cancelRequest(model.requestId, body),
                false
            )
        }
        withContext(Dispatchers.Main) {
            setLoading(false, binding.wlbConfirm.button)
            if (result.hasError) {
                ErrorDialogs.showRequestError(this@ConfirmActivity, result.response)
            } else {
                // The reason goes back with the result, in the extras it came in.
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }
}
