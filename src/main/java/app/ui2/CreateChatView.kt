/*
 * Builds a chat prompt component. It inflates its layout into itself and gathers the required
 * child views into a SixViewBinding. It then wires the buttons read from binding.k and binding.j
 * to the create-chat and call callback fields. Those fields are read at click time, so callers may
 * set them after construction, and a null field makes the click do nothing. setChatPrompt fills
 * the prompt text, toggles the call button and picks the k button's style from the user type.
 */
package app.ui2

import app.model.AppPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SixViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.util.StringManagerProvider
import app.dimens.UiUtils
import app.model.ButtonStyle
import helpers.PreferencesHelper
import helpers.PreferencesHelper as TextHelper
import app.ui.helpers.BaseListActivity
import views.ViewFinder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables

class CreateChatView(activity: BaseListActivity) : ConstraintLayout(activity) {
    var onCreateChatCallback: (() -> Unit)? = null
    var onCallCallback: (() -> Unit)? = null
    val binding: SixViewBinding

    init {
        // Inflating with attachToRoot false and then adding the view makes the layout root the
        // single child of this ConstraintLayout.
        val inflatedView: View =
            LayoutInflater.from(context).inflate(R.layout.component_create_chat, this, false)
        addView(inflatedView)
        binding = createBinding(inflatedView)
        (binding.k as WebelMainButton).setSafeOnClickListener { onCreateChatCallback?.invoke() }
        (binding.j as WebelMainButton).setSafeOnClickListener { onCallCallback?.invoke() }
        // The component starts with the call button hidden and the k button's start margin at
        // zero.
        setCallButtonVisible(false)
    }

    fun setCallButtonVisible(value: Boolean) {
        val chatButton = binding.k as WebelMainButton
        // This cast assumes the k button sits in a LinearLayout; any other parent makes it throw
        // ClassCastException.
        val params = chatButton.layoutParams as LinearLayout.LayoutParams
        val callButton = binding.j as WebelMainButton
        if (value) {
            UiUtils.show(callButton)
            params.marginStart = UiUtils.dpToPx(8)
            // Assigning the params back is what applies the new margin, so the 8 dp gap exists
            // only while both buttons are shown.
            chatButton.layoutParams = params
        } else {
            UiUtils.hide(callButton)
            params.marginStart = 0
            chatButton.layoutParams = params
        }
    }

    fun setChatPrompt(name: String, showCallButton: Boolean) {
        TextHelper.setLocalizedText(
            StringManagerProvider.getInstance(),
            R.string.ask_something,
            StringManagerVariables(name = name),
            binding.i as TextView
        )
        // After the call button is toggled, the k button gets ButtonStyle.NORMAL for client users
        // and BLACK_STROKE for everyone else.
        setCallButtonVisible(showCallButton)
        (binding.k as WebelMainButton).setButtonStyle(
            if (AppPreferences.isClientUser(context))
                ButtonStyle.NORMAL else ButtonStyle.BLACK_STROKE
        )
    }

    fun setOnCallListener(onClickCallback: () -> Unit) {
        onCallCallback = onClickCallback
    }

    fun setOnCreateChatListener(onClickCallback: () -> Unit) {
        onCreateChatCallback = onClickCallback
    }

    /**
     * Looks up six views, each of which must exist, and hands them with the root to SixViewBinding
     * in a fixed argument order.
     */
    private fun createBinding(view: View): SixViewBinding {
        val guideline100: Guideline = findRequiredView(view, R.id.guideline100)
        val guideline101: Guideline = findRequiredView(view, R.id.guideline101)
        val txtMoneyProtected: TextView = findRequiredView(view, R.id.txtMoneyProtected)
        val txtTitle: TextView = findRequiredView(view, R.id.txtTitle)
        val wbtnCall: WebelMainButton = findRequiredView(view, R.id.wbtnCall)
        val wbtnChat: WebelMainButton = findRequiredView(view, R.id.wbtnChat)
        return SixViewBinding(
            view as ConstraintLayout,
            guideline100,
            guideline101,
            txtMoneyProtected,
            txtTitle,
            wbtnCall,
            wbtnChat,
            24
        )
    }

    // Throws when the inflated layout lacks the requested view.
    private fun <T : View> findRequiredView(view: View, id: Int): T =
        ViewFinder.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
