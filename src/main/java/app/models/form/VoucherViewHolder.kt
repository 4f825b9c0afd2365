/*
 * Holds one voucher row for CodesAdapter, reading the title, referred, discount and image views
 * from the binding once at construction so later binding code can use these fields without looking
 * the views up again.
 */
package app.models.form

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.SupportOptionsFooterBinding

class VoucherViewHolder(
    val adapter: CodesAdapter,
    binding: SupportOptionsFooterBinding
):  RecyclerView.ViewHolder(binding.root) {

    val titleView = binding.txtTitle as TextView
    val referredView = binding.txtReferred
    val discountView = binding.txtDiscount
    val imageView = binding.ivImage as ImageView
}
