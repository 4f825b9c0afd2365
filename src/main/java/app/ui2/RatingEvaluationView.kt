/*
 * Shows a card of eight rating categories and keeps it covered by a veil until scores arrive. The
 * constructor inflates the layout and checks that each expected view exists. It collects the eight
 * category rows, their value texts and the veil root into an EvaluationBinding. setData then reads
 * that binding: categories with a score are shown and filled, categories without one are hidden,
 * and finally the veil is lifted. setData has to follow construction, since the binding and the
 * initial veil only exist once init has run.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.skydoves.androidveil.VeilLayout

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.models.internal.reviews.Rates

import app.bindings.EvaluationBinding
import app.model.formatFloat
import app.ui.helpers.BaseListActivity
import app.dimens.UiUtils

class RatingEvaluationView(activity: BaseListActivity): ConstraintLayout(activity) {
    val binding: EvaluationBinding

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes this
        // view's only child and is the object that is cast to VeilLayout below.
        val view = LayoutInflater.from(this.context).inflate(R.layout.component_rating_details_evaluation, this, false)
        this.addView(view)
        // Every view of the layout must be present, otherwise inflation fails naming the missing ID
        fun <T : View> requireView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Results that are not stored are looked up only to check that the view exists; a missing
        // view stops construction with its resource name.
        requireView<ConstraintLayout>(R.id.clBack)
        val clEvaluationComfort = requireView<ConstraintLayout>(R.id.clEvaluationComfort)
        val clEvaluationCommunication = requireView<ConstraintLayout>(R.id.clEvaluationCommunication)
        val clEvaluationKindness = requireView<ConstraintLayout>(R.id.clEvaluationKindness)
        val clEvaluationMaterials = requireView<ConstraintLayout>(R.id.clEvaluationMaterials)
        val clEvaluationProfessionalism = requireView<ConstraintLayout>(R.id.clEvaluationProfessionalism)
        val clEvaluationPunctuality = requireView<ConstraintLayout>(R.id.clEvaluationPunctuality)
        val clEvaluationQuality = requireView<ConstraintLayout>(R.id.clEvaluationQuality)
        val clEvaluationTime = requireView<ConstraintLayout>(R.id.clEvaluationTime)
        requireView<Guideline>(R.id.guideline88)
        requireView<Guideline>(R.id.guideline91)
        requireView<ImageView>(R.id.imageView129)
        requireView<ImageView>(R.id.imageView130)
        requireView<ImageView>(R.id.imageView131)
        requireView<ImageView>(R.id.imageView132)
        requireView<ImageView>(R.id.imageView133)
        requireView<ImageView>(R.id.imageView134)
        requireView<ImageView>(R.id.imageView135)
        requireView<ImageView>(R.id.imageView136)
        requireView<TextView>(R.id.textView701)
        requireView<TextView>(R.id.textView71)
        requireView<TextView>(R.id.textView72)
        requireView<TextView>(R.id.textView73)
        requireView<TextView>(R.id.textView74)
        requireView<TextView>(R.id.textView75)
        requireView<TextView>(R.id.textView76)
        requireView<TextView>(R.id.textView77)
        requireView<TextView>(R.id.textView78)
        val txtEvaluationComfort = requireView<TextView>(R.id.txtEvaluationComfort)
        val txtEvaluationCommunication = requireView<TextView>(R.id.txtEvaluationCommunication)
        val txtEvaluationKindness = requireView<TextView>(R.id.txtEvaluationKindness)
        val txtEvaluationMaterials = requireView<TextView>(R.id.txtEvaluationMaterials)
        val txtEvaluationProfessionalism = requireView<TextView>(R.id.txtEvaluationProfessionalism)
        val txtEvaluationPunctuality = requireView<TextView>(R.id.txtEvaluationPunctuality)
        val txtEvaluationQuality = requireView<TextView>(R.id.txtEvaluationQuality)
        val txtEvaluationTime = requireView<TextView>(R.id.txtEvaluationTime)
        // The layout root itself is the veil, so this cast throws ClassCastException if the root
        // element of the layout is ever changed to another type.
        val veilView = view as VeilLayout
        requireView<WebelSeparatorView>(R.id.webelSeparatorView33)
        requireView<WebelSeparatorView>(R.id.webelSeparatorView36)
        requireView<WebelSeparatorView>(R.id.webelSeparatorView40)
        requireView<WebelSeparatorView>(R.id.webelSeparatorView65)
        requireView<WebelSeparatorView>(R.id.webelSeparatorView66)
        requireView<WebelSeparatorView>(R.id.webelSeparatorView67)
        requireView<WebelSeparatorView>(R.id.webelSeparatorView68)
        requireView<WebelSeparatorView>(R.id.webelSeparatorView69)
        requireView<WebelSeparatorView>(R.id.webelSeparatorView70)
        // Only the row containers, value texts and veil are kept, because setData touches nothing
        // else.
        binding = EvaluationBinding(
            clEvaluationComfort = clEvaluationComfort,
            clEvaluationCommunication = clEvaluationCommunication,
            clEvaluationKindness = clEvaluationKindness,
            clEvaluationMaterials = clEvaluationMaterials,
            clEvaluationProfessionalism = clEvaluationProfessionalism,
            clEvaluationPunctuality = clEvaluationPunctuality,
            clEvaluationQuality = clEvaluationQuality,
            clEvaluationTime = clEvaluationTime,
            txtEvaluationComfort = txtEvaluationComfort,
            txtEvaluationCommunication = txtEvaluationCommunication,
            txtEvaluationKindness = txtEvaluationKindness,
            txtEvaluationMaterials = txtEvaluationMaterials,
            txtEvaluationProfessionalism = txtEvaluationProfessionalism,
            txtEvaluationPunctuality = txtEvaluationPunctuality,
            txtEvaluationQuality = txtEvaluationQuality,
            txtEvaluationTime = txtEvaluationTime,
            veilView = veilView
        )
        // The veil is set up through UiUtils before veil() is called, so the card stays covered
        // from creation until setData unveils it.
        UiUtils.initVeil(binding.veilView)
        binding.veilView.veil()
    }

    /**
     * Each category is handled on its own, and both branches set visibility. Calling setData again
     * with new Rates therefore re-shows or re-hides every row instead of keeping earlier state.
     * The Rates fields map to rows by meaning, not by name: timeliness goes to Punctuality,
     * professionality to Professionalism and timeBooked to Time.
     */
    fun setData(rates: Rates){
        // The let block ends in a property assignment, so it returns Unit and never null. The run
        // fallback therefore fires only when the field itself is null. For example, kindness = 4
        // shows the row and passes 4.0f to formatFloat(0), while kindness = null hides the row.
        rates.timeliness?.let {
            UiUtils.showView(binding.clEvaluationPunctuality)
            binding.txtEvaluationPunctuality.text = it.toFloat().formatFloat(0)
        } ?: run{ UiUtils.hideView(binding.clEvaluationPunctuality) }
        rates.communication?.let {
            UiUtils.showView(binding.clEvaluationCommunication)
            binding.txtEvaluationCommunication.text = it.toFloat().formatFloat(0)
        } ?: run{ UiUtils.hideView(binding.clEvaluationCommunication) }
        rates.kindness?.let {
            UiUtils.showView(binding.clEvaluationKindness)
            binding.txtEvaluationKindness.text = it.toFloat().formatFloat(0)
        } ?: run{ UiUtils.hideView(binding.clEvaluationKindness) }
        rates.materials?.let {
            UiUtils.showView(binding.clEvaluationMaterials)
            binding.txtEvaluationMaterials.text = it.toFloat().formatFloat(0)
        } ?: run{ UiUtils.hideView(binding.clEvaluationMaterials) }
        rates.quality?.let {
            UiUtils.showView(binding.clEvaluationQuality)
            binding.txtEvaluationQuality.text = it.toFloat().formatFloat(0)
        } ?: run{ UiUtils.hideView(binding.clEvaluationQuality) }
        // professionality fills the Professionalism row.
        rates.professionality?.let {
            UiUtils.showView(binding.clEvaluationProfessionalism)
            binding.txtEvaluationProfessionalism.text = it.toFloat().formatFloat(0)
        } ?: run{ UiUtils.hideView(binding.clEvaluationProfessionalism) }
        // timeBooked fills the Time row.
        rates.timeBooked?.let {
            UiUtils.showView(binding.clEvaluationTime)
            binding.txtEvaluationTime.text = it.toFloat().formatFloat(0)
        } ?: run{ UiUtils.hideView(binding.clEvaluationTime) }
        rates.comfort?.let {
            UiUtils.showView(binding.clEvaluationComfort)
            binding.txtEvaluationComfort.text = it.toFloat().formatFloat(0)
        } ?: run{ UiUtils.hideView(binding.clEvaluationComfort) }
        // The veil is lifted even when every field was null and all rows are hidden.
        binding.veilView.unVeil()
    }
}
