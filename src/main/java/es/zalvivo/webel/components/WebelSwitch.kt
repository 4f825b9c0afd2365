/*
 * Wraps a switch, a title and a subtitle in one view, and turns the checked state into a filter
 * entry for the question assigned to it. Callers set question before calling getData, since the
 * filter takes its id and answer from it. Checked state and change listeners are passed straight
 * through to the inner switch.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.databinding.ComponentSwitchBinding
import es.zalvivo.webel.models.internal.filter.InfoFilter
import es.zalvivo.webel.models.internal.form.InfoGroupQuestion
import app.model.AppPreferences

class WebelSwitch: ConstraintLayout {

    val binding = ComponentSwitchBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The default is an empty question, so getData before assignment builds a filter from that
     * empty question.
     */
    var question: InfoGroupQuestion = InfoGroupQuestion()

    companion object {
        const val defaultIndex: Int = 0
    }

    constructor(context: Context): super(context) {
        // A tap anywhere on the container toggles the switch. This, and the client styling below,
        // are set up only when the view is built in code.
        binding.container.setOnClickListener {
            binding.paint.toggle()
        }
        binding.paint.setIsClient(AppPreferences.isClientUser(context))
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    /**
     * Returns null when unchecked. When checked, it returns a filter with the question id, adding
     * twoOptionsFilterAnswerId only if that id is non-null.
     */
    fun getData() = kotlin.run {
        if (binding.paint.isChecked) {
            InfoFilter().apply {
                questionId = question.id
                question.twoOptionsFilterAnswerId?.let { answersId.add(it) }
            }
        } else null
    }

    /**
     * Same effect as assigning isChecked.
     */
    fun setSwitchChecked(checked: Boolean) {
        binding.paint.isChecked = checked
    }

    /** The state of the switch. */
    var isChecked: Boolean
        get() = binding.paint.isChecked
        set(value) {
            binding.paint.isChecked = value
        }

    fun setOnCheckedChangeListener(listener: (android.widget.CompoundButton, Boolean) -> Unit) {
        binding.paint.setOnCheckedChangeListener(listener)
    }

    fun setOnCheckedChangeListener(listener: android.widget.CompoundButton.OnCheckedChangeListener) {
        binding.paint.setOnCheckedChangeListener(listener)
    }

    fun setTitleText(title: String?) {
        binding.tint.text = title
    }

    fun setSubtitleText(subtitle: String?) {
        binding.icon.text = subtitle
    }
}
