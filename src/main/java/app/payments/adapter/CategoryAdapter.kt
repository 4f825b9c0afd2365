/*
 * Recycler adapter with two row kinds, chosen from each Card's cardListStatus value. 0 shows a
 * saved card with its type icon, formatted alias and an options button. Any other value shows an
 * "add payment method" row. onCreateViewHolder and onBindViewHolder must agree on this split,
 * because binding casts the holder to the type created for that view type.
 */
package app.payments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cyvazo.android.core.api.extension.setSensitive

import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.payments.Card

import actions.ClickAction
import app.bindings.TextItemBinding
import app.recycler.BaseListAdapter
import app.util.StringManagerProvider
import app.dimens.UiUtils
import app.dispatch.SevenViewBinding

class CategoryAdapter : BaseListAdapter() {

    var onCardSelected: ((Card) -> Unit)? = null
    /**
     * AddPaymentViewHolder invokes this on a tap. If it is left null, the tap does nothing.
     */
    var onAddCardClick: (() -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Every item must be a Card, and other types fail this cast.
        val card = items[position] as Card
        return card.cardListStatus.value
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        // The type is recomputed from the item, so it matches the holder created for this
        // position.
        if (getItemViewType(position) == 0) {

            holder as CategoryViewHolder

            val item = items[position]
            val card = item as Card

            UiUtils.setDefaultTouchListener(holder.optionsView, 0f, 3)
            // The click action is rebuilt on each bind, so it refers to the holder's current
            // position data.
            UiUtils.setOnSafeClickListener(holder.optionsView, ClickAction(8, holder.adapter, holder))

            // The icon resource comes from the card's alias and is set as the background, not as
            // the image source.
            val typeIconResId =
                card.alias.cardTypeIcon
            holder.typeIconView.setBackgroundResource(typeIconResId)
            holder.numberView.setSensitive(true)
            holder.numberView.text = card.alias.formatAlias

        } else {

            holder as AddPaymentViewHolder

            holder.textView.text =
                StringManagerProvider.getInstance().getText(R.string.plus_add_payment_method)

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = if (viewType == 0) {
        val binding = SevenViewBinding.inflateCardItem(LayoutInflater.from(parent.context), parent)
        CategoryViewHolder(this, binding)
    } else {
        val binding = TextItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        AddPaymentViewHolder(this, binding)
    }
}
