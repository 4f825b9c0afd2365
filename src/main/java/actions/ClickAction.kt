package actions

import androidx.recyclerview.widget.RecyclerView
import app.payments.adapter.CategoryAdapter
import es.zalvivo.webel.models.internal.payments.Card

/**
 * A click action on its captured receiver and param. The one id in use, 8: a tap on the options
 * button of a saved card row hands that row's card to the adapter's onCardSelected.
 */
class ClickAction(
    private val id: Int,
    private val receiver: Any?,
    private val param: Any?
) : (Any?) -> Unit {

    override fun invoke(view: Any?) {
        val adapter = receiver as CategoryAdapter
        val position = (param as RecyclerView.ViewHolder).bindingAdapterPosition
        // A holder already detached from the list has no card to report.
        if (position != RecyclerView.NO_POSITION) adapter.onCardSelected?.invoke(adapter.items[position] as Card)
    }
}
