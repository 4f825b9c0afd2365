/*
 * Shows one service's details through a presenter built along with the activity. The presenter
 * gets a weak reference back to the activity, a fresh data model and one activity-result launcher
 * per dialog, each wired to a ServiceResultHandler with its own index. Setup then reads the
 * launching intent: a whole Service object is bound directly, otherwise the presenter reloads from
 * ids and flags. The base list activity saves and restores screen state through getBaseModel and
 * restoreBaseModel.
 */
package es.zalvivo.webel.domain.service.servicesViewer

import androidx.activity.result.ActivityResultCaller as ResultCaller
import app.ui.helpers.BaseListActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.service.Service
import app.dimens.getSerializableExtraSafe
import app.dimens.getSerializableSafe
import app.ui.screen.ScreenController
import app.payment.ServiceResultHandler
import app.payment.ServiceDetailsData as ServicesViewerModel
import app.payment.ServiceDetailsPresenter as ServicesViewerPresenter
import java.lang.ref.WeakReference
import java.util.Date

class ServicesViewerActivity : BaseListActivity() {
    // Each launcher gets a result handler selected by its index
    private val presenter = ServicesViewerPresenter().apply {
        // The reference is weak so the presenter does not keep the activity alive, and the
        // launchers below reach the activity through it.
        activityRef = WeakReference(this@ServicesViewerActivity)
        this.data = ServicesViewerModel()
        // These registrations run while the activity is being constructed, so all are in place
        // before it starts; if the reference yields null, the launcher stays null.
        listingDialog = (getActivityRef()?.get() as ResultCaller?)?.registerForActivityResult(StartActivityForResultContract(), ServiceResultHandler(this, 0))
        phoneDialog = (getActivityRef()?.get() as ResultCaller?)?.registerForActivityResult(StartActivityForResultContract(), ServiceResultHandler(this, 2))
        dateDialog = (getActivityRef()?.get() as ResultCaller?)?.registerForActivityResult(StartActivityForResultContract(), ServiceResultHandler(this, 3))
        claimDialog = (getActivityRef()?.get() as ResultCaller?)?.registerForActivityResult(StartActivityForResultContract(), ServiceResultHandler(this, 4))
        cardDialog = (getActivityRef()?.get() as ResultCaller?)?.registerForActivityResult(StartActivityForResultContract(), ServiceResultHandler(this, 5))
        addCardDialog = (getActivityRef()?.get() as ResultCaller?)?.registerForActivityResult(StartActivityForResultContract(), ServiceResultHandler(this, 6))
        serviceDialog = (getActivityRef()?.get() as ResultCaller?)?.registerForActivityResult(StartActivityForResultContract(), ServiceResultHandler(this, 7))
        paymentDialog = (getActivityRef()?.get() as ResultCaller?)?.registerForActivityResult(StartActivityForResultContract(), ServiceResultHandler(this, 8))
        extraDialog = (getActivityRef()?.get() as ResultCaller?)?.registerForActivityResult(StartActivityForResultContract(), ServiceResultHandler(this, 9))
        reasonDialog = (getActivityRef()?.get() as ResultCaller?)?.registerForActivityResult(StartActivityForResultContract(), ServiceResultHandler(this, 10))
        // The detail dialog takes index 1, listing takes 0 and the rest take 2 to 10, so each
        // handler has its own distinct index.
        detailDialog = (getActivityRef()?.get() as ResultCaller?)?.registerForActivityResult(StartActivityForResultContract(), ServiceResultHandler(this, 1))
    }

    var model = ServicesViewerModel()

    override fun getBaseModel(): BaseDataModel {
        return model
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        // Throws ClassCastException if given any other model type.
        this.model = model as ServicesViewerModel
    }

    override fun getPresenter(): ScreenController {
        return presenter
    }

    override fun setupPresenter() {
        val extras = intent.extras
        val presenter = this.presenter
        // A serialized Service in the extras takes precedence and skips the id-based reload below.
        if (extras != null) {
            val service = extras.getSerializableSafe("service", Service::class.java)
            if (service != null) {
                presenter.bindService(service)
                return
            }
        }

        // Missing strings fall back to empty. For example, extras holding only serviceId "42" lead
        // to reload("42", "", null, false).
        val serviceId = intent.extras?.getString("serviceId") ?: ""
        val contractId = intent.extras?.getString("contractId")
        val hasCalendar = intent.extras?.getBoolean("hasCalendar", false) ?: false
        val date = intent.getSerializableExtraSafe("date", Date::class.java)
        presenter.reload(serviceId, contractId ?: "", date, hasCalendar)
    }
}
