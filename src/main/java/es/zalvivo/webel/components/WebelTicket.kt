/*
 * Renders a ticket's price summary into an inflated layout: a title, a breakdown list, duration,
 * subtotal, fee rows, discounts, balance, total, pay-now amount, level note and voucher section.
 * Callers either pass a ticket to setTicket, which stores it and calls refreshViews, or call
 * loadTicket, which launches LoadTicketCoroutine on the IO dispatcher. Both constructors cover the
 * layout with a veil, and only the last step of refreshViews lifts it, so the placeholder stays
 * until the first refresh completes. The shared state is the ticket and viewType fields.
 * refreshViews reads both, and updateVoucher uses viewType to choose which voucher rows appear.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.messaging.AlertDialogBuilder
import app.ui2.LoadTicketCoroutine
import app.ui2.TicketActions
import app.ui2.TicketListingAction
import app.bindings.ComponentTicketBinding
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.dimens.hideView
import app.dimens.initVeil
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.model.AppPreferences
import app.model.FeeType
import app.model.RecurrenceType
import app.model.SummaryView
import app.ui.helpers.BaseListActivity as HostActivity
import helpers.PreferencesHelper.setTextFromResource
import app.helpers.Helpers
import app.util.StringManagerProvider
import app.util.AppUtils.formatHoursMinutes
import app.badges.FormatFloat
import app.data.TextStyler
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.ticket.Ticket
import ui.webel.CommissionFragment
import ui.webel.TicketBreakdownAdapter
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

/**
 * Compound view whose look depends on the ticket's recurrence, whether the current user is a
 * client, and viewType.
 */
class WebelTicket : ConstraintLayout {

    /**
     * Inflated with this view as parent, so the layout's children live inside this
     * ConstraintLayout.
     */
    val binding: ComponentTicketBinding = ComponentTicketBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Set through setOnTicketChangeListener. The private setter means outside code cannot assign
     * it directly.
     */
    var onTicketChangeListener: ((Ticket) -> Unit)? = null
        private set
    /**
     * Starts as an empty Ticket until setTicket replaces it, and refreshViews always reads
     * whatever is stored here.
     */
    var ticket = Ticket()
    var viewType = SummaryView.CLIENT

    /**
     * Veils the content at construction. It stays veiled until refreshViews calls unVeil at its
     * end.
     */
    constructor(activity: HostActivity) : super(activity) {
        binding.vlVeil.initVeil()
        binding.vlVeil.veil()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding.vlVeil.initVeil()
        binding.vlVeil.veil()

        // The typed array is recycled straight after it is obtained, and no attribute is read from
        // it here.
        context.obtainStyledAttributes(attrs, StyleableAttrs.WEBEL_TICKET, 0, 0).recycle()
    }

    companion object {

        const val ZERO = 0

        /**
         * Shows CommissionFragment only when the view's context is a BaseActivity. With any other
         * context, the safe cast yields null and nothing happens.
         */
        fun showCommissionDialog(ticket: WebelTicket) {
            val activity: BaseActivity<*>? = ticket.context as? BaseActivity<*>
            activity?.supportFragmentManager?.let {
                CommissionFragment().show(
                    it, "webelCommissionModalDialog"
                )
            }
        }

        /**
         * Builds and shows an informational dialog with an image, title, message and one
         * acknowledgement button that has no listener. Balance rows register it as their click
         * action.
         */
        fun showBalanceInfoDialog(ticket: WebelTicket) {
            val alertDialog =
                AlertDialogBuilder(ticket.context)
            alertDialog.setImage(
                R.drawable.ic_money_in_balance_dialog,
                90,
                90
            )
            alertDialog.setTitle(R.string.ticket_balance_info_dialog_title)
            alertDialog.setMessage(R.string.ticket_balance_info_dialog_text)
            alertDialog.setPositiveButton(R.string.understood, null)
            alertDialog.show(null)
        }
    }

    /**
     * Fills every section from the current ticket, then calls updateVoucher and unveils. The title
     * depends on the user type. A client in BREAKDOWN view gets services_request, a client with a
     * recurrent ticket gets price_week, and other clients get price_of_service. Non-clients ignore
     * viewType, so a professional with a punctual ticket sees service_revenue.
     */
    fun refreshViews() {
        if (AppPreferences.isClientUser(context)) {
            if (viewType == SummaryView.BREAKDOWN) {
                setTextFromResource(R.string.services_request, binding.txtTitle)
            }
            else if (ticket.recurrence == RecurrenceType.RECURRENT) {
                setTextFromResource(R.string.price_week, binding.txtTitle)
            }
            else {
                setTextFromResource(R.string.price_of_service, binding.txtTitle)
            }
        }
        else {
            if (ticket.recurrence == RecurrenceType.RECURRENT) {
                setTextFromResource(R.string.price_revenue, binding.txtTitle)
            }
            else {
                setTextFromResource(R.string.service_revenue, binding.txtTitle)
            }
        }

        // Breakdown list
        val ticketBreakdownAdapter = TicketBreakdownAdapter(ticket.breakdown, ticket.recurrence == RecurrenceType.RECURRENT)
        // A new layout manager and adapter are created on every refresh, so the list always
        // reflects the current ticket's breakdown.
        binding.rvItemPrice.layoutManager = LinearLayoutManager(context)
        binding.rvItemPrice.adapter = ticketBreakdownAdapter

        // All other values
        if (ticket.duration == null) {
            binding.clDuration.hideView()
        }
        else {
            binding.clDuration.showView()
            binding.txtDurationText.text = ticket.duration!!.toInt().formatHoursMinutes()
            if (ticket.recurrence == RecurrenceType.RECURRENT) {
                setTextFromResource(R.string.hours_per_week, binding.txtDurationTitle)
            }
            else {
                setTextFromResource(R.string.hours_contracted, binding.txtDurationTitle)
            }

        }

        if (ticket.subtotal == null) {
            binding.clSubtotal.hideView()
        } else {
            binding.clSubtotal.showView()
            binding.txtSubtotal.text = ticket.subtotal!!.getFormatMoney()
        }
        // Every fee and voucher-discount row is hidden first. The loop then shows only the rows
        // whose fee type appears in ticket.additional, so rows from a previous ticket do not
        // linger after a refresh.
        binding.clMinimumOrder.hideView()
        binding.clClientProtection.hideView()
        binding.clManagementCosts.hideView()
        binding.clNewClientFee.hideView()
        binding.clRecurrentVoucherDiscount.hideView()
        binding.clPunctualVoucherDiscount.hideView()

        if (ticket.additional.isNotEmpty()) {
            // When the same fee type appears more than once, each entry overwrites the row's text,
            // so the last one wins.
            for (additional in ticket.additional) {
                when (additional.type) {
                    FeeType.MIN_ORDER -> {
                        binding.clMinimumOrder.showView()
                        val value = Helpers.appendString("+", additional.cost.getFormatMoney())
                        binding.txtMinimumPrice.text = value
                        // Each fee row gets a TicketActions click handler with its own integer
                        // argument.
                        binding.clMinimumOrder.setOnSafeClickListener(TicketActions(this, 1))
                    }
                    FeeType.CLIENT_PROTECTION -> {
                        binding.clClientProtection.showView()
                        // Any amount that is zero or below shows the "free" text instead of a
                        // price. For example, amount 0 renders the free string, while a positive
                        // amount renders the formatted money.
                        val value = if (additional.cost.amount > 0) additional.cost.getFormatMoney() else StringManagerProvider.getTemplateFormatter().getText(R.string.free)
                        binding.txtClientProtectionPrice.text = value
                        binding.clClientProtection.setOnSafeClickListener(TicketActions(this, 0))
                    }
                    FeeType.PROFESSIONAL_FEE -> {
                        binding.clManagementCosts.showView()
                        // The professional fee gets the "* -" prefix only when the ticket has a
                        // level and no NEW_CLIENT_FEE entry. Otherwise it gets a plain "-" prefix.
                        val value = if (ticket.level != null && ticket.additional.find { it.type == FeeType.NEW_CLIENT_FEE } == null)
                            Helpers.appendString("* -", additional.cost.getFormatMoney())
                            else Helpers.appendString("-", additional.cost.getFormatMoney())
                        binding.txtManagementPrice.text = value
                        binding.clManagementCosts.setOnSafeClickListener(TicketActions(this, 2))
                    }
                    FeeType.NEW_CLIENT_FEE -> {
                        binding.clNewClientFee.showView()
                        // Without a level the new-client fee is prefixed with "-". With a level it
                        // is prefixed with "* -".
                        val value = if (ticket.level == null) Helpers.appendString("-", additional.cost.getFormatMoney())
                            else Helpers.appendString("* -", additional.cost.getFormatMoney()) ?: Helpers.appendString("-", additional.cost.getFormatMoney())
                        binding.txtNewClientFeePrice.text = value
                        binding.clNewClientFee.setOnSafeClickListener(TicketActions(this, 3))
                    }
                    FeeType.DISCOUNT -> {
                        // The discount fills the recurrent row or the punctual row and hides the
                        // other one. If the ticket is neither recurrent nor punctual, both rows
                        // stay hidden from the reset above.
                        if (ticket.isRecurrent()) {
                            val value = StringManagerProvider.getTemplateFormatter().formatTemplate(
                                StringManagerProvider.getTemplateFormatter().getText(R.string.num_discount),
                                StringManagerVariables(num_discount = FormatFloat(additional.cost.floatMoney, additional.cost.currency))
                            )
                            binding.txtRecurrentVoucher.text = value
                            binding.clRecurrentVoucherDiscount.showView()
                            binding.clPunctualVoucherDiscount.hideView()
                        }
                        else if (ticket.isPunctual()) {
                            val value = StringManagerProvider.getTemplateFormatter().formatTemplate(
                                StringManagerProvider.getTemplateFormatter().getText(R.string.num_discount),
                                StringManagerVariables(num_discount = FormatFloat(additional.cost.floatMoney, additional.cost.currency))
                            )
                            binding.txtPunctualVoucher.text = value
                            binding.clPunctualVoucherDiscount.showView()
                            binding.clRecurrentVoucherDiscount.hideView()
                        }
                    }
                    FeeType.UNKNOWN -> {}
                }
            }
        }

        // Unlike the discount, a non-null balance always shows one row. Any ticket that is not
        // recurrent falls into the punctual branch.
        if (ticket.balance == null) {
            binding.clRecurrentBalance.hideView()
            binding.clPunctualBalance.hideView()
        }
        else {
            if (ticket.isRecurrent()) {
                val value = StringManagerProvider.getTemplateFormatter().formatTemplate(
                    StringManagerProvider.getTemplateFormatter().getText(R.string.num_discount),
                    StringManagerVariables(num_discount = FormatFloat(ticket.balance!!.floatMoney, ticket.balance!!.currency))
                )
                binding.txtRecurrentBalance.text = value
                // Tapping the balance row opens the balance info dialog from the companion object.
                binding.clRecurrentBalance.setOnSafeClickListener { showBalanceInfoDialog(this) }
                binding.clPunctualBalance.hideView()
                binding.clRecurrentBalance.showView()
            } else {
                val value = StringManagerProvider.getTemplateFormatter().formatTemplate(
                    StringManagerProvider.getTemplateFormatter().getText(R.string.num_discount),
                    StringManagerVariables(num_discount = FormatFloat(ticket.balance!!.floatMoney, ticket.balance!!.currency))
                )
                binding.txtPunctualBalance.text = value
                binding.clPunctualBalance.setOnSafeClickListener { showBalanceInfoDialog(this) }
                binding.clPunctualBalance.showView()
                binding.clRecurrentBalance.hideView()
            }
        }

        // The total's caption is chosen like the title: client or non-client, and then recurrent
        // or not.
        if (ticket.total == null) binding.clTotal.hideView()
        else {
            binding.clTotal.showView()
            binding.txtTotalText.text = ticket.total!!.getFormatMoney()

            if (AppPreferences.isClientUser(context)) {
                if (ticket.recurrence == RecurrenceType.RECURRENT) {
                    setTextFromResource(R.string.weekly_price, binding.txtTotalTitle)
                }
                else {
                    setTextFromResource(R.string.price_dots, binding.txtTotalTitle)
                }
            }
            else {
                if (ticket.recurrence == RecurrenceType.RECURRENT) {
                    setTextFromResource(R.string.weekly_income, binding.txtTotalTitle)
                }
                else {
                    setTextFromResource(R.string.your_income_colon, binding.txtTotalTitle)
                }
            }
        }

        if (ticket.payNow == null) binding.clTotalPayNow.hideView()
        else {
            binding.clTotalPayNow.showView()
            // The "to be paid now" label is underlined. The price is built from the asterisk_prize
            // template with the pay-now total's amount and currency.
            TextStyler(context, binding.txtPayNowText, R.string.to_be_paid_now).setUnderline(R.string.to_be_paid_now).build()
            TextStyler(context, binding.txtPayNowPrice, StringManagerProvider.getTemplateFormatter().formatTemplate(
                StringManagerProvider.getTemplateFormatter().getText(R.string.asterisk_prize),
                StringManagerVariables(asterisk_prize = FormatFloat(ticket.payNow!!.total.floatMoney, ticket.payNow!!.total.currency))))
                .setText(StringManagerProvider.getTemplateFormatter().formatTemplate(
                    StringManagerProvider.getTemplateFormatter().getText(R.string.asterisk_prize),
                    StringManagerVariables(asterisk_prize = FormatFloat(ticket.payNow!!.total.floatMoney, ticket.payNow!!.total.currency)))).build()
            binding.clTotalPayNow.setOnSafeClickListener(TicketActions(this, 4))
        }

        // The when takes the first matching case. A max level wins over returned, returned wins
        // over recurrent, and otherwise the "new" text is used. The "== true" checks treat a null
        // flag as false.
        if (ticket.level == null) binding.txtLevel.hideView()
        else {
            // LinkMovementMethod lets the clickable span set up by setOnClick respond to taps.
            // Without it, tapping the level_diamond text would do nothing.
            binding.txtLevel.movementMethod = LinkMovementMethod()
            binding.txtLevel.showView()
            binding.txtLevel.text = when {
                ticket.level!!.maxLevel == true -> StringManagerProvider.getTemplateFormatter().getText(R.string.ticket_level_max_level)
                ticket.level!!.returned == true -> StringManagerProvider.getTemplateFormatter().formatTemplate(
                    StringManagerProvider.getTemplateFormatter().getText(R.string.ticket_level_returned),
                    StringManagerVariables(commission_per_contract_amount = FormatFloat(ticket.level!!.charge.floatMoney, ticket.level!!.charge.currency))
                )
                ticket.recurrence == RecurrenceType.RECURRENT -> StringManagerProvider.getTemplateFormatter().formatTemplate(
                    StringManagerProvider.getTemplateFormatter().getText(R.string.ticket_level_recurrent),
                    StringManagerVariables(commission_per_contract_amount = FormatFloat(ticket.level!!.charge.floatMoney, ticket.level!!.charge.currency))
                )
                else -> TextStyler(
                    context, StringManagerProvider.getTemplateFormatter().formatTemplate(
                        StringManagerProvider.getTemplateFormatter().getText(R.string.ticket_level_new),
                        StringManagerVariables(amount = FormatFloat(ticket.level!!.charge.floatMoney, ticket.level!!.charge.currency))
                    )
                ).applyStyle(R.string.level_diamond, R.style.RobotoSemiBold14Professional)
                    .setUnderline(R.string.level_diamond)
                    .setOnClick(R.string.level_diamond) {
                        // Reads ticket.level at tap time, not at render time.
                        TicketListingAction(this, ticket.level!!).invoke()
                    }.build()

            }
        }

        // Voucher rows are updated before unveiling, so the veil lifts only after every section is
        // filled.
        updateVoucher()

        binding.vlVeil.unVeil()
    }

    /**
     * A null voucher hides the whole voucher container. Outside CART view the container is hidden
     * in every branch, so only CART ever shows a voucher row. In CART, a voucher with a discount
     * shows the applied row, and one without a discount shows the add row.
     */
    fun updateVoucher() {
        if (ticket.voucher != null) {
            binding.clVoucher.showView()

            if (ticket.voucher!!.discount != null) {
                if (viewType == SummaryView.CART) binding.clVoucherApplied.showView()
                else binding.clVoucher.hideView()
                binding.clAddVoucher.hideView()

                // The applied text and voucher type are set even when the container is hidden, so
                // they are ready if the view type changes and the section is refreshed.
                binding.txtVoucherApplied.text = StringManagerProvider.getTemplateFormatter().formatTemplate(
                    StringManagerProvider.getTemplateFormatter().getText(R.string.voucher_applied),
                    StringManagerVariables(num_discount = FormatFloat(ticket.voucher!!.discount!!.getDiscountTotalFloat(), ticket.voucher!!.discount!!.getDiscountTotalCurrency(), true))
                )

                binding.txtVoucherType.text = ticket.voucher!!.getStringFromType()
            }
            else {
                binding.clVoucherApplied.hideView()

                if (viewType == SummaryView.CART) binding.clAddVoucher.showView()
                else binding.clVoucher.hideView()
            }

            // Both voucher rows share the same TicketActions argument, and the listeners are
            // attached whenever a voucher exists, even to hidden rows.
            binding.clVoucherApplied.setOnSafeClickListener(TicketActions(this, 6))
            binding.clAddVoucher.setOnSafeClickListener(TicketActions(this, 6))
        }
        else {
            binding.clVoucher.hideView()
        }
    }

    /**
     * A null viewType keeps the previous one, while the ticket is always replaced before the views
     * are redrawn.
     */
    fun setTicket(ticket: Ticket, viewType: SummaryView?) {
        viewType?.let { this.viewType = viewType }
        this.ticket = ticket
        refreshViews()
    }

    /**
     * viewType is stored before the coroutine starts, so whatever LoadTicketCoroutine does with
     * the loaded ticket sees the requested view type. A fresh scope is created for each call, and
     * nothing in this class keeps or cancels it.
     */
    fun loadTicket(ticketID: String, viewType: SummaryView, professionalId: String?, clientId: String?) {
        this.viewType = viewType
        CoroutineScope(Dispatchers.IO).launch(block = LoadTicketCoroutine(this, ticketID, professionalId, clientId, null))
    }

    /**
     * Only stores the callback. Nothing in this class invokes it.
     */
    fun setOnTicketChangeListener(onClickCallback: (Ticket) -> Unit) {
        onTicketChangeListener = onClickCallback
    }
}
