/*
 * Holds the views of the rating-details row for a RatingsAdapter: three summary texts for the
 * average, the count and the label, and nine evaluation categories. Each category is a
 * ConstraintLayout with a TextView and a ProgressBar. The views are taken from
 * RatingDetailsBinding2 once, at construction. Nothing here writes to them, so filling them is
 * left to whatever code holds the holder.
 */
package app.review.ui

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.RatingDetailsBinding2

/**
 * adapter is kept so code working on this holder can reach the owning RatingsAdapter; the binding
 * itself is not stored, only the views taken from it and its root.
 */
class EvaluationViewHolder(val adapter: RatingsAdapter, binding: RatingDetailsBinding2) : RecyclerView.ViewHolder(binding.root) {
    val averageText: TextView = binding.txtAverage
    val numRatingsText: TextView = binding.txtNumRatings
    val ratingsLabelText: TextView = binding.txtRatingsLabel

    /**
     * Every category repeats the same trio, so adding a category means adding a layout, a text and
     * a progress field here, plus matching views in the binding.
     */
    val serviceLayout: ConstraintLayout = binding.clEvaluationService
    val serviceText: TextView = binding.txtEvaluationService
    val serviceProgress: ProgressBar = binding.pbEvaluationService

    val punctualityLayout: ConstraintLayout = binding.clEvaluationPunctuality
    val punctualityText: TextView = binding.txtEvaluationPunctuality
    val punctualityProgress: ProgressBar = binding.pbEvaluationPunctuality

    val communicationLayout: ConstraintLayout = binding.clEvaluationCommunication
    val communicationText: TextView = binding.txtEvaluationCommunication
    val communicationProgress: ProgressBar = binding.pbEvaluationCommunication

    val kindnessLayout: ConstraintLayout = binding.clEvaluationKindness
    val kindnessText: TextView = binding.txtEvaluationKindness
    val kindnessProgress: ProgressBar = binding.pbEvaluationKindness

    val materialsLayout: ConstraintLayout = binding.clEvaluationMaterials
    val materialsText: TextView = binding.txtEvaluationMaterials
    val materialsProgress: ProgressBar = binding.pbEvaluationMaterials

    val qualityLayout: ConstraintLayout = binding.clEvaluationQuality
    val qualityText: TextView = binding.txtEvaluationQuality
    val qualityProgress: ProgressBar = binding.pbEvaluationQuality

    val professionalismLayout: ConstraintLayout = binding.clEvaluationProfessionalism
    val professionalismText: TextView = binding.txtEvaluationProfessionalism
    val professionalismProgress: ProgressBar = binding.pbEvaluationProfessionalism

    val timeLayout: ConstraintLayout = binding.clEvaluationTime
    val timeText: TextView = binding.txtEvaluationTime
    val timeProgress: ProgressBar = binding.pbEvaluationTime

    val comfortLayout: ConstraintLayout = binding.clEvaluationComfort
    val comfortText: TextView = binding.txtEvaluationComfort
    val comfortProgress: ProgressBar = binding.pbEvaluationComfort
}
