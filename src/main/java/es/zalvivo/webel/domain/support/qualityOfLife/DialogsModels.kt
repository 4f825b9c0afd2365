package es.zalvivo.webel.domain.support.qualityOfLife

import android.content.Context
import es.zalvivo.webel.models.internal.RequestApiResult

/** What the error dialog shows: the error as a request result, and the screen its closing opens. */
class FmDialogErrorData(val requestApiResult: RequestApiResult, val classToLaunchOnClick: Class<*>?)

object DialogsModels {

    /** The dialog data of [fmError]: a failed request result carrying its internal code. */
    fun createFmDialogErrorData(
        fmError: ApiError,
        isPartnerCategory: Boolean,
        activityContext: Context,
        pClassToLaunchOnClick: Class<*>?,
    ): FmDialogErrorData {
        val result = RequestApiResult()
        result.errorInfo.internalCode = fmError.code
        return FmDialogErrorData(result, pClassToLaunchOnClick)
    }
}
