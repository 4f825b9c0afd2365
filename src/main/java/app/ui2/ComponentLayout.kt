/*
 * Inflates one of several fixed component layouts into itself and wraps the looked-up child views
 * in a binding object; an integer type passed to the constructor picks both the layout and the
 * binding's class. Views are resolved only during construction: each required child id is checked,
 * and a missing one aborts with a NullPointerException naming the resource. For types 3, 6, 7, 8
 * and 9 the constructor then calls bindLabels. bindLabels reads the stored layoutType and binding
 * to veil or style text, so both must already be set. Other types finish any setup inline.
 */
package app.ui2

import android.content.Context
import app.model.ImageUtils.loadImage
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import app.dispatch.SevenViewBinding
import androidx.appcompat.widget.SixViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.CancelServiceBinding
import app.bindings.ProfessionalBookingBinding
import app.bindings.TextItemBinding
import app.bindings.TitleSubtitleBinding
import app.data.DialogShareQrBinding
import app.data.TextStyler
import app.dimens.UiUtils
import app.dispatch.DateRevealListener
import app.model.AppPreferences
import app.model.ImageUtils
import views.ViewLookup
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelSeparatorView
import com.skydoves.androidveil.VeilLayout

/**
 * There is no primary constructor, so binding and layoutType are vals that every path through the
 * secondary constructor must assign. The when below has an else branch, and that is what
 * guarantees binding is always set.
 */
class ComponentLayout : ConstraintLayout {



    /**
     * Values 1 to 9 each map to a specific layout. Any other value, including DEFAULT_TYPE (0) or
     * a negative number, falls through to the else branch and builds
     * component_apply_request_layout.
     */
    constructor(ctx: Context, layoutType : Int) : super(ctx) {

        // This is stored before the when because bindLabels, called from several branches,
        // switches on it. Unassigned, it would read as 0, so type 7 would take bindLabels' else
        // branch and fail casting to TextItemBinding.
        this.layoutType = layoutType

        when (layoutType) {
            1 ->{

            // Inflating with this as parent but attachToRoot false gives the root layout params
            // from this ConstraintLayout without adding it; addView then adds it as the single
            // child. Every branch repeats this pattern.
            val view = LayoutInflater.from(getContext()).inflate(R.layout.component_cancellation_policy, this, false)
            addView(view)

            // The layout root fills the first two binding arguments, as in types 2, 4, 5 and the
            // else branch. The cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            val constraintLayout0 = view as ConstraintLayout
            // Each lookup searches the inflated view's children by id. A null result becomes a
            // NullPointerException whose message carries the name from getResourceName, so an id
            // removed from the XML fails here at construction rather than on first use.
            val guideline80 = ViewLookup.findChildViewById(view, R.id.guideline80) as Guideline?
            if(guideline80 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.guideline80))
            }
            val guideline81 = ViewLookup.findChildViewById(view, R.id.guideline81) as Guideline?
            if(guideline81 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.guideline81))
            }
            val textView1 = ViewLookup.findChildViewById(view, R.id.textView82) as TextView?
            if(textView1 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.textView82))
            }
            val txtMoreInfo = ViewLookup.findChildViewById(view, R.id.txtMoreInfo) as TextView?
            if(txtMoreInfo == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.txtMoreInfo))
            }
            val txtText = ViewLookup.findChildViewById(view, R.id.txtText) as TextView?
            if(txtText == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.txtText))
            }

            // The same SixViewBinding class serves three layouts with different child views; the trailing
            // integer distinguishes which one it holds, so its fields mean different things per
            // layout.
            binding = SixViewBinding(constraintLayout0, constraintLayout0, guideline80, guideline81, textView1, txtMoreInfo, txtText, 22)

            // The default touch listener goes directly on the local txtMoreInfo reference. The
            // click listener below is attached to whatever view binding field j holds.
            UiUtils.setDefaultTouchListener(txtMoreInfo, 0.0f, 3)

            UiUtils.setOnSafeClickListener((binding as SixViewBinding).j as TextView, DateRevealListener(this, 24) )

            // A TextStyler is created for a text view and a string resource; applyStyle and
            // highlight then get resource ids, and build is called last, after every other styler
            // call.
            var textStyler = TextStyler(getContext(), (binding as SixViewBinding).j as TextView, R.string.add_more_info)
            // The style depends on AppPreferences.isClientUser: true picks RobotoSemiBold16Client,
            // false picks RobotoSemiBold16Professional.
            var style = if (AppPreferences.isClientUser(getContext())) R.style.RobotoSemiBold16Client else R.style.RobotoSemiBold16Professional
            textStyler.applyStyle(R.string.add_more_info, style)
            textStyler.highlight(R.string.add_more_info)
            textStyler.build()


            // This second styler targets the text view in binding field k with the cancellation
            // string. Only the _bold resource is passed to applyStyle with RobotoBold14Text, and
            // there is no highlight call.
            var textStyler1 = TextStyler(getContext(), (binding as SixViewBinding).k as TextView, R.string.free_cancellation_24h_later_partial_refund)
            textStyler1.applyStyle(R.string.free_cancellation_24h_later_partial_refund_bold, R.style.RobotoBold14Text)
            textStyler1.build()
            }

            // Type 2 only resolves views and builds the binding, with no listeners, styles or
            // bindLabels call.
            2 ->{

            val view = LayoutInflater.from(getContext()).inflate(R.layout.component_new_in_webel, this, false)
            addView(view)

            val constraintLayout0 = view as ConstraintLayout
            val guideline181 = ViewLookup.findChildViewById(view, R.id.guideline181) as Guideline?
            if(guideline181 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.guideline181))
            }
            val guideline182 = ViewLookup.findChildViewById(view, R.id.guideline182) as Guideline?
            if(guideline182 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.guideline182))
            }
            val imageView21 = ViewLookup.findChildViewById(view, R.id.imageView53) as ImageView?
            if(imageView21 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.imageView53))
            }
            val textView10 = ViewLookup.findChildViewById(view, R.id.textView136) as TextView?
            if(textView10 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.textView136))
            }
            val textView11 = ViewLookup.findChildViewById(view, R.id.textView142) as TextView?
            if(textView11 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.textView142))
            }

            // This is the same SixViewBinding class as type 1, but with trailing 28 instead of 22
            // and an ImageView where type 1 passes a TextView.
            binding = SixViewBinding(constraintLayout0, constraintLayout0, guideline181, guideline182, imageView21, textView10, textView11, 28)
            }

            3 ->{

            // Type 3 never casts its root to ConstraintLayout; the root must be a VeilLayout
            // instead, and that cast happens when the binding is built.
            val view = LayoutInflater.from(getContext()).inflate(R.layout.component_refund_additional_info, this, false)
            addView(view)

            val guideline100 = ViewLookup.findChildViewById(view, R.id.guideline100) as Guideline?
            if(guideline100 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.guideline100))
            }
            val guideline101 = ViewLookup.findChildViewById(view, R.id.guideline101) as Guideline?
            if(guideline101 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.guideline101))
            }
            val imageView6 = ViewLookup.findChildViewById(view, R.id.imageView10) as ImageView?
            if(imageView6 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.imageView10))
            }
            val textView5 = ViewLookup.findChildViewById(view, R.id.textView239) as TextView?
            if(textView5 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.textView239))
            }
            val textView6 = ViewLookup.findChildViewById(view, R.id.txtRefund) as TextView?
            if(textView6 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.txtRefund))
            }
            val textView7 = ViewLookup.findChildViewById(view, R.id.txtRefundQuantity) as TextView?
            if(textView7 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.txtRefundQuantity))
            }

            // The inflated root is passed twice, once cast to VeilLayout and once as a plain View.
            // A root of any other class throws ClassCastException here, before bindLabels can veil
            // it.
            binding = SevenViewBinding(view as VeilLayout, guideline100, guideline101, imageView6, textView5, textView6, textView7, view, 16)
            // This runs only after binding is assigned, because bindLabels casts binding to the
            // class it expects for this layoutType.
            bindLabels()
            }

            // Type 4 gathers two guidelines, three images and four text views into a
            // CancelServiceBinding and does no further setup.
            4-> {

                val view = LayoutInflater.from(getContext()).inflate(R.layout.component_request_opening_how_works, this, false)
                addView(view)

                val constraintLayout0 = view as ConstraintLayout
                val guideline459 = ViewLookup.findChildViewById(view, R.id.guideline459) as Guideline?
                if(guideline459 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.guideline459))
                }
                val guideline460 = ViewLookup.findChildViewById(view, R.id.guideline460) as Guideline?
                if(guideline460 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.guideline460))
                }
                val imageView147 = ViewLookup.findChildViewById(view, R.id.imageView147) as ImageView?
                if(imageView147 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.imageView147))
                }
                val imageView148 = ViewLookup.findChildViewById(view, R.id.imageView148) as ImageView?
                if(imageView148 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.imageView148))
                }
                val imageView149 = ViewLookup.findChildViewById(view, R.id.imageView149) as ImageView?
                if(imageView149 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.imageView149))
                }
                val textView308 = ViewLookup.findChildViewById(view, R.id.textView308) as TextView?
                if(textView308 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.textView308))
                }
                val textView309 = ViewLookup.findChildViewById(view, R.id.textView309) as TextView?
                if(textView309 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.textView309))
                }
                val textView311 = ViewLookup.findChildViewById(view, R.id.textView311) as TextView?
                if(textView311 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.textView311))
                }
                val textView312 = ViewLookup.findChildViewById(view, R.id.textView312) as TextView?
                if(textView312 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.textView312))
                }

                binding = CancelServiceBinding(constraintLayout0, constraintLayout0, guideline459, guideline460, imageView147, imageView148, imageView149, textView308, textView309, textView311, textView312)
            }

            5 ->
            {

            // Type 5 builds a DialogShareQrBinding with trailing 4 from the warranty layout, then
            // sets one image.
            val view = LayoutInflater.from(getContext()).inflate(R.layout.component_webel_warranty, this, false)
            addView(view)

            val constraintLayout0 = view as ConstraintLayout
            val guideline78 = ViewLookup.findChildViewById(view, R.id.guideline78) as Guideline?
            if(guideline78 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.guideline78))
            }
            val guideline79 = ViewLookup.findChildViewById(view, R.id.guideline79) as Guideline?
            if(guideline79 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.guideline79))
            }
            val icon3 = ViewLookup.findChildViewById(view, R.id.icon3) as ImageView?
            if(icon3 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.icon3))
            }
            val icon4 = ViewLookup.findChildViewById(view, R.id.icon4) as ImageView?
            if(icon4 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.icon4))
            }
            val icon5 = ViewLookup.findChildViewById(view, R.id.icon5) as ImageView?
            if(icon5 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.icon5))
            }
            val imageView4 = ViewLookup.findChildViewById(view, R.id.imageView37) as ImageView?
            if(imageView4 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.imageView37))
            }
            val textView2 = ViewLookup.findChildViewById(view, R.id.textView20) as TextView?
            if(textView2 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.textView20))
            }
            val textView = ViewLookup.findChildViewById(view, R.id.textView62) as TextView?
            if(textView == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.textView62))
            }
            val textView3 = ViewLookup.findChildViewById(view, R.id.textView78) as TextView?
            if(textView3 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.textView78))
            }
            val textView4 = ViewLookup.findChildViewById(view, R.id.textView79) as TextView?
            if(textView4 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.textView79))
            }
            val textView8 = ViewLookup.findChildViewById(view, R.id.textView80) as TextView?
            if(textView8 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.textView80))
            }
            val textView9 = ViewLookup.findChildViewById(view, R.id.textView81) as TextView?
            if(textView9 == null) {
                throw NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(R.id.textView81))
            }

            binding = DialogShareQrBinding(constraintLayout0, constraintLayout0, guideline78, guideline79, icon3, icon4, icon5, imageView4, textView2, textView, textView3, textView4, textView8, textView9, 4)

            // The ImageUtils loadImage extension is called on the local reference after the
            // binding is built, not through binding.
            imageView4.loadImage(R.drawable.ic_webel_warranty)
            }


            // Types 7, 8 and 9 inflate form-title rows and leave all text styling to bindLabels.
            7 -> {
                val view = LayoutInflater.from(getContext()).inflate(R.layout.item_price_duration_form_title, this, false)
                addView(view)

                val constraintLayout = view as ConstraintLayout
                val textView = ViewLookup.findChildViewById(view, R.id.txtDuration) as TextView?
                if(textView == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.txtDuration))
                }
                val textView4 = ViewLookup.findChildViewById(view, R.id.txtPrice) as TextView?
                if(textView4 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.txtPrice))
                }

                // Title is the duration view and subtitle the price view. bindLabels for type 7
                // depends on this order: it highlights R.string.duration in title and
                // R.string.price in subtitle.
                binding = TitleSubtitleBinding(constraintLayout, textView, textView4)
                bindLabels()
            }

            8 -> {
                val view = LayoutInflater.from(getContext()).inflate(R.layout.item_price_quantity_form_title, this, false)

                addView(view)

                val constraintLayout = view as ConstraintLayout
                val textView2 = ViewLookup.findChildViewById(view, R.id.txtPrice) as TextView?
                if(textView2 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.txtPrice))
                }
                val textView3 = ViewLookup.findChildViewById(view, R.id.txtQuantity) as TextView?
                if(textView3 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.txtQuantity))
                }

                // Here title is the price view and subtitle the quantity view, and bindLabels for
                // type 8 highlights price in title and quantity in subtitle. Unlike type 7, an
                // extra argument 1 is passed.
                binding = TitleSubtitleBinding(constraintLayout, textView2, textView3, 1)
                bindLabels()
            }

            9 -> {
                val view = LayoutInflater.from(getContext()).inflate(R.layout.item_quantity_form_title, this, false)

                addView(view)

                val constraintLayout = view as ConstraintLayout
                val textView2 = ViewLookup.findChildViewById(view, R.id.txtQuantity) as TextView?
                if(textView2 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.txtQuantity))
                }

                // TextItemBinding is built only here. bindLabels' else branch casts to it, so only
                // type 9 can safely reach that branch.
                binding = TextItemBinding(constraintLayout, constraintLayout, textView2, 6)
                bindLabels()
            }


            6 -> {
                // Type 6 checks several ids only for presence and keeps no reference to them. A
                // missing one still aborts construction, but only the arrow, professional image,
                // name text and veil root reach the binding.
                val view = LayoutInflater.from(getContext()).inflate(R.layout.component_booking_professional, this, false)
                addView(view)

                if((ViewLookup.findChildViewById(view, R.id.constraintLayout9) as ConstraintLayout?) == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.constraintLayout9))
                }
                if((ViewLookup.findChildViewById(view, R.id.guideline104) as Guideline?) == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.guideline104))
                }
                if((ViewLookup.findChildViewById(view, R.id.guideline105) as Guideline?) == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.guideline105))
                }
                val imageView23 = ViewLookup.findChildViewById(view, R.id.ivArrow) as ImageView?
                if(imageView23 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.ivArrow))
                }
                val ivProfessional = ViewLookup.findChildViewById(view, R.id.ivProfessional) as ImageView?
                if(ivProfessional == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.ivProfessional))
                }
                if((ViewLookup.findChildViewById(view, R.id.textView318) as TextView?) == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.textView318))
                }
                val txtProfessionalName = ViewLookup.findChildViewById(view, R.id.txtProfessionalName) as TextView?
                if(txtProfessionalName == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.txtProfessionalName))
                }
                // The root itself must be a VeilLayout. The cast follows the earlier presence
                // checks, so a missing child id is reported before a wrong root class.
                val veilLayout = view as VeilLayout
                if((ViewLookup.findChildViewById(view, R.id.webelSeparatorView14) as WebelSeparatorView?) == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.webelSeparatorView14))
                }

                binding = ProfessionalBookingBinding(imageView23, ivProfessional, txtProfessionalName, veilLayout)
                bindLabels()
            }

            else ->{

                // This branch is reached for 0 and any unmatched value. No bindLabels call
                // follows, because bindLabels' else branch would cast this SixViewBinding to
                // TextItemBinding and throw.
                val view = LayoutInflater.from(getContext()).inflate(R.layout.component_apply_request_layout, this, false)
                addView(view)

                val constraintLayout0 = view as ConstraintLayout
                val guideline78 = ViewLookup.findChildViewById(view, R.id.guideline78) as Guideline?
                if(guideline78 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.guideline78))
                }
                val guideline79 = ViewLookup.findChildViewById(view, R.id.guideline79) as Guideline?
                if(guideline79 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.guideline79))
                }
                val textView2 = ViewLookup.findChildViewById(view, R.id.txtText) as TextView?
                if(textView2 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.txtText))
                }
                val textView3 = ViewLookup.findChildViewById(view, R.id.txtTitle) as TextView?
                if(textView3 == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.txtTitle))
                }
                val webelSeparatorView = ViewLookup.findChildViewById(view, R.id.webelSeparatorView46) as WebelSeparatorView?
                if(webelSeparatorView == null) {
                    throw NullPointerException("Missing required view with ID: " +
                        view.getResources().getResourceName(R.id.webelSeparatorView46))
                }

                // Trailing 19, with a separator view in the seventh slot where types 1 and 2 pass
                // text views.
                binding = SixViewBinding(constraintLayout0, constraintLayout0, guideline78, guideline79, textView2, textView3, webelSeparatorView, 19)
            }

        }
    }

    /**
     * Switches on layoutType to finish views that need setup once binding exists. Types 3 and 6
     * veil a VeilLayout, 7 and 8 highlight label strings, and every other value is treated as type
     * 9. It assumes binding has the class the constructor builds for the same type: with
     * layoutType 1, for example, the else branch casts a SixViewBinding to TextItemBinding and
     * throws ClassCastException. The constructor calls it only for 3, 6, 7, 8 and 9.
     */
    fun bindLabels(){
        when (layoutType) {

            6 ->
            {
                // initVeil runs on the layout before veil() is called on it, the same two-step
                // order as type 3.
                UiUtils.initVeil((binding as ProfessionalBookingBinding).veilLayout)
                (binding as ProfessionalBookingBinding).veilLayout.veil()
            }

            7 ->
            {
                // Each label gets its own TextStyler on its string resource, is highlighted with
                // that same resource, then built. Duration goes to title and price to subtitle,
                // matching the type 7 binding.
                val durationStyler = TextStyler(getContext(), (binding as TitleSubtitleBinding).title, R.string.duration)
                durationStyler.highlight(R.string.duration)
                durationStyler.build()
                val priceStyler = TextStyler(getContext(), (binding as TitleSubtitleBinding).subtitle, R.string.price)
                priceStyler.highlight(R.string.price)
                priceStyler.build()
            }

             8 ->
            {
                // This follows the same pattern as type 7, but price is in title and quantity in
                // subtitle, matching the type 8 binding.
                val quantityStyler = TextStyler(getContext(), (binding as TitleSubtitleBinding).subtitle, R.string.quantity)
                quantityStyler.highlight(R.string.quantity)
                quantityStyler.build()
                val priceStyler = TextStyler(getContext(), (binding as TitleSubtitleBinding).title, R.string.price)
                priceStyler.highlight(R.string.price)
                priceStyler.build()
            }

            3 ->
            {
                // The SevenViewBinding field i is expected to be the VeilLayout root passed in at construction.
                UiUtils.initVeil((binding as SevenViewBinding).i as VeilLayout)
                ((binding as SevenViewBinding).i as VeilLayout).veil()
            }

            else ->
            {
                // Only the TextItemBinding built for type 9 passes this cast.
                val quantityStyler = TextStyler(getContext(), (binding as TextItemBinding).text, R.string.quantity)
                quantityStyler.highlight(R.string.quantity)
                quantityStyler.build()
            }

        }


    }

    /**
     * Concrete type depends on layoutType: SixViewBinding for 1, 2 and the default; SevenViewBinding for 3;
     * CancelServiceBinding for 4; DialogShareQrBinding for 5; ProfessionalBookingBinding for 6;
     * TitleSubtitleBinding for 7 and 8; TextItemBinding for 9.
     */
    val binding : Any
    /**
     * Kept after construction so bindLabels can pick the cast that matches the binding built for
     * the same value.
     */
    val layoutType : Int


    companion object {
        /**
         * No branch of the constructor's when matches 0, so this value selects the else branch and
         * its apply-request layout.
         */
        const val DEFAULT_TYPE  = 0
    }

}
