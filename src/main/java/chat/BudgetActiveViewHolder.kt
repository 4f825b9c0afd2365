/*
 * Fills one budget row of the chat from a Message: the title, the description, the date and hour
 * range and the prices. It then picks the action to show by the viewer's role. The binding's
 * fields are cast to this row's views once, when the holder is made, so bind only sets text,
 * visibility and listeners. Both actions make the same call to adapter.dispatchItemClick with this
 * holder, so only the viewer's role tells them apart.
 */
package chat

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ChatScreenBinding
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.model.RecurrenceType
import app.model.isClientUser
import app.util.AppUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.internal.messaging.chat.Message

/**
 * A budget the professional sent and the client can still book: its description, date, hourly and
 * total price. The client gets the contract button, the professional the cancel-budget link; both
 * report the row through the adapter's item click.
 */
class BudgetActiveViewHolder(val adapter: MessageAdapter, binding: ChatScreenBinding) :
    BaseViewHolder(binding.rootView) {
    // The fields of ChatScreenBinding are named by its first layout; these are item_chat_active_budget's.
    val cancelBudgetLayout = binding.clParent as ConstraintLayout
    /**
     * Each cast throws a ClassCastException when the holder is built if the view found under that
     * field is of another type.
     */
    val hourlyLayout = binding.clQuickAccessOptions as ConstraintLayout
    val cancelBudgetText = binding.textView28 as TextView
    val descriptionText = binding.textView29 as TextView
    val hourlyText = binding.textView30 as TextView
    val timeText = binding.textView31 as TextView
    val titleText = binding.textView33 as TextView
    val totalPriceText = binding.footerText as TextView
    val contractButton = binding.webelMainButton50 as WebelMainButton

    fun bind(message: Message) {
        val stringManager = StringManager.getInstance()
        titleText.text = stringManager.getText(R.string.budget_summary)
        descriptionText.text = message.descriptionProfessional
        // The date and start hour are always shown. With no end, the dash and end hour are left
        // out.
        timeText.text = AppUtils.formatShortDate(message.start.date) + " " + message.start.timeToFormatHours() +
            (message.end?.let { " - " + it.timeToFormatHours() } ?: "")

        val hourly = message.cost.hourly
        // The hourly line shows only for budgets with an hourly cost. Hiding it in the other
        // branch also clears what a recycled row showed before.
        if (hourly != null) {
            hourlyLayout.showView()
            hourlyText.text = stringManager.formatTemplate(
                stringManager.getText(R.string.cost_hourly),
                StringManager.StringManagerVariables(hourlyCost = hourly.getFormatMoney()),
            )
        } else {
            hourlyLayout.hideView()
        }
        val total = message.cost.total.getFormatMoney()
        // Only RECURRENT gets the recurrent wording. Any other recurrence, UNKNOWN included, is
        // shown as a punctual total.
        totalPriceText.text = if (message.recurrence == RecurrenceType.RECURRENT) {
            stringManager.formatTemplate(
                stringManager.getText(R.string.budget_total_price_recurrent),
                StringManager.StringManagerVariables(recurrentTotalPrice = total),
            )
        } else {
            stringManager.formatTemplate(
                stringManager.getText(R.string.budget_total_price_punctual),
                StringManager.StringManagerVariables(punctualTotalPrice = total),
            )
        }

        // Both views are set in each branch, because a recycled holder keeps the visibility it had
        // for an earlier message.
        if (adapter.context.isClientUser()) {
            contractButton.showView()
            cancelBudgetLayout.hideView()
        } else {
            contractButton.hideView()
            cancelBudgetLayout.showView()
        }
        // Listeners are set again on each bind, replacing the earlier ones, so a tap always
        // reports this holder.
        contractButton.setSafeOnClickListener { adapter.dispatchItemClick(this) }
        cancelBudgetText.setOnSafeClickListener { adapter.dispatchItemClick(this) }
    }
}
