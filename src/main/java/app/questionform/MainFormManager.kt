/*
 * Builds and tracks one level of a nested question form inside a LinearLayout, and collects the
 * answers back out of it. clearAndInflate picks a layout by FieldMode and creates rows on a worker
 * thread. Each row is recorded in a tracking list and laid out through tasks posted to the
 * container. Toggle questions become ToggleQuestionView rows that own the next level's
 * MainFormManager. Reads such as stepperResponses, priceDurationQuestions, hasErrors and isEmpty
 * walk this level's lists and then recurse into the child forms. Listeners set on children forward
 * to this manager's own listeners, so events from any depth reach the top level.
 */
package app.questionform

import android.content.Context
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.BannerVisibility
import app.model.FieldMode
import app.model.findMainQuestionById
import app.model.findMainQuestionDeep
import app.model.findProfessionalQuestionById
import app.model.hasMatchingQuestion
import app.model.hasMatchingQueryQuestion
import app.pricing.PriceDurationReadableView
import app.pricing.PriceDurationWritableView
import app.pricing.QuestionStepper
import app.ui2.ComponentLayout
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.Response
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import es.zalvivo.webel.models.internal.form.MainFinalQuestion
import es.zalvivo.webel.models.internal.form.MainQuestion
import es.zalvivo.webel.models.internal.form.MainToggleQuestion
import kotlin.concurrent.thread
import app.dispatch.DelayedAction

/**
 * Rows are matched against questions by id in every mode; when professionalQuestions or
 * questionQueries is null, the modes that need them create fewer rows or none.
 */
class MainFormManager(
    private val context: Context,
    private val editable: Boolean,
    private val mainFormStyle: FieldMode,
    val container: LinearLayout,
    private val questions: ArrayList<MainQuestion>,
    private val professionalQuestions: ArrayList<ProfessionalQuestion>?,
    private val questionQueries: ArrayList<QuestionQuery>?,
    private val depth: Int
) {
    /**
     * Filled only in EDITABLE mode, and only by posted tasks, so it stays empty until those tasks
     * run.
     */
    private val textQuestionViews = ArrayList<PriceDurationWritableView>()
    /**
     * Filled only in STEPPER and STEPPER_FILTER modes; READABLE rows are laid out but not tracked,
     * so they add nothing to the collected answers.
     */
    private val stepperViews = ArrayList<QuestionStepper>()
    /**
     * Toggle rows from every mode; the recursive reads descend through each row's own manager.
     */
    private val childForms = ArrayList<ToggleQuestionView>()

    /**
     * Called whenever a stepper at this level or in any nested form changes.
     */
    var onResetListener: (() -> Unit)? = null
    var onEditListener: (() -> Unit)? = null
    /**
     * Receives the value a child row reports and passes it up unchanged.
     */
    var onParentExpandListener: ((Int) -> Unit)? = null
    /**
     * Invoked only from STEPPER mode in clearAndInflate, with true when no toggle or stepper row
     * was created.
     */
    var onEmptyStateListener: ((Boolean) -> Unit)? = null

    /**
     * This level's non-null stepper responses come first, followed by whatever each child form
     * returns, in row order.
     */
    val stepperResponses: ArrayList<Response>
        get() = ArrayList<Response>().also { result ->
            stepperViews.forEach { view ->
                val response = view.getResponse()
                if (response != null) result.add(response)
            }
            childForms.forEach { child -> result += child.getStepperResponses() }
        }

    /**
     * Rows whose build returns null are left out, and each child's manager is searched recursively
     * after this level.
     */
    val priceDurationQuestions: ArrayList<ProfessionalQuestion>
        get() = ArrayList<ProfessionalQuestion>().also { result ->
            textQuestionViews.forEach { view ->
                val question = view.buildProfessionalQuestion()
                if (question != null) result.add(question)
            }
            childForms.forEach { child -> result.addAll(child.mainFormManager.priceDurationQuestions) }
        }

    /**
     * Sets every stepper to zero and copies the zero into its widget before refreshing the text,
     * buttons and background, then does the same at every nested level.
     */
    fun reset() {
        for (stepper in stepperViews) {
            stepper.quantity = 0
            val wnsStepper = stepper.binding.wnsStepper
            wnsStepper.number = stepper.quantity
            wnsStepper.updateNumberText(true)
            wnsStepper.updateButtons()
            stepper.updateBackground()
        }
        for (child in childForms) {
            child.mainFormManager.reset()
        }
    }

    fun addToggleQuestion(
        question: MainToggleQuestion,
        professionalQuestion: ProfessionalQuestion? = null,
        queries: ArrayList<QuestionQuery>? = null
    ) {
        // A row is editable only if this manager is editable and some child question matches. For
        // example, with queries null and no professional answer, the row is read-only even when
        // editable is true.
        val isEditable = if (queries != null) {
            question.children.hasMatchingQueryQuestion(queries) && editable
        } else {
            professionalQuestion != null &&
                question.children.hasMatchingQuestion(professionalQuestion.children) && editable
        }
        val child = ToggleQuestionView(context, mainFormStyle, question, professionalQuestion, queries, depth, isEditable)
        // Forwarding to this manager's listeners lets events from any depth reach whoever listens
        // on the top-level manager.
        child.onParentExpandListener = { value -> onParentExpandListener?.invoke(value) }
        child.onStepperChangeListener = { onResetListener?.invoke() }
        child.onEditChangeListener = { onEditListener?.invoke() }
        // Because posts run in order, this add runs before the layout task posted next, so the row
        // is already tracked when it is laid out.
        container.post { childForms.add(child) }
        postLayout(child)
    }

    fun getQuestionQueries(): ArrayList<QuestionQuery>? {
        val result = ArrayList<QuestionQuery>()
        stepperViews.forEach { view -> view.getResponseQuestionQuery()?.let { result.add(it) } }
        childForms.forEach { child ->
            val queries = child.getQuestionQuery()
            if (queries != null) result.addAll(queries)
        }
        // Returns null instead of an empty list when neither this level's steppers nor any child
        // yields a query.
        return if (result.isEmpty()) null else result
    }

    // Every view and nested form is checked, so no check is skipped once an error is found.
    fun hasErrors(): Boolean {
        var hasError = false
        // A true result from validateInputs counts as an error.
        textQuestionViews.forEach { view -> if (view.validateInputs()) hasError = true }
        childForms.forEach { child -> if (child.mainFormManager.hasErrors()) hasError = true }
        return hasError
    }

    /**
     * The lists are cleared here at once but refilled only as the posted tasks run, so reads made
     * right after this call see fewer rows.
     */
    fun clearAndInflate() {
        textQuestionViews.clear()
        stepperViews.clear()
        childForms.clear()

        // Each addition to a list and each layout is posted to the container, so they run in the
        // order the rows were created.
        thread {
            // A header is placed before the first final question of each run of final questions.
            when (mainFormStyle) {
                FieldMode.EDITABLE -> {
                    // isFirst becomes true again after a toggle row. For example, [final A, final
                    // B, toggle T, final C] lays out header, A, B, T, header, C.
                    var isFirst = true
                    for (question in questions) {
                        if (question.status == BannerVisibility.VISIBLE) {
                            // The answer is null when there are no professional questions or none
                            // has this id.
                            val professionalQuestion = professionalQuestions?.let { it.findProfessionalQuestionById(question.id) }
                            if (question is MainToggleQuestion) {
                                addToggleQuestion(question, professionalQuestion)
                                isFirst = true
                            } else if (question is MainFinalQuestion) {
                                if (isFirst) postLayout(ComponentLayout(context, 7))
                                val view = PriceDurationWritableView(context, question, professionalQuestion)
                                view.setOnEditChangeListener { onEditListener?.invoke() }
                                container.post { textQuestionViews.add(view) }
                                postLayout(view)
                                isFirst = false
                            }
                        }
                    }
                }
                FieldMode.STEPPER -> {
                    if (professionalQuestions != null) {
                        var isFirst = true
                        // Rows follow the order of the professional answers, not of questions, and
                        // answers whose question is missing or not visible are skipped.
                        for (professionalQuestion in professionalQuestions) {
                            val mainQuestion = questions.findMainQuestionById(professionalQuestion.questionId)
                            if (mainQuestion?.status == BannerVisibility.VISIBLE) {
                                if (mainQuestion is MainToggleQuestion) {
                                    // The toggle appears only when hasVisibleFinalChild holds; if
                                    // it doesn't, isFirst is left as it was.
                                    if (professionalQuestion.hasVisibleFinalChild(mainQuestion)) {
                                        addToggleQuestion(mainQuestion, professionalQuestion, questionQueries)
                                        isFirst = true
                                    }
                                } else if (mainQuestion is MainFinalQuestion) {
                                    // Takes the first query with this question's id, or null when
                                    // no queries were given or none matches.
                                    val query = questionQueries?.firstOrNull { it.questionID == mainQuestion.id }
                                    if (isFirst) postLayout(ComponentLayout(context, 8))
                                    val stepper = QuestionStepper(context, mainQuestion, professionalQuestion, query)
                                    stepper.setOnStepperChangeListener { onResetListener?.invoke() }
                                    container.post { stepperViews.add(stepper) }
                                    postLayout(stepper)
                                    isFirst = false
                                }
                            }
                        }
                    }
                    // Reports empty only in this mode; it is posted after the views, so the
                    // listener runs on the main thread.
                    container.post { onEmptyStateListener?.invoke(childForms.isEmpty() && stepperViews.isEmpty()) }
                }
                FieldMode.STEPPER_FILTER -> {
                    var isFirst = true
                    for (question in questions) {
                        if (question.status == BannerVisibility.VISIBLE) {
                            if (question is MainToggleQuestion) {
                                // This mode uses no professional answers: toggles get only the
                                // queries, and steppers are built with a null answer.
                                addToggleQuestion(question, queries = questionQueries)
                                isFirst = true
                            } else if (question is MainFinalQuestion) {
                                val query = questionQueries?.firstOrNull { it.questionID == question.id }
                                if (isFirst) postLayout(ComponentLayout(context, 9))
                                val stepper = QuestionStepper(context, question, null, query)
                                stepper.setOnStepperChangeListener { onResetListener?.invoke() }
                                container.post { stepperViews.add(stepper) }
                                postLayout(stepper)
                                isFirst = false
                            }
                        }
                    }
                }
                // Same walk as STEPPER, but final questions become read-only views kept in no
                // list, and toggles get no queries.
                FieldMode.READABLE -> {
                    if (professionalQuestions != null) {
                        var isFirst = true
                        for (professionalQuestion in professionalQuestions) {
                            val mainQuestion = questions.findMainQuestionById(professionalQuestion.questionId)
                            if (mainQuestion?.status == BannerVisibility.VISIBLE) {
                                if (mainQuestion is MainToggleQuestion) {
                                    if (professionalQuestion.hasVisibleFinalChild(mainQuestion)) {
                                        addToggleQuestion(mainQuestion, professionalQuestion)
                                        isFirst = true
                                    }
                                } else if (mainQuestion is MainFinalQuestion) {
                                    if (isFirst) postLayout(ComponentLayout(context, 7))
                                    postLayout(PriceDurationReadableView(context, mainQuestion, professionalQuestion))
                                    isFirst = false
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Also true when there are no text rows or child forms, because all over an empty list is
     * true; steppers are not checked.
     */
    fun isEmpty(): Boolean = textQuestionViews.all { it.buildProfessionalQuestion() == null }
            && childForms.all { it.mainFormManager.isEmpty() }

    fun applyExistingResponses(responses: ArrayList<Response>) {
        // Each stepper takes the value of the first response with its question id; steppers with
        // no such response keep their quantity.
        stepperViews.forEach { view ->
            val response = responses.firstOrNull { it.questionID == view.question.id }
            if (response != null) {
                view.quantity = response.value
                val wnsStepper = view.binding.wnsStepper
                wnsStepper.number = response.value
                wnsStepper.updateNumberText(false)
                wnsStepper.updateButtons()
            }
        }
        childForms.forEach { child ->
            for (response in responses) {
                val children = child.question.children
                if (children.findMainQuestionDeep(response.questionID) != null) {
                    val binding = child.binding
                    if (!child.isExpanded) binding.root.callOnClick()
                    binding.txtTitle.postDelayed(DelayedAction(11, child, responses), 150L)
                    break
                }
            }
        }
    }

    /**
     * Posting puts the layout behind any earlier posts from clearAndInflate, so rows appear in
     * creation order.
     */
    private fun postLayout(view: ConstraintLayout) {
        container.post(DelayedAction(10, this, view))
    }

    /** Closes the open rows of this level and of every level below it. */
    fun collapseAll() {
        for (child in childForms) {
            child.binding.llChild.visibility = android.view.View.GONE
            child.mainFormManager.collapseAll()
        }
    }
}
