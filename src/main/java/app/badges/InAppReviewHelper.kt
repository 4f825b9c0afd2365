package app.badges

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.widget.Toast
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import es.zalvivo.webel.models.internal.QualityOfLife
import views.ViewFinder
import le.TaskListener
import me.ReviewException
import app.dispatch.PlayCoreLogger
import app.data.TaggedHolder
import oe.ReviewInfo
import oe.ReviewInfoImpl
import oe.ReviewManagerClient
import oe.ReviewResultReceiver
import pe.ReviewTask
import app.coroutines2.LogTag

class InAppReviewHelper {

    /**
     * Both fields stay null until requestReview is called and its task succeeds.
     */
    var reviewManager: TaggedHolder? = null
    var reviewInfo: ReviewInfo? = null

    companion object {
        val logger: LogTag = ViewFinder.lazyValue(ActionCallback.inAppReviewHelper)
        /** The helper Home asks to show the review flow; created on first access. */
        val instance: InAppReviewHelper by lazy { InAppReviewHelper() }
    }

    /**
     * Inicia la solicitud de revisión dentro de la app.
     */
    fun requestReview(context: Context) {
        // Se obtiene el applicationContext, o el propio context si no existe
        val appContext = context.applicationContext ?: context
        // Se crea el cliente de revisión usando Play Core. El TaggedHolder encapsula el cliente y el handler
        reviewManager = TaggedHolder(ReviewManagerClient(appContext)).apply {
            val client = this.primary as ReviewManagerClient
            val clientLogger = ReviewManagerClient.logger
            clientLogger.info("requestInAppReview (%s)", client.packageName)
            // Se solicita el objeto ReviewInfo de forma asíncrona
            val task: Task<ReviewInfo> = if (client.service == null) {
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e(
                        "PlayCore",
                        PlayCoreLogger.format(clientLogger.tag, "Play Store app is either not installed or not the official version", arrayOf<Any>())
                    )
                }
                Tasks.forException(ReviewException(-1, 1))
            } else {
                val source = TaskCompletionSource<ReviewInfo>()
                val service = client.service
                val requestTask = ReviewTask(client, source, source, 2)
                // Se registra la tarea pendiente y se lanza la petición en el handler del servicio
                synchronized(service.lock) {
                    service.pendingSources.add(source)
                    source.task.addOnCompleteListener(TaskListener(service, source, 1))
                }
                synchronized(service.lock) {
                    // A count above zero means a connection already exists; the increment is still
                    // kept for the new request.
                    if (service.connectionCount.getAndIncrement() > 0) {
                        val serviceLogger = service.logger
                        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                            Log.d("PlayCore", PlayCoreLogger.format(serviceLogger.tag, "Already connected to the service.", arrayOf<Any>()))
                        }
                    }
                }
                service.handler().post(ReviewTask(service, source, requestTask, 0))
                source.task
            }
            // Failure leaves any previous reviewInfo untouched; a later launch then uses that or
            // falls back.
            task.addOnCompleteListener { task: Task<ReviewInfo> ->
                // Si la tarea es exitosa, se guarda el ReviewInfo para lanzar el flujo después
                if (task.isSuccessful && task.result != null) {
                    reviewInfo = task.result
                }
            }
        }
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

        // Se comprueba que la Activity sigue viva
        if (reviewInfo != null && !activity.isFinishing && !activity.isDestroyed) {
            // Se solicita lanzar el popup de revisión y se espera a que termine
            val manager = reviewManager
            var task: Task<Void>? = null
            if (manager != null) {
                val info = reviewInfo!! as ReviewInfoImpl
                // A no-op review info completes at once, so the fallback runs without showing
                // anything.
                if (info.isNoOp) {
                    task = Tasks.forResult<Void>(null)
                } else {
                    val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                    intent.putExtra("confirmation_intent", info.pendingIntent)
                    intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
                    val source = TaskCompletionSource<Void>()
                    // The receiver completes the source when the dialog activity reports back, on
                    // the manager's handler.
                    intent.putExtra("result_receiver", ReviewResultReceiver(manager.handler as Handler, source))
                    activity.startActivity(intent)
                    task = source.task
                }
            }
            // With no manager there is no task, so the fallback is called directly.
            if (task == null) {
                fallback.invoke()
                return
            }
            task.addOnCompleteListener {
                fallback.invoke()
            }
        } else {
            // Si no se puede mostrar el popup, se ejecuta la acción alternativa
            fallback.invoke()
        }
    }
}
