package chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The holder every row of the message list extends, so the adapter can report its position. */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
