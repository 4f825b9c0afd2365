/*
 * Builds the screen from a layout that must contain every listed view, then wires its behaviour.
 * onCreate inflates the layout, looks up each required view in a fixed order and packs them into a
 * DialogShareQrBinding. If every lookup succeeds, the binding becomes the content view and the
 * code hooks up the back button, styles two paragraphs, sets the share component's listeners and
 * sets up the info row. If any lookup fails, the code throws instead. The model is kept in a field
 * so that getBaseModel and restoreBaseModel can exchange it with BaseActivity.
 */
package es.zalvivo.webel.domain.payments.promotions.bringFriendsEarnMoney

import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.util.StringManagerProvider
import app.data.DialogShareQrBinding
import app.data.TextStyler
import app.dimens.UiUtils
import bringfriendsearnmoney.ActivityClickAction
import bringfriendsearnmoney.OpenHowCodeWorksAction
import bringfriendsearnmoney.ProfileModel
import bringfriendsearnmoney.ShowInfoDialogAction
import compat.ColorUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.components.WebelShareReferral
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import helpers.PreferencesHelper
import app.bindings.ContactUsBinding
import views.ViewFinder

class BringFriendsEarnMoneyActivity : BaseActivity<ProfileModel>() {

    /**
     * Assigned only inside onCreate after all lookups succeed, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogShareQrBinding

    private var model = ProfileModel()

    override fun onError(error: Any?, actionId: String?) {
    }

    /**
     * Returns whichever instance is current, which is either the default one or the one put in by
     * restoreBaseModel.
     */
    override fun getBaseModel(): BaseDataModel = model

    public override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        val view = layoutInflater.inflate(R.layout.activity_bring_friends_earn_money, null, false)
        val layout = view as ConstraintLayout
        var missingId = R.id.guideline461
        // Binds every view; the first one missing falls through to the exception below
        run {
            // A null result leaves run and reaches the throw; a view of the wrong type fails the
            // cast with ClassCastException instead.
            val guideline461 = ViewFinder.findView(view, R.id.guideline461) as Guideline? ?: return@run
            missingId = R.id.guideline462
            val guideline462 = ViewFinder.findView(view, R.id.guideline462) as Guideline? ?: return@run
            missingId = R.id.imageView150
            val imageView150 = ViewFinder.findView(view, R.id.imageView150) as ImageView? ?: return@run
            missingId = R.id.imageView151
            val imageView151 = ViewFinder.findView(view, R.id.imageView151) as ImageView? ?: return@run
            missingId = R.id.imageView152
            val imageView152 = ViewFinder.findView(view, R.id.imageView152) as ImageView? ?: return@run
            missingId = R.id.ipHowWorks
            // No cast is done here, so any view type is accepted and then wrapped by
            // ContactUsBinding.bind.
            val ipHowWorks = ViewFinder.findView(view, R.id.ipHowWorks) ?: return@run
            val howWorks = ContactUsBinding.bind(ipHowWorks)
            missingId = R.id.textView307
            val textView307 = ViewFinder.findView(view, R.id.textView307) as TextView? ?: return@run
            missingId = R.id.txt1
            val txt1View = ViewFinder.findView(view, R.id.txt1) as TextView? ?: return@run
            missingId = R.id.txt2
            val txt2View = ViewFinder.findView(view, R.id.txt2) as TextView? ?: return@run
            missingId = R.id.upperBar
            val upperBar = ViewFinder.findView(view, R.id.upperBar) as WebelUpperBar? ?: return@run
            missingId = R.id.webelSeparatorView85
            val webelSeparatorView85 =
                ViewFinder.findView(view, R.id.webelSeparatorView85) as WebelSeparatorView? ?: return@run
            missingId = R.id.wsrShare
            val wsrShare = ViewFinder.findView(view, R.id.wsrShare) as WebelShareReferral? ?: return@run

            // Position matters: later code reads the eighth argument back as eighthView, the tenth
            // as tenthView, and so on. Reordering these arguments breaks the casts below.
            binding = DialogShareQrBinding(
                layout, layout, guideline461, guideline462, imageView150, imageView151, imageView152,
                howWorks, textView307, txt1View, txt2View, upperBar, webelSeparatorView85, wsrShare, 1
            )
            // This runs only after every lookup has succeeded, so a missing view throws before
            // anything is shown.
            setContentView(binding.root)
            (binding.twelfthView as WebelUpperBar).setOnSafeBackClickListener(ActivityClickAction(this, 0))

            // Each styler is given the full text, then the part to show in bold, and is applied
            // only after that setup.
            val txt1 = binding.tenthView as TextView
            val txt1Styler = TextStyler(this, txt1, R.string.bring_friends_earn_money_text_1)
            txt1Styler.setBoldSubstring(R.string.bring_friends_earn_money_text_1_bold, R.style.RobotoBold16Text)
            txt1Styler.applyStyle()

            val txt2 = binding.eleventhView as TextView
            val txt2Styler = TextStyler(this, txt2, R.string.bring_friends_earn_money_text_2)
            txt2Styler.setBoldSubstring(R.string.bring_friends_earn_money_text_2_bold, R.style.RobotoBold16Text)
            txt2Styler.applyStyle()

            (binding.fourteenthView as WebelShareReferral).setOnQrButtonClickListener(ActivityClickAction(this, 1))
            (binding.fourteenthView as WebelShareReferral).setOnCodeObtainedListener(ShowInfoDialogAction(this))
            (binding.fourteenthView as WebelShareReferral).setOnShareButtonClickListener(ActivityClickAction(this, 2))

            ((binding.eighthView as ContactUsBinding).icon as ImageView)
                .setImageResource(R.drawable.ic_italic_info_client)
            // This text view comes from the wrapped info row, not from the outer layout.
            val howWorksText = (binding.eighthView as ContactUsBinding).text as TextView
            val formatter: TemplateFormatter = StringManagerProvider.getInstance()
            PreferencesHelper.setTextResource(R.string.how_does_code_work, howWorksText)
            ((binding.eighthView as ContactUsBinding).image as ImageView).setColorFilter(
                ColorUtils.getColor(this, R.color.navy),
                PorterDuff.Mode.SRC_IN
            )
            val clItem = (binding.eighthView as ContactUsBinding).clItem as ConstraintLayout
            UiUtils.setDefaultTouchListener(clItem, 0.0f, 3)
            val clickItem = (binding.eighthView as ContactUsBinding).clItem as ConstraintLayout
            UiUtils.setOnSafeClickListener(clickItem, OpenHowCodeWorksAction(this))
            // Leaves onCreate, so the throw below runs only when a lookup exits run early.
            return
        }
        // The message turns the numeric id into its resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Any other BaseDataModel subtype fails this cast with ClassCastException.
     */
    override fun restoreBaseModel(baseModel: BaseDataModel) {
        model = baseModel as ProfileModel
    }
}
