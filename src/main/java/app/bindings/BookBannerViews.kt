/*
 * Copies the book banner's views out of a ProfessionalDetailsBookBannerBinding into typed,
 * read-only properties, all read once when the object is built. Most properties cast the binding's
 * view with as. If that view has another type, construction throws ClassCastException instead of a
 * later use failing. bookLayout and guideline245 take the binding's own type without a cast.
 */
package app.bindings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.skydoves.androidveil.VeilLayout
import es.zalvivo.webel.components.WebelAddServiceDirection
import es.zalvivo.webel.components.WebelMainButton

/**
 * The book banner's views, typed as component_professional_details_book_banner holds them, read
 * from the shared binding that inflated that layout.
 */
class BookBannerViews(binding: ProfessionalDetailsBookBannerBinding) {
    val root: View = binding.rootView
    val veilRoot: VeilLayout = binding.veilRoot as VeilLayout
    val bookLayout: ConstraintLayout = binding.bookLayout
    val priceScheduleLayout: ConstraintLayout = binding.priceScheduleLayout as ConstraintLayout
    val guideline245: Guideline = binding.guideline245
    val guideline32: Guideline = binding.guideline32 as Guideline
    val serviceLayout: LinearLayout = binding.serviceLayout as LinearLayout
    val bookText: TextView = binding.bookText as TextView
    val minPriceChargeText: TextView = binding.minPriceChargeText as TextView
    val numServicesText: TextView = binding.numServicesText as TextView
    /**
     * The property is named serviceText but reads the binding's txtService.
     */
    val serviceText: TextView = binding.txtService as TextView
    val addressDirection: WebelAddServiceDirection = binding.addressDirection as WebelAddServiceDirection
    val bookButton: WebelMainButton = binding.bookButton as WebelMainButton
}
