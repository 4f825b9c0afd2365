/*
 * Binds each ticket breakdown entry to a row of three text views: an optional quantity, a price
 * shown only when positive, and a title. Rows are inflated from the item binding and wrapped in
 * TicketViewHolder.
 */
package ui.webel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ItemTicketBinding
import app.util.StringManagerProvider.stringManager
import app.dimens.hideView
import app.dimens.showView
import helpers.PreferencesHelper
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.internal.ticket.Ticket

class TicketBreakdownAdapter(val breakdown: ArrayList<Ticket.Breakdown>, private val useShortTitle: Boolean): RecyclerView.Adapter<TicketViewHolder>() {

    override fun getItemCount() = breakdown.size

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        // Guards the index read below when the list is empty.
        if (breakdown.size == 0) return

        val breakdown = this.breakdown[position]

        val quantity = breakdown.quantity
        if (quantity != null) {
            holder.numView.showView()
            // The quantity is passed as a string into the localized num_x text, which is written
            // into numView.
            PreferencesHelper.setLocalizedText(stringManager(),
                R.string.num_x,
                StringManager.StringManagerVariables(num = quantity.toString()),
                holder.numView
            )
        } else {
            holder.numView.hideView()
        }

        val total = breakdown.cost.amount
        // Zero and negative amounts both hide the price, so a free entry shows no price text.
        if (total <= 0) {
            holder.priceView.hideView()
        } else {
            holder.priceView.text = breakdown.cost.getFormatMoney()
            holder.priceView.showView()
        }

        // The title is always set; useShortTitle is passed through to choose its form.
        holder.categoryNameView.text = breakdown.getTitlePlaceHolder(useShortTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val binding = ItemTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TicketViewHolder(binding)
    }
}
