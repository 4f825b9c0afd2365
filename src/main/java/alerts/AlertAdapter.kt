/*
 * Inflates one alert row per item and binds the alert at each position through AlertViewHolder,
 * forwarding row clicks to whatever handler onAlertClick holds at that moment.
 */
package alerts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseListAdapter
import app.bindings.AddEventBinding
import es.zalvivo.webel.models.internal.messaging.Alert

class AlertAdapter(private val context: Context) : BaseListAdapter() {
    /**
     * Read at click time, not when holders are created, so a handler set later still receives
     * clicks; null drops them.
     */
    var onAlertClick: ((Alert) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemBinding = AddEventBinding.inflate(LayoutInflater.from(parent.context), parent)
        return AlertViewHolder(context,itemBinding, { alert -> onAlertClick?.invoke(alert) })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AlertViewHolder).bind(items[position] as Alert)
    }
}
