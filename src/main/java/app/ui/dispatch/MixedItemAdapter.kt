package app.ui.dispatch

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.t_2
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelSeparatorView
import app.data.TextStyler
import app.municipality.NameViewHolder
import views.ViewFinder
import strings.StringUtils
import java.util.ArrayList
import java.util.Calendar
import es.zalvivo.webel.models.internal.calendar.CalendarEvent

/**
 * The app's own kind of app.ui.adapter.MixedItemAdapter that callers build, which stays out of the
 * build (its kind 0 is ExoPlayer's player-settings list, reading the player view's internals; its
 * listing kind is built by no caller): the municipality names (kind 1), [payload] the context,
 * [items] the names, [host] the text to style inside each name. The professional's calendar rows
 * (kind 3) are CalendarEventsAdapter's; their holders click through dispatchClick.
 */
open class MixedItemAdapter(val viewType: Int, context: Context, list: ArrayList<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val payload: Any = context
    val items: Any = list

    // Names bind as plain text until host is set to a search term.
    var host: Any? = ""
    var data: Any? = null

    /** The listener set with setClickListener; the name rows call it with the clicked name. */
    val onItemClick: Any? get() = data

    /**
     * The calendar kind (3, built as CalendarEventsAdapter): the week shown; the adapter keeps this
     * instance and changes its time.
     */
    var calendar: Calendar = Calendar.getInstance()

    /** Set by the listings screen for a listing's visibility change, called with its listing id. */
    var changeVisibilityActivity: ((String) -> Unit)? = null

    override fun getItemCount(): Int = (items as ArrayList<*>).size

    fun setClickListener(listener: Function1<*, *>) {
        if (viewType == 3) host = listener else data = listener
    }

    /** Calendar rows are typed by their event's CalendarItemType value. */
    @Suppress("UNCHECKED_CAST")
    override fun getItemViewType(position: Int): Int =
        if (viewType == 3) (items as ArrayList<CalendarEvent>)[position].type.value else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, vt: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_municipality, parent, false)
        val root = view as ConstraintLayout
        val txtName = ViewFinder.findChildViewById<TextView>(view, R.id.txtName)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtName))
        val webelSeparatorView85 = ViewFinder.findChildViewById<WebelSeparatorView>(view, R.id.webelSeparatorView85)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.webelSeparatorView85))
        // The trailing 17 and the duplicated root are passed through to t_2 as they stand.
        return NameViewHolder(this, t_2(root, root, txtName, webelSeparatorView85, 17))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as NameViewHolder
        // A guard against binding while the list is empty.
        if (itemCount == 0) return
        val name = (items as ArrayList<String>)[position]
        // With no search text (null or empty) the name is shown plainly. Otherwise TextStyler
        // applies the bold style to the host text inside the name and then commits the result.
        if (StringUtils.isEmpty(vh.adapter.host as String?)) {
            vh.txtName.text = name
        } else {
            val styler = TextStyler(vh.adapter.payload as Context, vh.txtName, name)
            styler.applyStyle(R.style.RobotoBold18Text, vh.adapter.host as String?)
            styler.commit()
        }
    }

    /**
     * dispatchClick reads the listener from host and the item from data (the calendar adapter's
     * slots).
     */
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun dispatchClick(vm: MixedItemAdapter, holder: RecyclerView.ViewHolder) {
            // A holder being removed or not yet laid out reports NO_POSITION (-1); indexing data
            // with it would throw, so the click is dropped.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            // A null host, meaning no listener was registered, makes the click a no-op rather than
            // an error.
            val listener = vm.host as ((Any) -> Unit)? ?: return
            val item = (vm.data as java.util.ArrayList<Any>)[holder.bindingAdapterPosition]
            listener(item)
        }
    }
}
