package app.ui2

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.TextStyler
import app.dimens.UiUtils
import app.dimens.setOnSafeClickListener
import app.model.AppPreferences
import app.ui.helpers.BaseListActivity
import es.zalvivo.webel.R
import es.zalvivo.webel.databinding.ComponentRememberThatBinding

class RememberCategoryView(activity: BaseListActivity) : ConstraintLayout(activity) {

    var rememberText: String = ""
    private val binding: ComponentRememberThatBinding


    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.component_remember_that, this, false)
        addView(view)
        binding = ComponentRememberThatBinding.bind(view)

        UiUtils.setDefaultTouchListener(binding.txtMoreInfo)
        binding.txtMoreInfo.setOnSafeClickListener {
        }

        AppPreferences.run {
            // The link's label style depends on whether the user is a client or a professional,
            // and is fixed at construction.
            TextStyler(activity, binding.txtMoreInfo, R.string.add_more_info).setStyle(
                R.string.add_more_info,
                if (isClientUser(activity)) R.style.RobotoSemiBold16Client else R.style.RobotoSemiBold16Professional
            ).setText(R.string.add_more_info).applyStyle()
        }
    }


    // Methods

    fun setRememberCategoryText(remember: String) {
        // Each call schedules its own check, so rapid calls queue several; each check reads the
        // text as it is when it runs.
        rememberText = remember

        binding.txtRemember.text = rememberText

        // Wait for the text to be laid out before checking whether it is ellipsized
        binding.txtMoreInfo.postDelayed({
            updateMoreInfoVisibility()
        }, 250)
    }

    private fun updateMoreInfoVisibility() {
        // Only the last line's ellipsis count is checked; a lineCount of 0 short-circuits before
        // the layout is touched, which hides the link.
        val isTextEllipsized = binding.txtRemember.let { textView ->
            textView.lineCount > ZERO_INT && textView.layout.getEllipsisCount(textView.lineCount - 1) > ZERO_INT
        }

        // GONE rather than INVISIBLE, so the hidden link takes up no space.
        binding.txtMoreInfo.visibility = if (isTextEllipsized) View.VISIBLE else View.GONE
    }


    companion object {
        const val ZERO_INT = 0
    }
}
