/*
 * Hosts the rating detail screen, with RatingDetailsView as presenter, linked back to this
 * activity through a weak reference at construction. RatingDetailsModel is the state the base
 * class saves and restores. setupPresenter forwards the rating id and any existing rating data
 * from the launch intent, and the bottom action opens an information dialog.
 */
package es.zalvivo.webel.domain.service.reviews.ratingViewer

import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.reviews.ExistRatingData

import app.review.ui.RatingDetailsInfoFragment

import app.ratings.details.RatingDetailsModel
import app.ratings.details.RatingDetailsView

import java.lang.ref.WeakReference

import app.dimens.UiUtils

import app.ui.helpers.BaseListActivity
import app.ui.screen.ScreenController

class RatingViewerActivity : BaseListActivity() {

    var dataModel = RatingDetailsModel()

    @JvmField val presenter = RatingDetailsView()

    override fun getPresenter(): ScreenController = presenter

    override fun getBaseModel(): BaseDataModel = dataModel

    init {
        presenter.contextRef = WeakReference(this)
        presenter.model = RatingDetailsModel()
    }

    override fun restoreBaseModel(savedDataModel: BaseDataModel) {
        dataModel = savedDataModel as RatingDetailsModel
    }

    override fun setupPresenter() {
        // Either value may be null when its extra is absent; both are passed to setRating as they
        // are.
        val ratingId: String? = intent.getStringExtra("ratingId")
        val existRatingData: ExistRatingData? =
            UiUtils.getSerializableExtraSafe(intent, "existRatingData", ExistRatingData::class.java)
        presenter.setRating(ratingId, existRatingData)
    }

    override fun onBottomActionClick() {
        (presenter.activity as BaseActivity<*>?)?.let {
            RatingDetailsInfoFragment().show(
                it.supportFragmentManager,
                "ratingDetailsInfoModalDialog"
            )
        }
    }

}
