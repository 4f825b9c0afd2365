package app.dispatch

import android.view.View
import app.cancellation.modal.CancellationPolicyFragment
import app.model.getFragmentManager
import app.ui2.ComponentLayout
import kotlin.jvm.internal.Lambda

/**
 * The app's own branch of app.webel.ui.DateRevealListener that first-commit files use; that class
 * stays out of the build (its other branches are Compose, navigation, font and WorkManager
 * internals): a click callback selected by [type], acting on [target]. 24: the cancellation
 * policy of a ComponentLayout.
 */
class DateRevealListener(@JvmField val target: Any?, @JvmField val type: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            24 -> showCancellationPolicy(target as ComponentLayout)
        }
        return Unit
    }
}

/**
 * When the context yields no fragment manager, no dialog is shown.
 */
private fun showCancellationPolicy(layout: ComponentLayout) {
    layout.context.getFragmentManager()?.let {
        val fragment = CancellationPolicyFragment()
        fragment.show(it, "cancellationPolicyModalDialog")
    }
}
