/*
 * Hosts the request detail screen, with RequestDetailPresenter as presenter and RequestEditModel
 * as the state the base class saves and restores. Construction links the presenter back to this
 * activity and registers its activity-result launchers before the activity starts, as the androidx
 * result API requires. setupPresenter then reads the launch extras and gives the presenter either
 * a full Request object or only an id plus two display flags.
 */
package es.zalvivo.webel.domain.service.request.requestViewer

import androidx.activity.result.ActivityResultCaller as ResultCaller

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.request.Request

import app.booking.flow.ActivityResultHandler
import app.booking.flow.RequestDetailPresenter
import app.booking.flow.RequestEditModel

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract

import java.lang.ref.WeakReference

import app.dimens.UiUtils

import app.ui.helpers.BaseListActivity
import app.ui.screen.ScreenController

class RequestViewerActivity : BaseListActivity() {

    @JvmField val presenter = RequestDetailPresenter()

    override fun getPresenter(): ScreenController = presenter

    override fun getBaseModel(): BaseDataModel = dataModel

    /**
     * Returned by getBaseModel above. restoreBaseModel swaps in the saved instance, and a saved
     * model of another type fails with ClassCastException.
     */
    var dataModel = RequestEditModel()

    init {
        // A weak reference lets the presenter reach the activity without keeping it alive after it
        // is destroyed.
        presenter.activityRef = WeakReference(this)
        presenter.viewState = RequestEditModel()
        // Each launcher is registered only while the presenter's activity is still available
        presenter.updateCalendarLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 0))
        presenter.rejectLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 1))
        presenter.googleSignInLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 2))
        presenter.workAreasLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 3))
        presenter.minPriceLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 4))
        presenter.bookingLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 5))
        presenter.profileLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 6))
        presenter.editLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 7))
        presenter.budgetLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 8))
        // There are ten launchers in all. Each wraps the same handler class with the presenter,
        // and the handlers differ only in their index: 0 for updateCalendarLauncher up to 9 for
        // chatLauncher, in field order.
        presenter.chatLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 9))
    }

    override fun restoreBaseModel(savedDataModel: BaseDataModel) {
        dataModel = savedDataModel as RequestEditModel
    }

    override fun setupPresenter() {
        // A serialized Request under "request" takes priority. When it is absent, or there are no
        // extras, the presenter is told to load by id instead.
        val request = intent.extras?.let { UiUtils.getSerializableSafe(it, "request", Request::class.java) }

        if (request != null) {
            presenter.bindRequest(request)
        } else {
            // Example: extras holding only "requestId" = "r1" give onRequestDetailsLoaded("r1",
            // false, false). With no extras at all, the id passed is null.
            val requestId: String? = intent.extras?.getString("requestId")
            val scrollToEdit: Boolean = intent.extras?.getBoolean("scrollToEdit")
                ?: false
            val showSnackbar =
                intent.extras?.getBoolean("showSnackbar")
                    ?: false

            presenter.onRequestDetailsLoaded(
                requestId = requestId,
                scrollToEdit = scrollToEdit,
                showSnackbar = showSnackbar
            )
        }
    }
}
