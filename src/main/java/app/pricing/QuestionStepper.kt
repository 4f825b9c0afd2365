package app.pricing

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.model.formatCentsTrimmed
import app.model.getThemeColor100
import app.util.StringManagerProvider
import app.util.AppUtils.formatHoursMinutes
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.databinding.ItemStepperBinding
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.Response
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import es.zalvivo.webel.models.internal.form.MainFinalQuestion

/**
 * View that shows a question of the form with a stepper to choose its amount, and the
 * professional's price and time when they are given
 */
class QuestionStepper(
    context: Context,
    val question: MainFinalQuestion,
    val professionalQuestion: ProfessionalQuestion?,
    questionQuery: QuestionQuery?
) : ConstraintLayout(context) {

    val binding = ItemStepperBinding.inflate(LayoutInflater.from(context), this, true)
    var stepperChangeCallback: ((Int) -> Unit)? = null

    var quantity = 0

    init {

        // Sets the amount of the stepper if this construct is initialized by a QuestionQuery
        if (questionQuery != null)
            // A query restores a previous amount; without one the stepper starts at zero and the
            // question counts as unanswered.
            quantity = questionQuery.number
        binding.ivInfo.setColorFilter(context.getThemeColor100(), PorterDuff.Mode.SRC_IN)

        // The info button is only shown when the question has information text; otherwise it is
        // hidden.
        question.getInformation(context)?.also { text ->
            binding.llInfo.showView()
            binding.llInfo.setOnSafeClickListener {
                showInformationDialog(it.context, text)
            }
        } ?: binding.llInfo.hideView()

        // Updates the stepper (shows the amount and hides the minus button if needed)
        binding.wnsStepper.apply {
            // The stepper's number is set directly, so its change listener is not yet attached and
            // the callback does not fire for the initial quantity.
            number = quantity
            updateNumberText(true)
            updateButtons()
        }
        updateBackground()
        // Shows the name of the question
        binding.txtNameForm.text = question.title

        // Shows the price and time spent if they are indicated
        professionalQuestion?.also {
            binding.txtPrice.showView()
            binding.txtTime.showView()
            val stringManager = StringManagerProvider.getStringManager()
            binding.txtPrice.text = stringManager.format(
                stringManager.getString(R.string.money_format),
                StringManagerVariables(
                    amount = it.price.formatCentsTrimmed(),
                    currency = StringManagerProvider.getStringManager().getString(R.string.webel_generic_currency)
                )
            )
            binding.txtTime.text = it.duration.formatHoursMinutes()
        } ?: run {
            binding.txtPrice.hideView()
            binding.txtTime.hideView()
        }

        // Registered last so that setting up the initial quantity above never reaches
        // stepperChangeCallback.
        binding.wnsStepper.setOnStepperChangeListener { number ->
            quantity = number
            updateBackground()
            // Runs after quantity and background are updated, so a listener reading getResponse
            // sees the new amount.
            stepperChangeCallback?.invoke(number)
        }
    }

    /**
     * Returns null if the amount is zero, else returns the object response
     */
    fun getResponse() =
        if (quantity == 0) null
        else {
            // Without a professional question the response carries zero price and zero duration
            // but still the chosen quantity.
            Response(question.id, professionalQuestion?.price ?: 0,
                professionalQuestion?.duration ?: 0, quantity)
        }

    /**
     * Returns null if the amount is zero, else returns the question query
     */
    fun getResponseQuestionQuery() =
        if (quantity == 0) null
        else {
            QuestionQuery(question.id, quantity)
        }

    /**
     * Changes the background of the stepper to indicate if the amount is different from zero
     */
    fun updateBackground() {
        // Zero is the unanswered state, matching the null returned by getResponse and
        // getResponseQuestionQuery.
        if (quantity == 0)
            binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        else
            binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.client_20))
    }

    /**
     * Replaces any callback set before; only one listener is kept.
     */
    fun setOnStepperChangeListener(onClickCallback: (Int) -> Unit) {
        stepperChangeCallback = onClickCallback
    }
}
