package es.zalvivo.webel.domain.service.request.requestOpening

import es.zalvivo.webel.models.internal.bases.BaseDataModel

import app.filterflow2.ListingLevelModel
import app.opening.RequestOpeningFragment

import app.ui.helpers.BaseListActivity

import java.lang.ref.WeakReference

class RequestOpeningActivity : BaseListActivity() {

    override val presenter: RequestOpeningFragment = RequestOpeningFragment()

    override var dataModel: ListingLevelModel = ListingLevelModel()

    init {
        // The presenter holds this activity only through a weak reference, so it never keeps a
        // finished activity alive.
        presenter.host = WeakReference(this)
    }

    override fun restoreBaseModel(savedDataModel: BaseDataModel) {
        // Throws ClassCastException if the saved model is not a ListingLevelModel.
        dataModel = savedDataModel as ListingLevelModel
    }

    override fun setupPresenter() {
        presenter.showOpeningRequest()
    }
}
