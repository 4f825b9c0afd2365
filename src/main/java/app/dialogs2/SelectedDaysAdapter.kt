/*
 * Lists selected weekdays in a RecyclerView, one row per entry of days, each showing
 * AppUtils.getDayName for that day and the same startMonth to endMonth range text.
 */
package app.dialogs2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bindings.TitleSubtitleBinding
import app.util.AppUtils
import es.zalvivo.webel.R

class SelectedDaysAdapter(context: Context, val days: ArrayList<Int>, val startMonth : Int, val endMonth : Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount()=days.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever creates DayRowViewHolder.
        val itemHolder= holder as DayRowViewHolder
        if (days.size==0) return
        val day = days[position]
        val text = AppUtils.getDayName(day)

        itemHolder.apply {
            dayText.text =text
            sinceToText.text=AppUtils.formatFromToRange(startMonth,endMonth)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout parameters are resolved against it.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_selected_event_day, parent, false)

        return DayRowViewHolder(TitleSubtitleBinding.bind(view))
    }

}
