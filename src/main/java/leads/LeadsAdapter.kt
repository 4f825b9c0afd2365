/*
 * Feeds the available-leads list: position 0 is an expiry banner with a live countdown, and every
 * later position is a listing card. The screen sets the click callbacks, and
 * AdapterItemClickListener reaches them by reading items at the clicked position. The adapter
 * keeps at most one banner timer, cancels it whenever the banner is rebound, and also cancels it
 * when the holder it runs on is recycled.
 */
package leads

import app.recycler.BaseListAdapter
import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.bindings.HomeDirectionBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCallOut
import es.zalvivo.webel.models.internal.user.LeadProfessional
import es.zalvivo.webel.models.internal.user.ListingData
import helpers.PreferencesHelper
import ui.listing.ListingCardHolder
import app.bindings.ProfessionalLeadItemBinding
import app.dispatch.DispatchLambda
import app.ui.helpers.MultiCountDownTimer
import app.dimens.UiUtils
import views.ViewFinder

class LeadsAdapter(val context: Context) : BaseListAdapter() {
    var onItemClick: ((ListingData) -> Unit)? = null

    var onBannerClick: ((List<ListingData>, LeadProfessional.Countdown?) -> Unit)? = null

    var onActionClick: ((ListingData) -> Unit)? = null

    var onFavoriteChanged: ((String, Boolean) -> Unit)? = null

    /**
     * This deadline drives the banner timer and is also passed to each card's bind, so a change
     * only shows once the banner and the cards are rebound.
     */
    var countdown: LeadProfessional.Countdown? = null

    private var bannerTimer: CountDownTimer? = null
    private var bannerTimerHolder: RecyclerView.ViewHolder? = null

    /**
     * The position doubles as the view type, so only position 0 gets viewType 0 and the banner
     * holder, while every other position has its own type and a ListingCardHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position != 0) {
            val listingCardHolder = holder as ListingCardHolder
            listingCardHolder.bind(items[position] as ListingData, this.countdown)
        } else {
            val expireHolder = holder as ExpireBannerViewHolder
            val adapter = expireHolder.adapter
            val bannerCountdown = adapter.countdown
            val itemLayout = expireHolder.itemLayout
            bannerTimer?.cancel()
            val timer: CountDownTimer? = if (bannerCountdown != null) {
                UiUtils.showView(itemLayout)
                // Milliseconds left until the deadline, for example 90000 for a deadline 90 s
                // ahead, or a negative value once the deadline has passed.
                val remainingMillis = bannerCountdown.dateTime.time - System.currentTimeMillis()
                // A new timer starts on every bind of position 0; the one before it was cancelled above.
                MultiCountDownTimer(remainingMillis, expireHolder, adapter, 2).start()
            } else {
                null
            }
            bannerTimer = timer
            bannerTimerHolder = expireHolder
            // Without a countdown the banner stays bound but hidden, and bannerTimer has already
            // been set to null.
            if (timer == null) {
                UiUtils.hideView(itemLayout)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // A changed banner is bound to a new holder before the old one is recycled, so only the
        // holder the timer runs on stops it.
        if (holder === bannerTimerHolder) {
            bannerTimer?.cancel()
            bannerTimer = null
        }
    }

    /**
     * The banner's four children are looked up in order, and missingId always names the first one
     * not found, so if only txtExpire is absent the exception names R.id.txtExpire.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = PreferencesHelper.inflate(parent, R.layout.item_professionals_lead_list_banner, parent, false)
            val layout = view as ConstraintLayout
            var missingId = R.id.guideline147
            val guideline = ViewFinder.findChildViewById(view, R.id.guideline147) as Guideline?
            if (guideline != null) {
                missingId = R.id.guideline175
                val guideline1 = ViewFinder.findChildViewById(view, R.id.guideline175) as Guideline?
                if (guideline1 != null) {
                    missingId = R.id.txtExpire
                    val expireText = ViewFinder.findChildViewById(view, R.id.txtExpire) as TextView?
                    if (expireText != null) {
                        missingId = R.id.wcoExpiresLt24
                        val calloutView = ViewFinder.findChildViewById(view, R.id.wcoExpiresLt24) as WebelCallOut?
                        if (calloutView != null) {
                            val binding = HomeDirectionBinding(layout, layout, guideline, guideline1, expireText, calloutView, 21)
                            return ExpireBannerViewHolder(this, binding)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Card holders get mode 1 and mode 2 AdapterItemClickListeners, which send a row click to
        // onItemClick and to onActionClick with the ListingData at that position.
        val itemBinding = ProfessionalLeadItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ListingCardHolder(
            context,
            itemBinding,
            AdapterItemClickListener(this, 1),
            DispatchLambda(this, 26),
            AdapterItemClickListener(this, 2)
        )
    }
}
