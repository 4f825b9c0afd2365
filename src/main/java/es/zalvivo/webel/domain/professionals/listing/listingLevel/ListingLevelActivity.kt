/*
 * Shows a listing's level. The presenter is built at construction with a WeakReference to this
 * activity and its own ListingLevelModel. setupPresenter calls reloadWithNote with the "listingId"
 * extra, or an empty string when it is absent.
 */
package es.zalvivo.webel.domain.professionals.listing.listingLevel

import app.ui.screen.ScreenController as BasePresenter
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.ui.helpers.BaseListActivity
import level.ListingLevelModel
import app.listing5.ListingLevelPresenter
import java.lang.ref.WeakReference

class ListingLevelActivity : BaseListActivity() {

    @JvmField
    val presenter = ListingLevelPresenter().apply {
        activityRef = WeakReference(this@ListingLevelActivity)
        model = ListingLevelModel()
    }
    /**
     * Saved and restored by the base class. This is not the instance the presenter holds.
     */
    var model = ListingLevelModel()

    override fun restoreBaseModel(model: BaseDataModel) {
        this.model = model as ListingLevelModel
    }

    override fun getBaseModel(): BaseDataModel {
        return model
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun setupPresenter() {
        this.presenter.reloadWithNote(
            this.intent.extras?.getString("listingId") ?: ""
        )
    }
}
