/*
 * Base fragment. It keeps the host ResultCallback while attached and tells the host when its view
 * is created. It tracks IO coroutines started through launchTask and cancels the ones still active
 * in onStop. Subclasses add saved state through getExtraState.
 */
package app.ui.dialogs

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.callbacks.ResultCallback
import app.changelog.FillMode
import app.analytics.AppLogger
import es.zalvivo.webel.core.bases.activities.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseFragment : Fragment() {

    var listener: ResultCallback? = null

    /** The same host callback, under the names the fragments' result helpers read. */
    val callback: ResultCallback? get() = listener
    val resultCallback: ResultCallback? get() = listener

    val pendingJobs = ArrayList<Job>()

    fun cancelPendingJobs() {
        // Only active jobs are cancelled. Completed jobs stay in the list.
        pendingJobs.filter { it.isActive }
            .forEach { it.cancel() }
    }

    /**
     * Check whether the parent of the Fragment has been destroyed or not.
     *
     * @return true if it's null or destroyed, false otherwise
     */
    fun isActivityGone(): Boolean {
        return context?.let {
            // This returns true when the fragment is detached (no context) and false when the
            // context is not an Activity.
            if (it is Activity && (it.isFinishing || it.isDestroyed)) true else false
        } ?: true
    }

    open fun onInitViews() {}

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
        AppLogger.instance.logWarning("Fragment: ${javaClass.simpleName}/${javaClass.name}/${javaClass.canonicalName} - ${hashCode()}")
        // onInitViews runs before super.onCreate, so subclass setup happens before the base
        // Fragment's own creation step.
        onInitViews()
        context
        super.onCreate(savedInstanceState)
    }

    @CallSuper
    final override fun onDetach() {
        super.onDetach()
        listener = null
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After each view creation, the host receives a null result tagged
        // "finishFragmentCreation".
        listener?.onResult(null, "finishFragmentCreation")
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super, so the extra keys are added to the saved bundle. The default empty
        // bundle adds nothing, and a null return is skipped.
        getExtraState()?.let { outState.putAll(it) }
    }

    override fun onStop() {
        // Cancellation comes before super.onStop, so work started by launchTask does not continue
        // after the fragment stops.
        cancelPendingJobs()
        super.onStop()
    }

    open fun getExtraState(): Bundle? = Bundle()

    fun launchTask(task: suspend CoroutineScope.() -> Unit) =
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO, CoroutineStart.DEFAULT, task).also {
            pendingJobs.add(it)
        }

    fun showMessage(
        visible: Boolean,
        type: FillMode = FillMode.NORMAL,
        @IdRes root: Int = android.R.id.content
    ) {
        context?.let {
            (it as BaseActivity<*>).setLoadingOnUi(visible, type, root)
        }
    }
}
