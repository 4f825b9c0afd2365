/*
 * Holds the views of one request card, taken from the binding, along with the countdown timer.
 * RequestAdapter cancels and replaces that timer on every bind. The holder is its own click
 * listener: a row tap looks up the SimpleRequest at its current binding position and passes it to
 * the adapter's onItemClick.
 */
package professional.requests

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.MessagingBinding
import app.ui.helpers.MultiCountDownTimer
import app.dimens.setDefaultTouchListener
import es.zalvivo.webel.components.WebelProfileDetails
import es.zalvivo.webel.models.internal.request.SimpleRequest

class RequestViewHolder(adapter: RequestAdapter, binding: MessagingBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    val adapter: RequestAdapter
    /**
     * Set and cleared only through the adapter's bind. A non-null value is a timer that is still
     * tied to this row.
     */
    var timer: MultiCountDownTimer? = null
    val counterText: TextView
    val answerText: TextView
    val daysText: TextView
    val hoursText: TextView
    val details: WebelProfileDetails
    val counterLayout: ConstraintLayout
    val weeklyLayout: ConstraintLayout
    val daysLayout: ConstraintLayout
    val hoursLayout: ConstraintLayout
    val availabilityText: TextView
    init {
        this.adapter = adapter
        this.counterText = binding.txtCounter as TextView
        answerText = binding.txtAnswer as TextView
        daysText = binding.txtDays as TextView
        hoursText = binding.txtHours as TextView
        details = binding.wpdDetails as WebelProfileDetails
        counterLayout = binding.clCounter
        weeklyLayout = binding.clWeekly as ConstraintLayout
        daysLayout = binding.clDays as ConstraintLayout
        hoursLayout = binding.clHours as ConstraintLayout
        availabilityText = binding.txtAvailability as TextView
        val root = binding.root
        root.setDefaultTouchListener()
        // Every tap on the card root is routed to onClick below.
        binding.root.setOnClickListener(this)
    }
    override fun onClick(v: View) {
        val requestAdapter = adapter
        // -1 is RecyclerView.NO_POSITION, which means the holder has no current position. Skipping
        // that case keeps the items lookup from using an invalid index.
        if (this.bindingAdapterPosition != -1) {
            requestAdapter.onItemClick?.invoke(requestAdapter.items[this.bindingAdapterPosition] as SimpleRequest)
        }
    }
}
