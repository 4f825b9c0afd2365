package app.category

import androidx.recyclerview.widget.RecyclerView
import app.payment.ServiceDetailsPresenter
import app.payments.adapter.ProfileAdapter
import es.zalvivo.webel.models.internal.service.Contract
import gallery.GalleryAdapter

/**
 * One callback object for several screens, chosen by kind: 1 reports a tapped gallery image by
 * its position, 6 opens the review flow of a contract with the rating tapped, 7 hands the tapped
 * profile row's item to the adapter's item listener. The argument is the clicked view or, for 6,
 * the rating.
 */
class CategoryCallbacks(
    private val kind: Int,
    private val owner: Any,
    private val target: Any
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> {
                val position = (target as RecyclerView.ViewHolder).bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) (owner as GalleryAdapter).onImageClick?.invoke(position)
            }
            6 -> ServiceDetailsPresenter.openReport(owner as ServiceDetailsPresenter, (target as Contract).id, p1 as Int)
            else -> {
                val adapter = owner as ProfileAdapter
                val position = (target as RecyclerView.ViewHolder).bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) adapter.itemClickListener?.invoke(adapter.items[position])
            }
        }
    }
}
