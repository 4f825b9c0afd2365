/*
 * Builds the modal version of the screen from its own layout, in the same way as the activity.
 * onCreate looks up every required view in order, and if one is missing it throws with that view's
 * resource name. Otherwise the views are packed positionally into a DialogShareQrBinding and the
 * code styles two paragraphs and a text link. The text link gets touch feedback and an event
 * dispatch, and the main button gets ShowModalAction. The model field is shared with BaseActivity
 * through getBaseModel and restoreBaseModel.
 */
package es.zalvivo.webel.domain.payments.promotions.bringFriendsEarnMoney

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.balance.EventDispatchLambda
import app.data.DialogShareQrBinding
import app.data.TextStyler
import app.dimens.UiUtils
import bringfriendsearnmoney.ProfileModel
import bringfriendsearnmoney.ShowModalAction
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import views.ViewFinder

class BringFriendsEarnMoneyModal : BaseActivity<ProfileModel>() {

    lateinit var binding: DialogShareQrBinding

    private var model = ProfileModel()

    override fun getBaseModel(): BaseDataModel = model

    /**
     * initActivity is called before anything is inflated, ahead of any view work.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        val view = layoutInflater.inflate(R.layout.modal_bring_friends_earn_money, null, false)
        val layout = view as ConstraintLayout
        // Set to each id just before that id is looked up, so that on failure it names the view
        // that was missing.
        var missingId = R.id.guideline459
        // Binds every view; the first one missing falls through to the exception below
        run {
            // A null result leaves run and reaches the throw; a view of the wrong type fails the
            // cast with ClassCastException instead.
            val guideline459 = ViewFinder.findView(view, R.id.guideline459) as Guideline? ?: return@run
            missingId = R.id.guideline460
            val guideline460 = ViewFinder.findView(view, R.id.guideline460) as Guideline? ?: return@run
            missingId = R.id.guideline67
            val guideline67 = ViewFinder.findView(view, R.id.guideline67) as Guideline? ?: return@run
            missingId = R.id.guideline68
            val guideline68 = ViewFinder.findView(view, R.id.guideline68) as Guideline? ?: return@run
            missingId = R.id.imageView147
            val imageView147 = ViewFinder.findView(view, R.id.imageView147) as ImageView? ?: return@run
            missingId = R.id.imageView148
            val imageView148 = ViewFinder.findView(view, R.id.imageView148) as ImageView? ?: return@run
            missingId = R.id.imageView149
            val imageView149 = ViewFinder.findView(view, R.id.imageView149) as ImageView? ?: return@run
            missingId = R.id.textView308
            val textView308 = ViewFinder.findView(view, R.id.textView308) as TextView? ?: return@run
            missingId = R.id.txt1
            val txt1View = ViewFinder.findView(view, R.id.txt1) as TextView? ?: return@run
            missingId = R.id.txt2
            val txt2View = ViewFinder.findView(view, R.id.txt2) as TextView? ?: return@run
            missingId = R.id.txtNotWantEarn
            val txtNotWantEarnView = ViewFinder.findView(view, R.id.txtNotWantEarn) as TextView? ?: return@run
            missingId = R.id.wbtnShareFriends
            val wbtnShareFriends =
                ViewFinder.findView(view, R.id.wbtnShareFriends) as WebelMainButton? ?: return@run

            // Later casts depend on position: the eleventh and twelfth arguments are read back as
            // the two paragraphs, the thirteenth as the text link and the fourteenth as the main
            // button.
            binding = DialogShareQrBinding(
                layout, layout, guideline459, guideline460, guideline67, guideline68, imageView147,
                imageView148, imageView149, textView308, txt1View, txt2View, txtNotWantEarnView,
                wbtnShareFriends, 14
            )
            // Reached only when every lookup has succeeded, so a missing view throws before
            // anything is displayed.
            setContentView(binding.root)

            val txt1 = binding.eleventhView as TextView
            val txt1Styler = TextStyler(this, txt1, R.string.bring_friends_earn_money_text_1)
            txt1Styler.setBoldSubstring(R.string.bring_friends_earn_money_text_1_bold, R.style.RobotoBold16Text)
            txt1Styler.applyStyle()

            val txt2 = binding.twelfthView as TextView
            val txt2Styler = TextStyler(this, txt2, R.string.bring_friends_earn_money_text_2)
            txt2Styler.setBoldSubstring(R.string.bring_friends_earn_money_text_2_bold, R.style.RobotoBold16Text)
            txt2Styler.applyStyle()

            // Unlike the paragraphs, this text gets no bold part; its string is set and then
            // applied.
            val txtNotWantEarn = binding.thirteenthView as TextView
            val notWantEarnStyler =
                TextStyler(this, txtNotWantEarn, R.string.bring_friends_earn_money_modal_button_2)
            notWantEarnStyler.setText(R.string.bring_friends_earn_money_modal_button_2)
            notWantEarnStyler.applyStyle()

            // The same text view gets both touch feedback and the click dispatch.
            UiUtils.setDefaultTouchListener(binding.thirteenthView as TextView, 0.0f, 3)
            UiUtils.setOnSafeClickListener(binding.thirteenthView as TextView, EventDispatchLambda(this, 7))
            (binding.fourteenthView as WebelMainButton).setSafeOnClickListener(ShowModalAction(this))
            // Leaves onCreate, so the throw below runs only when a lookup exits run early.
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Replaces the current model; any other BaseDataModel subtype fails this cast with
     * ClassCastException.
     */
    override fun restoreBaseModel(baseModel: BaseDataModel) {
        model = baseModel as ProfileModel
    }
}
