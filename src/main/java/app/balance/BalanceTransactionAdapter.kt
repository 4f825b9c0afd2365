/*
 * Renders a wallet's balance history as a RecyclerView list made of a header, an empty-state row
 * or transaction rows. Each entry in items is cast to WalletRecyclerData, and its recyclerType
 * value picks the view type. onCreateViewHolder maps that type to a holder class, and
 * onBindViewHolder switches on the same type so its casts match. Clicks go out through four
 * nullable callback properties that the hosting screen assigns.
 */
package app.balance

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseListAdapter
import app.bindings.ItemClientTransactionBinding
import app.bindings.ItemClientTransactionEmptyStateBinding
import app.bindings.ItemClientTransactionHeaderBinding
import app.data.TextStyler
import app.dimens.hideView
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.setTextStyle
import app.dimens.showView
import app.model.ListItemType
import app.model.TransactionType
import app.model.ImageUtils.loadImageWithSize
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.internal.wallet.WalletTransaction

class BalanceTransactionAdapter(val context: Context) : BaseListAdapter() {
    /**
     * Every element of items must be a WalletRecyclerData, because any other item fails this cast.
     * onBindViewHolder calls this first, so a wrong item fails there too.
     */
    override fun getItemViewType(position: Int) = (items[position] as WalletRecyclerData).recyclerType.value

    /**
     * These stay null until the host sets them. A click with a null callback does nothing, because
     * each one is called with ?.invoke.
     */
    var onHelpClick: (() -> Unit)? = null
    var onWithdrawClick: (() -> Unit)? = null
    var onItemClick: ((WalletTransaction) -> Unit)? = null
    var onRefundClick: ((String) -> Unit)? = null

    /**
     * HEADER and EMPTY_STATE get their own holders, and every other type, TITLE included, gets a
     * WalletTransactionViewHolder. The empty-state holder receives only the inflated root view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ListItemType.HEADER.value -> BalanceViewHolder(this, ItemClientTransactionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        ListItemType.EMPTY_STATE.value -> BookingViewHolder(ItemClientTransactionEmptyStateBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        else -> WalletTransactionViewHolder(this, ItemClientTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The branches follow the same type mapping as onCreateViewHolder, so each cast below
        // matches the holder created for that position.
        when (getItemViewType(position)) {
            (ListItemType.HEADER.value) -> {
                holder as BalanceViewHolder
                with(items[position] as WalletRecyclerData) {
                    with(wallet) {
                        holder.balanceText.text = balance.getFormatMoney()
                        holder.withdrawButton.setEnable(withdraw.enabled)
                    }
                }

                // Listeners are set again on every bind. The lambdas read onHelpClick and
                // onWithdrawClick when the click happens, not when they are created, so callbacks
                // assigned after binding still take effect.
                holder.howWorksLayout.setDefaultTouchListener()
                holder.howWorksLayout.setOnSafeClickListener { onHelpClick?.invoke() }

                holder.withdrawButton.setSafeOnClickListener { onWithdrawClick?.invoke() }
            }
            (ListItemType.TITLE.value) -> {
                // TITLE rows are handed to AppHelpers.ignore without a cast, because their holder is whatever
                // the else branch of onCreateViewHolder produced.
                AppHelpers.ignore(holder)
            }
            (ListItemType.EMPTY_STATE.value) -> {
                // The empty-state row takes no data, so nothing is bound after the cast.
                holder as BookingViewHolder
            }
            else -> {
                holder as WalletTransactionViewHolder
                with(items[position] as WalletRecyclerData) {
                    with(holder) {
                        with(transaction) {
                            // Holders are reused across rows of different transaction types. For
                            // that reason each of the three branches sets the visibility of
                            // arrowImage, categoryText, infoText and refundButton itself.
                            when (type) {
                                // A payment made with balance is shown as a debit with a leading
                                // "- ", a category and professional line, and a tappable row.
                                TransactionType.BALANCE_PAY_OUT -> {
                                    arrowImage.showView()
                                    categoryText.showView()
                                    infoText.hideView()
                                    refundButton.hideView()
                                    moneyText.setTextStyle(R.style.RobotoSemiBold16Text)
                                    iconImage.loadImageWithSize(
                                        R.drawable.ic_client_balance_item_payment_with_balance,
                                        R.drawable.ic_client_balance_item_payment_with_balance
                                    )
                                    titleText.text = StringManager.instance.getText(R.string.client_balance_item_payment_with_balance)
                                    moneyText.text = "- ${money.getFormatMoney()}"
                                    // The pay-out template is filled through paymentDate, while
                                    // the refund and pay-in templates use transactionDate.
                                    dateText.text = with(StringManager.instance) {
                                        formatTemplate(
                                            text = getText(R.string.client_balance_item_payment_with_balance_date),
                                            variables = StringManager.StringManagerVariables(paymentDate = date)
                                        )
                                    }
                                    categoryText.text = "$categoryName \u00b7 ${professionalName?.getName()}"

                                    itemLayout.setDefaultTouchListener()
                                    // Inside with(transaction), this is the transaction, so the
                                    // callback receives the row's WalletTransaction.
                                    itemLayout.setOnSafeClickListener { onItemClick?.invoke(this) }
                                }
                                // A withdrawal is also a debit, but it shows info text instead of
                                // the category line and has no row click.
                                TransactionType.REFUND -> {
                                    arrowImage.hideView()
                                    categoryText.hideView()
                                    infoText.showView()
                                    moneyText.setTextStyle(R.style.RobotoSemiBold16Text)
                                    iconImage.loadImageWithSize(
                                        R.drawable.ic_client_balance_item_withdrawal,
                                        R.drawable.ic_client_balance_item_withdrawal
                                    )
                                    titleText.text = StringManager.instance.getText(R.string.client_balance_item_withdrawal)
                                    moneyText.text = "- ${money.getFormatMoney()}"
                                    dateText.text = with(StringManager.instance) {
                                        formatTemplate(
                                            text = getText(R.string.client_balance_item_withdrawal_date),
                                            variables = StringManager.StringManagerVariables(transactionDate = date)
                                        )
                                    }

                                    // addStyle registers the bold string resource with its style
                                    // before build() produces the styled text for infoText.
                                    with(TextStyler(context, infoText, R.string.client_balance_item_withdrawal_info)) {
                                        addStyle(R.string.client_balance_item_withdrawal_info_bold, R.style.RobotoBoldItalic14SecondaryText)
                                        build()
                                    }

                                    // The refund button shows only when the transaction has a
                                    // refundId, and its click passes that captured id to
                                    // onRefundClick. Without an id the button is hidden.
                                    refundId?.let { refundId ->
                                        refundButton.showView()
                                        refundButton.setSafeOnClickListener { onRefundClick?.invoke(refundId) }
                                    } ?: refundButton.hideView()

                                    // Clearing the listener removes one that a recycled pay-out or
                                    // pay-in row may have left, so tapping a withdrawal row does
                                    // not call onItemClick.
                                    itemLayout.setOnClickListener(null)
                                }
                                // Money returned to the balance is shown as a credit, with "+ "
                                // and the green text style.
                                TransactionType.BALANCE_PAY_IN -> {
                                    arrowImage.showView()
                                    categoryText.showView()
                                    refundButton.hideView()
                                    moneyText.setTextStyle(R.style.RobotoSemiBold16OkGreen)
                                    iconImage.loadImageWithSize(
                                        R.drawable.ic_client_balance_item_balance_return,
                                        R.drawable.ic_client_balance_item_balance_return
                                    )
                                    titleText.text = StringManager.instance.getText(R.string.client_balance_item_balance_return)
                                    moneyText.text = "+ ${money.getFormatMoney()}"
                                    dateText.text = with(StringManager.instance) {
                                        formatTemplate(
                                            text = getText(R.string.client_balance_item_balance_return_date),
                                            variables = StringManager.StringManagerVariables(transactionDate = date)
                                        )
                                    }
                                    categoryText.text = "$categoryName \u00b7 ${professionalName?.getName()}"

                                    // infoText appears only when getReimbursementReason returns a
                                    // value; otherwise it is hidden.
                                    getReimbursementReason()?.let {
                                        infoText.showView()
                                        infoText.text = it
                                    } ?: infoText.hideView()

                                    itemLayout.setDefaultTouchListener()
                                    itemLayout.setOnSafeClickListener { onItemClick?.invoke(this) }
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
