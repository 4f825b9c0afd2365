/*
 * Opens the professional balance screen through ActivityNavigator with the optional launcher, but
 * only when the context is an Activity. Otherwise nothing happens.
 */
package app.badges

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.model.ActivityNavigator

class OpenHomeLambda(private val context: Context, private val launcher: ActivityResultLauncher<*>?) : () -> Unit {

    override fun invoke() {
        if (context is Activity) ActivityNavigator(context, launcher as ActivityResultLauncher<Intent>?).myProfessionalBalanceIntent()
    }

}
