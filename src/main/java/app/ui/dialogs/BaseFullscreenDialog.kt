/*
 * Base class for full-screen dialogs. It uses a fixed vertical theme and window animation, and
 * requires the host to implement ResultCallback. The back key is routed through
 * DialogBackKeyListener, which dismisses only when canDismiss returns true. dismiss is skipped
 * while the activity is not alive.
 */
package app.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import app.callbacks.ResultCallback
import app.changelog.FillMode
import app.model.isActivityAlive
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import androidx.appcompat.app.AppCompatDialogFragment

abstract class BaseFullscreenDialog : AppCompatDialogFragment() {

    var listener: ResultCallback? = null

    /**
     * Return whether the dialog can be dismissed or not.
     *
     * @return true if the dialog can be dismissed, false if it remains on the screen after the dismiss action
     */
    open fun canDismiss(): Boolean = true

    open fun onInitViews() {}

    final override fun getTheme(): Int {
        // getTheme is final, so every subclass uses this style.
        return R.style.FullscreenDialogVertical
    }

    @CallSuper
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ResultCallback) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    @CallSuper
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike BaseFragment, onInitViews runs after super.onCreate.
        onInitViews()
    }

    @CallSuper
    final override fun onDetach() {
        super.onDetach()
        listener = null
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The animation is set here because the dialog window is available once the view exists.
        dialog?.window?.attributes?.windowAnimations =
            R.style.FullScreenBaseDialogAnimationVertical
        // This listener handles the back key, so back presses never reach the default dismissal.
        dialog?.setOnKeyListener(
            DialogBackKeyListener(
                this
            )
        )
    }

    override fun dismiss() {
        // Unlike the other bases, this dismiss is open. A subclass override must keep the alive
        // check itself.
        if (context?.isActivityAlive() == true) {
            super.dismiss()
        }
    }

    fun showMessage(
        visible: Boolean,
        type: FillMode = FillMode.NORMAL,
        @IdRes root: Int = android.R.id.content
    ) {
        // The cast requires the host to be a BaseActivity.
        context?.let {
            (it as BaseActivity<*>).setLoadingOnUi(visible, type, root)
        }
    }
}
