package app.common

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * A result callback for screens whose result needs no handling where they were opened ([id] 27:
 * the cart's add-card screen). It holds no screen, so it does nothing with the result.
 */
class CommonCallbacks(private val id: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {}
}
