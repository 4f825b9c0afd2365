/*
 * Routes each ActivityResult delivered to a MessagingFragment according to the launcher number
 * given as type. Depending on the branch, it rebuilds content, refreshes, shows a snackbar, or
 * forwards a command string to the fragment's resultCallback. Most branches act only on RESULT_OK,
 * but branch 2 ignores the result code and branch 3 refreshes on any other code. Any type outside
 * 0 to 7 refreshes the empty-state recycler. Context and binding are read when the result arrives,
 * so steps that need them are skipped while either is null.
 */
package ui.home

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.AppPreferences
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.domain.platform.home.MessagingFragment
import snackbar.SnackbarFactory

/**
 * Handles the activity results of [MessagingFragment]; [type] selects which launcher the result belongs to.
 */
class FragmentResultHandler(
        private val fragment: MessagingFragment,
        private val type: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            // Types 0 and 1 behave the same: a client user gets content rebuilt in place, and any
            // other user makes the host receive the recreate command.
            0 -> {
                if (RESULT_OK == result.resultCode) {
                    fragment.context?.let {
                        if (AppPreferences.isClientUser(it)) {
                            fragment.setupContent()
                        } else {
                            fragment.resultCallback?.onResult(null, "recreate")
                        }
                    }
                }
            }
            1 -> {
                if (RESULT_OK == result.resultCode) {
                    fragment.context?.let {
                        if (AppPreferences.isClientUser(it)) {
                            fragment.setupContent()
                        } else {
                            fragment.resultCallback?.onResult(null, "recreate")
                        }
                    }
                }
            }
            // Forwards the returned data whatever the result code, so a cancelled activity can
            // still carry a tab change; nothing happens when data is null.
            2 -> {
                result.data?.let {
                    fragment.resultCallback?.onResult(it, "changeTabFromIntent")
                }
            }
            3 -> {
                if (RESULT_OK == result.resultCode) {
                    val data = result.data
                    // A goTo extra asks only for a tab switch; otherwise, including when data is
                    // null, the host is also asked to show a snackbar.
                    if (data != null && data.hasExtra("goTo")) {
                        fragment.resultCallback?.onResult(data, "changeTabFromIntent")
                    } else {
                        fragment.resultCallback?.onResult(data, "changeTabFromIntentAndSnackbar")
                    }
                } else {
                    fragment.refreshIfLogged()
                }
            }
            4 -> {
                if (RESULT_OK == result.resultCode) {
                    fragment.setupContent()
                }
            }
            5 -> {
                if (RESULT_OK == result.resultCode) {
                    fragment.refreshIfLogged()
                    fragment.binding?.let {
                        SnackbarFactory.make(it.rootLayout as ConstraintLayout, R.drawable.ic_tick_snackbar, R.string.rating_sent).show()
                    }
                }
            }
            // Besides refreshing, this also sends the initBadges command to the host.
            6 -> {
                if (RESULT_OK == result.resultCode) {
                    fragment.refreshIfLogged()
                    fragment.resultCallback?.onResult(null, "initBadges")
                }
            }
            7 -> {
                if (RESULT_OK == result.resultCode) {
                    fragment.refreshIfLogged()
                }
            }
            else -> {
                fragment.binding?.let {
                    (it.emptyRecycler as WebelEmptyRecyclerView).refresh()
                }
            }
        }
    }
}
