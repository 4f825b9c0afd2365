/*
 * Holds the views of one challenge progress row, looked up once from the binding so they can be
 * filled on every bind without another lookup, and sets up the row's touch and click handling.
 */
package app.calendarsync

import androidx.recyclerview.widget.RecyclerView
import app.bindings.MessagingBinding
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.payments.adapter.ProfileAdapter
import alerts.ClickDispatcher

class ChallengeProgressViewHolder(
    val adapter: ProfileAdapter,
    binding: MessagingBinding
) : RecyclerView.ViewHolder(binding.root) {
    val progressBar = binding.progressBar
    val titleText = binding.txtTitle
    val progressText = binding.txtProgress
    val startProgressText = binding.txtStartProgress
    val endProgressText = binding.txtEndProgress
    val achievedText = binding.txtAchieved
    val howToImproveText = binding.txtHowToImprove
    val badgeStartImage = binding.ivBadgeStart
    val badgeEndImage = binding.ivBadgeEnd
    val badgeStartLayout = binding.llBadgeStart
    val badgeEndLayout = binding.llBadgeEnd
    val progressLayout = binding.clProgress
    val cardView = binding.cvItem

    /**
     * Both listeners are set on the row root only once, when the holder is created, not on each
     * bind; the click goes to a ClickDispatcher that receives 21, the adapter and this holder.
     */
    init {
        binding.root.setDefaultTouchListener()
        binding.root.setOnSafeClickListener(
            ClickDispatcher(21, adapter, this)
        )
    }
}
