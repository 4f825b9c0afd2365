/*
 * Clears the current request from the user's shared searchingProfessional list after a history
 * refresh.
 */
package app.booking.flow

import app.badges.ApiResult
import app.util.AppUtils.finishWithEmptyResult
import app.util.AppUtils.showMessage
import es.zalvivo.webel.core.singletons.UserSingleton

internal fun removeSearchingProfessionalCoroutine(
    viewModel: RequestDetailPresenter,
    requestStatus: ApiResult
) {
    showMessage(viewModel)
    requestStatus.data?.let {
        UserSingleton.user.client.searchingProfessional.find {
            it.requestId == viewModel.viewState.request.requestId
        }.let {
            // With data present, the screen finishes with an empty result whether or not a
            // matching entry was found and removed; without data, only showMessage runs.
            it?.let {
                UserSingleton.user.client.searchingProfessional.remove(it)
            }
            finishWithEmptyResult(viewModel)
        }
    }
}
