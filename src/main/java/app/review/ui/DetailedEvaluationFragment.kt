/*
 * Shows one star-rating row per evaluation aspect, keeps the chosen scores in a Rates object that
 * outlives the view, and picks the visible rows by user type. onCreateView inflates the layout and
 * builds the binding by hand, failing fast on any missing view. onViewCreated then attaches a
 * RatingChangeListener to each star widget, copies stored scores back into the stars, and applies
 * the visibility rules. Each tap is written into rates, so whoever holds the fragment reads the
 * results from that field.
 */
package app.review.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.bindings.ActivityEventDetailsBinding
import app.dimens.UiUtils
import app.model.AppPreferences
import app.ui.dialogs.BaseFragment
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelRatingStars
import es.zalvivo.webel.models.internal.reviews.Rates

class DetailedEvaluationFragment: BaseFragment() {
    /**
     * Read only in onViewCreated: for clients it shows the materials row, and for other users it
     * hides the contracted-time row. It must be set before the view is created, and a later change
     * has no effect until the view is recreated.
     */
    var materialsEnabled: Boolean = false
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so calls
     * outside that window do nothing.
     */
    var binding: ActivityEventDetailsBinding? = null
    /**
     * Kept on the fragment rather than in the view, so scores survive onDestroyView and are put
     * back into the stars the next time onViewCreated runs. Each aspect stays null until it is
     * rated above 0.
     */
    val rates = Rates()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the view itself and the container
        // attaches it.
        val view = inflater.inflate(
          R.layout.fragment_detailed_evaluation,
          container,
          false
        )
        // Each required view is looked up by ID, and a NullPointerException naming the missing
        // resource is thrown if the layout lacks it. A layout edit that removes or renames any of
        // these IDs therefore fails here, at view creation.
        val clCommunication: ConstraintLayout =
          ViewBindings.findChildViewById(view, R.id.clCommunication)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.clCommunication
          )}"
            )
        val clContractedTime: ConstraintLayout =
          ViewBindings.findChildViewById(view, R.id.clContractedTime)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.clContractedTime
          )}"
            )
        val clKindness: ConstraintLayout =
          ViewBindings.findChildViewById(view, R.id.clKindness)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.clKindness
          )}"
            )
        val clMaterialUsed: ConstraintLayout =
          ViewBindings.findChildViewById(view, R.id.clMaterialUsed)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.clMaterialUsed
          )}"
            )
        val clProfessionalism: ConstraintLayout =
          ViewBindings.findChildViewById(view, R.id.clProfessionalism)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.clProfessionalism
          )}"
            )
        val clPunctuality: ConstraintLayout =
          ViewBindings.findChildViewById(view, R.id.clPunctuality)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.clPunctuality
          )}"
            )
        val clQualityPrice: ConstraintLayout =
          ViewBindings.findChildViewById(view, R.id.clQualityPrice)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.clQualityPrice
          )}"
            )
        val clWorkingComfort: ConstraintLayout =
          ViewBindings.findChildViewById(view, R.id.clWorkingComfort)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.clWorkingComfort
          )}"
            )
        // The guidelines and the numbered text views go through the same check, so the layout must
        // still contain all of these IDs for creation to succeed.
        val guideline329: Guideline =
          ViewBindings.findChildViewById(view, R.id.guideline329)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.guideline329
          )}"
            )
        val guideline330: Guideline =
          ViewBindings.findChildViewById(view, R.id.guideline330)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.guideline330
          )}"
            )
        val rsRatingCommunication: WebelRatingStars =
          ViewBindings.findChildViewById(view, R.id.rsRatingCommunication)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.rsRatingCommunication
          )}"
            )
        val rsRatingContractedTime: WebelRatingStars =
          ViewBindings.findChildViewById(view, R.id.rsRatingContractedTime)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.rsRatingContractedTime
          )}"
            )
        val rsRatingKindness: WebelRatingStars =
          ViewBindings.findChildViewById(view, R.id.rsRatingKindness)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.rsRatingKindness
          )}"
            )
        val rsRatingMaterialUsed: WebelRatingStars =
          ViewBindings.findChildViewById(view, R.id.rsRatingMaterialUsed)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.rsRatingMaterialUsed
          )}"
            )
        val rsRatingProfessionalism: WebelRatingStars =
          ViewBindings.findChildViewById(view, R.id.rsRatingProfessionalism)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.rsRatingProfessionalism
          )}"
            )
        val rsRatingPunctuality: WebelRatingStars =
          ViewBindings.findChildViewById(view, R.id.rsRatingPunctuality)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.rsRatingPunctuality
          )}"
            )
        val rsRatingQualityPrice: WebelRatingStars =
          ViewBindings.findChildViewById(view, R.id.rsRatingQualityPrice)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.rsRatingQualityPrice
          )}"
            )
        val rsRatingWorkingComfort: WebelRatingStars =
          ViewBindings.findChildViewById(view, R.id.rsRatingWorkingComfort)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.rsRatingWorkingComfort
          )}"
            )
        val textView107: TextView =
          ViewBindings.findChildViewById(view, R.id.textView107)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.textView107
          )}"
            )
        val textView108: TextView =
          ViewBindings.findChildViewById(view, R.id.textView108)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.textView108
          )}"
            )
        val textView109: TextView =
          ViewBindings.findChildViewById(view, R.id.textView109)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.textView109
          )}"
            )
        val textView110: TextView =
          ViewBindings.findChildViewById(view, R.id.textView110)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.textView110
          )}"
            )
        val textView111: TextView =
          ViewBindings.findChildViewById(view, R.id.textView111)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.textView111
          )}"
            )
        val textView112: TextView =
          ViewBindings.findChildViewById(view, R.id.textView112)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.textView112
          )}"
            )
        val textView113: TextView =
          ViewBindings.findChildViewById(view, R.id.textView113)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.textView113
          )}"
            )
        val textView114: TextView =
          ViewBindings.findChildViewById(view, R.id.textView114)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.textView114
          )}"
            )
        val txtSubtitle: TextView =
          ViewBindings.findChildViewById(view, R.id.txtSubtitle)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.txtSubtitle
          )}"
            )
        val txtTitle: TextView =
          ViewBindings.findChildViewById(view, R.id.txtTitle)
            ?: throw NullPointerException(
              "Missing required view with ID: ${view.resources.getResourceName(
            R.id.txtTitle
          )}"
            )
        // Arguments are positional, so their order must match the binding constructor's parameter
        // order. The cast requires the layout root to be a NestedScrollView, or a
        // ClassCastException is thrown.
        binding = ActivityEventDetailsBinding(
          view as NestedScrollView,
          clCommunication,
          clContractedTime,
          clKindness,
          clMaterialUsed,
          clProfessionalism,
          clPunctuality,
          clQualityPrice,
          clWorkingComfort,
          rsRatingCommunication,
          rsRatingContractedTime,
          rsRatingKindness,
          rsRatingMaterialUsed,
          rsRatingProfessionalism,
          rsRatingPunctuality,
          rsRatingQualityPrice,
          rsRatingWorkingComfort,
          textView113,
          textView114,
          txtSubtitle,
          txtTitle,
        )
        // Returns the inflated root, the same view the binding wraps, which the framework then
        // passes to onViewCreated.
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases its view references once the view is gone, while the
        // fragment itself may live on.
        binding = null
    }

    /**
     * Relies on onCreateView having set binding. The steps run in order: attach listeners, restore
     * stored scores, then set row visibility.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Everything below runs only while the fragment has a context, which the client-user check
        // needs.
        context?.let {
           // The index given to each listener selects the Rates field it writes: 0 comfort, 1
           // communication, 2 kindness, 3 materials, 4 professionality, 5 quality, 6 timeBooked, 7
           // timeliness. These numbers must stay in step with the when branches in
           // RatingChangeListener.
           binding?.rsRatingWorkingComfort?.setOnRateClickListener(
                RatingChangeListener(
                    this,
                    0
                )
            )
           binding?.rsRatingCommunication?.setOnRateClickListener(
                RatingChangeListener(
                    this,
                    1
                )
            )
           binding?.rsRatingKindness?.setOnRateClickListener(
                RatingChangeListener(
                    this,
                    2
                )
            )
            binding?.rsRatingMaterialUsed?.setOnRateClickListener(
                RatingChangeListener(
                    this,
                    3
                )
            )
            binding?.rsRatingProfessionalism?.setOnRateClickListener(
                RatingChangeListener(
                   this,
                    4
                )
            )
            binding?.rsRatingQualityPrice?.setOnRateClickListener(
                RatingChangeListener(
                    this,
                    5
                )
            )
           binding?.rsRatingContractedTime?.setOnRateClickListener(
                RatingChangeListener(
                    this,
                    6
                )
            )
            binding?.rsRatingPunctuality?.setOnRateClickListener(
                RatingChangeListener(
                    this,
                    7
                )
            )

            // Stored scores are pushed back into the stars after the listeners are attached.
            // Because toInt truncates, a stored 4.0 shows as 4, and an aspect that is still null
            // leaves its star widget as the layout created it.
            rates.comfort?.let { binding?.rsRatingWorkingComfort?.rate = it.toInt() }
            rates.communication?.let { binding?.rsRatingCommunication?.rate = it.toInt() }
            rates.kindness?.let { binding?.rsRatingKindness?.rate = it.toInt()}
            rates.materials?.let { binding?.rsRatingMaterialUsed?.rate = it.toInt()}
            rates.professionality?.let { binding?.rsRatingProfessionalism?.rate = it.toInt()}
            rates.quality?.let { binding?.rsRatingQualityPrice?.rate = it.toInt()}
            rates.timeBooked?.let { binding?.rsRatingContractedTime?.rate = it.toInt()}
            rates.timeliness?.let { binding?.rsRatingPunctuality?.rate = it.toInt()}

            // Clients see punctuality, kindness, quality-price and professionalism, plus materials
            // when materialsEnabled is true. Communication, contracted time and working comfort
            // are hidden.
            if (AppPreferences.isClientUser(it)) {
                binding?.apply {
                    UiUtils.showView(clPunctuality)

                    UiUtils.showView(clKindness)

                    if(materialsEnabled)
                        UiUtils.showView(clMaterialUsed)
                    else
                        UiUtils.hideView(clMaterialUsed)

                    UiUtils.showView(clQualityPrice)

                    UiUtils.showView(clProfessionalism)

                    // Hiding a row does not clear its field in rates, so any score already stored
                    // for a hidden aspect stays there.
                    UiUtils.hideView(clCommunication)

                    UiUtils.hideView(clContractedTime)

                    UiUtils.hideView(clWorkingComfort)
                }
            } else {
                // Other users see kindness, communication and working comfort, plus contracted
                // time only when materialsEnabled is false, and the client-only rows are hidden.
                // Kindness is the only row shown to both user types.
                binding?.apply {
                    UiUtils.hideView(clPunctuality)

                    UiUtils.showView(clKindness)

                    UiUtils.hideView(clMaterialUsed)

                    UiUtils.hideView(clQualityPrice)

                    UiUtils.hideView(clProfessionalism)

                    UiUtils.showView(clCommunication)

                    // With materialsEnabled true a non-client sees three rows (kindness,
                    // communication, working comfort); with it false, contracted time makes four.
                    if (materialsEnabled)
                        UiUtils.hideView(clContractedTime)
                    else
                        UiUtils.showView(clContractedTime)

                    UiUtils.showView(clWorkingComfort)
                }
            }
        }
    }
}
