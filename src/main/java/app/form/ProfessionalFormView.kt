/*
 * Shows one question group as a title above one QuestionCheckBox per visible answer. Each box's
 * state is restored from the matching child of an earlier ProfessionalQuestion. Any check change
 * is passed on to the view's changeListener. professionalQuestions reads the boxes back as new
 * ProfessionalQuestion objects. validate turns the title to the error color when a required group
 * has nothing checked.
 */
package app.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.internal.form.InfoAnswer
import es.zalvivo.webel.models.internal.form.InfoGroupQuestion
import app.model.BannerVisibility
import app.model.findProfessionalQuestionById
import compat.ColorUtils
import app.bindings.ItemCheckboxFormBinding as TextStyler

public class ProfessionalFormView(
    context: Context,
    questions: ArrayList<InfoAnswer>,
    private val group: InfoGroupQuestion,
    private val professionalQuestion: ProfessionalQuestion?
) : ConstraintLayout(context) {
    private val binding: TextStyler

    private val checkBoxes = arrayListOf<QuestionCheckBox>()
    var changeListener: (() -> Unit)? = null

    init {
        val root: View = LayoutInflater.from(getContext())
            .inflate(R.layout.item_checkbox_form, this, false)
        addView(root)

        val rootView = root as ConstraintLayout
        val clParent: LinearLayout =
            root.let {
                it.findViewById<LinearLayout>(R.id.clParent) ?: throw NullPointerException(
                    "Missing required view with ID: ${it.resources.getResourceName(R.id.clParent)}"
                )
            }
        val txtTitle: TextView =
            root.let {
                it.findViewById<TextView>(R.id.txtTitle) ?: throw NullPointerException(
                    "Missing required view with ID: ${it.resources.getResourceName(R.id.txtTitle)}"
                )
            }
        // Later code reaches the title and the answer container only through this binding.
        binding = TextStyler(rootView, rootView, clParent, txtTitle, 16)

        // A working copy of the supplied answers, so the caller's list is not modified here.
        val data = arrayListOf<InfoAnswer>()
        data.clear()
        data.addAll(questions)

        // The title starts in the normal text color.
        setError(false)
        (binding.txtTitle as TextView).text = group.getQuestionText(context)

        data.forEach {
            if (it.status == BannerVisibility.VISIBLE) {

                val answer =
                    professionalQuestion?.children?.let { children ->
                        children.findProfessionalQuestionById(it.id)
                    }

                val checkbox = QuestionCheckBox(context).apply {
                    question = it
                    answer?.let { found -> isChecked = found.checked }
                    text = question.getText(context)
                }
                // Also fires for programmatic changes, and passes the event on to the box-level
                // hook.
                checkbox.setOnCheckedChangeListener { _, _ ->
                    checkbox.changeListener?.invoke()
                }
                // Reads the view's changeListener at call time, so a listener set after
                // construction still receives every box's changes.
                checkbox.setOnChangeListener {
                    changeListener?.invoke()
                }
                checkBoxes.add(checkbox)
                (binding.clParent as LinearLayout).addView(checkbox)
            }
        }
    }

    private fun setError(action: Boolean) {
        (binding.txtTitle as TextView).setTextColor(
            if (action) ColorUtils.getColor(getContext(), R.color.error_100)
            else ColorUtils.getColor(getContext(), R.color.text)
        )
    }

    public val professionalQuestions: ArrayList<ProfessionalQuestion>
        get() {
            // Builds a fresh list on each read, with one entry per visible box including unchecked
            // ones, so false values are explicit.
            val answers: ArrayList<ProfessionalQuestion> = arrayListOf()
            checkBoxes.forEach {
                answers.add(
                    ProfessionalQuestion(it.question.id).apply {
                        checked = it.isChecked
                    }
                )
            }
            return answers
        }

    public fun validate(): Boolean {
        // Returns true when the group is in error. Example: a required group with nothing checked
        // gives true and the error color; an optional group always gives false.
        var action = !checkBoxes.any { it.isChecked }
        action = (group.required && action)
        setError(action)
        return action
    }

    public fun setOnChangeListener(onClickCallback: () -> Unit) {
        changeListener = onClickCallback
    }
}
