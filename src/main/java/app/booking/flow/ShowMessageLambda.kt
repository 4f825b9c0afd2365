/*
 * Callback that, only when show is true, reports load completion to the presenter without
 * scrolling or a snackbar, turning a message that StringUtils.isBlank treats as blank into null.
 */
package app.booking.flow

import strings.StringUtils

internal class ShowMessageLambda(
    private val show: Boolean,
    private val viewModel: RequestDetailPresenter,
    private val errorMessage: String?,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        if (show)
            viewModel.onRequestDetailsLoaded(
                errorMessage.takeUnless { StringUtils.isBlank(it) },
                scrollToEdit = false,
                showSnackbar = false
            )
    }
}
