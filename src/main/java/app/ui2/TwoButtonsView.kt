/*
 * Builds a two button bar. It inflates its layout into itself, collects the required child views
 * into a SevenViewBinding and attaches a ButtonClickCallback to each button. The button from
 * binding.i is routed as the right one, and the one from binding.h as the left one. Those
 * callbacks read onRightClickCallback and onLeftClickCallback at click time. Listeners set after
 * construction therefore take effect, and an unset one makes the click do nothing.
 */
package app.ui2

import app.dispatch.SevenViewBinding
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.util.StringManagerProvider
import app.model.ButtonStyle
import app.ui.helpers.BaseListActivity
import views.ViewFinder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelSeparatorView

class TwoButtonsView(activity: BaseListActivity) : ConstraintLayout(activity) {
    var onRightClickCallback: (() -> Unit)? = null
    var onLeftClickCallback: (() -> Unit)? = null
    val binding: SevenViewBinding

    init {
        val inflatedView: View =
            LayoutInflater.from(context).inflate(R.layout.component_two_buttons_layout, this, false)
        // Inflating without attaching and then adding makes the layout root the single child of
        // this view.
        addView(inflatedView)
        binding = createBinding(inflatedView)
        (binding.i as WebelMainButton).setSafeOnClickListener(ButtonClickCallback(this, ButtonClickCallback.MODE_RIGHT))

        (binding.h as WebelMainButton).setSafeOnClickListener(ButtonClickCallback(this, ButtonClickCallback.MODE_LEFT))

    }

    fun setRightButtonStyle(style: ButtonStyle) {
        (binding.i as WebelMainButton).setButtonStyle(style)
    }

    /**
     * Accepts either a string resource id or any other value; getStringValue decides which.
     */
    fun setRightButtonText(text: Any) {
        (binding.i as WebelMainButton).setText(text.getStringValue())
    }

    fun setLeftButtonText(text: Any) {
        (binding.h as WebelMainButton).setText(text.getStringValue())
    }

    fun setLeftButtonStyle(style: ButtonStyle) {
        (binding.h as WebelMainButton).setButtonStyle(style)
    }

    fun setOnLeftClickListener(onClickCallback: () -> Unit) {
        onLeftClickCallback = onClickCallback
    }

    fun setOnRightClickListener(onClickCallback: () -> Unit) {
        onRightClickCallback = onClickCallback
    }

    /**
     * Any Int is looked up as a string resource through StringManagerProvider. For example,
     * setRightButtonText(42) shows the resource with id 42 rather than the text 42. Other values
     * use toString.
     */
    private fun Any.getStringValue(): String {
        return when (this) {
            is Int -> StringManagerProvider.getInstance().getString(this)
            else -> this.toString()
        }
    }

    private fun createBinding(view: View): SevenViewBinding {
        // The root must be a ConstraintLayout. It is passed twice below, as the binding's root and
        // as its layout.
        val layout = view as ConstraintLayout
        val guideline108: Guideline = findRequiredView(view, R.id.guideline108)
        val guideline109: Guideline = findRequiredView(view, R.id.guideline109)
        val guideline118: Guideline = findRequiredView(view, R.id.guideline118)
        val vBottom3: WebelSeparatorView = findRequiredView(view, R.id.vBottom3)
        val wbtnLeft: WebelMainButton = findRequiredView(view, R.id.wbtnLeft)
        val wbtnRight: WebelMainButton = findRequiredView(view, R.id.wbtnRight)
        return SevenViewBinding(
            layout,
            layout,
            guideline108,
            guideline109,
            guideline118,
            vBottom3,
            wbtnLeft,
            wbtnRight,
            20
        )
    }

    // Throws when the inflated layout lacks the requested view.
    private fun <T : View> findRequiredView(view: View, id: Int): T =
        ViewFinder.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
