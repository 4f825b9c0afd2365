/*
 * Adapter for a list of SimpleRequest items that uses two kinds of card, chosen by each request
 * type's value. Type 2 inflates the header card and binds it to an UnderstoodViewHolder, whose
 * text is styled and given a click dispatcher on every bind. Every other type inflates the request
 * card into a RequestViewHolder. Binding one of these resets its layouts, then reads the request's
 * tags to set the countdown timer, the availability label, the rating, verified and schedule
 * sections and the profile details. The owner sets the callbacks, and RequestViewHolder calls
 * onItemClick on row taps.
 */
package professional.requests

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelProfileDetails
import es.zalvivo.webel.components.WebelProfileDetails.Companion.bindDetails
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.request.SimpleRequest
import app.model.InboxSection
import app.ui.helpers.MultiCountDownTimer
import app.dimens.dpToPx
import app.dimens.gone
import app.dimens.setMarginsOptional
import app.dimens.setOnSafeClickListener
import app.dimens.show
import app.format.formatHour
import app.util.StringManagerProvider.getStringManager
import app.format.parseDate
import app.dialogs2.CallbackDispatcher
import app.data.TextStyler
import app.bindings.MessagingBinding
import app.bindings.AddEventBinding
import helpers.PreferencesHelper.inflate as inflateView
import views.ViewFinder.findChildViewById
import app.recycler.BaseListAdapter

/**
 * Adapter class for multiple view types in RecyclerView.
 */
class RequestAdapter(val context: Context) : BaseListAdapter() {
    /**
     * RequestViewHolder calls this with the request at its binding position when the row is
     * tapped. While it is null, taps do nothing.
     */
    var onItemClick: ((SimpleRequest) -> Unit)? = null
    var onEmptyAction: (() -> Unit)? = null
    var onRetry: (() -> Unit)? = null
    /**
     * Every item must be a SimpleRequest, or the cast throws. A type value of 2 gives the header
     * card and any other value gives the request card, both here and in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return (items[position] as SimpleRequest).requestType.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // Type 2 items get the header layout. All other types fall through to the request layout
        // below.
        if (type == 2) {
            val view = inflateView(parent, R.layout.item_header_professional_opportunities, parent, false)
            val root = view as MaterialCardView
            // missingId is set to each id just before that view is looked up. A null lookup
            // therefore leaves it naming the absent view. For example, if both guidelines exist
            // but imageView117 does not, the exception reports imageView117.
            var missingId = R.id.guideline354
            val guideline354 = findChildViewById(view, R.id.guideline354) as Guideline?
            if (guideline354 != null) {
                missingId = R.id.guideline355
                val guideline355 = findChildViewById(view, R.id.guideline355) as Guideline?
                if (guideline355 != null) {
                    missingId = R.id.imageView117
                    val imageView117 = findChildViewById(view, R.id.imageView117) as ImageView?
                    if (imageView117 != null) {
                        missingId = R.id.parent
                        val parentLayout = findChildViewById(view, R.id.parent) as ConstraintLayout?
                        if (parentLayout != null) {
                            missingId = R.id.textView137
                            val textView137 = findChildViewById(view, R.id.textView137) as TextView?
                            if (textView137 != null) {
                                missingId = R.id.textView141
                                val textView141 = findChildViewById(view, R.id.textView141) as TextView?
                                if (textView141 != null) {
                                    missingId = R.id.txtUnderstood
                                    val txtUnderstood = findChildViewById(view, R.id.txtUnderstood) as TextView?
                                    if (txtUnderstood != null) {
                                        // Every view passed here was checked for null by the
                                        // enclosing ifs. The card root fills the first two slots.
                                        val binding = AddEventBinding(root, root, guideline354, guideline355, imageView117,
                                                parentLayout, textView137, textView141, txtUnderstood, 26)
                                        return UnderstoodViewHolder(this, binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is reached only when one lookup returned null. getResourceName turns the id
            // into its full resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // The same missingId chain is used for the request card. It holds fifteen lookups, each
        // nested inside the one before.
        val view = inflateView(parent, R.layout.item_professional_request, parent, false)
        var missingId = R.id.clCounter
        val clCounter = findChildViewById(view, R.id.clCounter) as ConstraintLayout?
        if (clCounter != null) {
            missingId = R.id.clDays
            val clDays = findChildViewById(view, R.id.clDays) as ConstraintLayout?
            if (clDays != null) {
                missingId = R.id.clHours
                val clHours = findChildViewById(view, R.id.clHours) as ConstraintLayout?
                if (clHours != null) {
                    // The root cast runs only after the first three lookups succeed. A root that
                    // is not a MaterialCardView throws ClassCastException here rather than the
                    // missing-view exception.
                    val root = view as MaterialCardView
                    missingId = R.id.clWeekly
                    val clWeekly = findChildViewById(view, R.id.clWeekly) as ConstraintLayout?
                    if (clWeekly != null) {
                        missingId = R.id.guideline338
                        // Both guidelines must be present, but neither is kept. The binding
                        // receives no guideline.
                        if (findChildViewById(view, R.id.guideline338) as Guideline? != null) {
                            missingId = R.id.guideline339
                            if (findChildViewById(view, R.id.guideline339) as Guideline? != null) {
                                missingId = R.id.imageView54
                                val imageView54 = findChildViewById(view, R.id.imageView54) as ImageView?
                                if (imageView54 != null) {
                                    missingId = R.id.imageView55
                                    val imageView55 = findChildViewById(view, R.id.imageView55) as ImageView?
                                    if (imageView55 != null) {
                                        missingId = R.id.imageView551
                                        val imageView551 = findChildViewById(view, R.id.imageView551) as ImageView?
                                        if (imageView551 != null) {
                                            missingId = R.id.textView93
                                            val textView93 = findChildViewById(view, R.id.textView93) as TextView?
                                            if (textView93 != null) {
                                                missingId = R.id.txtAnswer
                                                val txtAnswer = findChildViewById(view, R.id.txtAnswer) as TextView?
                                                if (txtAnswer != null) {
                                                    missingId = R.id.txtAvailability
                                                    val txtAvailability = findChildViewById(view, R.id.txtAvailability) as TextView?
                                                    if (txtAvailability != null) {
                                                        missingId = R.id.txtCounter
                                                        val txtCounter = findChildViewById(view, R.id.txtCounter) as TextView?
                                                        if (txtCounter != null) {
                                                            missingId = R.id.txtDays
                                                            val txtDays = findChildViewById(view, R.id.txtDays) as TextView?
                                                            if (txtDays != null) {
                                                                missingId = R.id.txtHours
                                                                val txtHours = findChildViewById(view, R.id.txtHours) as TextView?
                                                                if (txtHours != null) {
                                                                    missingId = R.id.wpdDetails
                                                                    val wpdDetails = findChildViewById(view, R.id.wpdDetails) as WebelProfileDetails?
                                                                    if (wpdDetails != null) {
                                                                        // The card root goes in both the first and the fifth
                                                                        // slot of the binding.
                                                                        val binding = MessagingBinding(root, clCounter, clDays,
                                                                                clHours, root, clWeekly, imageView54, imageView55,
                                                                                imageView551, textView93, txtAnswer, txtAvailability,
                                                                                txtCounter, txtDays, txtHours, wpdDetails)
                                                                        // The holder wires its own row click to onItemClick.
                                                                        return RequestViewHolder(this, binding)
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    /**
     * The type is computed again from the item, so the cast below matches the holder class that
     * onCreateViewHolder made for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 2) {
            val understoodHolder = holder as UnderstoodViewHolder
            val adapter = understoodHolder.adapter
            val understoodText = understoodHolder.understoodText
            // The understood string is styled inside understoodText. The same resource is passed
            // to highlight before build applies it.
            val styler = TextStyler(adapter.context, understoodText, R.string.understood)
            styler.highlight(R.string.understood)
            styler.build()
            // The listener is set again on every bind and hands the adapter to the dispatcher.
            understoodText.setOnSafeClickListener(CallbackDispatcher(adapter, 24))
        } else {
            val requestHolder = holder as RequestViewHolder
            val request = items[position] as SimpleRequest
            val weeklyLayout = requestHolder.weeklyLayout
            // Holders are recycled, so all three schedule layouts are hidden first. The punctual
            // and recurrent tags below show only the ones this request needs. Without this reset,
            // a layout from the previous item would stay visible. If neither tag is enabled, all
            // three stay hidden.
            weeklyLayout.gone()
            val daysLayout = requestHolder.daysLayout
            daysLayout.gone()
            val hoursLayout = requestHolder.hoursLayout
            hoursLayout.gone()
            // Only RECEIVED requests show time_to_accept. Every other request type shows
            // time_to_apply.
            val answerText = getStringManager().get(if (request.requestType == InboxSection.RECEIVED) R.string.time_to_accept else R.string.time_to_apply)
            requestHolder.answerText.text = answerText
            request.tags.countdown.let { counter ->
                val counterLayout = requestHolder.counterLayout
                // A disabled countdown hides the counter. It also cancels any timer left on this
                // recycled holder by an earlier item, so that timer stops updating this row.
                if (!counter.enabled) {
                    counterLayout.gone()
                    requestHolder.timer?.cancel()
                    requestHolder.timer = null
                } else {
                    counterLayout.show()
                    // This is the remaining time in milliseconds, and it is zero or negative once
                    // the deadline has passed. For example, a deadline 90,000 ms ahead of now
                    // gives 90000.
                    val timeCounter = counter.dateTime.time - System.currentTimeMillis()
                    // The old timer is cancelled before it is replaced, so each holder keeps at
                    // most one running timer.
                    requestHolder.timer?.cancel()
                    val timer = MultiCountDownTimer(timeCounter, requestHolder, requestHolder.adapter, 3)
                    requestHolder.timer = timer
                    timer.start()
                }
            }
            // The availability label is shown only when the applied tag is enabled.
            request.tags.applied.let { applied ->
                if (!applied.enabled) requestHolder.availabilityText.gone() else requestHolder.availabilityText.show()
            }
            val details = requestHolder.details
            // A disabled rating writes 0 and 0f explicitly, so a recycled details view does not
            // keep the previous item's rating.
            request.tags.rating.let { rating ->
                if (!rating.enabled) {
                    details.ratingsCount = 0
                    details.averageRating = 0f
                } else {
                    details.ratingsCount = rating.quantity
                    details.averageRating = rating.average.toFloat()
                }
            }
            details.verified = request.tags.verified.enabled
            // A punctual request shows the date and hour sections and hides the weekly one. The
            // date goes into daysText through parseDate.
            request.tags.punctual.let { punctual ->
                if (punctual.enabled) {
                    weeklyLayout.gone()
                    daysLayout.show()
                    hoursLayout.show()
                    requestHolder.daysText.text = parseDate(punctual.date)
                    // The days section gets a 24dp end margin only when rating is enabled with a
                    // non-zero quantity. For example, quantity 3 gives 24dp, while quantity 0 or a
                    // disabled rating gives 0.
                    if (request.tags.rating.enabled && request.tags.rating.quantity != 0) daysLayout.setMarginsOptional(end = dpToPx(24)) else daysLayout.setMarginsOptional(end = 0)
                    val end = punctual.end
                    val hoursText: String
                    // With an end value, the from_to template is filled with the start and end
                    // hours. Without one, start_hour is filled with the start only.
                    if (end != null) {
                        val endHour = end.toInt()
                        val stringManager = getStringManager()
                        val variables = StringManagerVariables(fromTime = formatHour(punctual.start), toTime = formatHour(endHour))
                        hoursText = stringManager.format(stringManager.get(R.string.from_to), variables)
                    } else {
                        val stringManager = getStringManager()
                        val variables = StringManagerVariables(startHour = formatHour(punctual.start))
                        hoursText = stringManager.format(stringManager.get(R.string.start_hour), variables)
                    }
                    requestHolder.hoursText.text = hoursText
                }
            }
            // The recurrent tag is applied after the punctual one, so when both are enabled this
            // branch wins. The weekly and days sections show, hours is hidden, and daysText is
            // overwritten with every day as a string.
            request.tags.recurrent.let { recurrent ->
                if (recurrent.enabled) {
                    weeklyLayout.show()
                    daysLayout.show()
                    hoursLayout.gone()
                    // The weekly end margin is reset to 0 only when there are no ratings.
                    // Otherwise it keeps whatever margin it already had.
                    if (!request.tags.rating.enabled || request.tags.rating.quantity == 0) weeklyLayout.setMarginsOptional(end = 0)
                    // This fixed 16dp replaces the 24dp or 0 that the punctual branch may have
                    // set.
                    daysLayout.setMarginsOptional(end = dpToPx(16))
                    requestHolder.daysText.text = recurrent.getAllDaysAsString()
                }
            }
            // A null subtitle or image becomes an empty string before binding, while
            // companionImage is passed through unchanged.
            requestHolder.details.bindDetails(userName = request.title, categoryName = request.subtitle ?: "", userImage = request.image ?: "", urlProduct = request.companionImage)
        }
    }
}
