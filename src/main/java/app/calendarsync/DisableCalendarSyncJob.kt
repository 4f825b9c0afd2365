/*
 * Handles the result of linking a calendar account. A non-null CalendarAccount plays the
 * synchronized animation. Otherwise, the Google client is signed out and the sync error dialog is
 * shown. It is called on the main thread, and the failure branch needs mGoogleSignInClient to have
 * been set.
 */
package app.calendarsync

import android.content.Context
import app.badges.ApiResult
import animation.AnimationWrapper as LoadingController
import app.bindings.AboutWebelBinding
import app.util.AppUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.calendar.CalendarAccount

fun AcceptanceInfoDialogFragment.disableCalendarSyncJob(result: ApiResult, context: Context, binding: AboutWebelBinding?) {
    // A null account means linking failed, so the client is signed out and the linking error is
    // shown.
    val account = result.data as CalendarAccount?
    if (account != null) {
        showMessage(false)
        val controller = LoadingController(context, 0)
        controller.setAnimation(R.raw.calendar_synchronized)
        controller.show()
        // The loading view is dismissed once the animation finishes playing.
        controller.play(onFinish = { controller.dismiss() })
    } else {
        val finalActivity = activity
        if (finalActivity != null) {
            mGoogleSignInClient.signOut().addOnCompleteListener(finalActivity) {
            }
        }
        showMessage(false)
        AppUtils.showCalendarSyncErrorDialog(context, true) {}
    }
}
