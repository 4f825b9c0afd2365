/*
 * Builds one expandable form row: a title and optional icon above a container holding the
 * question's child questions. The children are built by a nested MainFormManager at a deeper
 * depth. The row forwards the manager's edit, reset and expand events to its own listeners, so
 * events climb through nested rows. Tapping the row toggles the child container. The query and
 * response getters delegate to the same manager.
 */
package app.questionform

import app.model.ImageUtils.loadImage
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import bindings.ItemTitleBinding
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.Response
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import es.zalvivo.webel.models.internal.form.MainQuestion
import es.zalvivo.webel.models.internal.form.MainToggleQuestion
import app.model.FieldMode
import app.dimens.UiUtils

/**
 * Expandable form row that shows a toggle question and hosts its child questions.
 */
class ToggleQuestionView : ConstraintLayout {
    companion object {
        /**
         * A depth of zero gives top-level rows no left indent.
         */
        private const val DEFAULT_DEPTH: Int = 0
    }

    /**
     * JvmName keeps this generated setter from clashing on the JVM with the explicit
     * setOnStepperChangeListener function further down, which has the same signature.
     */
    @set:JvmName("setOnStepperChangeListenerValue")
    var onStepperChangeListener: (() -> Unit)? = null

    @set:JvmName("setOnEditChangeListenerValue")
    var onEditChangeListener: (() -> Unit)? = null

    @set:JvmName("setOnParentExpandListenerValue")
    var onParentExpandListener: ((Int) -> Unit)? = null

    val binding = ItemTitleBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Assigned inside the constructor, so getQuestionQuery and getStepperResponses can rely on it
     * being initialised.
     */
    lateinit var mainFormManager: MainFormManager

    val question: MainToggleQuestion

    @JvmField
    var enabled: Boolean = false

    constructor(
        context: Context,
        mainFormStyle: FieldMode = FieldMode.EDITABLE,
        question: MainToggleQuestion = MainToggleQuestion(),
        professionalQuestion: ProfessionalQuestion? = null,
        items: ArrayList<QuestionQuery>?,
        depth: Int = DEFAULT_DEPTH,
        isEditable: Boolean = true
    ) : super(context) {
        this.question = question

        // Clear all views

        binding.llChild.removeAllViews()

        // Data Binding
        setImage(question.icon)
        binding.txtTitle.text = question.title

        // Dimensions
        binding.clItem.setPadding(UiUtils.dpToPx(depth * 3), 0, 0, 0)

        // Child questions are paired with the professional question's children, which are null
        // when no professional question is given, and are built one nesting level deeper.
        val mainFormChildMap =
            MainFormManager(
                context,
                isEditable,
                mainFormStyle,
                container = binding.llChild,
                question.children,
                professionalQuestion?.children,
                items,
                depth + 8
            )

        this.mainFormManager = mainFormChildMap

        // Every row builds its children; editable rows start expanded, read-only rows stay
        // collapsed until the row is tapped.
        if (isEditable) {
            UiUtils.showView(binding.llChild)
        }
        mainFormChildMap.clearAndInflate()

        binding.clItem.setOnClickListener {
            val isVisible = binding.llChild.isVisible
            if (isVisible) UiUtils.hideView(binding.llChild) else UiUtils.showView(binding.llChild)
            // Reports this row's top coordinate within its parent so the listener can locate the
            // row.
            onParentExpandListener?.invoke(top)
        }
        mainFormChildMap.onEditListener = {
            onEditChangeListener?.invoke()
        }
        // When a child expands, this row also opens, then forwards the child's value unchanged, so
        // every ancestor up the chain opens in turn.
        mainFormChildMap.onParentExpandListener = {
            UiUtils.showView(binding.llChild)
            onParentExpandListener?.invoke(it)
        }
        // A reset in the children is reported upward the same way as an edit.
        mainFormChildMap.onResetListener = {
            onEditChangeListener?.invoke()
        }
    }

    private fun setImage(icon: Any?) {
        // Only the empty string hides the icon; any other value, null included, shows the view and
        // is passed to loadImage.
        if (icon == "") {
            UiUtils.hideView(binding.icon)
        } else {
            UiUtils.showView(binding.icon)
            // Loading is queued with post, so it runs on a later pass of the UI thread after
            // construction finishes.
            binding.icon.post {
                binding.icon.loadImage(icon)
            }
        }
    }

    fun getQuestionQuery(): ArrayList<QuestionQuery>? {
        return mainFormManager.getQuestionQueries()
    }

    fun getStepperResponses(): ArrayList<Response> {
        return mainFormManager.stepperResponses
    }

    fun setOnEditChangeListener(onClickCallback: () -> Unit) {
        onEditChangeListener = onClickCallback
    }

    fun setOnParentExpandListener(onClickCallback: (Int) -> Unit) {
        onParentExpandListener = onClickCallback
    }

    /**
     * Reads the same visibility that the row's click listener toggles.
     */
    val isExpanded: Boolean
        get() = binding.llChild.isVisible

    fun setOnStepperChangeListener(onClickCallback: () -> Unit) {
        onStepperChangeListener = onClickCallback
    }
}
