package es.zalvivo.webel.domain.support.qualityOfLife

import app.model.ApiErrorCode

/** An API error as the Q.O.L screen previews it: just its internal code. */
class ApiError {
    var code: ApiErrorCode = ApiErrorCode.Unknown
}
