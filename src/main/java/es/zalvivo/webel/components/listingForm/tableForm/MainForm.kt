/*
 * A ConstraintLayout that shows a question form built and driven by MainFormManager, together with
 * an optional surcharge line, a title and a budget-request block. Callers set the callback fields
 * or use the setters, then call bindForm. bindForm stores the data, rebuilds the container,
 * creates a fresh manager and routes the manager's events to those callbacks. The query, response
 * and collapse methods all delegate to that manager, so bindForm must have run before any of them.
 */
package es.zalvivo.webel.components.listingForm.tableForm

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.badges.FormatFloat
import app.data.TextStyler
import app.dimens.UiUtils
import app.model.FieldMode as FetchProfessionalState
import app.model.centsToAmount
import app.model.formatCentsTrimmed
import app.questionform.MainFormManager
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.ui.helpers.BaseListActivity
import app.util.StringManagerProvider
import app.bindings.ContactUsBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.Response
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.internal.form.MainQuestion
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import helpers.PreferencesHelper

class MainForm : ConstraintLayout {

    /**
     * Inflated during property initialisation, which runs after the super call and before either
     * constructor body, so the views already exist when the XML attributes are read.
     */
    val binding: ContactUsBinding =
        ContactUsBinding.inflate(LayoutInflater.from(context), this)

    var onStepperChange: (() -> Unit)? = null
    var onEditChange: (() -> Unit)? = null
    var onParentExpand: ((Int) -> Unit)? = null
    var onRequestBudget: (() -> Unit)? = null
    var onEmptyMainForm: ((Boolean) -> Unit)? = null

    lateinit var mainFormManager: MainFormManager

    /**
     * Defaults to EDITABLE; the XML constructor may replace it, and bindForm always overwrites it.
     */
    var mainFormStyle = FetchProfessionalState.EDITABLE
    private var questions: ArrayList<Any> = arrayListOf()
    private var stepperResponses: ArrayList<Any>? = null
    var selectedItems: ArrayList<Any>? = null
    var orderTotal: Int? = null
    var isCompact = false
    var titleVisible = false

    /**
     * Code-created instances read no attributes, so the style stays EDITABLE and isCompact and
     * titleVisible stay false until they are changed.
     */
    constructor(context: BaseListActivity) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val styledAttributes: TypedArray =
            context.obtainStyledAttributes(attrs, StyleableAttrs.mainForm, 0, 0)

        // Index 2 of the styleable array holds an int that is matched against each
        // FetchProfessionalState's value. A missing attribute gives 0, and any number with no
        // matching state falls back to EDITABLE.
        val mainFormStyleAttr: Int =
            styledAttributes.getInt(2, 0)
        val mainFormStyleEnumArray = FetchProfessionalState.values()
        mainFormStyle =
            mainFormStyleEnumArray.mapIndexed { _, swipeStyle -> swipeStyle.value to swipeStyle }
                .toMap()[mainFormStyleAttr] ?: FetchProfessionalState.EDITABLE

        // Indices 0 and 1 of the same array; both default to false when absent.
        isCompact = styledAttributes.getBoolean(0, false)
        titleVisible = styledAttributes.getBoolean(1, false)

        // Every value is read before the TypedArray is recycled, because it must not be used
        // afterwards.
        styledAttributes.recycle()
    }

    /**
     * Returns an empty list when the manager reports none. Throws if bindForm has not yet set the
     * lateinit manager.
     */
    fun getQuestionQuery(): ArrayList<QuestionQuery> {
        return mainFormManager.getQuestionQueries() ?: arrayListOf()
    }

    fun getStepperResponses(): ArrayList<Response> {
        return mainFormManager.stepperResponses
    }

    /**
     * Applies the saved responses to the form that is already built, so this must come after
     * bindForm. A later bindForm builds a new manager only from its own arguments, so these
     * responses are not carried over.
     */
    fun setSelectedStepperFromResponses(responses: ArrayList<Response>) {
        mainFormManager.applyExistingResponses(responses)
    }

    fun setOnStepperChangeListener(onClickCallback: () -> Unit) {
        onStepperChange = onClickCallback
    }

    fun setOnEditChangeListener(onClickCallback: () -> Unit) {
        onEditChange = onClickCallback
    }

    fun setOnParentExpandListener(onClickCallback: (Int) -> Unit) {
        onParentExpand = onClickCallback
    }

    fun setOnRequestBudgetListener(onClickCallback: () -> Unit) {
        onRequestBudget = onClickCallback
    }

    fun setOnEmptyMainFormListener(onClickCallback: (Boolean) -> Unit) {
        onEmptyMainForm = onClickCallback
    }

    fun showBudgetRequest(professionalName: String) {
        UiUtils.showView(binding.clRequestBudget)

        binding.txtRequestBudget.text = with(StringManagerProvider.formatter()) {
            formatTemplate(
                getText(R.string.chat_with_professional_ask_for_budget_specifying_what_you_need),
                StringManagerVariables(professionalName = professionalName)
            )
        }

        // The callback field is read at click time, so a listener set after this call is still
        // used.
        binding.btnRequestBudget.setSafeOnClickListener {
            onRequestBudget?.invoke()
        }
    }

    /**
     * The same for callers holding typed lists (questions, categories, queries): the lists are
     * stored as they are.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("bindTypedForm")
    fun bindForm(
        mainFormStyle: FetchProfessionalState,
        questions: ArrayList<out Any>,
        stepperResponses: ArrayList<out Any>?,
        selectedItems: ArrayList<out Any>?,
        orderTotal: Int?,
    ) = bindForm(
        mainFormStyle,
        questions as ArrayList<Any>,
        stepperResponses as ArrayList<Any>?,
        selectedItems as ArrayList<Any>?,
        orderTotal,
    )

    fun bindForm(
        mainFormStyle: FetchProfessionalState,
        questions: ArrayList<Any>,
        stepperResponses: ArrayList<Any>?,
        selectedItems: ArrayList<Any>?,
        orderTotal: Int?,
    ) {
        // The caller's lists are kept by reference, not copied, and these same objects are handed
        // to the manager below.
        this.mainFormStyle = mainFormStyle
        this.questions = questions
        this.stepperResponses = stepperResponses
        this.selectedItems = selectedItems
        this.orderTotal = orderTotal

        // Clear any previously built form before building a new one
        binding.llParent.removeAllViews()

        // A total below 2500 hides the surcharge line, and a total of 2500 or more shows it; a
        // null total also hides it. For example, 1999 hides the line and 3000 shows it.
        orderTotal?.let { total ->
            if (total < 2500) {
                UiUtils.hideView(binding.txtSurcharge)
            } else {
                UiUtils.showView(binding.txtSurcharge)

                // The full sentence embeds the total with its trailing zeros trimmed, and the
                // separately formatted money string gets the semibold style inside it.
                TextStyler(
                    context,
                    binding.txtSurcharge,
                    with(StringManagerProvider.formatter()) {
                        formatTemplate(
                            getText(R.string.surcharge_on_orders_less_than),
                            StringManagerVariables(minPrice = FormatFloat(
                                value = total.centsToAmount(),
                                currency = getText(R.string.webel_generic_currency),
                                deleteZero = true
                            ))
                        )
                    })
                    .applyStyle(
                        R.style.RobotoSemiBold12Text,
                        with(StringManagerProvider.formatter()) {
                            formatTemplate(
                                getText(R.string.money_format),
                                StringManagerVariables(
                                    currency = getText(R.string.webel_generic_currency),
                                    amount = formatCentsTrimmed(total, 2)
                                )
                            )
                        }
                    ).build()
            }

        } ?: kotlin.run {
            UiUtils.hideView(binding.txtSurcharge)
        }

        // Each bind replaces the previous manager with a new one. The form is editable whenever
        // isCompact is set, even if the style is not EDITABLE. The three stored lists are cast to
        // the element types the manager takes.
        this.mainFormManager = MainFormManager(
            context = context,
            editable = isCompact || this.mainFormStyle == FetchProfessionalState.EDITABLE,
            mainFormStyle = this.mainFormStyle,
            container = binding.llParent,
            questions = this.questions as ArrayList<MainQuestion>,
            professionalQuestions = this.stepperResponses as ArrayList<ProfessionalQuestion>?,
            questionQueries = this.selectedItems as ArrayList<QuestionQuery>?,
            depth = 0
        ).also { manager ->

            manager.clearAndInflate()


            // Each forwarder reads this view's callback when the event fires, so callbacks may be
            // set either before or after bindForm.
            manager.onEditListener = {
                onEditChange?.invoke()
            }

            manager.onParentExpandListener = { level ->
                onParentExpand?.invoke(level)
            }

            // A reset from the manager is reported to callers as a stepper change.
            manager.onResetListener = {
                onStepperChange?.invoke()
            }

            manager.onEmptyStateListener = { isEmpty ->
                onEmptyMainForm?.invoke(isEmpty)
            }
        }

        // Only the STEPPER_FILTER style sets the title text; other styles keep whatever text the
        // layout holds.
        if (this.mainFormStyle == FetchProfessionalState.STEPPER_FILTER) {
            PreferencesHelper.setTextFromResource(
                R.string.which_service_need,
                binding.txtTitle
            )
        }

        // Visibility depends only on titleVisible and not on the style, so a STEPPER_FILTER title
        // stays hidden unless titleVisible is true.
        if (titleVisible) {
            UiUtils.showView(binding.txtTitle)
        } else {
            UiUtils.hideView(binding.txtTitle)
        }
    }

    /** Closes every open row of the form, those the user opened too. */
    fun collapseForce() {
        // Needs bindForm first, since it calls the lateinit manager.
        mainFormManager.collapseAll()
    }
}
