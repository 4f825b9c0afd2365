/*
 * Reacts to results of activities launched from the alert fragment. The reaction is chosen by the
 * type code fixed at construction, not by anything in the result. Depending on the code it
 * rebuilds views, reloads alerts, refreshes the empty view, shows a snackbar, or forwards an
 * action string and intent to the fragment's callback. Several branches act only when the result
 * code is RESULT_OK.
 */
package ui.home

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.domain.platform.home.AlertFragment
import snackbar.SnackbarFactory

class AlertResultCallback(
    private val fragment: AlertFragment,
    private val type: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            // Type 0 rebuilds the views whatever the result code.
            0 -> {
                fragment.setUpViews()
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.callback?.onResult(null, "recreate")
                }
            }
            // Same reaction as type 1.
            2 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.callback?.onResult(null, "recreate")
                }
            }
            // Refreshes the empty view only while the fragment has a binding, and ignores the
            // result.
            3 -> {
                val webelTabLayout: WebelEmptyRecyclerView? =
                    fragment.binding?.emptyRecyclerView as WebelEmptyRecyclerView?
                webelTabLayout?.refresh()
            }
            // Forwards only when an intent came back, regardless of the result code.
            4 -> {
                val data = result.data
                if (data != null) {
                    fragment.callback?.onResult(data, "changeTabFromIntent")
                }
            }
            // A non-OK result reloads alerts. An OK result with a goTo extra changes tab. Any
            // other OK result, including one with no intent, asks for a tab change plus snackbar
            // and passes the intent even when it is null.
            5 -> {
                if (result.resultCode != Activity.RESULT_OK) {
                    fragment.reloadAlerts()
                } else {
                    val data = result.data
                    if (data != null && data.hasExtra("goTo")) {
                        fragment.callback?.onResult(data, "changeTabFromIntent")
                    } else {
                        fragment.callback?.onResult(data, "changeTabFromIntentAndSnackbar")
                    }
                }
            }
            // On success it reloads alerts and confirms with a snackbar on the binding's parent,
            // which is cast to ConstraintLayout.
            6 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.reloadAlerts()
                    fragment.binding?.let { binding ->
                        val view = binding.parent as ConstraintLayout
                        SnackbarFactory.make(
                            view,
                            R.drawable.ic_tick_snackbar,
                            R.string.rating_sent
                        ).show()
                    }
                }
            }
            7 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.setUpViews()
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.reloadAlerts()
                }
            }
        }
    }
}
