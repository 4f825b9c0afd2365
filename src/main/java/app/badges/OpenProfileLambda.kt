/*
 * Opens the minimum-price screen, with a null argument, through ActivityNavigator and the optional
 * launcher when the context is an Activity. Otherwise nothing happens.
 */
package app.badges

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.model.ActivityNavigator

class OpenProfileLambda(private val context: Context, private val launcher: ActivityResultLauncher<*>?) : () -> Unit {

    override fun invoke() {
        if (context is Activity) ActivityNavigator(context, launcher as ActivityResultLauncher<Intent>?).minimumPriceIntent(null)
    }

}
