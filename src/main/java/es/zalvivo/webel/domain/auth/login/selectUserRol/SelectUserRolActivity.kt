/*
 * Shows a screen where the user chooses between a client and a professional role, then continues
 * into the login/register flow. onCreate inflates activity_select_user_rol and checks each
 * required view, throwing with the resource name of any that is missing, then builds
 * ScreenBinding. It copies the redirectOnFinishFlow extra into dataModel and wires the back button
 * and both role areas to click handlers. navigateToLoginRegisterFlow shows the loading state and
 * launches LoginRegisterFlowActivity through loginLauncher, passing the stored flag as
 * continueToTutorialOrHome. Results of that launch come back to ActivityCallback with code 19.
 */
package es.zalvivo.webel.domain.auth.login.selectUserRol

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.ScreenBinding
import callbacks.ActivityCallback
import app.ui2.ActionClickLambda
import com.google.android.material.card.MaterialCardView
import app.model.TransitionType as ScrollDirection
import app.model.ActivityNavigator as SnackbarBuilder
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.login.role.ClientRoleClickListener
import app.login.role.ProfessionalRoleClickListener
import app.login.role.SelectUserRolDataModel
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import views.ViewFinder

class SelectUserRolActivity : BaseActivity<SelectUserRolDataModel>() {
    /**
     * This is a var because restoreBaseModel replaces it. navigateToLoginRegisterFlow reads
     * redirectOnFinishFlow from whatever instance is current.
     */
    var dataModel = SelectUserRolDataModel()
    override fun getBaseModel(): BaseDataModel = dataModel

    override fun onResultMessage(data: Any?, message: String?) {
    }

    /**
     * As a property initializer this is registered before the activity starts, as AndroidX
     * requires. Results are sent to ActivityCallback with code 19.
     */
    val loginLauncher = registerForActivityResult(StartActivityForResultContract(), ActivityCallback(this, 19))

    lateinit var binding: ScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        val view: View = layoutInflater.inflate(R.layout.activity_select_user_rol, null, false)

        // Error for a view that the inflated layout does not contain
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup casts to a nullable type, so a missing id throws the missingView error with
        // its resource name. A view of a different class throws ClassCastException.
        val clClient = ViewFinder.findChildViewById(view, R.id.clClient) as ConstraintLayout?
            ?: throw missingView(R.id.clClient)
        val clProfessional = ViewFinder.findChildViewById(view, R.id.clProfessional) as ConstraintLayout?
            ?: throw missingView(R.id.clProfessional)
        val guideline10 = ViewFinder.findChildViewById(view, R.id.guideline10) as Guideline?
            ?: throw missingView(R.id.guideline10)
        val guideline346 = ViewFinder.findChildViewById(view, R.id.guideline346) as Guideline?
            ?: throw missingView(R.id.guideline346)
        val guideline347 = ViewFinder.findChildViewById(view, R.id.guideline347) as Guideline?
            ?: throw missingView(R.id.guideline347)
        val guideline9 = ViewFinder.findChildViewById(view, R.id.guideline9) as Guideline?
            ?: throw missingView(R.id.guideline9)
        val imageView2 = ViewFinder.findChildViewById(view, R.id.imageView2) as ImageView?
            ?: throw missingView(R.id.imageView2)
        val imageView22 = ViewFinder.findChildViewById(view, R.id.imageView22) as ImageView?
            ?: throw missingView(R.id.imageView22)
        val mcvClient = ViewFinder.findChildViewById(view, R.id.mcvClient) as MaterialCardView?
            ?: throw missingView(R.id.mcvClient)
        val mcvProfessional = ViewFinder.findChildViewById(view, R.id.mcvProfessional) as MaterialCardView?
            ?: throw missingView(R.id.mcvProfessional)
        val textView10 = ViewFinder.findChildViewById(view, R.id.textView10) as TextView?
            ?: throw missingView(R.id.textView10)
        val textView11 = ViewFinder.findChildViewById(view, R.id.textView11) as TextView?
            ?: throw missingView(R.id.textView11)
        val textView12 = ViewFinder.findChildViewById(view, R.id.textView12) as TextView?
            ?: throw missingView(R.id.textView12)
        val textView8 = ViewFinder.findChildViewById(view, R.id.textView8) as TextView?
            ?: throw missingView(R.id.textView8)
        val textView9 = ViewFinder.findChildViewById(view, R.id.textView9) as TextView?
            ?: throw missingView(R.id.textView9)
        val upperBar = ViewFinder.findChildViewById(view, R.id.upperBar) as WebelUpperBar?
            ?: throw missingView(R.id.upperBar)

        // The inflated root must be a ConstraintLayout. It is used both as the binding's root and
        // as the content view.
        val root = view as ConstraintLayout
        // The arguments must follow ScreenBinding's constructor order. The binding's names
        // (subtitleText, extraBar, sideLayout) differ from the layout ids.
        binding = ScreenBinding(
            root, clClient, clProfessional, guideline10, guideline346, guideline347, guideline9,
            imageView2, imageView22, mcvClient, mcvProfessional, textView10, textView11, textView12,
            textView8, textView9, upperBar
        )
        setContentView(root)

        // The value is true when the starting intent has no such extra. Keeping it in dataModel
        // lets it reach the base class through getBaseModel.
        dataModel.redirectOnFinishFlow = intent.getBooleanExtra(
            "redirectOnFinishFlow",
            true
        )

        (binding.subtitleText as WebelUpperBar).setOnSafeBackClickListener(ActionClickLambda(this, 18))

        // Prepare the view components for user selection.
        binding.extraBar.setDefaultTouchListener()
        // extraBar opens the client path and sideLayout the professional path. Each gets the
        // default touch listener before its safe click listener.
        binding.extraBar.setOnSafeClickListener(ClientRoleClickListener(this))
        binding.sideLayout.setDefaultTouchListener()
        binding.sideLayout.setOnSafeClickListener(ProfessionalRoleClickListener(this))
    }

    companion object {

        const val DEFAULT_RESULT: Int = 0

        @JvmStatic
        fun navigateToLoginRegisterFlow(activity: SelectUserRolActivity) {
            // The loading state is turned on before launching and is not cleared in this method.
            activity.setLoadingOnUi(true)

            val snackbar = SnackbarBuilder(
                activity,
                activity.loginLauncher
            )
            val continueToTutorialOrHome = activity.dataModel.redirectOnFinishFlow
            // The transition type is set before launch so the launch uses DEFAULT.
            snackbar.transitionType = ScrollDirection.DEFAULT
            snackbar.launch(
                Intent(
                    snackbar.context, LoginRegisterFlowActivity::class.java
                ).apply {
                    // isLogin is always false from this screen, and continueToTutorialOrHome
                    // carries the flag read from the starting intent, true by default.
                    putExtra("isLogin",
                        false)
                    putExtra("continueToTutorialOrHome",
                        continueToTutorialOrHome)
                }
            )
        }
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        // Any model that is not a SelectUserRolDataModel throws ClassCastException here.
        dataModel = model as SelectUserRolDataModel
    }
}
