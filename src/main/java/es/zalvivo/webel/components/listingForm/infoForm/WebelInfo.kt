/*
 * Lists a group's info questions, showing at most a set number of them until the view is expanded,
 * with a see-more button that opens the info form. bindQuestions copies the questions and rebuilds
 * the container from those that have a matching professional question and are not hidden. It also
 * registers InfoLayoutListener, which calls updateSeeMore to decide whether the button stays
 * visible. The limit and the expanded flag default to 3 and false, and only the attribute
 * constructor changes them.
 */
package es.zalvivo.webel.components.listingForm.infoForm

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.BannerVisibility
import app.model.findProfessionalQuestionById
import databinding.HomeDirectionBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.internal.form.InfoGroupQuestion
import app.dimens.hideView
import app.dimens.showView
import app.form.InfoQuestionView
import app.form.OpenInfoFormAction
import app.ui.helpers.BaseListActivity
import listeners.InfoLayoutListener

class WebelInfo : ConstraintLayout {

    private val binding: HomeDirectionBinding

    val questions = ArrayList<InfoGroupQuestion>()
    val professionalQuestions = ArrayList<ProfessionalQuestion>()

    private var maxVisibleQuestions = 3
    private var expanded = false

    init {
        // Runs before the body of either constructor, so binding exists before attributes are
        // read. Inflating with this as parent attaches the layout.
        binding = HomeDirectionBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(activity: BaseListActivity) : super(activity)

    /**
     * Shows the see-more button only while the list holds fewer questions than were bound (and
     * the view is not expanded); read by InfoLayoutListener.
     */
    internal fun updateSeeMore() {
        if (!expanded && binding.questionsContainer.childCount < questions.size) binding.btnSeeMore.showView()
        else binding.btnSeeMore.hideView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.WebelInfo, 0, 0)

        // Index 1 of the styled attributes sets the limit and index 0 sets the expanded flag, with
        // the same defaults as the fields.
        maxVisibleQuestions = array.getInt(1, 3)
        expanded            = array.getBoolean(0, false)

        array.recycle()
    }

    fun bindQuestions(questions: ArrayList<InfoGroupQuestion>, professionalQuestions: ArrayList<ProfessionalQuestion>) {
        this.questions.clear()
        this.questions.addAll(questions)
        this.professionalQuestions.clear()
        this.professionalQuestions.addAll(professionalQuestions)
        binding.questionsContainer.removeAllViews()

        binding.btnSeeMore.setSafeOnClickListener(OpenInfoFormAction(this))

        if (expanded) {
            binding.btnSeeMore.hideView()
        }

        binding.questionsContainer.viewTreeObserver.addOnGlobalLayoutListener(
            InfoLayoutListener(this)
        )

        // counter grows only for questions that are added, so skipped ones don't use up the limit.
        // With a limit of 3 and questions A (hidden), B, C, D and E, views for B, C and D are
        // added and the loop stops at E.
        var counter = 0
        for (infoGroupQuestion in this.questions) {
            // Only the first questions are shown unless the view is expanded
            if (counter >= maxVisibleQuestions && !expanded) break
            val questionView = ProfessionalQuestion()
            val infoQuest = findProfessionalQuestionById(infoGroupQuestion.id, this.professionalQuestions)
            if (infoQuest == null
                || infoGroupQuestion.status == BannerVisibility.HIDDEN
                || infoGroupQuestion.needHideBecauseChild(infoQuest)) continue
            questionView.hydrateFromProfessionalQuestion(infoQuest)

            val infoQuestionView = InfoQuestionView(context)

            val inputType = infoGroupQuestion.type
            val answers = infoGroupQuestion.answers
            // Child questions are sorted by questionId before they reach the view, and a missing
            // question text becomes an empty string.
            val children = ArrayList(questionView.children.sortedBy { child -> child.questionId })
            val questionText = infoGroupQuestion.getQuestionText(context) ?: ""

            infoQuestionView.populateAnswers(inputType, answers, children, questionText)

            counter++
            binding.questionsContainer.addView(infoQuestionView)
        }
    }
}
