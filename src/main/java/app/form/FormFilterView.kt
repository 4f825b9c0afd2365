/*
 * Builds the filter section for one question group. It inflates a layout, sets the title and adds
 * one AnswerCheckBox per visible answer. A box starts checked when its answer id appears in the
 * existing filter. For RADIO questions, checking one box unchecks all the others, so only one
 * stays selected. getData turns the checked boxes into a new InfoFilter, or returns null when
 * nothing is checked.
 */
package app.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.models.internal.filter.InfoFilter
import es.zalvivo.webel.models.internal.form.InfoGroupQuestion
import app.model.BannerVisibility
import app.model.InputType

class FormFilterView(
    context: Context,
    private val question: InfoGroupQuestion,
    private val filter: InfoFilter?
) : ConstraintLayout(context) {
    /**
     * Holds the visible answers' boxes in answer order; both getData and the radio exclusivity
     * loop iterate it.
     */
    val checkBoxes = arrayListOf<AnswerCheckBox>()

    init {
        val root: View = LayoutInflater.from(getContext())
            .inflate(R.layout.item_checkbox_form_filter, this, false)
        // Inflated with attachToRoot false and then added by hand, so root is the layout's own top
        // view and not this ConstraintLayout.
        addView(root)

        val rootView = root as ConstraintLayout
        val clParent: LinearLayout =
            root.let {
                // Each lookup throws NullPointerException naming the resource if the inflated
                // layout lacks that view.
                it.findViewById<LinearLayout>(R.id.clParent) ?: throw NullPointerException(
                    "Missing required view with ID: ${it.resources.getResourceName(R.id.clParent)}"
                )
            }
        val guideline139: Guideline =
            root.let {
                it.findViewById<Guideline>(R.id.guideline139) ?: throw NullPointerException(
                    "Missing required view with ID: ${it.resources.getResourceName(R.id.guideline139)}"
                )
            }
        val guideline144: Guideline =
            root.let {
                it.findViewById<Guideline>(R.id.guideline144) ?: throw NullPointerException(
                    "Missing required view with ID: ${it.resources.getResourceName(R.id.guideline144)}"
                )
            }
        val txtTitle: TextView =
            root.let {
                it.findViewById<TextView>(R.id.txtTitle) ?: throw NullPointerException(
                    "Missing required view with ID: ${it.resources.getResourceName(R.id.txtTitle)}"
                )
            }
        val webelSeparatorView: WebelSeparatorView =
            root.let {
                it.findViewById<WebelSeparatorView>(R.id.webelSeparatorView) ?: throw NullPointerException(
                    "Missing required view with ID: ${it.resources.getResourceName(R.id.webelSeparatorView)}"
                )
            }
        txtTitle.text = question.getQuestionText(getContext(), true)

        question.answers.forEach {
            if (it.status == BannerVisibility.VISIBLE) {
                // A null filter or no matching id leaves checked null, so the box starts
                // unchecked.
                val checked = filter?.answersId?.firstOrNull { answerId -> answerId == it.id }

                val checkbox = AnswerCheckBox(getContext()).apply {
                    answer = it
                    // Set before any listener is registered, so the initial check state fires no
                    // callback.
                    isChecked = checked != null
                    text = answer.getText(context, true)
                }
                // Forwards to changeListener as read at event time, so behavior installed later
                // through setOnChangeListener takes effect without re-registering.
                checkbox.setOnCheckedChangeListener { _, b ->
                    checkbox.changeListener?.invoke(b)
                }
                if (question.type == InputType.RADIO) {
                    checkbox.setOnChangeListener { isChecked ->
                        if (isChecked) {
                            checkBoxes.forEach { checkBox ->
                                if (checkBox != checkbox) {
                                    // Unchecking a box fires its own listener with false, which
                                    // the isChecked test above ignores, so the change does not
                                    // cascade.
                                    checkBox.isChecked = false
                                }
                            }
                        }
                    }
                }
                checkBoxes.add(checkbox)
                clParent.addView(checkbox)
            }
        }
    }

    public fun getData(): InfoFilter? {
        if (checkBoxes.none { it.isChecked }) return null
        return InfoFilter().apply {
            questionId = question.id
            // anyOfThem follows from whether the question is RADIO.
            anyOfThem = question.type == InputType.RADIO
            checkBoxes.forEach {
                // Unchecked boxes return null and are skipped. Example: with three boxes and only
                // the second checked, answersId ends up holding just that answer's id.
                it.getData()?.let { answerId -> answersId.add(answerId) }
            }
        }
    }
}
