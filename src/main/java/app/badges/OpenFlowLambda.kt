/*
 * Starts the create-listing navigation through ActivityNavigator, passing the optional launcher,
 * when the context is an Activity. Any other context is ignored.
 */
package app.badges

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.model.ActivityNavigator

class OpenFlowLambda(private val context: Context, private val launcher: ActivityResultLauncher<*>?) : () -> Unit {

    override fun invoke() {
        if (context is Activity) ActivityNavigator(context, launcher as ActivityResultLauncher<Intent>?).createListingIntent()
    }

}
