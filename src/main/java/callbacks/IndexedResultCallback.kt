package callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * The result callback of a launcher registered only to hold its slot in the registry (index is
 * its place among the screen's registrations); the launcher is not kept, so no result is handled.
 */
class IndexedResultCallback(val index: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
    }
}
