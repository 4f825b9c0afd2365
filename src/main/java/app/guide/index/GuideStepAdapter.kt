/*
 * Lists guide steps as cards whose stroke, background, icon and tap state follow each step's read
 * status. The items list holds Guides.Guide.Step objects; onBindViewHolder styles each row from
 * its status, and taps are passed to onItemClick. completeItem changes the stored steps' statuses
 * in place and redraws the affected rows, so the next bind shows the new state.
 * GuideStepViewHolder carries the typed views of each row.
 */
package app.guide.index

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import compat.ColorUtils
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import layouts.FragmentProfileBinding
import app.model.ReadStatus
import app.model.ImageUtils.loadImageWithSize
import app.recycler.BaseListAdapter
import views.ViewFinder
import com.google.android.material.card.MaterialCardView
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.guide.Guides

class GuideStepAdapter(
    val context: Context
) : BaseListAdapter() {

    /**
     * Set by the owner; while it is null, taps do nothing. It receives the tapped card, its step
     * and the adapter position at tap time.
     */
    var onItemClick: ((View, Guides.Guide.Step, Int) -> Unit)? = null

    /**
     * Marks the step at [position] read once its detail screen reports it done, and unlocks the
     * step after it, as Guide.getNextStep does; both rows are redrawn.
     */
    fun completeItem(position: Int) {
        (items.getOrNull(position) as Guides.Guide.Step?)?.also {
            // Only UNREAD becomes READ. A step that is already READ stays as it is, and a BLOCKED
            // step at position stays blocked even though the step after it still gets unlocked.
            if (it.status == ReadStatus.UNREAD) {
                it.status = ReadStatus.READ
            }
        }
        (items.getOrNull(position + 1) as Guides.Guide.Step?)?.also {
            // Only a BLOCKED successor is unlocked, so a READ next step keeps its state. An
            // out-of-range index yields null from getOrNull and changes nothing.
            if (it.status == ReadStatus.BLOCKED) {
                it.status = ReadStatus.UNREAD
            }
        }
        // Redraws the completed row and the one after it, for example rows 3 and 4 for position 3.
        notifyItemRangeChanged(position, 2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_guide_index, parent, false)
        // Same pattern as the dialog: each lookup records its id first, so a failed lookup is
        // named in the exception.
        var missingId = R.id.clItem

        run bind@{
            val clItem = ViewFinder.findChildViewById(view, R.id.clItem) as ConstraintLayout? ?: return@bind
            missingId = R.id.ivIcon
            val ivIcon = ViewFinder.findChildViewById(view, R.id.ivIcon) as ImageView? ?: return@bind
            // The item layout's root must be a MaterialCardView; any other type throws
            // ClassCastException here.
            val card = view as MaterialCardView
            missingId = R.id.txtTitle
            val txtTitle = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView? ?: return@bind

            // The card is both the root and the "parent" view of the binding.
            val binding = FragmentProfileBinding(card, clItem, ivIcon, card, txtTitle, 17)

            return GuideStepViewHolder(this, binding)
        }

        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as GuideStepViewHolder).run {
            val step = items[position] as Guides.Guide.Step

            titleView.text = step.title

            // Rows are recycled, so the default white stroke and background are reset first.
            // Otherwise a previous row's status colors would carry over; UNREAD and READ then
            // override one of them.
            cardView.setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(context, R.color.white)))
            contentLayout.setBackgroundColor(ColorUtils.getColor(context, R.color.white))

            cardView.setDefaultTouchListener()

            // The listener reads bindingAdapterPosition at tap time rather than the bound
            // position, since rows may move after binding. NO_POSITION means the holder is leaving
            // the list, so the tap is ignored.
            cardView.setOnSafeClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onItemClick?.invoke(it, items[bindingAdapterPosition] as Guides.Guide.Step, bindingAdapterPosition)
                }
            }

            when (step.status) {
                ReadStatus.UNREAD -> {
                    cardView.setStrokeColor(
                        ColorStateList.valueOf(ColorUtils.getColor(context, R.color.greyscale_140))
                    )
                    iconView.loadImageWithSize(R.drawable.ic_unread_guide_step, R.drawable.ic_unread_guide_step)

                    // Clickable and enabled are set back explicitly because a recycled holder may
                    // have been disabled as BLOCKED.
                    cardView.isClickable = true
                    cardView.isEnabled = true
                }
                ReadStatus.READ -> {
                    contentLayout.setBackgroundColor(
                        ColorUtils.getColor(context, R.color.light_client_background)
                    )
                    iconView.loadImageWithSize(R.drawable.ic_tick_snackbar, R.drawable.ic_tick_snackbar)

                    cardView.isClickable = true
                    cardView.isEnabled = true
                }
                ReadStatus.BLOCKED -> {
                    iconView.loadImageWithSize(R.drawable.ic_blocked_guide_step, R.drawable.ic_blocked_guide_step)

                    cardView.isClickable = false
                    // A disabled card does not deliver clicks, so onItemClick is not called for
                    // blocked steps.
                    cardView.isEnabled = false
                }
            }
        }
}
