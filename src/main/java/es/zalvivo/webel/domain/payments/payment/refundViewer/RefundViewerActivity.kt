/*
 * Shows a single refund whose id arrives in the launching intent. The presenter holds the activity
 * through a weak reference and is bound to its own new RefundDataModel instance, separate from the
 * dataModel field. setupPresenter either starts loading or closes the screen.
 */
package es.zalvivo.webel.domain.payments.payment.refundViewer

import app.refund.details.RefundDataModel
import app.refund.details.RefundViewerPresenter

import app.ui.helpers.BaseListActivity

import es.zalvivo.webel.models.internal.bases.BaseDataModel

import app.ui.screen.ScreenController as BasePresenter

import java.lang.ref.WeakReference

import app.dimens.UiUtils

class RefundViewerActivity: BaseListActivity() {
    var dataModel = RefundDataModel()

    override fun getBaseModel(): BaseDataModel {
        return dataModel
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        dataModel = model as RefundDataModel
    }


    private val presenter = RefundViewerPresenter().also {
        it.viewerRef = WeakReference(this)
        it.bindData(RefundDataModel())
    }



    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun setupPresenter() {
        // A missing or null "refundId" extra finishes the activity without loading anything.
        val model = UiUtils.getSerializableExtraSafe(this.intent, "refundId", String::class.java)
        model?.let {
            presenter.loadRefund(it)
        }?: run {
            this.finish()
        }
    }
}
