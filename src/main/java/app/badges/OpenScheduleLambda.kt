/*
 * Opens the preferences screen on the schedule selector through ActivityNavigator and the optional
 * launcher when the context is an Activity. Any other context does nothing.
 */
package app.badges

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.model.ActivityNavigator
import app.model.SelectorType

class OpenScheduleLambda(private val context: Context, private val launcher: ActivityResultLauncher<*>?) : () -> Unit {

    override fun invoke() {
        if (context is Activity) ActivityNavigator(context, launcher as ActivityResultLauncher<Intent>?).preferencesIntent(SelectorType.SCHEDULE_SELECTOR)
    }

}
