/*
 * Loads a service request by id, stores it in the booking presenter's model with its category, and
 * then binds the cards. The network call runs on the caller's dispatcher, and every model and UI
 * update is moved to the main thread. When the request is unavailable but the error redirects to a
 * service, a second fetch started through the presenter loads that service and fills the model the
 * same way. Other failures show either the presenter's error dialog or a generic request error
 * dialog whose callback calls launchEmptyIntent.
 */
package app.booking.mapping

import android.content.Context
import api.ErrorDialogs
import api.sync.ApiRequests2
import api.sync.getServiceRequest
import app.model.ApiErrorCode
import app.util.AppUtils
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.request.Request
import es.zalvivo.webel.models.internal.service.Service
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestFetchCoroutine(
    private val context: Context, private val requestId: String,
    private val viewModel: BookingViewerPresenter
) {
    suspend operator fun invoke() {
        val result = getServiceRequest(context, requestId)
        withContext(Dispatchers.Main) {
            // A null data value counts as failure and sends control to the error-code branch
            // below.
            val requestSuccess = result.data as Request?
            if (requestSuccess != null) {
                viewModel.model.request = requestSuccess
                val category =
                    CategorySingleton.searchCategoryFromId(requestSuccess.categoryId)
                // For an unknown category id, launchEmptyIntent runs, but bindCards is still
                // called afterwards with whatever category the model already held.
                if (category != null) {
                    viewModel.model.category = category
                } else {
                    AppUtils.launchEmptyIntent(viewModel)
                }
                viewModel.bindCards()
            } else {

                when (result.response.errorInfo.internalCode) {
                    ApiErrorCode.RequestNotAvailableRedirectService -> {
                        // Both serviceId and contractId must be present in the error data; if
                        // either is missing, the generic error dialog is shown instead.
                        val service = result.response.getStringFromErrorData("serviceId")
                        val contract = result.response.getStringFromErrorData("contractId")
                        if (service != null && contract != null) {
                            // The redirect uses the presenter's own context, and nothing at all
                            // happens if that context is null.
                            viewModel.getContext()?.let { serviceContext ->
                                viewModel.launchCoroutine {
                                    val serviceResult = ApiRequests2.getService(serviceContext, service, contract)

                                    withContext(Dispatchers.Main) {
                                        val serviceSuccess = serviceResult.data as Service?
                                        if (serviceSuccess != null) {
                                            viewModel.model.service = serviceSuccess
                                            val category =
                                                CategorySingleton.searchCategoryFromId(
                                                    serviceSuccess.categoryId
                                                )
                                            if (category != null) {
                                                viewModel.model.category = category
                                            } else {
                                                AppUtils.launchEmptyIntent(viewModel)
                                            }
                                            viewModel.bindCards()
                                        } else when (serviceResult.response.errorInfo.internalCode) {
                                            ApiErrorCode.UserNotAllowedToSeeService -> {
                                                BookingViewerPresenter.showErrorDialog(viewModel)
                                            }
                                            else -> {
                                                // This dialog uses serviceContext, while the outer
                                                // fallbacks use the constructor's context.
                                                ErrorDialogs.showRequestError(serviceContext, serviceResult.response) {
                                                    AppUtils.launchEmptyIntent(viewModel)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            ErrorDialogs.showRequestError(context, result.response) {
                                AppUtils.launchEmptyIntent(viewModel)
                            }
                        }
                    }
                    // When access to the request is denied, the presenter's dialog is shown, and
                    // launchEmptyIntent is not called here.
                    ApiErrorCode.UserNotAllowedToSeeTheRequest -> {
                        BookingViewerPresenter.showErrorDialog(viewModel)
                    }
                    else -> {
                        ErrorDialogs.showRequestError(context, result.response) {
                            AppUtils.launchEmptyIntent(viewModel)
                        }
                    }
                }
            }
        }
    }
}
