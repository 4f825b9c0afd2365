/*
 * Holds the expiry banner row of LeadsAdapter and exposes its text, layout and callout views from
 * the binding. Its root gets a mode 0 AdapterItemClickListener, which ignores the click, so
 * tapping the banner does nothing.
 */
package leads

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.HomeDirectionBinding
import es.zalvivo.webel.components.WebelCallOut
import app.dimens.UiUtils

class ExpireBannerViewHolder(val adapter: LeadsAdapter, binding: HomeDirectionBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val expireText: TextView = binding.txtExpire as TextView
    val itemLayout: ConstraintLayout = binding.clItem as ConstraintLayout
    val calloutView: WebelCallOut = binding.wcoExpiresLt24 as WebelCallOut

    init {
        UiUtils.setDefaultTouchListener(binding.root)
        UiUtils.setOnSafeClickListener(binding.root, AdapterItemClickListener(adapter, 0))
    }
}
