/*
 * Holds the views of one client service listing card and wires its clicks. The card, the area
 * shown when no professionals have applied, and the applied-professionals area all pass the holder
 * to adapter.notifyListingClick. The show-professionals button instead hands the item at the
 * holder's current position to the optional onFooterClick callback. The card's text views, images,
 * buttons, animations and layouts are exposed as public fields.
 */
package ui.home

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ItemClientServiceBinding
import app.dimens.UiUtils
import com.airbnb.lottie.LottieAnimationView
import es.zalvivo.webel.components.WebelMainButton

class ListingViewHolder(
    private val adapter: ClientServiceAdapter,
    binding: ItemClientServiceBinding,
) : RecyclerView.ViewHolder(binding.card) {
    val title: TextView = binding.title
    val subtitle: TextView = binding.subtitle
    val days: TextView = binding.days
    val hours: TextView = binding.hours
    val professionals: TextView = binding.numProfessionalsApply
    val statusLabel: TextView = binding.statusLabel
    val image: ImageView = binding.image
    val category: ImageView = binding.category
    val rateButton: WebelMainButton = binding.rateButton
    val repeatButton: WebelMainButton = binding.repeatButton
    val validatePaymentButton: WebelMainButton = binding.validatePaymentButton
    val searchingAnimation: LottieAnimationView = binding.searchingAnimation
    val applyAnimation: LottieAnimationView = binding.applyAnimation

    val parent = binding.parent
    val statusLayout: ConstraintLayout = binding.statusLayout
    val weeklyLayout: ConstraintLayout = binding.weeklyLayout
    val daysLayout: ConstraintLayout = binding.daysLayout
    val hoursLayout: ConstraintLayout = binding.hoursLayout
    val buttonsLayout: LinearLayout = binding.buttonsLayout

    val noAppliedProfsLayout = binding.noAppliedProfsLayout
    val appliedProfsLayout = binding.appliedProfsLayout
    val validatePaymentLayout = binding.validatePaymentLayout

    init {
        UiUtils.setDefaultTouchListener(binding.card)
        UiUtils.setOnSafeClickListener(binding.card) { adapter.notifyListingClick(this) }
        UiUtils.setOnSafeClickListener(noAppliedProfsLayout) { adapter.notifyListingClick(this) }
        (binding.showProfessionalButton as WebelMainButton).setSafeOnClickListener {
            // The position is read at click time, not captured at bind time, so a moved row still
            // maps to its current item. A row that is being removed reports NO_POSITION, and the
            // click is dropped.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // If no footer callback is set, the safe call makes the click do nothing.
                adapter.onFooterClick?.invoke(
                    adapter.items[position]
                )
            }
        }
        UiUtils.setOnSafeClickListener(appliedProfsLayout) { adapter.notifyListingClick(this) }
    }
}
