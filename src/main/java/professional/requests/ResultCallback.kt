/*
 * Handles an activity result with one of three actions, chosen by kind. Kind 0 refreshes the
 * empty-state list, but only while the fragment still has a binding. Kind 1 reloads the current
 * tab. Any other kind reloads the tab and, on RESULT_OK, forwards the returned intent to the
 * fragment's callback. The tag is changeTabFromIntent when the intent has a goTo extra, and
 * changeTabFromIntentAndSnackbar otherwise.
 */
package professional.requests

import android.app.Activity
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment
import androidx.activity.result.ActivityResultCallback as ResultListener
import androidx.activity.result.ActivityResult as ScreenResult

class ResultCallback(val fragment: RequestProfessionalFragment, val kind: Int) : ResultListener<ScreenResult> {
    override fun onActivityResult(result: ScreenResult) {
        when (kind) {
            0 -> {
                val binding = fragment.binding
                if (binding != null) {
                    (binding.emptyRecyclerView as WebelEmptyRecyclerView).refresh()
                }
            }
            1 -> {
                fragment.reloadCurrentTab()
            }
            else -> { fragment.reloadCurrentTab()
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = result.data
                    if (intent != null && intent.hasExtra("goTo")) {
                        // The message is shown only on the goTo path.
                        fragment.showMessage(true)
                        fragment.callback?.onResult(intent, "changeTabFromIntent")
                    } else {
                        // This path is also taken when the result intent is null, so the callback
                        // may receive null.
                        fragment.callback?.onResult(intent, "changeTabFromIntentAndSnackbar")
                    }
                }
            }
        }
    }
}
