package app.bindings

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.skydoves.androidveil.VeilLayout

/**
 * The views of {@code component_rating_details_evaluation.xml} that the rating evaluation card
 * keeps: each criterion's row and value text, and the veil that is the layout's root.
 */
class EvaluationBinding(
    val clEvaluationComfort: ConstraintLayout,
    val clEvaluationCommunication: ConstraintLayout,
    val clEvaluationKindness: ConstraintLayout,
    val clEvaluationMaterials: ConstraintLayout,
    val clEvaluationProfessionalism: ConstraintLayout,
    val clEvaluationPunctuality: ConstraintLayout,
    val clEvaluationQuality: ConstraintLayout,
    val clEvaluationTime: ConstraintLayout,
    val txtEvaluationComfort: TextView,
    val txtEvaluationCommunication: TextView,
    val txtEvaluationKindness: TextView,
    val txtEvaluationMaterials: TextView,
    val txtEvaluationProfessionalism: TextView,
    val txtEvaluationPunctuality: TextView,
    val txtEvaluationQuality: TextView,
    val txtEvaluationTime: TextView,
    val veilView: VeilLayout,
)
