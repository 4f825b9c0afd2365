package app.form

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * Radio button that RadioQuestionView builds in code, one for each visible answer. A defStyleAttr
 * of 0 stands for the default radio button style, which makes it take taps.
 */
class ClickListenerAdapter(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatRadioButton(context, attrs, if (defStyleAttr == 0) androidx.appcompat.R.attr.radioButtonStyle else defStyleAttr)
