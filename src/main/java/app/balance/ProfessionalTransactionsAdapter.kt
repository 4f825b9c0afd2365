/*
 * Renders a balance screen as one RecyclerView list whose rows are BalanceRecyclerData items, each
 * carrying a recyclerType that getItemViewType turns into a view type. onCreateViewHolder picks a
 * binding and holder for each type, and onBindViewHolder casts the holder back using the same
 * type. The two must therefore agree on the HEADER, TITLE and EMPTY_STATE mapping, and every other
 * type is treated as a transaction row. The header shows available and pending amounts and passes
 * taps to three nullable callbacks that the owner assigns. Transaction rows pick icon visibility
 * and the sign and style of the amount from the payment type, and hide optional fields that are
 * null.
 */
package app.balance

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseListAdapter
import app.data.TextStyler
import app.dimens.hideView
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.UiUtils.setTextStyle
import app.dimens.showView
import app.model.ListItemType
import app.model.PaymentStatus2
import app.model.formatCents
import app.model.getErrorMessage
import app.model.ImageUtils.loadImageWithSize
import app.helpers.Helpers.appendString
import app.util.AppUtils.formatDateTime
import app.util.StringManagerProvider.getTemplateFormatter
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.databinding.ItemProfessionalTransactionBinding
import es.zalvivo.webel.databinding.ItemProfessionalTransactionEmptyStateBinding
import es.zalvivo.webel.databinding.ItemProfessionalTransactionHeaderBinding
import es.zalvivo.webel.databinding.ItemTransactionHistoryTitleBinding

class ProfessionalTransactionsAdapter(val context: Context) : BaseListAdapter() {
    /**
     * Invoked from the header's help layout; while null, the tap does nothing.
     */
    var onHeaderClick: (() -> Unit)? = null
    /**
     * Fired from the header's IBAN icon, not from transaction rows.
     */
    var onItemClick: (() -> Unit)? = null
    /**
     * Fired from the header's transfer button, which is disabled while the available balance is
     * zero.
     */
    var onEmptyActionClick: (() -> Unit)? = null

    /**
     * The type is read from the item itself, so every entry in items must be BalanceRecyclerData
     * or this cast throws.
     */
    override fun getItemViewType(position: Int): Int {
        return (items[position] as BalanceRecyclerData).recyclerType.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // This is the same value that chose the holder in onCreateViewHolder, so each cast below
        // matches the layout that was inflated.
        val viewType = getItemViewType(position)

        when {
            viewType == ListItemType.HEADER.value -> {
                (holder as ProfessionalTransactionsAdapter.BalanceHelpViewHolder).apply {
                    // Header items must be BalanceRecyclerData carrying a balance, or the cast
                    // fails at bind time.
                    val myBalance = (items[position] as BalanceRecyclerData).myBalance


                    setOnSafeClickListener(helpLayout) {
                        adapter.onHeaderClick?.invoke()
                    }

                    setOnSafeClickListener(ibanIcon) {
                        adapter.onItemClick?.invoke()
                    }

                    transferButton.setSafeOnClickListener { adapter.onEmptyActionClick?.invoke() }

                    // Available balance is formatted with two decimals through formatCents and put
                    // into the money_format template together with the generic currency text.
                    balanceText.text = getTemplateFormatter().formatTemplate(getTemplateFormatter().getText(R.string.money_format),
                        StringManagerVariables(
                            currency = getTemplateFormatter().getText(R.string.webel_generic_currency),
                            amount = myBalance.balance.available.formatCents(2)
                        )
                    )

                    // The pending amount uses the same template and currency, so both labels read
                    // alike.
                    toBePaidText.text = getTemplateFormatter().formatTemplate(getTemplateFormatter().getText(R.string.money_format),
                        StringManagerVariables(
                            currency = getTemplateFormatter().getText(R.string.webel_generic_currency),
                            amount = myBalance.balance.pending.formatCents(2)
                        )
                    )

                    // Any nonzero available balance enables the button, negative ones included;
                    // only exactly zero disables it.
                    with(transferButton) {
                        setEnable(
                            if (myBalance.balance.available == 0) {
                                false
                            } else true
                        )
                    }
                }
            }

            viewType == ListItemType.TITLE.value -> {
                (holder as ProfessionalTransactionsAdapter.ReviewViewHolder).apply {}
            }

            viewType == ListItemType.EMPTY_STATE.value -> {
                (holder as ProfessionalTransactionsAdapter.ListingViewHolder).apply {}
            }

            else -> {
                (holder as TransactionViewHolder).apply {
                    // Any row that is not a header, title or empty state is read as a transaction,
                    // so its item must carry one.
                    val transaction = (items[position] as BalanceRecyclerData).transaction
                    // Touch feedback is attached on every bind, whether or not the icon ends up
                    // visible.
                    setDefaultTouchListener(infoIcon)
                    setOnSafeClickListener(infoIcon) {
                    }

                    // Payouts and services never show the info icon; failed payments only when a reason message exists
                    when (transaction.type) {
                        PaymentStatus2.PAY_OUT_STANDARD -> {
                            hideView(infoIcon)
                        }
                        PaymentStatus2.PAY_OUT_INSTANT -> {
                            hideView(infoIcon)
                        }

                        PaymentStatus2.SERVICE -> {
                            hideView(infoIcon)
                        }

                        // The icon shows only when the failure reason maps to a non-null error
                        // message; a null additional, reason or message hides it.
                        PaymentStatus2.PAYMENT_FAILED -> {
                            transaction.additional?.reason?.getErrorMessage()
                                ?.let {
                                    showView(infoIcon)
                                } ?: run {
                                hideView(infoIcon)
                            }
                        }

                        else -> showView(infoIcon)
                    }

                    // A null title hides the whole row, and the other fields are left as they
                    // were.
                    if (transaction.title != null) {


                        // The row is shown again here because a recycled holder may have been
                        // hidden for an earlier item without a title.
                        showView(itemLayout!!)

                        titleText!!.text = transaction.title


                        transaction.image?.let { image ->
                            showView(icon!!)
                            // An Int image is passed as both arguments of loadImageWithSize, and a
                            // String is passed with ic_fair_payment as the first argument; any
                            // other type leaves the icon visible without loading.
                            when (image) {
                                is Int -> icon.loadImageWithSize(image, image)
                                is String -> icon.loadImageWithSize(
                                    R.drawable.ic_fair_payment,
                                    image
                                )
                            }
                        } ?: kotlin.run {
                            hideView(icon!!)
                        }


                        with(priceText!!) {
                            // The base style is set again on every bind, so a recycled view turned
                            // green for a SERVICE row does not keep that colour.
                            setTextStyle(this, R.style.RobotoSemiBold16Text)
                            text = when (transaction.type) {
                                // Cancelled pre-authorizations and refunds get a minus prefix,
                                // services get a plus prefix and the green style, and every other
                                // type shows the formatted amount unchanged.
                                PaymentStatus2.PRE_AUTHORIZATION_CANCELLED,
                                PaymentStatus2.PAYMENT_REFUNDED,
                                -> appendString("-", transaction.money.getFormatMoney())
                                PaymentStatus2.SERVICE -> {
                                    setTextAppearance(R.style.RobotoSemiBold16OkGreen)
                                    appendString("+", transaction.money.getFormatMoney())
                                }
                                else -> transaction.money.getFormatMoney()
                            }

                            // Runs after the text is set, so failed payments pass the final amount
                            // through TextStyler's underline call.
                            if (transaction.type == PaymentStatus2.PAYMENT_FAILED) {
                                TextStyler(
                                    adapter.context, this, transaction.money.getFormatMoney()
                                ).textIsTypeUnderline(transaction.money.getFormatMoney())
                                    .applyStyle()
                            }
                        }

                        // The date label is rewritten on every bind through formatDateTime.
                        dateText!!.text = formatDateTime(transaction.date)

                        // The card and description lines show only when non-null and are hidden
                        // otherwise, so a recycled row never keeps stale text from a previous
                        // item.
                        transaction.clientNameCardAccountText?.apply {
                            showView(cardText!!)
                            cardText.text = this
                        } ?: kotlin.run {
                            hideView(cardText!!)
                        }

                        transaction.description?.apply {
                            showView(descriptionText!!)
                            descriptionText.text = this
                        } ?: kotlin.run {
                            hideView(descriptionText!!)
                        }
                    } else hideView(itemLayout!!)
                }
            }
        }
    }

    /**
     * Uses the same type values as onBindViewHolder, and any unknown type falls through to a
     * transaction row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when {
            viewType == ListItemType.HEADER.value -> {
                val binding =
                    ItemProfessionalTransactionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BalanceHelpViewHolder(binding)
            }

            viewType == ListItemType.TITLE.value -> {
                val binding =
                    ItemTransactionHistoryTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ReviewViewHolder(binding)
            }

            viewType == ListItemType.EMPTY_STATE.value -> {
                val binding = ItemProfessionalTransactionEmptyStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ListingViewHolder(binding)
            }

            else -> {
                val binding =
                    ItemProfessionalTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TransactionViewHolder(binding)
            }
        }
    }

    /**
     * Holds the header views; adapter gives the bind code inside apply access to the outer
     * callbacks.
     */
    inner class BalanceHelpViewHolder(
        binding: ItemProfessionalTransactionHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        val adapter = this@ProfessionalTransactionsAdapter
        val helpLayout = binding.clHelp
        val balanceLayout = binding.clBalance
        val guideline132 = binding.guideline132
        val guideline133 = binding.guideline133
        val imageView121 = binding.imageView121
        val ibanIcon = binding.ivIban
        val textView120 = binding.textView120
        val textView121 = binding.textView121
        val balanceText = binding.txtBalance
        val toBePaidText = binding.txtToBePaid
        val view5 = binding.view5
        val transferButton = binding.wbtnTransfer
    }

    /**
     * Empty-state row; onBindViewHolder sets nothing on it, so it shows exactly as inflated.
     */
    inner class ListingViewHolder(binding : ItemProfessionalTransactionEmptyStateBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val adapter = this@ProfessionalTransactionsAdapter

    }

    /**
     * Title row, also bound without changes, so its text comes only from the inflated layout.
     */
    inner class ReviewViewHolder(binding : ItemTransactionHistoryTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val adapter = this@ProfessionalTransactionsAdapter
        val guideline69 = binding.guideline69
        val guideline70 = binding.guideline70
        val textView175 = binding.textView175

    }





    /**
     * Holds the views of one transaction row; itemLayout is the binding root, so hiding it hides
     * the entire row.
     */
    inner class TransactionViewHolder(binding: ItemProfessionalTransactionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val adapter = this@ProfessionalTransactionsAdapter

        val itemLayout = binding.root
        val icon = binding.ivIcon
        val infoIcon = binding.ivInfo
        val iconLayout = binding.linearLayout2
        val cardText = binding.txtCard
        val dateText = binding.txtDate
        val descriptionText = binding.txtDescription
        val priceText = binding.txtPrice
        val titleText = binding.txtTitle
        val separator = binding.webelSeparatorView53
    }

}
