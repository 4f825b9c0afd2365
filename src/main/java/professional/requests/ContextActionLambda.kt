/*
 * Callback that builds a SnackbarBuilder from the held context and calls boostProfileIntent each
 * time it runs.
 */
package professional.requests

import android.content.Context
import app.model.ActivityNavigator as SnackbarBuilder
class ContextActionLambda(private val context: Context) : () -> Unit {
    override fun invoke() {
        SnackbarBuilder(context).boostProfileIntent()
    }
}
