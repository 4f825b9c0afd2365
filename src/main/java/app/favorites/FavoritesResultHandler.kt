package app.favorites

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import es.zalvivo.webel.domain.professionals.favorites.FavoritesFragment

/**
 * One callback type serves the fragment's three launchers: 0 (a folder's list closed) reloads the
 * folders, whatever the result code; 1 and 2 (login, registration) recreate the screen once the
 * user is in.
 */
class FavoritesResultHandler(
    val fragment: FavoritesFragment,
    val selector: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (selector) {
            0 -> fragment.updateLoginState()
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.listener?.onResult(null, "recreate")
                }
            }
        }
    }
}
