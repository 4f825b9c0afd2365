/*
 * Runs the hourly-price step of listing creation: it fills the form from the intent extras, keeps
 * the price and the optional recurrent discount in ListingPriceModel, validates them, and sends
 * the price. onCreate wires the inputs to listener objects, then pre-fills the fields from any
 * existing listing data. savePrice checks the price first and the discount second, and only then
 * starts loading and launches UpdateListingCoroutine. All the helper methods read from and write
 * to the single viewModel field, which restoreBaseModel can replace.
 */
package es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing

import app.changelog.ActionLambda
import app.model.formatCents
import app.model.trimTrailingZeros
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.bindings.PriceHourlyBinding
import callbacks.ActivityCallback
import com.google.android.material.datepicker.FocusChangeListener
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.JsonObject
import compat.ColorUtils
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.components.WebelProgressBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit
import app.dimens.setDefaultTouchListener as addTouchFeedback
import app.dimens.getSerializableExtraSafe
import app.dimens.hideView
import app.dimens.setOnSafeClickListener as onSafeClickListener
import app.dimens.showView
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import helpers.DialogUtils
import helpers.PreferencesHelper
import app.util.StringManagerProvider
import app.listing.model.ActivityActionLambda
import app.listing.model.DiscountTextWatcher
import app.listing.model.DiscountToggleListener
import app.listing.model.ListingPriceModel
import app.listing.model.RadioClickListener
import app.listing.model.UpdateListingCoroutine
import snackbar.SnackbarFactory
import app.badges.FormatFloat
import app.data.TextStyler

class PriceHourlyListingActivity : BaseActivity<ListingPriceModel>() {
    companion object {
        const val defaultState: Int = 0
    }
    /**
     * This is registered as a property initializer, so it runs while the activity is being
     * constructed; androidx requires registerForActivityResult to be called before the activity
     * reaches STARTED.
     */
    val resultLauncher18 = registerForActivityResult(
        StartActivityForResultContract(),
        ActivityCallback(this, 28)
    )

    /**
     * A plain exit happens only when hasDiscount is false; otherwise the user must confirm
     * leaving, because leaving discards what they entered.
     */
    override fun exitActivity() {
        if (!viewModel.hasDiscount) super.exitActivity()
        else DialogUtils.showConfirmDialog(
            this,
            R.string.want_go_back,
            R.string.do_lose_information_completed,
            R.string.stay,
            R.string.go_back,
            iconResource = R.color.error_100,
            actionLambda = ActivityActionLambda(this, 0)
        )
    }

    lateinit var binding: PriceHourlyBinding
    /**
     * This is a var because restoreBaseModel swaps in a restored instance; every method reads the
     * field again rather than keeping its own reference.
     */
    var viewModel = ListingPriceModel()

    /**
     * This returns whatever instance is current, so it pairs with restoreBaseModel to save and
     * restore state.
     */
    override fun getBaseModel(): BaseDataModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // initActivity runs before the layout is inflated and set as the content view.
        initActivity(savedInstanceState, true)
        binding = PriceHourlyBinding.inflate(
            PriceHourlyListingActivity@this.layoutInflater,
            null,
            false
        )
        setContentView(binding.root)

        // listingEdit is overwritten only when the extra is present; otherwise the model keeps its
        // default.
        intent.getSerializableExtraSafe("listingEdit", ListingEdit::class.java)?.also {
            viewModel.listingEdit = it
        }
        // notes holds the category id, or an empty string if the extra is absent; the category
        // title lookup below depends on it.
        viewModel.notes = intent.getStringExtra("categoryId").orEmpty()

        // The form is required. Without it, the screen backs out and returns, so the later form!!
        // reads never run on a null form.
        viewModel.form = intent.getSerializableExtraSafe("categoryForm", Form::class.java) ?: run {
            onBackPressedDispatcher.onBackPressed()
            return
        }

        (binding.backProgressBar.k as WebelProgressBar).setProgress(21)
        (binding.backProgressBar.i as WebelBackButton).showView()
        (binding.backProgressBar.j as ImageView).hideView()
        (binding.backProgressBar.g as TextView).showView()

        // This is checked before the checked-change listeners are attached, so setting this
        // default does not call DiscountToggleListener.
        binding.rbDiscount.isChecked = true
        // The watcher is attached before refreshDiscountInput fills the field, so pre-filled text
        // also passes through it.
        binding.wetPrice.addTextChangedListener(DiscountTextWatcher(this, 1))

        (binding.backProgressBar.i as WebelBackButton).onSafeClickListener(ActivityActionLambda(this, 4))
        (binding.backProgressBar.g as TextView).onSafeClickListener(ActivityActionLambda(this, 5))
        binding.wlbNext.setOnSafeButtonClickListener(ActionLambda(this, 17))

        binding.txtTitleDiscount.setOnClickListener(RadioClickListener(this, 0))
        binding.txtRecommend.setOnClickListener(RadioClickListener(this, 1))
        binding.clDiscount.setOnClickListener(RadioClickListener(this, 2))

        binding.rbDiscount.setOnCheckedChangeListener(DiscountToggleListener(this, 0))
        binding.rbNoDiscount.setOnCheckedChangeListener(DiscountToggleListener(this, 1))

        val suggestionStyler = TextStyler(this, binding.txtSuggestion, R.string.use_suggestion)
        suggestionStyler.setText(R.string.use_suggestion)
        suggestionStyler.render()
        binding.txtSuggestion.addTouchFeedback()
        binding.txtSuggestion.onSafeClickListener(ActivityActionLambda(this, 2))

        binding.wetDiscount.setOnFocusChangeListener(FocusChangeListener(this, 9))
        binding.wetDiscount.addTextChangedListener(DiscountTextWatcher(this, 0))

        val howMuchStyler = TextStyler(
            this,
            binding.txtHowMuchCharge,
            R.string.icon_how_much_will_charge_for_services
        )
        howMuchStyler.setText(R.string.how_much_will_charge_for_services)
        howMuchStyler.render()
        binding.txtHowMuchCharge.addTouchFeedback()
        binding.txtHowMuchCharge.onSafeClickListener(ActivityActionLambda(this, 1))

        // Category title
        PreferencesHelper.setFormattedStringResource(
            StringManagerProvider.getStringManager(),
            R.string.price_your_category_services,
            StringManagerVariables(
                category = CategorySingleton.searchCategoryFromId(viewModel.notes)?.name.orEmpty()
            ),
            binding.txtPriceCategory
        )

        // Market average
        val marketAverage = viewModel.form!!.mainHourly.recommended.money.getFloatMoney()
        // Both the amount and the currency come from the form's recommended hourly money, and they
        // are shown together as the market average.
        val currency = viewModel.form!!.mainHourly.recommended.money.currency
        PreferencesHelper.setFormattedStringResource(
            StringManagerProvider.getStringManager(),
            R.string.market_average,
            StringManagerVariables(formattedMoney = FormatFloat(marketAverage, currency, true)),
            binding.txtMarketAverage
        )

        // Pre-filling happens only when the listing being edited already has an hourly amount;
        // otherwise the fields stay empty and the discount radio stays checked.
        viewModel.listingEdit.form.hourlyMain?.apply {
            viewModel.priceText = (this).formatCents().trimTrailingZeros()
            refreshDiscountInput()

            // Apply the recurrent discount percent if enabled, otherwise select no discount
            if (viewModel.listingEdit.discounts?.recurrent?.enabled == true) {
                // A missing percent falls back to 1f. Before formatting, the percent is multiplied
                // by 10000, so 0.15 becomes 1500 and the default becomes 10000.
                val percent = viewModel.listingEdit.discounts?.recurrent?.percent ?: 1f
                viewModel.discountText = (percent * 10000).toInt().formatCents().trimTrailingZeros()
                // This runs a second time so the price field and the discounted-cost text are
                // refreshed now that discountText is set.
                refreshDiscountInput()
                // The listeners are attached by now, so setting this state here does fire
                // DiscountToggleListener.
                binding.rbDiscount.isChecked = true
                binding.wetDiscount.setText(viewModel.discountText)
                updateDiscountVisibility()
            } else {
                binding.rbNoDiscount.isChecked = true
                // Clearing this lets exitActivity leave without asking for confirmation.
                viewModel.hasDiscount = false
            }

        }

    }

    /**
     * discountInput chooses which field is marked. The discount branch colours two labels and
     * returns early, so the price field is left as it was. Passing active=false restores the
     * normal colours.
     */
    fun setInputError(active: Boolean, discountInput: Boolean) {

        if (discountInput) {
            binding.wetDiscount.updateErrorState(active, hasFocus = true)
            binding.txtDiscount.setTextColor(
                ColorUtils.getColor(this, if (active) R.color.error_100 else R.color.text)
            )
            binding.txtRecurrentDiscount.setTextColor(
                ColorUtils.getColor(this, if (active) R.color.error_100 else R.color.navy)
            )
            return
        }
        binding.wetPrice.updateErrorState(active, hasFocus = true)
        binding.txtPrice.setTextColor(
            ColorUtils.getColor(this, if (active) R.color.error_100 else R.color.text)
        )
    }


    /**
     * The checks run in a fixed order, and the first failure stops the save: missing price, then
     * price below minimum, then the discount. exitLambda is passed on only when every check
     * passes.
     */
    fun savePrice(exitLambda: (Boolean) -> Unit) {

        val value = viewModel.price
        if (value == null) {
            SnackbarFactory.make(
                parent = binding.wlbNext.button,
                text = R.string.error_empty,
                backgroundColor = ColorUtils.getColor(this, R.color.warning_40),
                duration = 3000
            ).show()
            setInputError(active = true, discountInput = false)
            return
        }
        // The minimum is strict, so 9 passes and 8.99 is rejected.
        if (value < 9f) {
            SnackbarFactory.make(
                parent = binding.wlbNext.button,
                text = R.string.error_minimum_price,
                backgroundColor = ColorUtils.getColor(this, R.color.warning_40),
                duration = 3000
            ).show()
            setInputError(active = true, discountInput = false)
            return
        }
        // Check discount value
        if (binding.rbDiscount.isChecked) {
            // The discount is checked only while the discount radio is checked. The bounds 0 and
            // 60 are both accepted, but 60.5 or a null discount fails, and so does any discount
            // whose finalPrice drops below 9.
            if (viewModel.discount == null ||
                viewModel.discount!! < 0f || viewModel.discount!! > 60f ||
                viewModel.finalPrice < 9f
            ) {
                val dialog = AlertDialogBuilder(this)
                dialog.setTitle(R.string.discount_field_error)
                dialog.setMessage(R.string.only_valid_discounts_less_minimum_price)
                dialog.setNegativeButton(R.string.got_it)
                dialog.show(null)
                setInputError(active = true, discountInput = true)
                return
            }
        }


        // Show loading and send the hourly price
        setLoading(true, binding.wlbNext.button)
        val params = JsonObject()
        // The price is converted to cents and rounded to the nearest cent, so 12.75 is sent
        // as 1275.
        params.addProperty("price", Math.round(value * 100))
        // The request body carries only the price key. exitLambda goes to the coroutine, which
        // then decides how the screen exits.
        launchCoroutine(UpdateListingCoroutine(this, params, exitLambda, null))
    }

    /**
     * Both discount texts are hidden while the price is null. Otherwise the discounted hourly cost
     * is shown from finalPrice, formatted with an empty currency.
     */
    fun updateDiscountVisibility() {
        if (viewModel.price == null) {
            binding.txtCostDiscount.hideView()
            binding.txtTextDiscount.hideView()
        } else {
            binding.txtCostDiscount.showView()
            binding.txtTextDiscount.showView()

            PreferencesHelper.setFormattedStringResource(
                StringManagerProvider.getStringManager(),
                R.string.cost_hourly,
                StringManagerVariables(hourlyCost = FormatFloat(viewModel.finalPrice, "")),
                binding.txtCostDiscount
            )
        }
    }

    /**
     * setText goes through the price watcher that onCreate attached, and then the discount texts
     * are re-evaluated.
     */
    fun refreshDiscountInput() {
        binding.wetPrice.setText(viewModel.priceText)
        updateDiscountVisibility()
    }

    override fun restoreBaseModel(viewModel: BaseDataModel) {
        // The cast assumes the restored model is a ListingPriceModel; any other type throws
        // ClassCastException.
        this.viewModel = viewModel as ListingPriceModel
    }
}
