/*
 * Feeds a RecyclerView of bookings in which each entry is a BookingsRecyclerData. Its recyclerType
 * picks one of two row layouts: a month heading built from the booking's paidAt date, or an
 * item_booking card. onCreateViewHolder builds a TitleViewHolder or a SelectionViewHolder from the
 * view type that getItemViewType reports. onBindViewHolder casts the holder back using the same
 * type test, so both methods must agree. Card rows show category, professional, dates, price and
 * an optional styled dispute status, and pass taps to onBookingClick with the row's booking data.
 */
package app.bookings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.bindings.CancelServiceBinding
import app.bindings.TextItemBinding
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.data.TextStyler
import app.model.DisputeStatus
import app.model.ListRowType
import app.model.ImageUtils.loadImageWithSize
import app.model.ImageUtils.loadImageWithStroke
import app.recycler.BaseListAdapter
import app.util.AppUtils.capitalizeFirst
import app.dimens.hide
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.UiUtils
import app.dimens.show
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.payments.BookingListData
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows month header rows between booking cards. onBookingClick receives the tapped row's
 * BookingListData.
 */
class BookingsAdapter(val context: Context) :
    BaseListAdapter() {

    /**
     * Tap callback for card rows. While it is null, taps on cards do nothing because the call is
     * made with ?.invoke. It is read at tap time through the holder's adapter, so setting it after
     * binding still takes effect.
     */
    var onBookingClick: ((item: BookingListData) -> Unit)? = null

    /**
     * Every element of items must be a BookingsRecyclerData, or this cast throws
     * ClassCastException. The returned int is the ListRowType value that onCreateViewHolder and
     * onBindViewHolder compare against TITLE.
     */
    override fun getItemViewType(position: Int) = (items[position] as BookingsRecyclerData).recyclerType.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only TITLE gets the heading layout; any other view type value falls through to the
        // booking card.
        return if (viewType == ListRowType.TITLE.value) {
            TitleViewHolder(TextItemBinding.inflateEmptyTitle(LayoutInflater.from(parent.context), parent))
        } else {
            // Binds the item_booking views one by one and reports the first one that is missing
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking, parent, false)
            // The root of item_booking must be a CardView. It is passed to the binding twice, as
            // root and as card.
            val cardView = view as CardView
            // missingId is moved on just before each lookup, so when a lookup returns null it
            // still holds that view's ID. For example, if ivUser is absent, the message below
            // names ivUser and no later view is searched.
            var missingId = R.id.guideline173
            val firstGuideline = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline173)
            if (firstGuideline != null) {
                missingId = R.id.guideline174
                val secondGuideline = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline174)
                if (secondGuideline != null) {
                    missingId = R.id.ivCategory
                    val categoryIconView = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCategory)
                    if (categoryIconView != null) {
                        missingId = R.id.ivUser
                        val userImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.ivUser)
                        if (userImageView != null) {
                            missingId = R.id.txtPaidAt
                            val paidAtView = ViewBindings.findChildViewById<TextView>(view, R.id.txtPaidAt)
                            if (paidAtView != null) {
                                missingId = R.id.txtPrice
                                val priceView = ViewBindings.findChildViewById<TextView>(view, R.id.txtPrice)
                                if (priceView != null) {
                                    missingId = R.id.txtServiceDate
                                    val serviceDateView =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.txtServiceDate)
                                    if (serviceDateView != null) {
                                        missingId = R.id.txtStatus
                                        val statusView = ViewBindings.findChildViewById<TextView>(view, R.id.txtStatus)
                                        if (statusView != null) {
                                            missingId = R.id.txtTitle
                                            val titleView =
                                                ViewBindings.findChildViewById<TextView>(view, R.id.txtTitle)
                                            if (titleView != null) {
                                                // The binding is built only when all nine children
                                                // were found. The trailing 21 is passed through as
                                                // it is.
                                                val binding = CancelServiceBinding(
                                                    cardView, cardView, firstGuideline, secondGuideline,
                                                    categoryIconView, userImageView, paidAtView, priceView,
                                                    serviceDateView, statusView, titleView, 21
                                                )
                                                // The holder keeps this adapter so its click
                                                // listener can read items and onBookingClick at tap
                                                // time.
                                                return SelectionViewHolder(
                                                    this,
                                                    binding
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup above returned null; getResourceName turns missingId into
            // its full resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the same type test as onCreateViewHolder, so the casts to TitleViewHolder or
        // SelectionViewHolder below match the holder created for that type.
        if (getItemViewType(position) == ListRowType.TITLE.value) {
            val titleViewHolder = holder as TitleViewHolder
            val data = (items[position] as BookingsRecyclerData)
            val textView: TextView = titleViewHolder.titleView
            UiUtils.setTextStyle(textView, R.style.RobotoSemiBold20Text)
            // The heading shows the month and year of the row's paidAt in the device's default
            // locale, using a new SimpleDateFormat on each bind.
            val date = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(data.bookingListData.paidAt)
            val text = date.capitalizeFirst()
            textView.text = text
        } else {
            val viewHolder = holder as SelectionViewHolder
            val data = (items[position] as BookingsRecyclerData)
            val cardView = viewHolder.cardView
            setDefaultTouchListener(cardView)
            val adapter = viewHolder.adapter
            // The listener reads bindingAdapterPosition when tapped instead of capturing position,
            // so a row that has moved since binding still reports its current item. NO_POSITION,
            // which RecyclerView returns for example while the row is being removed, is ignored.
            setOnSafeClickListener(cardView) {
                val itemPosition = viewHolder.bindingAdapterPosition
                if (itemPosition != RecyclerView.NO_POSITION) {
                    adapter.onBookingClick?.invoke((adapter.items[itemPosition] as BookingsRecyclerData).bookingListData)
                }
            }
            // A categoryId with no match gives null, and a default Category() is used in its place
            // so the icon and name lines below run against its default fields.
            var category = CategorySingleton.searchCategoryFromId(data.bookingListData.categoryId)
            if (category == null) {
                category = Category()
            }

            // Each image helper gets a default drawable resource together with the booking's own
            // image source.
            viewHolder.categoryIconView.loadImageWithSize(
                R.drawable.ic_default_category, category.icon
            )

            viewHolder.userImageView.loadImageWithStroke(
                adapter.context, R.drawable.ic_default_profile_image,
                data.bookingListData.professionalImage
            )

            // Joins category name and professional name with a middle dot; for example, category X
            // and professional Y give "X · Y".
            val name = category.name.plus(" \u00B7 ").plus(data.bookingListData.professionalName.getName())
            viewHolder.titleView.text = name
            val paidAtFormatter = TemplateFormatter.getInstance()
            // The paid-at and service-date lines each format a string-resource template with a
            // StringManagerVariables that sets only the matching date field.
            viewHolder.paidAtView.text =
                paidAtFormatter.format(
                    paidAtFormatter.getString(R.string.booking_item_paid_at),
                    StringManager.StringManagerVariables(paidAt = data.bookingListData.paidAt)
                )
            val serviceDateFormatter = TemplateFormatter.getInstance()
            viewHolder.serviceDateView.text =
                serviceDateFormatter.format(
                    serviceDateFormatter.getString(R.string.booking_item_service_date),
                    StringManager.StringManagerVariables(serviceDate = data.bookingListData.serviceDate)
                )
            viewHolder.priceView.text = data.bookingListData.price.getFormatMoney()

            // Status handling runs last. A null tags object hides the label and returns early,
            // after every other view of the card is already bound. Hiding matters because a
            // recycled holder may still show a label from its previous row.
            val tags = data.bookingListData.tags
            val statusLabelView = viewHolder.statusView
            if (tags == null) {
                statusLabelView.hide()
                return
            }
            val statusLabelTag = tags.statusLabel
            val type = statusLabelTag?.type
            if (type == null) {
                statusLabelView.hide()
            } else {
                statusLabelView.show()
                // These are defaults that each status branch may override: bold text
                // cancelled_bold and the Error style. For example, CANCELLED_PENDING keeps
                // cancelled_bold but switches to the Negative style, while CLAIM_PENDING swaps in
                // claimed_bold and keeps Error.
                var bold = R.string.booking_item_cancelled_bold
                var boldStyle = R.style.RobotoSemiBold14Error
                // The when yields the full text resource for the label, and its branches set bold
                // and boldStyle as side effects.
                val text = when (type) {
                    DisputeStatus.REQUEST_PENDING -> {
                        boldStyle = R.style.RobotoSemiBold14OkGreen
                        bold = R.string.booking_item_request_bold
                        R.string.booking_item_request_pending
                    }
                    DisputeStatus.REQUEST_NOT_ACCEPTED -> {
                        bold = R.string.booking_item_request_not_accepted
                        boldStyle = R.style.RobotoSemiBold14Negative
                        R.string.booking_item_request_not_accepted
                    }
                    DisputeStatus.CANCELLED_PENDING -> {
                        boldStyle = R.style.RobotoSemiBold14Negative
                        R.string.booking_item_cancelled_pending
                    }
                    DisputeStatus.CANCELLED_RESOLVED -> {
                        boldStyle = R.style.RobotoSemiBold14Negative
                        R.string.booking_item_cancelled_solved
                    }
                    DisputeStatus.CLAIM_PENDING -> {
                        bold = R.string.booking_item_claimed_bold
                        R.string.booking_item_claimed_pending
                    }
                    DisputeStatus.CLAIM_RESOLVED -> {
                        bold = R.string.booking_item_claimed_bold
                        R.string.booking_item_claimed_solved
                    }
                    else -> {
                        // Any other status value hides the label and returns from onBindViewHolder
                        // without styling.
                        statusLabelView.hide()
                        return
                    }
                }
                val styler = TextStyler(adapter.context, statusLabelView, text)
                styler.styleText(bold, boldStyle)
                // TextStyler gets the label, full text, bold resource and style. If build()
                // returns null, the label, already shown above, is hidden again.
                styler.build() ?: run { statusLabelView.hide() }
            }
        }
    }

}
