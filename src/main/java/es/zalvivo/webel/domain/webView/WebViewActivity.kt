/*
 * Hosts a WebView that loads a URL passed in the launching intent, optionally with a token that
 * changes how the screen can be left. The url extra is stored in dataModel.email and the token
 * extra in dataModel.password. With a non-empty token the return banner stays visible and
 * exitActivity does nothing, while an empty token hides the banner and lets the base exit run. If
 * the activity is recreated with saved state, it instead passes the stored token to the
 * application's authorizePayment, reports RESULT_OK and finishes without loading anything.
 */
package es.zalvivo.webel.domain.webView

import app.analytics.logTag
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AppLogger
import app.data.TextStyler
import app.credentials.CredentialsModel
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import tracking.AnalyticsTracker
import layouts.FragmentProfileBinding
import web.TransitionType
import strings.StringUtils

class WebViewActivity : BaseActivity<CredentialsModel>() {

    private var dataModel: CredentialsModel = CredentialsModel()

    lateinit var binding : FragmentProfileBinding

    /**
     * dataModel.enabled is false while the activity is in the foreground and true once it pauses.
     */
    override fun onResume() {
        dataModel.enabled = false
        super.onResume()
    }

    override fun onPause() {
        dataModel.enabled = true
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        // Infla el layout
        val viewBinding = layoutInflater.inflate(R.layout.activity_web_view, null, false) as ConstraintLayout

        // Utiliza findViewById para obtener los Views; si falta alguno lanza una excepción
        fun <T : View> requireView(id: Int): T =
            viewBinding.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + viewBinding.resources.getResourceName(id))

        binding = FragmentProfileBinding(
            viewBinding,
            requireView(R.id.clReturnToWebel),
            requireView(R.id.imageView66),
            requireView(R.id.txtReturnToWebel),
            requireView(R.id.webview),
            10
        )

        setContentView(binding.root)

        UiUtils.applyTransparentStatusBar(this, window, R.color.white)

        // Si la actividad se recrea (p. ej. tras borrar datos), se cierra el WebView

        if (savedInstanceState != null) {

            AppLogger.logWarning(AppLogger.instance, "WebView close due to clear data")
            val app = application as WebelApp
            app.authorizePayment(dataModel.password)
            // The launching intent itself is returned as the result data.
            this.setResult(RESULT_OK, this.intent)
            finish()
            return
        }

        // Missing extras or missing keys leave both values as empty strings, so the page load gets
        // an empty URL and the banner is hidden.
        var url = ""
        val extras = intent.extras
        if (extras != null)
            url = extras.getString("url") ?: ""
        dataModel.email = url

        var token = ""
        if (extras != null)
            token = extras.getString("token") ?: ""
        dataModel.password = token

        binding.webview.loadUrl(dataModel.email)
        binding.webview.settings.javaScriptEnabled = true

        TextStyler(
            this, binding.txtReturnToWebel, R.string.remember_return_to_webel_confirm_reservation
        ).apply {
            applyStyle(
                R.string.remember_return_to_webel_confirm_reservation_bold,
                R.style.RobotoBold16Text
            )
            show()
        }

        if (StringUtils.isEmpty(dataModel.password)) {
            UiUtils.hideView(binding.clReturnToWebel)
        }

        binding.webview.webViewClient = TransitionType(this)
        binding.webview.settings.domStorageEnabled = true
        binding.webview.requestFocusFromTouch()
    }

    override fun getBaseModel(): BaseDataModel {
        return dataModel
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        dataModel = model as CredentialsModel
    }

    /**
     * Only an empty token passes the call on to the base exit; with a token set, the call returns
     * without leaving the screen.
     */
    override fun exitActivity() {
        if (StringUtils.isEmpty(dataModel.password)) {
            super.exitActivity()
        }
    }

}
