/*
 * Lets a professional set a minimum price, shown either as a full screen or as a modal depending
 * on the presentationType read from the intent extra minimumPriceStyle. onCreate inflates and
 * checks the layout, switches the visible buttons by presentation type, pre-fills the price field
 * from UserSingleton and attaches listeners that call back into this activity by index. savePrice
 * reads the field through getMinPriceInCents, wraps the cents value in a JSON body and hands it to
 * MinimumPriceLoadCoroutine. In MODAL mode, exitActivity asks for confirmation in a dialog before
 * leaving. priceModel holds the presentation type and the client flag, and is exchanged with the
 * base class through getBaseModel and restoreBaseModel.
 */
package es.zalvivo.webel.domain.professionals.preferences.minimumPrice

import android.os.Bundle
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import bindings.MinimumPriceViewBinding
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.JsonObject
import app.model.ButtonStyle
import app.model.PresentationType
import app.model.formatCentsTrimmed
import app.model.hideKeyboard
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.getSerializableExtraSafe
import app.dimens.hideView
import app.dimens.makeInvisible
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import minimumprice.MinimumPriceActionLambda
import minimumprice.MinimumPriceClickListener
import minimumprice.MinimumPriceLoadCoroutine
import minimumprice.PriceModel
import app.data.TextStyler
import views.ViewFinder
import app.ui2.DelegatingTextWatcher

class MinimumPriceActivity : BaseActivity<PriceModel>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    public lateinit var binding: MinimumPriceViewBinding

    /**
     * Replaced as a whole by restoreBaseModel; onCreate overwrites only its presentationType, and
     * only when the intent carries that extra.
     */
    public var priceModel: PriceModel = PriceModel()

    /**
     * Ignores every event passed to it.
     */
    override fun onEvent(event: Any?, identifier: String?) {}

    /**
     * In MODAL mode, leaving is deferred to the confirmation dialog, whose positive button runs
     * action 3; any other type exits right away through the base class.
     */
    public override fun exitActivity() {
        if (priceModel.presentationType == PresentationType.MODAL) {
            showContinueWithoutPriceDialog()
        } else {
            super.exitActivity()
        }
    }

    override fun getBaseModel(): PriceModel = priceModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.initActivity(savedInstanceState, true)

        val view = layoutInflater.inflate(R.layout.activity_minimum_price, null, false)
        // Throws with the resource name of any required view the inflated layout lacks, so a
        // layout mismatch fails inside onCreate.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // bind the views of the inflated layout
        val constraintLayout26 = ViewFinder.findChildViewById(view, R.id.constraintLayout26) as ConstraintLayout?
            ?: missingView(R.id.constraintLayout26)
        // these two guidelines are only checked for presence
        ViewFinder.findChildViewById(view, R.id.guideline302) as Guideline? ?: missingView(R.id.guideline302)
        ViewFinder.findChildViewById(view, R.id.guideline303) as Guideline? ?: missingView(R.id.guideline303)
        val guideline327 = ViewFinder.findChildViewById(view, R.id.guideline327) as Guideline?
            ?: missingView(R.id.guideline327)
        val guideline328 = ViewFinder.findChildViewById(view, R.id.guideline328) as Guideline?
            ?: missingView(R.id.guideline328)
        val guideline329 = ViewFinder.findChildViewById(view, R.id.guideline329) as Guideline?
            ?: missingView(R.id.guideline329)
        val guideline330 = ViewFinder.findChildViewById(view, R.id.guideline330) as Guideline?
            ?: missingView(R.id.guideline330)
        val imageView94 = ViewFinder.findChildViewById(view, R.id.imageView94) as ImageView?
            ?: missingView(R.id.imageView94)
        val ivBack = ViewFinder.findChildViewById(view, R.id.ivBack) as WebelBackButton?
            ?: missingView(R.id.ivBack)
        val scrollView2 = ViewFinder.findChildViewById(view, R.id.scrollView2) as ScrollView?
            ?: missingView(R.id.scrollView2)
        val textView102 = ViewFinder.findChildViewById(view, R.id.textView102) as TextView?
            ?: missingView(R.id.textView102)
        val textView181 = ViewFinder.findChildViewById(view, R.id.textView181) as TextView?
            ?: missingView(R.id.textView181)
        val textView184 = ViewFinder.findChildViewById(view, R.id.textView184) as TextView?
            ?: missingView(R.id.textView184)
        val textView187 = ViewFinder.findChildViewById(view, R.id.textView187) as TextView?
            ?: missingView(R.id.textView187)
        val txtContinue = ViewFinder.findChildViewById(view, R.id.txtContinue) as WebelMainButton?
            ?: missingView(R.id.txtContinue)
        val txtInfo = ViewFinder.findChildViewById(view, R.id.txtInfo) as TextView?
            ?: missingView(R.id.txtInfo)
        val txtMinimumPriceError = ViewFinder.findChildViewById(view, R.id.txtMinimumPriceError) as TextView?
            ?: missingView(R.id.txtMinimumPriceError)
        val wbtnClose = ViewFinder.findChildViewById(view, R.id.wbtnClose) as WebelCloseButton?
            ?: missingView(R.id.wbtnClose)
        val wbtnSave = ViewFinder.findChildViewById(view, R.id.wbtnSave) as WebelMainButton?
            ?: missingView(R.id.wbtnSave)
        val webelSeparatorView15 = ViewFinder.findChildViewById(view, R.id.webelSeparatorView15) as WebelSeparatorView?
            ?: missingView(R.id.webelSeparatorView15)
        val wetPrice = ViewFinder.findChildViewById(view, R.id.wetPrice) as WebelEditText?
            ?: missingView(R.id.wetPrice)

        // The same root layout is the binding's first argument and the content view.
        val root = view as ConstraintLayout
        binding = MinimumPriceViewBinding(
            root, constraintLayout26, guideline327, guideline328, guideline329, guideline330,
            imageView94, ivBack, scrollView2, textView102, textView181, textView184, textView187,
            txtContinue, txtInfo, txtMinimumPriceError, wbtnClose, wbtnSave, webelSeparatorView15, wetPrice
        )

        setContentView(root)

        // UI setup

        // setup presentation type from intent
        val presentationType: PresentationType? = getIntent().getSerializableExtraSafe("minimumPriceStyle", PresentationType::class.java)
        // Without the extra, the model keeps whatever presentationType it already holds.
        if (presentationType != null) {
            priceModel.presentationType = presentationType
        }
        // ACTIVITY shows back and hides close and continue; every other type, MODAL included,
        // makes back invisible and shows close and continue.
        if (priceModel.presentationType == PresentationType.ACTIVITY) {
            (binding.ivBack as WebelBackButton).showView()
            (binding.wbtnClose as WebelCloseButton).hideView()
            (binding.txtContinue as WebelMainButton).hideView()
        } else {
            (binding.ivBack as WebelBackButton).makeInvisible()
            (binding.wbtnClose as WebelCloseButton).showView()
            (binding.txtContinue as WebelMainButton).showView()
        }
        // populate with user price
        val userMinPrice: Int = UserSingleton.user.professional.minPrice

        // In ACTIVITY mode the field is always filled; otherwise it is filled only when the stored
        // price exceeds 1500. In a modal, a price of 1200 leaves the field empty and 2000 fills it
        // through formatCentsTrimmed(1).
        if (priceModel.presentationType == PresentationType.ACTIVITY || userMinPrice > 1500) {
            (binding.wetPrice as WebelEditText).setText(userMinPrice.formatCentsTrimmed(1))
        }

        (binding.txtContinue as WebelMainButton).setDefaultTouchListener()
        (binding.ivBack as WebelBackButton).setOnSafeClickListener(MinimumPriceClickListener(this, 0))
        (binding.wbtnClose as WebelCloseButton).setOnSafeClickListener(MinimumPriceClickListener(this, 1))
        (binding.wbtnSave as WebelMainButton).setSafeOnClickListener(MinimumPriceActionLambda(this, 0))
        (binding.txtContinue as WebelMainButton).setSafeOnClickListener(MinimumPriceActionLambda(this, 1))

        // TextWatcher for the price field
        (binding.wetPrice as WebelEditText).addTextChangedListener(DelegatingTextWatcher(this, 9))

        // info text with a styled, clickable span
        val textStyler = TextStyler(this, binding.txtInfo as TextView, R.string.what_minimum_amount_book_services)
        // The add_info part of the info text gets a bold style chosen by priceModel.isClient and
        // is made clickable with action 2; build then applies both to txtInfo.
        textStyler.styleSpan(
            R.string.add_info,
            if (priceModel.isClient) R.style.RobotoBold16Client else R.style.RobotoBold16Professional
        )
        textStyler.clickSpan(R.string.add_info, MinimumPriceActionLambda(this, 2))
        textStyler.build()
    }

    override fun restoreBaseModel(baseDataModel: BaseDataModel) {
        // Throws ClassCastException if the stored model is of another type.
        priceModel = baseDataModel as PriceModel
    }

    /**
     * Returns the typed whole number times 100, or 0 when the text is null or blank: "25" gives
     * 2500 and "" gives 0. Text that isn't a plain integer, such as "12.5" or "abc", makes toInt
     * throw NumberFormatException.
     */
    public fun getMinPriceInCents(): Int {
        return if ((binding.wetPrice as WebelEditText).getText()?.let { it.isBlank() } == false) {
            (binding.wetPrice as WebelEditText).getText().toString().toInt() * 100
        } else {
            0
        }
    }

    public fun savePrice() {
        // Loading is set on the save button before the request starts; the coroutine receives both
        // the JSON body and the raw cents value.
        setLoading(true, binding.wbtnSave as WebelMainButton)
        val minPriceCents: Int = getMinPriceInCents()
        val body: JsonObject = JsonObject()
        // For a field reading 25, the body is {"minPrice":2500}.
        body.addProperty("minPrice", minPriceCents)
        launchCoroutine(MinimumPriceLoadCoroutine(this, body, minPriceCents))
    }

    public fun showContinueWithoutPriceDialog() {
        // The negative edit_price button gets no handler here; only the positive continue button
        // runs action 3 of MinimumPriceActionLambda.
        val dialog = AlertDialogBuilder(this)
        dialog.setTitle(R.string.continue_without_setting_minimum_price)
        dialog.setMessage(R.string.minimum_price_saved_default)
        dialog.setPositiveStyle(ButtonStyle.NORMAL)
        dialog.setNegativeStyle(ButtonStyle.GREY_STROKE)
        dialog.setNegativeButton(R.string.edit_price)
        dialog.setPositiveButton(R.string.continue_str, MinimumPriceActionLambda(this, 3))
        dialog.show(null)
    }

    /**
     * Puts the field into its error state and shows the error text, then hides the keyboard and
     * clears the field's focus; the typed text is left as it is.
     */
    public fun resetPriceInput() {
        (binding.wetPrice as WebelEditText).updateErrorState(true, true)
        (binding.txtMinimumPriceError as TextView).showView()

        // The keyboard is hidden while the field still has focus, and focus is cleared only after
        // that.
        hideKeyboard(binding.wetPrice as WebelEditText)
        (binding.wetPrice as WebelEditText).clearFocus()
    }
}
