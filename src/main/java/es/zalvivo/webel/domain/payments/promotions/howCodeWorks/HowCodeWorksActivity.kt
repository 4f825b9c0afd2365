package es.zalvivo.webel.domain.payments.promotions.howCodeWorks

import android.os.Bundle
import app.model.base.EmptyDataModel
import app.ui2.ActionClickLambda
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel

/**
 * The screen the promotion screens open to tell how a code works; its back arrow goes back through
 * ActionClickLambda 28.
 */
class HowCodeWorksActivity : BaseActivity<EmptyDataModel>() {

    var dataModel = EmptyDataModel()

    override fun getBaseModel(): BaseDataModel = dataModel

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        dataModel = baseModel as EmptyDataModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        setContentView(R.layout.activity_how_code_works)
        findViewById<WebelUpperBar>(R.id.upperBar)!!.setOnSafeBackClickListener(ActionClickLambda(this, 28))
    }
}
