/*
 * Binds voucher rows: items holds Voucher objects, each shown with a title chosen by its referral
 * type, a counterpart's name, a formatted discount and an image. Every position uses the same view
 * type, and each row wraps an inflated item_voucher view in a binding.
 */
package app.models.form

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bindings.SupportOptionsFooterBinding
import app.model.DiscountType2
import app.model.ImageUtils.loadImage
import app.model.ReferralType
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.adapters.BaseRecyclerViewAdapter
import es.zalvivo.webel.models.internal.voucher.Voucher

/**
 * The user's active vouchers on MyCodesActivity, one item_voucher row each: what kind of voucher it
 * is, who it came from or went to, its discount and its picture.
 */
class CodesAdapter(private val context: Context) : BaseRecyclerViewAdapter<Any?>() {
    override val items = arrayListOf<Any?>()

    override fun getItemCount() = items.size

    /**
     * parent is passed so the row gets its layout params, but attaching it is left to the
     * RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        VoucherViewHolder(
            this,
            SupportOptionsFooterBinding(LayoutInflater.from(context).inflate(R.layout.item_voucher, parent, false))
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as VoucherViewHolder
        // Each item is cast to Voucher, so any other object in items throws at bind time.
        val voucher = items[position] as Voucher
        val strings = StringManagerProvider.getInstance()
        holder.titleView.text = strings.getText(
            when (voucher.type) {
                ReferralType.REWARD_REFERRING -> R.string.invitation_discount_title
                ReferralType.REFERRAL_CLIENT -> R.string.gift_from_friend_title
                ReferralType.REFERRAL_PROFESSIONAL -> R.string.referred_client_title
                else -> R.string.general_voucher_title
            }
        )
        // Prefers the professional's name, falls back to the client name, and shows empty text
        // when both are missing.
        holder.referredView.text = voucher.professionalName?.getName() ?: voucher.clientName ?: ""
        // This when has no else branch, so FLAT and PERCENT must cover DiscountType2. FLAT shows a
        // money amount without zero cents; PERCENT appends getDiscountTotalCurrency's text to the
        // percentage.
        holder.discountView.text = when (voucher.discount.type) {
            DiscountType2.FLAT -> voucher.discount.formatMoneyDeleteZeroCents()
            DiscountType2.PERCENT -> voucher.discount.formatPercent() + voucher.discount.getDiscountTotalCurrency()
        }
        holder.imageView.loadImage(voucher.image)
    }
}
