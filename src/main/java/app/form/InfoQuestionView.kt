package app.form

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.model.InputType
import es.zalvivo.webel.R
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.internal.form.InfoAnswer

/**
 * One question of a listing's info form, read-only: the question and, below it, the answers the
 * professional gave, comma-separated.
 */
class InfoQuestionView(context: Context) : LinearLayout(context) {

    private val txtQuestion = TextView(context)
    private val txtAnswers = TextView(context)

    init {
        orientation = VERTICAL
        txtQuestion.setTextAppearance(R.style.RobotoSemiBold14Text)
        txtAnswers.setTextAppearance(R.style.RobotoRegular14Text)
        addView(txtQuestion)
        addView(txtAnswers)
    }

    /**
     * The answers given are those whose id is a checked child question's id (a check box left
     * unticked is a child too, unchecked); the text shown is the one for
     * the current user's role. Radio, checkbox and two-option questions all list them the same way.
     */
    fun populateAnswers(
        inputType: InputType,
        answers: ArrayList<InfoAnswer>,
        children: ArrayList<ProfessionalQuestion>,
        questionText: String
    ) {
        txtQuestion.text = questionText
        txtAnswers.text = answers
            .filter { answer -> children.any { it.questionId == answer.id && it.checked } }
            .mapNotNull { it.getText(context) }
            .joinToString(", ")
    }
}
