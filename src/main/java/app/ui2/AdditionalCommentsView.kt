package app.ui2

import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.AdditionalCommentsBinding
import app.data.LocalizeTextStyler
import app.dimens.gone
import app.dimens.visible
import app.model.isClientUser
import app.text.setLocalizedText
import app.ui.helpers.BaseListActivity
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables

class AdditionalCommentsView(context: BaseListActivity) : ConstraintLayout(context) {

    val binding = AdditionalCommentsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // While a finger is on the field, the parent is kept from intercepting, so the field can
        // scroll inside a scrolling container.
        binding.etAdditionalComments.setOnTouchListener { view, event ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                // Released on ACTION_UP so the parent can intercept again afterwards; the mask
                // strips pointer-index bits from the action.
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false leaves the event to the field's own handling, keeping focus and
            // cursor behaviour.
            false
        }

    }

    fun getComment() = binding.etAdditionalComments.text.toString()

    /**
     * Shows a read-only header and hides the input field; setData makes it visible again.
     */
    fun bindHeader(s1: String?, clientName: String) {
        binding.txtTitle.text =
            if (context.isClientUser()) {
                StringManagerProvider.get().getString(R.string.your_comment)
            } else {
                val stringManager = StringManagerProvider.get()
                stringManager.format(
                    stringManager.getString(R.string.message_from),
                    StringManagerVariables(name = clientName)
                )
            }

        // Replaces any styling that setData applied to the subtitle.
        binding.txtSubtitle.setTextAppearance(R.style.RobotoRegular14Text)
        binding.txtSubtitle.text = s1
        binding.etAdditionalComments.gone()
    }

    fun showError() {
        binding.txtError.visible()
        setLocalizedText(R.string.blocked_information_title, binding.txtError)
    }

    fun setComment(comment: String) {
        binding.etAdditionalComments.setText(comment)
    }

    /**
     * Styles only the bold substring of the subtitle and fills the hint with the given name.
     */
    fun setData(userName: String) {

        val localizeTextStyler = LocalizeTextStyler(context, binding.txtSubtitle, R.string.tell_additional_details)
        localizeTextStyler.setStyle(R.string.tell_additional_details_bold, R.style.RobotoBold14SecondaryText)
        localizeTextStyler.applyStyles()
        binding.etAdditionalComments.visible()
        val stringManager = StringManagerProvider.get()
        binding.etAdditionalComments.hint = stringManager.format(
            stringManager.getString(R.string.going_book_service),
            StringManagerVariables(
                professionalName = userName
            )
        )
    }

}
