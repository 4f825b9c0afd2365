/*
 * A View click callback that opens a screen from the booking presenter's model, chosen by caseId:
 * case 0 opens the listing viewer for a user and category, and any other value opens the service
 * viewer, the request viewer, or both.
 */
package app.booking.mapping

import android.view.View
import app.model.ActivityNavigator as SnackbarBuilder
class ClickListenerLambda(
    private val viewModel: BookingViewerPresenter,
    private val caseId: Int
) : (View) -> Unit {
    override fun invoke(v: View) {
        onClick(v)
    }

    private fun onClick(v: View) {
        when (caseId) {
            0 -> {
                viewModel.getContext()?.let {
                    // The user id comes from the service first, then the request, and becomes an
                    // empty string when both are null.
                    SnackbarBuilder(it).listingViewerIntent(
                        viewModel.model.service?.user?.id ?: viewModel.model.request?.user?.id
                        ?: "",
                        categoryId = viewModel.model.category.id
                    )
                }
            }

            else -> {
                // Both blocks can run, so a model holding a service and a request launches two
                // viewer intents in turn; a null context launches nothing.
                viewModel.model.service?.let { service ->
                    viewModel.getContext()?.let {
                        SnackbarBuilder(it).servicesViewerIntent(service = service)
                    }
                }
                viewModel.model.request?.let { request ->
                    viewModel.getContext()?.let {
                        SnackbarBuilder(it).requestViewerIntent(request = request)
                    }
                }
            }
        }
    }
}
