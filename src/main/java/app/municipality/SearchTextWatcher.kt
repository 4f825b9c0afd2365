/*
 * Reacts to text edits on the screen chosen by mode: 0 serves the municipality search, 1 the
 * category search, 2 the budget description, and any other value the budget price. Modes 0 and 1
 * cancel the stored timer and start a fresh one on every edit, so only the latest edit's timer
 * keeps running. For mode 2 and above the countDownTimer field instead carries a view binding from
 * the secondary constructor, and its error view is cleared before the text is handled.
 */
package app.municipality

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import app.ui.dialogs.BaseFragment
import app.bindings.AboutWebelBinding
import bindings.BudgetDescriptionBinding
import app.budget.BudgetDescriptionFragment
import app.budget.BudgetPriceFragment
import app.dimens.hideView
import app.dimens.makeInvisible
import app.dimens.showView
import es.zalvivo.webel.domain.service.booking.categories.searchCategory.SearchCategoryActivity
import app.ui.helpers.MultiCountDownTimer
import app.model.isValidAmountInput
import strings.StringUtils
import app.ui2.ActionCountDownTimer

// mode selects which screen this watcher serves
class SearchTextWatcher(
    _target: Any?,
    private val mode: Int
) : TextWatcher {

    private val target: Any? = _target
    /**
     * Owned by this watcher in modes 0 and 1 and replaced on each edit; in the other modes it must
     * hold a non-null binding of the matching type, or the cast throws.
     */
    private var countDownTimer: Any? = null

    constructor(_countDownTimer: Any?, _target: BaseFragment?, mode: Int) : this(_target, mode) {
        countDownTimer = _countDownTimer
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable) {
        when (mode) {
            0 -> {
                this@SearchTextWatcher
                    .let {
                        (it.target as MunicipalitySelectorDialog).run {
                            // Loading shows at once, before the restarted timer runs out.
                            setLoading(true)
                            (it.countDownTimer as CountDownTimer?)?.cancel()
                            it.countDownTimer = MultiCountDownTimer(
                                target = this,
                                extra = editable
                            )
                                .start()
                        }
                    }
            }
            1 -> {
                this@SearchTextWatcher
                    .let {
                        // Cancel the previous timer and restart the countdown
                        (it.countDownTimer as CountDownTimer?)?.cancel()
                        (it.target as SearchCategoryActivity).run {
                            it.countDownTimer = ActionCountDownTimer(this).start()
                            // Blank text makes the view invisible, which keeps its layout space,
                            // and any other text shows it.
                            if (StringUtils.isBlank(editable.toString())) {
                                (binding.h as ImageView).makeInvisible()
                            } else {
                                (binding.h as ImageView).showView()
                            }
                        }
                    }
            }
            2 -> {
                this@SearchTextWatcher
                    .let {
                        (it.countDownTimer as BudgetDescriptionBinding).inputLayout.isErrorEnabled = false
                        (it.target as BudgetDescriptionFragment).description = editable.toString()
                    }
            }
            else -> {
                this@SearchTextWatcher
                    .let {
                        (it.countDownTimer as AboutWebelBinding).txtError.hideView()
                        // Invalid input is reset to the stored price, and that Editable.replace
                        // makes Android call afterTextChanged again with the restored text.
                        // updateTotalPrice runs on both branches, so the total follows whichever
                        // price was kept.
                        if (editable.isValidAmountInput(3, 1)) {
                            (it.target as BudgetPriceFragment).setPrice(editable.toString())
                        } else {
                            // Keep the last valid price if the new input is invalid
                            editable.replace(0, editable.length, (it.target as BudgetPriceFragment).price)
                        }
                        (it.target as BudgetPriceFragment).updateTotalPrice()
                    }
            }
        }

    }

}
