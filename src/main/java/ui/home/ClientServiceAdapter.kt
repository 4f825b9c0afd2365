/*
 * Feeds a RecyclerView with a mixed list of client listings and client services, choosing among
 * four row layouts from each item's style value. onCreateViewHolder builds a holder for each view
 * type and onBindViewHolder fills it from the item at that position. Every tap is turned back into
 * the raw list item and handed to one of the nullable callback properties, which the host assigns
 * after construction. The service row is the involved case: each bind first hides every optional
 * section, then shows again only those whose tags are enabled, so a recycled row keeps nothing
 * from its previous item.
 */
package ui.home

import app.recycler.BaseListAdapter
import app.recycler.CanceledViewHolder
import android.animation.ValueAnimator
import android.content.Context
import app.dispatch.SevenViewBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ItemClientServiceBinding
import app.bindings.ProfessionalLeadItemBinding
import app.bindings.TextItemBinding
import app.data.TextStyler
import app.dimens.dpToPx
import app.dimens.hide
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.show
import app.model.ItemKind
import app.model.ListingItemType
import app.model.PaymentFrequency
import app.model.ServiceStatus
import app.model.ImageUtils.loadImageWithSize
import app.model.ImageUtils.loadImageWithStroke
import app.util.StringManagerProvider
import app.util.AppUtils
import app.util.AppUtils.formatWeekdayDateYear
import com.airbnb.lottie.LottieAnimationView
import compat.ColorUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.internal.service.ClientListing
import es.zalvivo.webel.models.internal.service.ClientService
import es.zalvivo.webel.models.internal.service.ClientServiceListItem
import helpers.PreferencesHelper
import helpers.PreferencesHelper.setTextResource
import ui.listing.ListingCardHolder
import views.ViewFinder

class ClientServiceAdapter(val context: Context) : BaseListAdapter() {

    /**
     * Callbacks receive the list item itself, untyped, and stay null until the host assigns them;
     * while one is null the matching tap does nothing.
     */
    var onListingClick: ((Any) -> Unit)? = null
    var onServiceClick: ((Any) -> Unit)? = null
    var onServiceDetailsClick: ((Any) -> Unit)? = null
    var onFooterClick: ((Any) -> Unit)? = null
    var onCancelClick: ((Any) -> Unit)? = null
    /**
     * Receives a listing id plus the boolean that ListingCardHolder reports with it, forwarded in
     * onCreateViewHolder under the name isFavorite.
     */
    var onDateSelected: ((Any, Any) -> Unit)? = null

    /**
     * Reads the holder's position at tap time rather than bind time, so rows moved or inserted
     * since binding still resolve to their current item; NO_POSITION, reported while the item is
     * being removed or a layout is pending, drops the tap.
     */
    fun notifyListingClick(holder: RecyclerView.ViewHolder) {
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            onListingClick?.invoke(items[holder.bindingAdapterPosition])
        }
    }

    fun notifyServiceClick(holder: RecyclerView.ViewHolder) {
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            onServiceClick?.invoke(items[holder.bindingAdapterPosition])
        }
    }

    /**
     * Forwards the item under the holder to onServiceDetailsClick behind the same position guard
     * as the methods above.
     */
    fun notifyServiceDetailsClick(holder: RecyclerView.ViewHolder) {
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            onServiceDetailsClick?.invoke(items[holder.bindingAdapterPosition])
        }
    }

    /**
     * Accepts only ListingViewHolder; the payment validation area of service rows routes here,
     * ending in onCancelClick.
     */
    fun notifyCancelClick(holder: ListingViewHolder) {
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            onCancelClick?.invoke(items[holder.bindingAdapterPosition])
        }
    }

    /**
     * Every item must be a ClientServiceListItem or this cast throws; its style value is the view
     * type, compared against ListingItemType values in both onCreateViewHolder and
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position] as ClientServiceListItem
        return item.style.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The header row is bound by hand: each child is found by id, and the binding is only
        // built once all of them exist.
        if (viewType == ListingItemType.LISTING_HEADER.value) {
            val view = PreferencesHelper.inflate(parent, R.layout.item_header_upcoming_client_listing, parent, false)
            // Each required child is looked up in turn; the first missing one is reported by its resource name
            var missingId = R.id.guideline348
            val guideline = ViewFinder.findChildViewById(view, R.id.guideline348) as Guideline?
            if (guideline != null) {
                missingId = R.id.guideline349
                val guideline1 = ViewFinder.findChildViewById(view, R.id.guideline349) as Guideline?
                if (guideline1 != null) {
                    missingId = R.id.lavEmpty
                    val lavEmpty = ViewFinder.findChildViewById(view, R.id.lavEmpty) as LottieAnimationView?
                    if (lavEmpty != null) {
                        // The root view itself is the ConstraintLayout, passed as both the first
                        // and the fifth binding argument.
                        val layout = view as ConstraintLayout
                        missingId = R.id.textView2
                        val textView2 = ViewFinder.findChildViewById(view, R.id.textView2) as TextView?
                        if (textView2 != null) {
                            missingId = R.id.textView260
                            val textView260 = ViewFinder.findChildViewById(view, R.id.textView260) as TextView?
                            if (textView260 != null) {
                                missingId = R.id.webelSeparatorView5
                                val separatorView =
                                    ViewFinder.findChildViewById(view, R.id.webelSeparatorView5) as WebelSeparatorView?
                                if (separatorView != null) {
                                    val binding = SevenViewBinding(
                                        layout, guideline, guideline1, lavEmpty, layout,
                                        textView2, textView260, separatorView, 27
                                    )
                                    // animationView is assigned only here, and the non-null
                                    // assertion in onBindViewHolder depends on it being set for
                                    // every header holder.
                                    return AnimationViewHolder(binding.getRoot()).apply {
                                        animationView = binding.e as LottieAnimationView
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; missingId then holds that id, so a layout
            // lacking textView260 reports textView260's resource name and not an earlier one.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        } else if (viewType == ListingItemType.LISTING_TITLE.value) {
            val binding = TextItemBinding.inflateEmptyTitle(
                LayoutInflater.from(parent.context),
                parent
            )
            return CanceledViewHolder(binding)
        } else if (viewType == ListingItemType.LISTING_ITEM.value) {
            val binding = ProfessionalLeadItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
            // The first and third lambdas both open the listing; getOrNull yields null for a stale
            // position, so the tap is ignored rather than throwing. The second forwards the item's
            // listingId and the flag to onDateSelected, skipping a null item.
            return ListingCardHolder(
                context,
                binding,
                { position ->
                    items.getOrNull(position)?.let { onListingClick?.invoke(it) }
                },
                { item, isFavorite ->
                    item?.let { onDateSelected?.invoke(it.listingId, isFavorite) }
                },
                { position ->
                    items.getOrNull(position)?.let { onListingClick?.invoke(it) }
                }
            )
        } else {
            // Any view type not matched above falls through to the service row, not only a
            // dedicated service style.
            val view = PreferencesHelper.inflate(parent, R.layout.item_client_service, parent, false)
            return ListingViewHolder(this, ItemClientServiceBinding.bind(view))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Recomputed from the item so each cast of holder below matches the holder created for
        // that same view type.
        val viewType = getItemViewType(position)
        if (viewType == ListingItemType.LISTING_HEADER.value) {
            (holder as AnimationViewHolder).animationView!!.run {
                // Set and started on every bind, so a header that is rebound or recycled replays
                // its animation from the beginning.
                setAnimation(R.raw.header_empty_client_listing)
                playAnimation()
            }
        } else if (viewType == ListingItemType.LISTING_TITLE.value) {
            // Title and card rows expect ClientListing items; any other item carrying these styles
            // fails the cast here.
            val emptyTitle = items[position] as ClientListing
            (holder as CanceledViewHolder).bindTitle(emptyTitle.listingData.categoryName)

        } else if (viewType == ListingItemType.LISTING_ITEM.value) {
            val item = items[position] as ClientListing
            (holder as ListingCardHolder).bind(item.listingData, null)
        } else {
            // From here on the row is a ClientService, and the local holder shadows the parameter
            // with its ListingViewHolder cast.
            val item = items[position] as ClientService
            val holder = (holder as ListingViewHolder)
            val binding = holder.binding

            // 24 dp converted to pixels; it becomes the row's bottom padding unless the searching
            // professionals section is shown further down.
            val paddingDefault = 24.dpToPx()

            // Resets every optional section before any tag is read; without this a recycled row
            // would keep sections from the item it showed before.
            binding.clWeekly.hide()
            binding.clDays.hide()
            binding.clHours.hide()
            binding.clStatusLabel.hide()
            binding.clButtons.hide()
            binding.clNoAppliedProfs.hide()
            binding.clAppliedProfs.hide()

            // Hide Repeat and rate buttons
            binding.wbtnRepeat.hide()
            binding.wbtnRate.hide()

            // Restores the default bottom padding, since a previous bind of this holder may have
            // set it to zero.
            binding.parent.setPadding(0, 0, 0, paddingDefault)

            holder.title.text = item.title
            // The subtitle shows only when both subtitle and its name are non-null; otherwise it
            // is hidden, clearing text left by a recycled row.
            item.subtitle?.name?.let {
                holder.subtitle.run {
                    show()
                    text = it
                }
            } ?: run {
                holder.subtitle.hide()
            }

            // Punctual
            val punctual = item.tags.punctual
            // One-off service: shows the date in the days section and a time range, or a start
            // time alone, in the hours section.
            if (punctual.enabled) {
                binding.clWeekly.hide()
                binding.clDays.show()
                binding.clHours.show()
                holder.days.text =
                    punctual.date.formatWeekdayDateYear()

                val end = punctual.end
                val timeString = if (end != null) {   // In case end is !=null
                    // end is converted with toInt before being passed to dateAfterMinutes, while
                    // start is passed as it is.
                    val endDuration = end.toInt()
                    // With an end, the from_to template is filled with fromTime and toTime;
                    // without one, start_hour is filled with startHour only.
                    val stringManager = StringManagerProvider.getInstance()
                    stringManager.format(
                        stringManager.getString(R.string.from_to),
                        StringManager.StringManagerVariables(
                            fromTime = AppUtils.dateAfterMinutes(punctual.start),
                            toTime = AppUtils.dateAfterMinutes(endDuration)
                        )
                    )
                } else {   // In case end is null
                    val stringManager = StringManagerProvider.getInstance()
                    stringManager.format(
                        stringManager.getString(R.string.start_hour),
                        StringManager.StringManagerVariables(
                            startHour = AppUtils.dateAfterMinutes(punctual.start)
                        )
                    )
                }

                holder.hours.text = timeString
            }

            // Recurrent
            val recurrent = item.tags.recurrent
            // Runs after the punctual block, so when both tags are enabled the recurrent one wins:
            // the weekly section shows, hours are hidden and the days text is replaced by the
            // recurring days.
            if (recurrent.enabled) {
                binding.clWeekly.show()
                binding.clDays.show()
                binding.clHours.hide()
                holder.days.text = recurrent.getAllDaysAsString()
            }

            // Status Label
            val statusLabel = item.tags.statusLabel
            // Each known status sets three things together: the label's background tint, its text
            // colour and its text. They must change as a set, or a recycled label mixes two
            // statuses.
            if (statusLabel.enabled) {
                binding.clStatusLabel.show()
                when (statusLabel.type) {
                    ServiceStatus.REQUEST_PENDING -> {   // Pendiente de aceptar
                        val colorStateList = ColorUtils.getColorStateList(context, R.color.client_20)
                        binding.clStatusLabel.backgroundTintList = colorStateList
                        ColorUtils.getColor(context, R.color.client_100)
                            .also {
                                holder.statusLabel.setTextColor(it)
                            }
                        setTextResource(R.string.to_be_accepted, holder.statusLabel)
                    }

                    // Expired, cancelled and rejected requests share one neutral palette and
                    // differ only in their text.
                    ServiceStatus.REQUEST_EXPIRED -> {   // Caducado
                        val colorStateList = ColorUtils.getColorStateList(context, R.color.light_blue_background)
                        binding.clStatusLabel.backgroundTintList = colorStateList
                        ColorUtils.getColor(context, R.color.titleText)
                            .also {
                                holder.statusLabel.setTextColor(it)
                            }
                        setTextResource(R.string.request_expired, holder.statusLabel)
                    }

                    ServiceStatus.REQUEST_CANCELLED -> {   // Cancelado
                        val colorStateList = ColorUtils.getColorStateList(context, R.color.light_blue_background)
                        binding.clStatusLabel.backgroundTintList = colorStateList
                        ColorUtils.getColor(context, R.color.titleText)
                            .also {
                                holder.statusLabel.setTextColor(it)
                            }
                        setTextResource(R.string.request_cancelled, holder.statusLabel)
                    }

                    ServiceStatus.REQUEST_REJECTED -> {   // Rechazado
                        val colorStateList = ColorUtils.getColorStateList(context, R.color.light_blue_background)
                        binding.clStatusLabel.backgroundTintList = colorStateList
                        ColorUtils.getColor(context, R.color.titleText)
                            .also {
                                holder.statusLabel.setTextColor(it)
                            }
                        setTextResource(R.string.request_rejected, holder.statusLabel)
                    }

                    // Service cancellation uses the error palette; a claimed service below uses
                    // the warning palette.
                    ServiceStatus.SERVICE_CANCELLED -> {
                        val colorStateList = ColorUtils.getColorStateList(context, R.color.error_40)
                        binding.clStatusLabel.backgroundTintList = colorStateList
                        ColorUtils.getColor(context, R.color.error_100)
                            .also {
                                holder.statusLabel.setTextColor(it)
                            }
                        setTextResource(R.string.service_canceled, holder.statusLabel)
                    }

                    ServiceStatus.SERVICE_CLAIMED -> {
                        val colorStateList = ColorUtils.getColorStateList(context, R.color.warning_40)
                        binding.clStatusLabel.backgroundTintList = colorStateList
                        ColorUtils.getColor(context, R.color.warning_140)
                            .also {
                                holder.statusLabel.setTextColor(it)
                            }
                        setTextResource(R.string.service_claimed, holder.statusLabel)
                    }

                    else -> {
                        // A status not listed above hides the label even though its tag is
                        // enabled.
                        binding.clStatusLabel.hide()
                    }
                }
            }

            // Buttons
            val repeat = item.tags.repeat
            // Both flags are read up front; each one independently shows its button.
            val rate = item.tags.rate

            // Repeat
            if (repeat.enabled) {
                // The button bar shows if either button is enabled and stays hidden from the reset
                // above when neither is.
                binding.clButtons.show()
                binding.wbtnRepeat.show()
            }
            // Rate
            if (rate.enabled) {
                binding.clButtons.show()
                binding.wbtnRate.show()
            }

            // Payment validation
            val needCardValidation = item.tags.needCardValidation
            // This section is not in the reset list; both branches here set its visibility, so
            // every bind still decides it.
            if (needCardValidation.enabled && needCardValidation.type == PaymentFrequency.WEEKLY_PAYMENT) {
                binding.clValidatePayment.show()
                binding.clValidatePayment.setDefaultTouchListener()
                binding.wbtnValidatePayment.setDefaultTouchListener()
                // Listeners are attached again on each bind, replacing earlier ones; they capture
                // the holder, not a position, so notifyCancelClick finds the current item at tap
                // time.
                binding.clValidatePayment.setOnSafeClickListener {
                    notifyCancelClick(holder)
                }
                binding.wbtnValidatePayment.setSafeOnClickListener {
                    notifyCancelClick(holder)
                }
            } else {
                binding.clValidatePayment.hide()
            }

            // Searching professionals
            val searchingProfessionals = item.tags.searchingProfessionals
            if (searchingProfessionals.enabled) {
                // Drops the 24 dp bottom padding set earlier for any row showing the searching
                // section, whichever branch follows.
                binding.parent.setPadding(0, 0, 0, 0)
                if (searchingProfessionals.quantity > 0) {
                    binding.clAppliedProfs.show()
                    // Text
                    val stringManager = StringManagerProvider.getInstance()
                    // Worked case: quantity 3 picks the plural form for 3 with text1 set to "3";
                    // that phrase is then substituted into the congratulation sentence, whose
                    // plural form is picked by the same count.
                    val numProfessionals = stringManager.format(
                        stringManager.getQuantityString(R.plurals.num_professionals, searchingProfessionals.quantity),
                        StringManager.StringManagerVariables(
                            text1 = searchingProfessionals.quantity.toString()
                        )
                    )
                    val finalText: String = stringManager.format(
                        stringManager.getQuantityString(
                            R.plurals.congrats_professionals_make_your_service,
                            searchingProfessionals.quantity
                        ),
                        StringManager.StringManagerVariables(
                            text1 = numProfessionals
                        )
                    )

                    holder.professionals.let {
                        // applyStyle receives the same count phrase, rebuilt with identical
                        // arguments, together with a bold style, and apply then writes the styled
                        // text into the view.
                        val styler = TextStyler(context, it, finalText)
                        val styleManager = StringManagerProvider.getInstance()
                        styler.applyStyle(
                            R.style.RobotoBold14Text,
                            styleManager.format(
                                styleManager.getQuantityString(
                                    R.plurals.num_professionals,
                                    searchingProfessionals.quantity
                                ),
                                StringManager.StringManagerVariables(
                                    text1 = searchingProfessionals.quantity.toString()
                                )
                            )
                        )
                        styler.apply()
                    }
                    // Animation

                    holder.applyAnimation.run {
                        setAnimation(R.raw.applied_professional_mailbox)
                        // Plays once per bind, while the searching animation in the other branch
                        // loops with INFINITE.
                        repeatCount = 0
                        playAnimation()
                    }
                } else {
                    binding.clNoAppliedProfs.show()
                    // Animation

                    holder.searchingAnimation.run {
                        // Quantity zero or below falls here, showing the looping search animation
                        // instead of the count.
                        setAnimation(R.raw.searching_leads_professional)
                        repeatCount = ValueAnimator.INFINITE
                        playAnimation()
                    }
                }
            }

            // Image
            if (item.type == ItemKind.REQUEST && item.tags.searchingProfessionals.enabled) {
                // Requests still searching get a 16 dp inset on all sides and the category
                // placeholder; every other row loads with no padding, a stroke and the profile
                // placeholder.
                binding.ivImage.setPadding(
                    16.dpToPx(),
                    16.dpToPx(),
                    16.dpToPx(),
                    16.dpToPx()
                )
                holder.image.loadImageWithSize(
                    R.drawable.ic_default_category,
                    item.image
                )
            } else {
                binding.ivImage.setPadding(0, 0, 0, 0)
                holder.image.loadImageWithStroke(context, R.drawable.ic_default_profile_image, item.image)
            }
            // The small category icon shows only when a companion image exists, and is hidden
            // otherwise so recycled rows drop it.
            item.companionImage?.let { companionImage ->
                holder.category.run {
                    show()
                    loadImageWithSize(
                        R.drawable.ic_default_category,
                        companionImage
                    )
                }
            } ?: run {
                holder.category.hide()
            }
            // The rate button reaches onServiceClick, the same callback as the show-professionals
            // button wired in the holder's init.
            holder.rateButton.setSafeOnClickListener {
                notifyServiceClick(holder)
            }
            holder.repeatButton.setSafeOnClickListener {
                // Repeats the position guard of notifyServiceDetailsClick inline before passing
                // the item to onServiceDetailsClick.
                val clickedPosition = holder.bindingAdapterPosition
                if (clickedPosition != RecyclerView.NO_POSITION) {
                    onServiceDetailsClick?.invoke(items[clickedPosition])
                }
            }
        }
    }

    /**
     * Holds the service row's binding and caches its views under shorter names; the adapter
     * reference lets click listeners call back into the notify methods.
     */
    class ListingViewHolder(
        val adapter: ClientServiceAdapter,
        val binding: ItemClientServiceBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val parent = binding.parent

        // Buttons
        val wbtnValidatePayment = binding.wbtnValidatePayment
        val validatePaymentLayout = binding.clValidatePayment
        val rateButton = binding.wbtnRate
        val repeatButton = binding.wbtnRepeat

        // Layouts
        val daysLayout = binding.clDays
        val weeklyLayout = binding.clWeekly
        val hoursLayout = binding.clHours
        val statusLayout = binding.clStatusLabel
        val buttonsLayout = binding.clButtons
        val noAppliedProfsLayout = binding.clNoAppliedProfs
        val appliedProfsLayout = binding.clAppliedProfs

        // Images
        val image = binding.ivImage
        val category = binding.ivCategory

        // Textviews
        val title = binding.txtTitle
        val subtitle = binding.txtSubTitle
        val days = binding.txtDays
        val hours = binding.txtHours
        val statusLabel = binding.txtStatusLabel

        // Animations
        val searchingAnimation = binding.lavSearching
        val applyAnimation = binding.lavApply

        val professionals: TextView = binding.txtNumProfessionalsApply

        // A tap on the row opens its item, as the card of ui.home.ListingViewHolder does.
        init {
            // Set once at creation; because the notify methods read the position at tap time,
            // these listeners stay correct as the holder is rebound to other items.
            itemView.setOnSafeClickListener { adapter.notifyListingClick(this) }
            // The applied professionals' button lists them (onServiceClick), as ViewClickLambda notifies it.
            (binding.showProfessionalButton as WebelMainButton).setSafeOnClickListener { adapter.notifyServiceClick(this) }
        }
    }

    /**
     * Plain holder for the header row; onCreateViewHolder fills in its animation view right after
     * construction.
     */
    class AnimationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Null until onCreateViewHolder assigns it; onBindViewHolder asserts it non-null for
         * header rows.
         */
        var animationView: LottieAnimationView? = null
    }
}
