package app.bindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelSeparatorView

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
class SupportOptionsFooterBinding(@JvmField val rootView: View) {

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    @Suppress("UNUSED_PARAMETER")
    constructor(rootView: View, vararg views: Any?) : this(rootView)

    /** The support options footer's views, looked up by its caller; only the root is kept. */
    @Suppress("UNUSED_PARAMETER", "LongParameterList")
    constructor(
        root: ConstraintLayout,
        clText: ConstraintLayout,
        txtContact: TextView,
        txtSubtitle: TextView,
        txtTitle: TextView,
        wbtnAction: WebelMainButton,
        webelSeparatorView58: WebelSeparatorView,
    ) : this(root as View)

    val root: View get() = rootView

    val clText: ConstraintLayout get() = rootView.findViewById<ConstraintLayout>(R.id.clText)!!
    val txtContact: TextView get() = rootView.findViewById<TextView>(R.id.txtContact)!!
    val wbtnAction: WebelMainButton get() = rootView.findViewById<WebelMainButton>(R.id.wbtnAction)!!
    val ivImage: ImageView get() = rootView.findViewById<ImageView>(R.id.ivImage)!!
    val lavHeader: LottieAnimationView get() = rootView.findViewById<LottieAnimationView>(R.id.lavHeader)!!
    val txtDiscount: TextView get() = rootView.findViewById<TextView>(R.id.txtDiscount)!!
    val txtReferred: TextView get() = rootView.findViewById<TextView>(R.id.txtReferred)!!
    val txtSubtitle: TextView get() = rootView.findViewById<TextView>(R.id.txtSubtitle)!!
    val txtTitle: TextView get() = rootView.findViewById<TextView>(R.id.txtTitle)!!
    val wbtnBackProfile: WebelMainButton get() = rootView.findViewById<WebelMainButton>(R.id.wbtnBackProfile)!!

    companion object {
        @JvmStatic
        fun bind(view: View): SupportOptionsFooterBinding = SupportOptionsFooterBinding(view)
    }
}
