/*
 * Builds a referral-sharing panel whose content depends on whether the stored user is a client and
 * on whether that user has a referral code. The constructors run updateUi and then
 * setupClickListeners, and both read the code once from UserSingleton. With a code, the panel
 * shows it, copies it to the clipboard on tap and shares it through a chooser. Without one, it
 * shows a grey prompt, and every tap goes to codeObtainedCallback. The host supplies the three
 * callbacks, which are read only when a click happens, so they may be set after construction.
 */
package es.zalvivo.webel.components

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.bindings.HomeDirectionBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import app.dimens.dpToPx
import app.dimens.hideView
import app.dimens.makeInvisible
import app.dimens.setDefaultTouchListener
import app.dimens.setMarginsOptional
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.AppPreferences
import app.model.ReferralCodeType
import app.storage.ListingCache
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.ui2.ActionCountDownTimer

class WebelShareReferral: ConstraintLayout {

    var shareButtonCallback: (() -> Unit)? = null
    var qrButtonCallback: (() -> Unit)? = null
    var codeObtainedCallback: (() -> Unit)? = null
    /**
     * Property initializers run before the constructor bodies, so the views exist by the time
     * updateUi runs.
     */
    val binding = HomeDirectionBinding.inflate(LayoutInflater.from(context), this)


    constructor(context: Context) : super(context) {
        updateUi()
        setupClickListeners()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val attributes: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.WebelShareReferral, 0, 0)
        updateUi()
        setupClickListeners()
        attributes.recycle()
    }

    /**
     * Only the constructors call this, so the panel is not redrawn when the user's referral code
     * changes later.
     */
    private fun updateUi() {
        binding.apply {
            val isClient = AppPreferences.isClientUser(context)
            wbtnShare.apply {
                setText(if (isClient) R.string.invite_friends else R.string.share_profile)
                setDrawableStart(R.drawable.ic_share_white)
            }

            ivQr.apply {
                setDefaultTouchListener()
            }

            val code = if (AppPreferences.isClientUser(context)) {
                UserSingleton.user.client.referral?.code
            } else {
                UserSingleton.user.professional.referral?.code
            }

            // QR and share button are only offered to clients or when listings are enabled
            when {
                // A professional with no enabled listings falls to the else branch: the QR and
                // share views are hidden and the code field loses its 16dp bottom margin. A client
                // always takes this branch, whatever the listings.
                ListingCache.hasEnabledListings(context) || AppPreferences.isClientUser(context) -> {
                    ivQr.showView()
                    wbtnShare.showView()
                    wtilCode.setMarginsOptional(0, 0, 0, 16.dpToPx())
                }

                else -> {
                    ivQr.hideView()
                    wbtnShare.hideView()
                    wtilCode.setMarginsOptional(0, 0, 0, 0)
                }
            }

            // With no code, the field is made invisible rather than hidden, so it keeps its space
            // in the layout. The clCopied panel is reused as a grey "discover code" prompt.
            code?.let { codeRef ->
                wtilCode.apply {
                    showView()
                    setText(codeRef)
                }
            } ?: run {
                binding.wtilCode.makeInvisible()
                binding.clCopied.apply {
                    showView()
                    setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.greyscale_60))
                }
                binding.txtCopied.apply {
                    setText(R.string.discover_code)
                    setTextAppearance(R.style.RobotoBold20Title)
                }
                binding.clCopied.setDefaultTouchListener()
            }
        }
    }

    /**
     * The null check repeats the one in updateUi against the same source, so the listeners match
     * what is on screen: copy and share actions with a code, and codeObtainedCallback everywhere
     * without one.
     */
    private fun setupClickListeners() {
        val isClient = AppPreferences.isClientUser(context)
        val code = if (isClient) {
            UserSingleton.user.client.referral?.code
        } else {
            UserSingleton.user.professional.referral?.code
        }
        binding.apply {
            code?.let {
                ivQr.setOnSafeClickListener {
                    qrButtonCallback?.invoke()
                }
                wtilCode.setOnSafeClickListener {
                    copyCode()
                }
                wtilCode.editText?.setOnSafeClickListener {
                    copyCode()
                }
                // The share chooser is started before the host callback runs.
                wbtnShare.setSafeOnClickListener {
                    shareCode()
                    shareButtonCallback?.invoke()
                }

            } ?: kotlin.run {
                clCopied.setOnSafeClickListener {
                    codeObtainedCallback?.invoke()
                }
                wtilCode.setOnSafeClickListener {
                    codeObtainedCallback?.invoke()
                }
                wtilCode.editText?.setOnSafeClickListener {
                    codeObtainedCallback?.invoke()
                }
                ivQr.setOnSafeClickListener {
                    codeObtainedCallback?.invoke()
                }
                wbtnShare.setSafeOnClickListener {
                    codeObtainedCallback?.invoke()
                }
            }
        }
    }

    /**
     * Reuses the clCopied panel, restyling it as a positive "copied" badge, and copies the field's
     * current text as plain text. If no ClipboardManager is returned, nothing is copied, but the
     * toast still shows.
     */
    fun WebelShareReferral.copyCode() {
        binding.clCopied.showView()
        binding.txtCopied.setText(R.string.copied)
        binding.txtCopied.setTextAppearance(R.style.RobotoBold20Positive)
        binding.clCopied.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.light_client_background))
        val text = binding.wtilCode.getText()
        val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        val clipData = ClipData.newPlainText("text", text)
        clipboardManager?.setPrimaryClip(clipData)
        Toast.makeText(context, "Text copied to clipboard", Toast.LENGTH_LONG).show()
        // The timer is started with this view.
        ActionCountDownTimer(this).start()
    }

    fun shareCode() {
        val referralCodeType = if (AppPreferences.isClientUser(context)) {
            ReferralCodeType.CLIENT_REFERRAL_CODE
        } else {
            ReferralCodeType.PROFESSIONAL_REFERRAL_CODE
        }
        (context as BaseActivity<*>).setLoadingOnUi(true)
        CoroutineScope(Dispatchers.Main).launch {
            // The code shared is the bare referral code of the same user type. If that code is
            // null, the extra text is null.
            val referralLink = if (referralCodeType == ReferralCodeType.CLIENT_REFERRAL_CODE) {
                UserSingleton.user.client.referral?.code
            } else {
                UserSingleton.user.professional.referral?.code
            }
            val shareIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, referralLink)
                type = "text/plain"
            }
            // Loading is switched off as soon as startActivity returns, on the main dispatcher.
            context.startActivity(Intent.createChooser(shareIntent, null))
            (context as BaseActivity<*>).setLoadingOnUi(false)
        }
    }

    /**
     * Set the listener that will be called when the component is tapped while no referral code is available.
     *
     * @param onClickCallback Lambda action
     * @return Unit
     */
    fun setOnCodeObtainedListener(onClickCallback: () -> Unit) {
        codeObtainedCallback = onClickCallback
    }


    /**
     * Set the listener that will be called when QrButtonClicks.
     *
     * @param onClickCallback Lambda action
     * @return Unit
     */
    fun setOnQrButtonClickListener(onClickCallback: () -> Unit) {
        qrButtonCallback = onClickCallback
    }

    /**
     * Set the listener that will be called when ShareButton is clicked.
     *
     * @param onClickCallback Lambda action
     * @return Unit
     */
    fun setOnShareButtonClickListener(onClickCallback: () -> Unit) {
        shareButtonCallback = onClickCallback
    }

}
