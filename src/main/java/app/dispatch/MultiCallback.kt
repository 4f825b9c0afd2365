/*
 * Turns a finished activity result into the next step for the screen that asked for it. The kind
 * picks a branch, the branch casts target to that screen's activity, and it reads the result code
 * and extras to finish the screen, redraw it, or show the loading overlay and launch follow-up
 * work through the activity's launchCoroutine. Branches exist for kinds 0, 1, 3, 6, 7, 8 and 9.
 * The kind must match target's real class, or the cast throws ClassCastException.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.changelog.FillMode
import app.eventdetails.LoadEventTypeSuspend
import app.dimens.UiUtils
import app.model.CancellationReason2
import app.model.RequestSource
import app.webel.util.ProfileRepository
import agendasynchronization.linkCoroutine
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelRating
import es.zalvivo.webel.domain.professionals.listing.creation.summaryListing.SummaryListingActivity
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronization.AgendaSynchronizationActivity
import es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails.EventDetailsActivity
import es.zalvivo.webel.domain.service.budget.createBudgetFlow.CreateBudgetFlowActivity
import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity
import es.zalvivo.webel.domain.service.reviews.ratings.RatingsActivity
import es.zalvivo.webel.domain.user.profile.deleteAccount.DeleteAccountActivity
import canceldate.SendCancelRequestCoroutine
import snackbar.SnackbarFactory

/**
 * The app's own branches of app.ellatro.callbacks.MultiCallback, which stays out of the build (its
 * other branches are library internals): the activity-result callback of several screens;
 * [kind] picks the screen [target] is.
 */
class MultiCallback(val target: Any, val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(activityResult: ActivityResult) {
        // A kind with no branch, such as 2, 4 or 5, drops the result without doing anything.
        when (kind) {
            0 -> {
                val activity = target as SummaryListingActivity
                // On success the result is passed up with an empty Intent and the screen closes,
                // so its own caller also sees RESULT_OK; any other result binds the listing again
                // and keeps the screen open.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                } else {
                    activity.bindListing()
                }
            }
            1 -> {
                val activity = target as AgendaSynchronizationActivity
                // A cancelled sign-in ends the loading overlay and shows the permissions dialog,
                // the same outcome as every other failure below.
                if (activityResult.resultCode != Activity.RESULT_OK) {
                    activity.setLoadingOnUi(false)
                    activity.showPermissionsNotAcceptedDialog()
                } else {
                    val signedInAccountFromIntent: Task<GoogleSignInAccount> =
                        GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
                    val account = try {
                        // getResult throws ApiException when sign-in failed; the catch ends the
                        // overlay, shows the dialog and returns before any scope is checked.
                        signedInAccountFromIntent.getResult(ApiException::class.java)
                    } catch (e: ApiException) {
                        activity.setLoadingOnUi(false)
                        activity.showPermissionsNotAcceptedDialog()
                        return
                    }
                    val requestedScopes = account.requestedScopes
                    val grantedScopes = account.grantedScopes
                    // Every requested scope must appear among the granted ones, matched by scope
                    // URI. The size test rejects early: 3 requested and 2 granted fails at once,
                    // while 3 and 3 still runs the loop, because the granted set may hold a
                    // different scope.
                    if (grantedScopes.size >= requestedScopes.size) {
                        for (scope in requestedScopes) {
                            val granted = grantedScopes.firstOrNull { it.scopeUri == scope.scopeUri }
                            if (granted == null) {
                                activity.setLoadingOnUi(false)
                                activity.showPermissionsNotAcceptedDialog()
                                return
                            }
                        }
                        val serverAuthCode = account.serverAuthCode ?: ""
                        // The overlay is left on here; only the failure paths turn it off.
                        activity.launchCoroutine { activity.linkCoroutine(serverAuthCode) }
                        return
                    }
                    // Reached when fewer scopes were granted than requested.
                    activity.setLoadingOnUi(false)
                    activity.showPermissionsNotAcceptedDialog()
                }
            }
            3 -> {
                val activity = target as EventDetailsActivity
                // Only RESULT_OK reloads the event type behind a full overlay; any other result
                // leaves the screen as it was.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activity.setLoadingOnUi(true, FillMode.NORMAL_FILL)
                    activity.launchCoroutine { LoadEventTypeSuspend(activity).run() }
                }
            }
            6 -> {
                val activity = target as CreateBudgetFlowActivity
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    if (data != null) {
                        // A goTo extra of any value stops the flow from finishing; only
                        // "selectDate" acts on it.
                        val goTo = data.getStringExtra("goTo")
                        if (goTo != null) {
                            if (goTo == "selectDate") {
                                // Two back-stack entries are popped before the calendar fragment
                                // is set up again for a budget request and added.
                                activity.supportFragmentManager.popBackStack()
                                activity.supportFragmentManager.popBackStack()
                                activity.calendarFragment.initialize(activity.budgetState.bookingData, RequestSource.BUDGET, null, null, null)
                                ProfileRepository.addFragment(activity, activity.calendarFragment, true)
                            }
                            return
                        }
                    }
                    // Reached with RESULT_OK when there is no data or no goTo extra: the flow
                    // closes and reports success.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
            7 -> {
                val activity = target as CancelDateActivity
                // Only a recurrent service's dates screen opens the reasons with this callback; left
                // without a reason, it stays open to choose again. With the reason handed back, the
                // cancellation of the dates chosen is sent.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    if (data != null) {
                        val reason = UiUtils.getSerializableExtraSafe(data, "reasonCancel", CancellationReason2::class.java)
                        if (reason != null) {
                            val details = data.getStringExtra("reasonCancelDetails")
                            // The chat flag is false when the extra is absent.
                            val sendChat = data.getBooleanExtra("sendChat", false)
                            activity.setLoadingOnUi(true, FillMode.NORMAL_FILL)
                            activity.launchCoroutine { SendCancelRequestCoroutine(activity, details, sendChat, reason).run() }
                        }
                    }
                }
            }
            8 -> {
                // Runs for every result code, not only RESULT_OK.
                val activity = target as RatingsActivity
                // Redraws the rating view from its summary totals.
                val webelRating = activity.binding.rating as WebelRating
                webelRating.refreshSummary()
            }
            9 -> {
                val activity = target as DeleteAccountActivity
                // A result other than RESULT_OK shows nothing.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    SnackbarFactory.createSnackbar(activity.binding.root, R.drawable.ic_tick_snackbar, R.string.password_updated_correctly).show()
                }
            }
        }
    }
}
