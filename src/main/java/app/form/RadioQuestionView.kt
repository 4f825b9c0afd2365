/*
 * Builds a form question whose visible answers are shown as single-choice radio buttons, with the
 * title text colored red on a validation error. The init block inflates the layout, wraps its
 * views in a ThreeViewBinding, adds one button per visible answer in list order, and pre-checks
 * the answer the service marked as checked. Later, getProfessionalQuestion maps the checked button
 * back to its answer by position, and validate colors the title and reports a missing required
 * choice. Both depend on the group holding exactly the visible answers, in the same order as
 * answers.
 */
package app.form

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.dimens.UiUtils
import app.model.BannerVisibility
import app.model.findProfessionalQuestionById
import app.model.isClientUser
import com.google.firebase.messaging.ThreeViewBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.internal.form.InfoAnswer
import es.zalvivo.webel.models.internal.form.InfoGroupQuestion

/**
 * The class has no (Context, AttributeSet) constructor, so it can only be created in code with its
 * question data, never inflated from XML.
 */
@SuppressLint("ViewConstructor")
class RadioQuestionView(
    context: Context,
    questions: ArrayList<InfoAnswer>,
    private val groupQuestion: InfoGroupQuestion,
    professionalQuestion: ProfessionalQuestion?,
) :
    ConstraintLayout(context) {
    private val binding: ThreeViewBinding
    private val answers: ArrayList<InfoAnswer> = arrayListOf()
    /**
     * Holds every button that was created, in the same order they were added to the group.
     */
    private val radioButtons = arrayListOf<ClickListenerAdapter>()
    /**
     * The radio group's listener calls this on each checked change; setOnChangeListener assigns
     * the same property.
     */
    var changeListener: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_radiobutton_form,
            this, false
        )
        this.addView(view)
        // Binding of the inflated layout: root, radio group (d) and title (e)
        val rootLayout = view as ConstraintLayout
        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.radioGroup)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.radioGroup)
            )
        val txtTitle = ViewBindings.findChildViewById<TextView>(view, R.id.txtTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.txtTitle)
            )
        this.binding = ThreeViewBinding(rootLayout, rootLayout, radioGroup, txtTitle, 18)

        this.answers.addAll(questions)

        // Paints the title in the normal text color before any validation has run.
        setError(false)

        (this.binding.e as TextView).text = this.groupQuestion.getQuestionText(context)

        // -1 means no answer was found as checked; any other value is the id to select after all
        // buttons exist.
        var checkedButtonId = -1

        //los radiobutton creo uno por línea
        val linearLayout = this.binding.d as RadioGroup
        this.answers.forEach { answer ->
            if (answer.status == BannerVisibility.VISIBLE) {
                // The service answer is matched by answer id among the children of the
                // professional question; it is null when either side is missing.
                val answerFromService: ProfessionalQuestion? =
                    professionalQuestion?.children?.let { it.findProfessionalQuestionById(answer.id) }
                (this.binding.d as RadioGroup).let {
                    val newButton = ClickListenerAdapter(context, null, 0) //hacer su radioButton
                        .apply {
                            setPadding(
                                UiUtils.dpToPx(16),
                                paddingTop, paddingRight, paddingBottom
                            )
                            setTextAppearance(R.style.RobotoRegular16Text)
                            setButtonDrawable(ContextCompat.getDrawable(this@apply.context,
                                if (this@apply.context.isClientUser())
                            R.drawable.custom_radio_button_client else R.drawable.custom_radio_button_professional
                            ))
                            text = answer.getText(this@apply.context)
                            layoutParams = RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.MATCH_PARENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT
                            )
                        }
                    (binding.d as RadioGroup).setOnCheckedChangeListener { _, _ ->
                        this.changeListener?.invoke()
                    }
                    // The id is read only after addView, so the value recorded is whatever id the
                    // button carries once it is inside the group.
                    radioButtons.add(newButton)
                    linearLayout.addView(newButton)

                    // If several service answers are checked, the last visible one wins, because
                    // each match overwrites checkedButtonId.
                    if (answerFromService?.checked == true) {
                        checkedButtonId = newButton.id
                    }
                }
            }
        }//forEach

        // changeListener is still null during init, so this initial check notifies nobody.
        if (checkedButtonId != -1) {
            (binding.d as RadioGroup).check(checkedButtonId)
        }
    }

    private fun setError(validationError: Boolean) {
        (this.binding.e as TextView).setTextColor(
            ContextCompat.getColor(
                context,
                if (validationError) R.color.error_100 else R.color.text
            )
        )
    }

    /**
     * Returns the checked answer as a new ProfessionalQuestion marked as checked, or null when
     * nothing is checked.
     */
    fun getProfessionalQuestion(): ProfessionalQuestion? {
        val checkedRadioButton = (binding.d as RadioGroup).findViewById<View>((binding.d as RadioGroup).checkedRadioButtonId);
        // Obtener el índice del RadioButton seleccionado
        val selectedRadioButtonIndex = (binding.d as RadioGroup).indexOfChild(checkedRadioButton);

        // The child index maps onto the visible answers only. For example, with answers A
        // (visible), B (hidden) and C (visible), checking the second button gives index 1, which
        // selects C. With no selection the index is -1, so getOrNull yields null.
        val selected = this.answers.filter { it.status == BannerVisibility.VISIBLE }.getOrNull(selectedRadioButtonIndex)
        if (selected != null) {
            return ProfessionalQuestion(selected.id).apply { checked = true }
        }
        return null
    }

    /**
     * Returns true when there is an error, which happens only when the question is required and no
     * button is checked. The title color is updated either way.
     */
    fun validate(): Boolean {
        val error = (binding.d as RadioGroup).checkedRadioButtonId == -1 && this.groupQuestion.required
        this.setError(error)
        return error
    }

    fun setOnChangeListener(onClickCallback: () -> Unit) {
        this.changeListener = onClickCallback
    }

}
