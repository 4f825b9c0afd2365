/*
 * Shows a full-screen confirmation for a completed action, chosen by a CompletionEvent passed in
 * the starting intent. onCreate inflates and checks the layout, then copies the intent extras into
 * modalModel. It then picks the title, subtitle, icon and button text for that event and writes
 * them into the views before starting the header animation. The button only closes the screen.
 * modalModel is the state handed to the base activity through getBaseModel and replaced through
 * restoreBaseModel.
 */
package es.zalvivo.webel.domain.baseTick

import android.os.Bundle
import app.model.ImageUtils.loadImageWithSize
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.bindings.SupportOptionsFooterBinding
import app.booking2.BookingStatusModel
import com.airbnb.lottie.LottieAnimationView
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.model.CompletionEvent
import app.model.ImageUtils
import app.util.StringManagerProvider

class BaseTickModal : BaseActivity<BookingStatusModel>() {
    private lateinit var binding: SupportOptionsFooterBinding
    /**
     * Filled from the intent in onCreate: status holds the event, enabled the instant-transfer
     * flag and comment the free subtitle text.
     */
    var modalModel = BookingStatusModel()

    override
    fun getBaseModel(): BaseDataModel = modalModel

    override
    fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        val view = layoutInflater.inflate(R.layout.modal_base_tick, null, false)

        // Finds a child of the inflated layout or fails with the missing view's resource name
        fun <T : View> requiredView(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These two guidelines are not kept in the binding; the lookups only make inflation fail
        // early, naming the resource, if the layout lacks them.
        requiredView<Guideline>(R.id.guideline222)
        requiredView<Guideline>(R.id.guideline223)
        binding = SupportOptionsFooterBinding(
            view as ConstraintLayout,
            requiredView<Guideline>(R.id.guideline29), requiredView<ImageView>(R.id.ivImage),
            requiredView<LottieAnimationView>(R.id.lavHeader), requiredView<TextView>(R.id.txtSubtitle),
            requiredView<TextView>(R.id.txtTitle), requiredView<WebelMainButton>(R.id.wbtnBackProfile)
        )
        setContentView(view)

        binding.run {
            wbtnBackProfile.setSafeOnClickListener {
                finish()
            }
        }

        intent.run {
            modalModel.also {
                // A missing or unreadable MODAL_TYPE extra becomes CompletionEvent.NONE, which
                // falls to the else branch below.
                it.status = UiUtils.getSerializableExtraSafe(
                    this, MODAL_TYPE, CompletionEvent::class.java
                ) ?: CompletionEvent.NONE
                it.enabled = getBooleanExtra(IS_INSTANT, false)
                it.comment = getStringExtra(MODAL_TEXT) ?: ""
            }
        }

        // These defaults apply to every event that does not overwrite them; for example
        // VOUCHER_APPLIED keeps the understood button text. subtitleRes is Any because it holds
        // either a string resource id or, for GUIDE_COMPLETED, the literal comment text.
        var titleRes: Int = R.string.rating_sent_modal_title
        var subtitleRes: Any = R.string.rating_sent_modal_title
        var icon: Int = R.drawable.ic_rating_sent
        var buttonRes: Int = R.string.understood

        // An event without a branch calls finish(), which only ends the activity after onCreate
        // returns, so the views below are still filled with the rating-sent defaults.
        when(modalModel.status) {
            CompletionEvent.RATING_SENT -> {
                subtitleRes = R.string.rating_sent_modal_text
                buttonRes = R.string.go_back
            }

            CompletionEvent.DOCUMENTATION_SENT -> {
                UiUtils.hideView(binding.ivImage)
                subtitleRes = R.string.received_documentation_process
                titleRes = R.string.documentation_sent
                buttonRes = R.string.got_it
            }

            CompletionEvent.TRANSFER_SUCCESSFUL -> {
                // IS_INSTANT chooses between the instant and standard transfer wording.
                subtitleRes = if (modalModel.enabled) R.string.successfully_sent_money_instant
                    else R.string.successfully_sent_money_standard
                icon = R.drawable.ic_transfer_successful
                titleRes = R.string.balance_sent
                buttonRes = R.string.successfully_sent_money_button
            }

            CompletionEvent.GUIDE_COMPLETED -> {
                subtitleRes = modalModel.comment
                icon = R.drawable.ic_guide_completed
                titleRes = R.string.guide_modal_title
                buttonRes = R.string.guide_modal_button
            }

            CompletionEvent.VOUCHER_APPLIED -> {
                subtitleRes = R.string.voucher_applied_dialog_text
                icon = R.drawable.ic_voucher_applied
                titleRes = R.string.voucher_applied_dialog_title
            }

            CompletionEvent.PAYMENT_PROCESS -> {
                subtitleRes = R.string.payment_process_dialog_text
                icon = R.drawable.ic_payment_process
                titleRes = R.string.payment_process_dialog_title
            }

            CompletionEvent.SERVICE_CLAIMED -> {
                subtitleRes = R.string.service_claimed_dialog_text
                icon = R.drawable.ic_service_claimed
                titleRes = R.string.service_claimed_dialog_title
            }

            CompletionEvent.CLIENT_NOTIFIED -> {
                subtitleRes = R.string.client_notified_text
                icon = R.drawable.ic_client_notified
                titleRes = R.string.client_notified_title
            }

            else -> finish()
        }

        binding.ivImage.loadImageWithSize(icon, icon)
        binding.txtTitle.text = StringManagerProvider.getInstance().getText(titleRes)
        // Resolves the subtitle by its runtime type: a String is shown as is, an Int is looked up
        // as a string resource, and anything else leaves the text empty.
        binding.txtSubtitle.text = if (subtitleRes is String) subtitleRes else if (subtitleRes is Int) {
            StringManagerProvider.getInstance().getText(subtitleRes)
        } else ""

        binding.wbtnBackProfile.setText(buttonRes)

        binding.lavHeader.setAnimation(R.raw.base_tick_modal)
        binding.lavHeader.playAnimation()
    }

    override
    fun exitActivity() {}

    override
    fun restoreBaseModel(baseDataModel: BaseDataModel) {
        // The cast fails with ClassCastException if the saved model is not a BookingStatusModel.
        modalModel = baseDataModel as BookingStatusModel
    }

    /**
     * Intent extra keys: MODAL_TYPE carries a serializable CompletionEvent, IS_INSTANT a boolean
     * and MODAL_TEXT the subtitle used for GUIDE_COMPLETED.
     */
    companion object {
        const val MODAL_TEXT = "modalText"
        const val MODAL_TYPE = "modalType"
        const val IS_INSTANT = "isInstant"
    }
}
