package app.tasks

import android.content.Context
import android.view.View
import app.form.ProfessionalFormView
import app.form.RadioQuestionView
import app.listing2.ListingState
import app.model.BannerVisibility
import app.model.InputType

/**
 * Builds the question views of a listing's info form (kind 11, the only one callers use: [first]
 * is the step's ListingState) and hands them to [callback] as an ArrayList of views. Visible
 * checkbox groups get a ProfessionalFormView, visible radio and two-option groups a
 * RadioQuestionView, each showing the listing's saved answer; any change marks the state changed.
 */
class LoadTask(
    private val first: Any?,
    private val callback: (Any?) -> Any?,
    private val context: Context,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val state = first as ListingState
        val views = ArrayList<View>()
        val professionalForms = ArrayList<ProfessionalFormView>()
        val radioQuestions = ArrayList<RadioQuestionView>()
        for (group in state.form?.info ?: arrayListOf()) {
            if (group.status != BannerVisibility.VISIBLE) continue
            val professionalQuestion = state.edit.form.infoProfessionalQuestion.firstOrNull { it.questionId == group.id }
            when (group.type) {
                InputType.CHECKBOX -> {
                    val view = ProfessionalFormView(context, group.answers, group, professionalQuestion)
                    view.setOnChangeListener { state.hasChanges = true }
                    professionalForms.add(view)
                    views.add(view)
                }
                InputType.RADIO, InputType.TWO_OPTIONS -> {
                    val view = RadioQuestionView(context, group.answers, group, professionalQuestion)
                    view.setOnChangeListener { state.hasChanges = true }
                    radioQuestions.add(view)
                    views.add(view)
                }
                else -> {}
            }
        }
        state.professionalForms = professionalForms
        state.radioQuestions = radioQuestions
        callback(views)
    }
}
