/*
 * Shows a bottom sheet where the user picks Facebook, the clGlLoginButton path or email, and
 * reports the choice to the inherited listener as a Facebook token or null plus a string tag. The
 * Facebook path first checks the SDK's current access token. A valid token is sent straight to the
 * listener. A missing or expired one starts SDK login through the hidden fbLoginButton, whose
 * result comes back through onActivityResult, callbackManager and FacebookLoginCallback. The
 * constructor flag picks login or registration texts. resetFacebookButton undoes the loading state
 * that the Facebook click sets.
 */
package login

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bindings.DialogLoginBinding
import app.calendar.BottomSheetShowListener
import app.data.TextStyler
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.ui.dialogs.BaseBottomSheetDialog
import app.model.isClientUser
import app.analytics.AnalyticsUtils
import app.helpers.Helpers
import support.CrashlyticsHelper
import alerts.ClickDispatcher
import com.google.firebase.crashlytics.FirebaseCrashlytics as Analytics2
import com.facebook.CallbackManager as LoginCallbackManager
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import tracking.AnalyticsTracker
import com.facebook.AccessToken
import java.util.Date

/**
 * The no-arg constructor, which Android calls when it recreates a fragment, falls back to login
 * mode.
 */
class LoginDialogFragment(private val isLoginMode: Boolean) :
    BaseBottomSheetDialog() {

    /**
     * Receives the activity results forwarded by onActivityResult and passes them to the callback
     * registered on fbLoginButton.
     */
    private val callbackManager: LoginCallbackManager = LoginCallbackManager()
    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through a null
     * check.
     */
    private var binding: DialogLoginBinding? = null

    constructor() : this(true)

    companion object {
        const val DEFAULT_TYPE = 0
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // fbLoginButton is given this fragment, so the SDK login result arrives here; without this
        // forwarding the registered FacebookLoginCallback would never run.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLoginBinding.inflate(inflater, container, false)
        dialog?.setOnShowListener(BottomSheetShowListener(1))
        // The empty View fallback only keeps the return type non-null if inflation left binding
        // unset.
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding destroyed views, and later clicks
        // or resetFacebookButton become no-ops.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.also { b ->
            b.ivClose.setOnSafeClickListener {
                // Closing reports the tag "cancelDialog" with no data.
                listener?.onResult(null, "cancelDialog")
                dismissAllowingStateLoss()
            }
            dialog?.setOnCancelListener { dismiss() }

            b.fbLoginButton.apply {
                setPermissions("email")
                setFragment(this@LoginDialogFragment)
            }
            b.facebookLoading.setAnimation(R.raw.button_loading_white)

            b.clFbLoginButton.setOnSafeClickListener {
                context?.also { context ->
                    val b = binding ?: return@setOnSafeClickListener Unit
                    // The spinner replaces the button design and the button is disabled, blocking
                    // repeated taps until resetFacebookButton runs or the dialog closes.
                    b.facebookLoading.run {
                        showView()
                        playAnimation()
                    }
                    b.clFacebookDesign.hideView()
                    with(b.clFbLoginButton) {
                        isClickable = false
                        isEnabled = false
                    }

                    val accessToken = AccessToken.getCurrentAccessToken()
                    // For example, a null token or an expiresAt earlier than now starts a fresh
                    // SDK login; a token that has not yet expired is reused without one.
                    if (accessToken == null || Date().after(accessToken.expiresAt)) {
                        b.fbLoginButton.apply {
                            setFragment(this@LoginDialogFragment)
                            // The dialog stays open here, because the result arrives later through
                            // callbackManager.
                            performClick()
                        }
                    } else {
                        val token = accessToken.token
                        // A null token or a missing listener means nothing is reported; the case
                        // is recorded to Crashlytics with user keys instead.
                        if (token != null && listener != null) {
                            listener?.onResult(
                                token,
                                "loginWithFacebook"
                            )
                        } else {
                            AnalyticsTracker.instance()
                            val eventData = AnalyticsUtils.buildEventParams(context, null, Analytics2.getInstance())
                            CrashlyticsHelper.recordFailure(
                                "Empty Facebook token",
                                CrashlyticsHelper.withUserKeys(
                                    UserSingleton,
                                    eventData,
                                    "EmptyFacebookToken",
                                    "Empty Facebook token"
                                )
                            )
                        }
                        // Reached whether the token was reported or the failure recorded.
                        dismissAllowingStateLoss()
                    }
                }
            }
            callbackManager.also { manager ->
                b.fbLoginButton.apply {
                    // The callback gets this fragment, so results of the login started by
                    // performClick above are handled with access to it.
                    this.registerCallback(manager, FacebookLoginCallback(this@LoginDialogFragment))
                }
            }

            // The handler is attached only while a context is available.
            context?.also { context ->
                b.clGlLoginButton.setOnSafeClickListener(
                    ClickDispatcher(
                        1,
                        context,
                        this
                    )
                )
            }

            if (isLoginMode) {
                Helpers.setTextResource(R.string.log_in, b.txtTitle)
                b.wbtnEmailLogin.setText(R.string.login_with_email)
                b.txtNoAccountSignUp.hideView()
            } else {
                // Registration mode also shows the terms text and an "already have an account"
                // line, whose log-in part is styled by user type and reports "goToLogin" when
                // tapped.
                context?.also { context ->
                    Helpers.setTextResource(R.string.access_to_webel, b.txtTitle)
                    b.wbtnEmailLogin.setText(R.string.register_with_email)
                    b.txtTermsCancellation.showView()
                    b.txtNoAccountSignUp.showView()
                    TextStyler(context, b.txtNoAccountSignUp, R.string.have_account_log_in)
                        .applyStyle(
                            R.string.log_in,
                            if (context.isClientUser())
                                R.style.RobotoSemiBold16Client
                            else
                                R.style.RobotoSemiBold16Professional
                        )
                        .markString(R.string.log_in)
                        .setClickMarkedString(R.string.log_in) {
                            listener?.onResult(
                                null, "goToLogin"
                            )
                            dismissAllowingStateLoss()
                        }.render()
                }
            }

            // The same "loginRegister" tag is sent in both modes.
            b.wbtnEmailLogin.setSafeOnClickListener {
                listener?.onResult(null, "loginRegister")
                dismissAllowingStateLoss()
            }

            context?.also { context ->
                val clientUser: Boolean = context.isClientUser()
                // Clickable spans in a TextView respond to taps only with a LinkMovementMethod.
                b.txtTermsCancellation.movementMethod = LinkMovementMethod()
                TextStyler(context, b.txtTermsCancellation, R.string.accept_tc_pp).apply {
                    // Each bold part of the terms text becomes clickable, with its handler built
                    // by Helpers.createProgressIndicator and styled by user type.
                    setClickMarkedString(
                        R.string.accept_tc_pp_bold_1,
                        Helpers.createProgressIndicator(this,
                            R.string.accept_tc_pp_bold_1,
                            if (clientUser) R.style.RobotoMedium12Client
                            else R.style.RobotoMedium12Professional,
                            context,
                            27
                        )
                    )
                    setClickMarkedString(
                        R.string.accept_tc_pp_bold_2,
                        Helpers.createProgressIndicator(this,
                            R.string.accept_tc_pp_bold_2,
                            if (clientUser) R.style.RobotoMedium12Client
                            else R.style.RobotoMedium12Professional,
                            context,
                            28
                        )
                    )
                    // Marks and click handlers take effect on the TextView only after render.
                    render()
                }
            }
        }
    }

    /** Gives the Facebook button back after a login that didn't end with a token. */
    fun resetFacebookButton() {
        // Does nothing once the view is destroyed.
        binding?.also { b ->
            b.facebookLoading.hideView()
            b.clFacebookDesign.showView()
            with(b.clFbLoginButton) {
                isClickable = true
                isEnabled = true
            }
        }
    }
}
