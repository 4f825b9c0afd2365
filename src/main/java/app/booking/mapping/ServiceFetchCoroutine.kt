package app.booking.mapping

import android.content.Context
import api.ErrorDialogs
import api.sync.ApiRequests2
import app.model.ApiErrorCode
import app.util.AppUtils
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.service.Service
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the booking viewer's service by its service and contract ids, then binds its cards on the
 * main thread; a failed load shows the matching error and leaves through the empty intent.
 */
class ServiceFetchCoroutine(
    private val context: Context,
    private val serviceId: String,
    private val contractId: String,
    private val viewModel: BookingViewerPresenter
) {
    suspend operator fun invoke() {
        val result = ApiRequests2.getService(context, serviceId, contractId)
        withContext(Dispatchers.Main) {
            val service = result.data as Service?
            if (service != null) {
                viewModel.model.service = service
                // A category that is not known launches the empty intent, and the cards are
                // still bound with the service stored.
                val category = CategorySingleton.searchCategoryFromId(service.categoryId)
                if (category != null) {
                    viewModel.model.category = category
                } else {
                    AppUtils.launchEmptyIntent(viewModel)
                }
                viewModel.bindCards()
            } else if (result.response.errorInfo.internalCode == ApiErrorCode.UserNotAllowedToSeeService) {
                BookingViewerPresenter.showErrorDialog(viewModel)
            } else {
                ErrorDialogs.showRequestError(context, result.response) {
                    AppUtils.launchEmptyIntent(viewModel)
                }
            }
        }
    }
}
