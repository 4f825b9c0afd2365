/*
 * Handles the server's reply to linking a Google calendar. With data, the new account is added,
 * the shared user's Google sync status becomes SYNC, and an animation plays before the screen
 * closes with RESULT_OK. On a refresh-token error, sign-in is launched again once. Any other error
 * signs the Google client out and shows a dialog.
 */
package agendasynchronization

import android.util.Log
import animation.AnimationWrapper
import app.badges.ApiResult
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.model.ApiErrorCode
import app.model.SyncStatus
import app.util.AppUtils
import app.util.StringManagerProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronization.AgendaSynchronizationActivity
import es.zalvivo.webel.models.internal.calendar.CalendarAccount

fun AgendaSynchronizationActivity.syncResult(result: ApiResult) {
    result.data?.let {
        model.calendarAccounts.add(it as CalendarAccount)

        setLoadingOnUi(false)
        val animation = AnimationWrapper(this, 0)
        animation.setAnimation(R.raw.calendar_synchronized)
        animation.show()
        // The status is set before the animation plays, so it is already SYNC while the screen is
        // still open.
        UserSingleton.user.professional.calendarSync.google.status = SyncStatus.SYNC
        animation.play(onFinish = { finishWithResult() })

    } ?: run {
        // Because signInLaunched is set, a second refresh-token error falls into the else branch
        // and shows an error dialog instead of prompting again.
        if (result.response.errorInfo.internalCode == ApiErrorCode.GoogleAuthenticationRequiresRefreshToken && model.signInLaunched.not()) {
            // Request sign-in again so the server receives a fresh auth code for a refresh token
            val serverClientId = StringManagerProvider.get().getString(R.string.google_server_client_id)
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(serverClientId, true)
                .requestScopes(Scope("https://www.googleapis.com/auth/calendar.readonly"))
                .requestEmail()
                .requestProfile()
                .build()
            // The client is replaced, so later calls such as signOut use these new options.
            googleSignInClient = GoogleSignIn.getClient(this, options)
            activityResultLauncher.launch(googleSignInClient.signInIntent)
            model.signInLaunched = true
        } else {
            setLoadingOnUi(false)
            // The outcome of the sign-out is only logged and never shown to the user.
            googleSignInClient.signOut().addOnCompleteListener(this) {
                Log.d("AgendaSynchronization", "User deleted: ${it.isSuccessful}")
            }
            // An incompatible account gets its own dialog; any other error uses the shared
            // calendar sync error dialog.
            if (result.response.errorInfo.internalCode == ApiErrorCode.GoogleAccountNotCompatibleWithGoogleCalendarSynchronization) {
                val dialog = AlertDialogBuilder(this)
                dialog.setTitle(R.string.cannot_synchronize_dialog_title)
                dialog.setMessage(R.string.cannot_synchronize_dialog_text)
                dialog.setPositiveButton(R.string.understood) { }
                dialog.show { }
            } else {
                AppUtils.showCalendarSyncErrorDialog(this, true) {}
            }
        }
    }
}
