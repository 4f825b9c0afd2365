/*
 * Hosts the opening-request screen. A RequestOpeningFragment serves as presenter and gets a weak
 * back-reference to this activity at construction. A ListingLevelModel is the saved screen state,
 * and setupPresenter starts the fragment's opening-request display.
 */
package es.zalvivo.webel.domain.service.request.requestOpening

import es.zalvivo.webel.models.internal.bases.BaseDataModel

import level.ListingLevelModel
import app.opening.RequestOpeningFragment

import app.ui.helpers.BaseListActivity
import app.ui.screen.ScreenController

import java.lang.ref.WeakReference

class RequestOpeningActivity : BaseListActivity() {

    @JvmField val presenter: RequestOpeningFragment = RequestOpeningFragment()

    var dataModel: ListingLevelModel = ListingLevelModel()

    override fun getPresenter(): ScreenController = presenter

    override fun getBaseModel(): BaseDataModel = dataModel

    init {
        presenter.callbackReference = WeakReference(this)
    }

    override fun restoreBaseModel(savedDataModel: BaseDataModel) {
        // A saved model of any other type fails here with ClassCastException.
        dataModel = savedDataModel as ListingLevelModel
    }

    override fun setupPresenter() {
        presenter.showOpeningRequest()
    }
}
