/*
 * Shows the change-password screen and starts its loading work. onCreate initialises the base
 * activity, inflates and sets the view binding, switches the UI to its loading state and launches
 * ChangePasswordLoadCoroutine with this activity. The base class reads the ChangePasswordModel
 * through getBaseModel.
 */
package es.zalvivo.webel.domain.auth.login.changePassword

import android.os.Bundle
import app.changelog.FillMode
import app.changepassword.ChangePasswordLoadCoroutine
import changepassword.ChangePasswordModel
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.databinding.ActivityChangePasswordBinding
import es.zalvivo.webel.models.internal.bases.BaseDataModel

class ChangePasswordActivity : BaseActivity<ChangePasswordModel>() {
    /**
     * Kept as var because restoreBaseModel replaces it with the restored instance.
     */
    var model = ChangePasswordModel()
    lateinit var binding: ActivityChangePasswordBinding

    override fun getBaseModel(): BaseDataModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // CHANGE PASSWORD LOAD =======================================================================
        setLoadingOnUi(true, FillMode.NORMAL_FILL)
        launchCoroutine { ChangePasswordLoadCoroutine(this@ChangePasswordActivity).run() }
    }

    override fun restoreBaseModel(baseDataModel: BaseDataModel) {
        // The cast throws ClassCastException if the base class passes any model that is not a
        // ChangePasswordModel.
        model = baseDataModel as ChangePasswordModel
    }
}
