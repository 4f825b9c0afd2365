package es.zalvivo.webel.domain.support.qualityOfLife

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import app.errors.ErrorDialogs
import com.google.android.material.snackbar.Snackbar

/** Shows the app's error components from the Q.O.L screen. */
object DefaultComponentsProvider {

    /** The app's error dialog for the data's error; closing it opens the data's screen, if any. */
    fun showCustomBodyFmDialogError(activityContext: Context, data: FmDialogErrorData) {
        ErrorDialogs.showErrorDialog(activityContext, requestApiResult = data.requestApiResult, closeAction = {
            data.classToLaunchOnClick?.let { activityContext.startActivity(Intent(activityContext, it)) }
        })
    }

    /** The handler's text at the bottom of the activity's screen, in the handler's colour. */
    fun showBottomFmDialogError(activityContext: Context, errorHandler: ApiErrorHandler) {
        val content = (activityContext as Activity).findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(content, errorHandler.text, Snackbar.LENGTH_LONG)
            .setTextColor(ContextCompat.getColor(activityContext, errorHandler.textColor))
            .show()
    }
}
