/*
 * Shows a cookie consent screen with three consent switches, all turned on at start, and back,
 * confirm and reject-all buttons. Confirm and reject-all both go through exitActivity(Boolean),
 * which builds a CookieConsentAction with a type taken from the choice and runs it. Back goes
 * through the parameterless exitActivity of the base class instead.
 */
package es.zalvivo.webel.domain.auth.cookie.cookieConsent

import android.os.Bundle
import cookieconsent.CookieConsentAction
import cookieconsent.CookieConsentDataModel
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.databinding.ActivityCookieConsentBinding as ContactUsBinding

class CookieConsentActivity : BaseActivity<CookieConsentDataModel>() {

    lateinit var binding: ContactUsBinding
    /**
     * Current screen state: getBaseModel hands this instance to the base class, and
     * restoreBaseModel replaces it with a restored one.
     */
    var dataModel = CookieConsentDataModel()
    override fun getBaseModel(): BaseDataModel = dataModel

    override fun onCreate(savedInstanceState: Bundle?) {

        initActivity(savedInstanceState, true)
        // Inflated without a parent and bound afterwards, so the binding's root becomes the
        // content view.
        val layoutInflater = layoutInflater.inflate(R.layout.activity_cookie_consent, null, false)
        binding = ContactUsBinding.bind(layoutInflater)
        setContentView(binding.root)

        binding.wubBack.setOnSafeBackClickListener {
            exitActivity()
        }

        binding.wbtnConfirm.setSafeOnClickListener {
            // Confirm saves the switch states; Reject all saves every consent as false.
            exitActivity(data = true)
        }

        binding.wbtnRejectAll.setSafeOnClickListener {
            exitActivity(data = false)
        }

        binding.wsConsent1.apply {
            setSubtitleText(StringManager.getInstance().getString(R.string.cookie_consent_modal_consent_1_title))
            setTitleText(StringManager.getInstance().getString(R.string.cookie_consent_modal_consent_1_text))
            setSwitchChecked(true)
        }

        binding.wsConsent2.apply {
            setSubtitleText(StringManager.getInstance().getString(R.string.cookie_consent_modal_consent_2_title))
            setTitleText(StringManager.getInstance().getString(R.string.cookie_consent_modal_consent_2_text))
            setSwitchChecked(true)
        }

        binding.wsConsent3.apply {
            setSubtitleText(StringManager.getInstance().getString(R.string.cookie_consent_modal_consent_3_title))
            setTitleText(StringManager.getInstance().getString(R.string.cookie_consent_modal_consent_3_text))
            setSwitchChecked(true)
        }

    }

    override fun restoreBaseModel(model: BaseDataModel) {
        // The cast throws ClassCastException if the restored model is not a
        // CookieConsentDataModel.
        dataModel = model as CookieConsentDataModel
    }

    /** Saves the consent (the switch states when [data] is true, all false otherwise) and closes. */
    fun exitActivity(data: Boolean) {
        // true gives POSITIVE_TYPE and false gives the next value up, so with POSITIVE_TYPE as n,
        // reject-all passes n + 1; the action runs at once through its invoke operator.
        CookieConsentAction(this, if (data) CookieConsentAction.POSITIVE_TYPE else CookieConsentAction.POSITIVE_TYPE + 1)()
    }
}
