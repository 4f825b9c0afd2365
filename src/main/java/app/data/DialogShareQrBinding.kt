/*
 * Wraps one inflated layout root and finds its child views by id each time a getter is read;
 * besides the root it holds only a few slots the caller supplies. The constructors that take a
 * caller's own view lookups keep just the root, so every view is found again through its getter.
 * The companion either wraps a view that already exists or inflates the duration picker or the
 * several-days calendar event layout. A getter whose id is not in the bound layout throws when it
 * is read, through its non-null assertion.
 */
package app.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.LottieAnimationView
import com.skydoves.androidveil.VeilLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.components.calendar.WebelCalendar
import es.zalvivo.webel.components.guidesProgressBar.WebelGuideStep

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
class DialogShareQrBinding(@JvmField val rootView: View) {

    /** The profile header's views, looked up by its caller; only the root is kept. */
    @Suppress("UNUSED_PARAMETER", "LongParameterList")
    constructor(
        root: VeilLayout,
        clBody: ConstraintLayout,
        constraintLayout55: ConstraintLayout,
        guideStep: WebelGuideStep,
        guideline39: Guideline,
        guideline42: Guideline,
        ivProfessionalType: ImageView,
        ivProfile: ImageView,
        ivVerified: ImageView,
        linearLayout13: ConstraintLayout,
        txtName: TextView,
        txtSeeProfile: TextView,
        txtVerificationStatus: TextView,
        veilView: VeilLayout,
    ) : this(root as View)

    /**
     * The fifteen-argument form callers build from their own lookups: the root, the content
     * container, then the views in the order each caller passes them, and the layout variant.
     * The slots keep whatever view the caller put there; callers cast them back.
     */
    @Suppress("UNUSED_PARAMETER", "LongParameterList")
    constructor(
        root: View,
        contentLayout: View,
        thirdView: Any?,
        fourthView: Any?,
        fifthView: Any?,
        sixthView: Any?,
        seventhView: Any?,
        eighthView: Any?,
        ninthView: Any?,
        tenthView: Any?,
        eleventhView: Any?,
        twelfthView: Any?,
        thirteenthView: Any?,
        fourteenthView: Any?,
        variant: Int,
    ) : this(root) {
        // Only the content layout and the eighth and tenth to fourteenth slots can be read
        // afterwards; the other arguments are not stored in any field.
        this.contentLayout = contentLayout
        this.eighthView = eighthView
        this.tenthView = tenthView
        this.eleventhView = eleventhView
        this.twelfthView = twelfthView
        this.thirteenthView = thirteenthView
        this.fourteenthView = fourteenthView
    }

    /**
     * These stay null after every other constructor and after bind or inflate; only the
     * fifteen-argument form sets them.
     */
    var contentLayout: View? = null
    var eighthView: Any? = null
    var tenthView: Any? = null
    var eleventhView: Any? = null
    var twelfthView: Any? = null
    var thirteenthView: Any? = null
    var fourteenthView: Any? = null

    /** The chat address sheet's views, looked up by ChatAddressDialog, then the layout variant; only the root is kept. */
    @Suppress("UNUSED_PARAMETER", "LongParameterList")
    constructor(
        root: ConstraintLayout,
        content: ConstraintLayout,
        constraintLayout5: ConstraintLayout,
        guideline176: Guideline,
        guideline187: Guideline,
        guideline300: Guideline,
        guideline301: Guideline,
        ivClose: WebelCloseButton,
        scroll: NestedScrollView,
        textView212: TextView,
        view9: View,
        wbtnSeeAddress: WebelMainButton,
        webelSeparatorView7: WebelSeparatorView,
        wsdAddress: WebelServiceDirection,
        variant: Int,
    ) : this(root as View)

    /**
     * Gives the same object as rootView, for callers that read the root under this name.
     */
    val root: View get() = rootView

    /**
     * Each getter calls findViewById again, so every read walks the view tree; the !! turns an id
     * missing from the layout into a NullPointerException rather than a null.
     */
    val calendar: WebelCalendar get() = rootView.findViewById<WebelCalendar>(R.id.calendar)!!
    val txtEndDate: TextView get() = rootView.findViewById<TextView>(R.id.txtEndDate)!!
    val txtStartDate: TextView get() = rootView.findViewById<TextView>(R.id.txtStartDate)!!
    val wbtnConfirm: WebelMainButton get() = rootView.findViewById<WebelMainButton>(R.id.wbtnConfirm)!!
    val wcbClose: WebelCloseButton get() = rootView.findViewById<WebelCloseButton>(R.id.wcbClose)!!
    /**
     * Written with the full android.widget path; it finds the timePicker id, which is not the same
     * as the timePickerSince and timePickerUntil pair further down.
     */
    val timePicker: android.widget.TimePicker get() = rootView.findViewById<android.widget.TimePicker>(R.id.timePicker)!!

    /**
     * Profile header views; even when the binding was made with the header constructor's lookups,
     * each one is fetched again through the root.
     */
    val clBody: ConstraintLayout get() = rootView.findViewById<ConstraintLayout>(R.id.clBody)!!
    val guideStep: WebelGuideStep get() = rootView.findViewById<WebelGuideStep>(R.id.guideStep)!!
    val ivProfessionalType: ImageView get() = rootView.findViewById<ImageView>(R.id.ivProfessionalType)!!
    val ivProfile: ImageView get() = rootView.findViewById<ImageView>(R.id.ivProfile)!!
    val ivVerified: ImageView get() = rootView.findViewById<ImageView>(R.id.ivVerified)!!
    val txtName: TextView get() = rootView.findViewById<TextView>(R.id.txtName)!!
    val txtSeeProfile: TextView get() = rootView.findViewById<TextView>(R.id.txtSeeProfile)!!
    val txtVerificationStatus: TextView get() = rootView.findViewById<TextView>(R.id.txtVerificationStatus)!!
    val veilView: VeilLayout get() = rootView.findViewById<VeilLayout>(R.id.veilView)!!

    val ivBackground: ImageView get() = rootView.findViewById<ImageView>(R.id.ivBackground)!!
    val ivClose: WebelCloseButton get() = rootView.findViewById<WebelCloseButton>(R.id.ivClose)!!
    val lavLoading: LottieAnimationView get() = rootView.findViewById<LottieAnimationView>(R.id.lavLoading)!!
    val layoutContainer: ConstraintLayout get() = rootView.findViewById<ConstraintLayout>(R.id.layoutContainer)!!
    val txtCode: TextView get() = rootView.findViewById<TextView>(R.id.txtCode)!!

    val clLoading: ConstraintLayout get() = rootView.findViewById<ConstraintLayout>(R.id.clLoading)!!
    val ivQr: ImageView get() = rootView.findViewById<ImageView>(R.id.ivQr)!!
    val ivWebel: ImageView get() = rootView.findViewById<ImageView>(R.id.ivWebel)!!
    /** The scroll container: scrollView in the share layouts, scroll in the chat address sheet. */
    val scrollView: NestedScrollView get() = rootView.findViewById<NestedScrollView>(R.id.scrollView) ?: rootView.findViewById<NestedScrollView>(R.id.scroll)!!

    /**
     * The property name differs from its id: serviceDirection finds wsdAddress, the direction view
     * of the chat address sheet.
     */
    val serviceDirection: WebelServiceDirection get() = rootView.findViewById<WebelServiceDirection>(R.id.wsdAddress)!!
    val wbtnSeeAddress: WebelMainButton get() = rootView.findViewById<WebelMainButton>(R.id.wbtnSeeAddress)!!

    // dialog_duration_picker
    val header: ConstraintLayout get() = rootView.findViewById<ConstraintLayout>(R.id.header)!!
    /**
     * These find their views only when the bound root is dialog_duration_picker, which the
     * one-argument inflate below builds.
     */
    val titleText: TextView get() = rootView.findViewById<TextView>(R.id.titleText)!!
    val txtDelete: TextView get() = rootView.findViewById<TextView>(R.id.txtDelete)!!
    val confirmButton: WebelMainButton get() = rootView.findViewById<WebelMainButton>(R.id.confirmButton)!!

    // dialog_time_range
    val txtText: TextView get() = rootView.findViewById<TextView>(R.id.txtText)!!
    /**
     * These find their views only for dialog_time_range; neither inflate here builds that layout,
     * so such a root has to come in through bind.
     */
    val timePickerSince: TimePicker get() = rootView.findViewById<TimePicker>(R.id.timePickerSince)!!
    val timePickerUntil: TimePicker get() = rootView.findViewById<TimePicker>(R.id.timePickerUntil)!!
    val button: WebelMainButton get() = rootView.findViewById<WebelMainButton>(R.id.button)!!

    companion object {
        /**
         * Wraps a view that is already inflated without checking which layout it is; a missing id
         * only fails later, when its getter is read.
         */
        @JvmStatic
        fun bind(view: View): DialogShareQrBinding = DialogShareQrBinding(view)

        /** The duration picker sheet (dialog_duration_picker), not attached. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogShareQrBinding =
            DialogShareQrBinding(inflater.inflate(R.layout.dialog_duration_picker, null, false))

        /**
         * Inflates dialog_calendar_several_days_event, not the duration picker that the
         * one-argument overload builds.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogShareQrBinding {
            // False goes to the inflater so that parent only supplies layout params; the view is
            // attached by hand below when asked.
            val root = inflater.inflate(R.layout.dialog_calendar_several_days_event, parent, false)
            if (attachToParent) {
                // With a null parent, attachToParent set to true adds nothing and the root stays
                // detached.
                parent?.addView(root)
            }
            return DialogShareQrBinding(root)
        }
    }
}
