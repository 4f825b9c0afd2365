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

class RequestViewerActivity : BaseListActivity() {

    override val presenter = RequestDetailPresenter()

    override var dataModel = RequestEditModel()

    init {
        presenter.host = WeakReference(this)
        presenter.model = RequestEditModel()
        // Each launcher is registered only while the presenter's activity is still available
        presenter.firstLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 0))
        presenter.secondLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 1))
        presenter.thirdLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 2))
        presenter.fourthLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 3))
        presenter.fifthLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 4))
        presenter.sixthLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 5))
        presenter.seventhLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 6))
        presenter.eighthLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 7))
        presenter.ninthLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 8))
        presenter.tenthLauncher = (presenter.activity as ResultCaller?)
            ?.registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(presenter, 9))
    }

    override fun restoreBaseModel(savedDataModel: BaseDataModel) {
        // Throws ClassCastException if the saved model is not a RequestEditModel.
        dataModel = savedDataModel as RequestEditModel
    }

    override fun setupPresenter() {
        // A serialized Request in the extras takes priority; the id-based path runs only when it
        // is absent or unreadable.
        val request = intent.extras?.let { UiUtils.getSerializableSafe(it, "request", Request::class.java) }

        if (request != null) {
            presenter.bindRequest(request)
        } else {
            // requestId may be null here; missing boolean extras fall back to false.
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
