package app.review

import android.app.Activity
import android.content.Context
import android.widget.Toast
import es.zalvivo.webel.models.internal.QualityOfLife

/**
 * The app's part of app.badges.InAppReviewHelper, which stays out of the build (it inlines Play
 * Core's review-manager internals). Nothing requests a review info, so the flow always ends in
 * the fallback, after the debug toast when it is enabled.
 */
class InAppReviewHelper {

    companion object {
        /** The helper Home asks to show the review flow; created on first access. */
        val instance: InAppReviewHelper by lazy { InAppReviewHelper() }
    }

    /**
     * Prepares the review flow while the screen that may ask for it is open. Without Play's review
     * manager there is no review info to request, so nothing is kept.
     */
    fun setup(activity: Activity) {
    }

    /**
     * Lanza el flujo de valoración de la app si se cumplen las condiciones.
     * @param activity Debe ser una Activity válida y estar en ejecución.
     * @param fallback Acción que se ejecuta al terminar el flujo o si no se puede mostrar el popup.
     */
    fun launchReviewFlow(activity: Activity, fallback: () -> Unit) {
        // Read only for the debug toast below.
        var timesSuggested = 0

        // The toast shows how many times the review dialog was suggested, taken from shared
        // preferences.
        if (QualityOfLife.needShowToastRateApp(activity)) {
            val sharedPreferencesUserNative =
                activity.getSharedPreferences(
                    "userPreferences",
                    Context.MODE_PRIVATE
                )
            timesSuggested = sharedPreferencesUserNative.getInt(
                "nativeAppReviewDialogCount",
                0
            )

            val toastMessage = "RatingAppModalCount:${timesSuggested}"
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show()
        }

        // Si no se puede mostrar el popup, se ejecuta la acción alternativa
        fallback.invoke()
    }
}
