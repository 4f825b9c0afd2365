/*
 * Dispatches one callback object to many unrelated handlers. The constructor pairs a target with
 * an integer kind, and each interface method switches on kind to cast target, and usually its
 * argument, to the type that branch expects, so a kind paired with the wrong target fails with a
 * ClassCastException. onActivityResult handles screen results and mostly branches on resultCode
 * -1, Android's RESULT_OK, while a, b, c, e and n work on types from the io.sentry packages. c, e
 * and onVisibilityChanged never read kind, so each assumes one target type whatever kind is. No
 * state is held beyond the two constructor fields.
 */
package app.ellatro.callbacks

import android.content.Intent
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import agenda.sync.AgendaSynchronizationLambda
import agendasynchronization.AgendaSynchronizationTokenCoroutine
import app.changelog.FillMode
import app.eventdetails.LoadEventTypeSuspend
import app.model.CancellationReason2
import app.model.RequestSource
import canceldate.SendCancelRequestCoroutine
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelRating
import es.zalvivo.webel.domain.professionals.listing.creation.summaryListing.SummaryListingActivity
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronization.AgendaSynchronizationActivity
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronizationInfo.AgendaSynchronizationInfoModal
import es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails.EventDetailsActivity
import es.zalvivo.webel.domain.service.booking.categories.searchCategory.SearchCategoryActivity
import es.zalvivo.webel.domain.service.budget.createBudgetFlow.CreateBudgetFlowActivity
import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity
import es.zalvivo.webel.domain.service.reviews.ratings.RatingsActivity
import es.zalvivo.webel.domain.user.profile.deleteAccount.DeleteAccountActivity
import es.zalvivo.webel.domain.user.profile.professional.selectBusinessOrWorkGroup.SelectBusinessOrWorkGroupActivity
import extras.IntentExtras
import io.BookingRequestedDialog
import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.a2_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.j0_2
import io.sentry.c2_2
import io.sentry.clientreport.DiscardReason
import io.sentry.d2_2
import io.sentry.l0_2
import snackbar.SnackbarFactory
import java.io.File
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * Shared callback whose behaviour depends on [kind]; [target] is the object the callback acts on.
 */
class MultiCallback(val target: Any, val kind: Int) :
    ActivityResultCallback<Any?>, KeyboardVisibilityEventListener, io.sentry.util.a_2, d2_2, io.sentry.util.c_2, a2_2 {

    /**
     * Kind 12 logs a timeout warning through the client's g when the hint's d() returns false.
     * Every other kind treats target as a transport and o as an envelope, adds the envelope's i to
     * its j collection, then logs the enqueue debug line.
     */
    override fun a(o: Any?) {
        when (kind) {
            12 -> {
                val client = target as io.sentry.r_2
                val flushHint = o as io.sentry.hints.f_2
                if (!flushHint.d()) {
                    client.g.log(SentryLevel.WARNING, "Timed out waiting for envelope submission.")
                }
            }
            else -> {
                val transport = target as io.sentry.transport.e_2
                val envelope = o as io.sentry.o_2
                envelope.j.add(envelope.i)
                transport.f.logger.log(SentryLevel.DEBUG, "Envelope enqueued")
            }
        }
    }

    /**
     * Kind 19 records a NETWORK_ERROR discard of callback.b with the client report recorder
     * reached through callback.a. Any other kind passes c and o, with target cast to ILogger, to
     * bc.a_2.G.
     */
    override fun b(c: Class<*>?, o: Any?) {
        when (kind) {
            19 -> {
                val callback = target as io.sentry.transport.c_2
                callback.a.h.f.clientReportRecorder.j(DiscardReason.NETWORK_ERROR, callback.b)
            }
            else -> bc.a_2.G(target as ILogger, c, o)
        }
    }

    /**
     * Returns whether a startup_crash marker existed in the outbox directory and deletes it, so
     * after a successful delete the next call returns false. A null outbox path, or any Throwable
     * from the file calls, yields false.
     */
    override fun c(): Any {
        val options = target as SentryAndroidOptions
        val outboxPath = options.outboxPath
        var z = false
        if (outboxPath == null) {
            options.logger.log(SentryLevel.DEBUG, "Outbox path is null, the startup crash marker file does not exist")
        } else {
            val file = File(outboxPath, "startup_crash")
            try {
                val startupCrash = file.exists()
                // A failed delete is only logged, and the marker stays on disk.
                if (startupCrash && !file.delete()) {
                    options.logger.log(SentryLevel.ERROR, "Failed to delete the startup crash marker file. %s.", file.absolutePath)
                }
                // The result follows existence, not deletion: a marker that could not be deleted
                // still reports true, and keeps doing so on later calls.
                z = startupCrash
            } catch (e: Throwable) {
                options.logger.log(SentryLevel.ERROR, "Error reading/deleting the startup crash marker file on the disk", e)
            }
        }
        return z
    }

    /**
     * Result code -1 is RESULT_OK. Kinds 5 and 11, and any other kind without its own branch, fall
     * through to the Intercom sheet handler at the end.
     */
    override fun onActivityResult(o: Any?) {
        when (kind) {
            0 -> {
                val activity = target as SummaryListingActivity
                val activityResult = o as ActivityResult
                // An OK result is passed back with an empty Intent before finishing. Any other
                // code, cancelled or custom, goes to onResultCanceled.
                if (activityResult.resultCode == -1) {
                    activity.setResult(-1, Intent())
                    activity.finish()
                } else {
                    activity.onResultCanceled()
                }
            }
            1 -> {
                val activity = target as AgendaSynchronizationActivity
                val activityResult = o as ActivityResult
                // A non-OK result, a sign-in ApiException and a missing scope all end the same
                // way: loading is turned off and the permissions dialog is shown.
                if (activityResult.resultCode != -1) {
                    activity.setLoadingOnUi(false)
                    activity.showPermissionsNotAcceptedDialog()
                } else {
                    val signedInAccountFromIntent: Task<GoogleSignInAccount> =
                        GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
                    // getResult throws ApiException when the sign-in carried by the result intent
                    // failed, and the return stops the scope check from running without an
                    // account.
                    val account = try {
                        signedInAccountFromIntent.getResult(ApiException::class.java)
                    } catch (e: ApiException) {
                        activity.setLoadingOnUi(false)
                        activity.showPermissionsNotAcceptedDialog()
                        return
                    }
                    val requestedScopes = account.requestedScopes
                    val grantedScopes = account.grantedScopes
                    // Each requested scope needs a granted scope with the same URI. Example:
                    // requested {A, B} with granted {A, C} passes the size check, but B has no
                    // match, so the dialog shows. Granted {A} fails the size check at once.
                    if (grantedScopes.size >= requestedScopes.size) {
                        for (scope in requestedScopes) {
                            val granted = grantedScopes.firstOrNull { it.scopeUri == scope.scopeUri }
                            if (granted == null) {
                                activity.setLoadingOnUi(false)
                                activity.showPermissionsNotAcceptedDialog()
                                return
                            }
                        }
                        // A missing server auth code is passed on as an empty string rather than
                        // stopping the flow.
                        val serverAuthCode = account.serverAuthCode ?: ""
                        val agendaSynchronizationTokenCoroutine = AgendaSynchronizationTokenCoroutine(activity, serverAuthCode)
                        activity.launchCoroutine(agendaSynchronizationTokenCoroutine)
                        // This return keeps the success path from reaching the failure handling
                        // below.
                        return
                    }
                    // Reached only when fewer scopes were granted than requested.
                    activity.setLoadingOnUi(false)
                    activity.showPermissionsNotAcceptedDialog()
                }
            }
            // Runs the same sign-in and scope checks as kind 1 on the info modal, which launches
            // AgendaSynchronizationLambda instead of the token coroutine.
            2 -> {
                val modal = target as AgendaSynchronizationInfoModal
                val activityResult = o as ActivityResult
                if (activityResult.resultCode != -1) {
                    modal.setLoadingOnUi(false)
                    modal.showPermissionsNotAcceptedDialog()
                } else {
                    val signedInAccountFromIntent: Task<GoogleSignInAccount> =
                        GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
                    val account = try {
                        signedInAccountFromIntent.getResult(ApiException::class.java)
                    } catch (e: ApiException) {
                        modal.setLoadingOnUi(false)
                        modal.showPermissionsNotAcceptedDialog()
                        return
                    }
                    val requestedScopes = account.requestedScopes
                    val grantedScopes = account.grantedScopes
                    if (grantedScopes.size >= requestedScopes.size) {
                        for (scope in requestedScopes) {
                            val granted = grantedScopes.firstOrNull { it.scopeUri == scope.scopeUri }
                            if (granted == null) {
                                modal.setLoadingOnUi(false)
                                modal.showPermissionsNotAcceptedDialog()
                                return
                            }
                        }
                        val serverAuthCode = account.serverAuthCode ?: ""
                        modal.launchCoroutine(AgendaSynchronizationLambda(modal, serverAuthCode))
                        return
                    }
                    modal.setLoadingOnUi(false)
                    modal.showPermissionsNotAcceptedDialog()
                }
            }
            3 -> {
                val activity = target as EventDetailsActivity
                val activityResult = o as ActivityResult
                val resultCode = activityResult.resultCode
                // Only an OK result reloads the event type. Other codes leave the screen and its
                // loading state untouched.
                if (resultCode == -1) {
                    activity.setLoadingOnUi(true, FillMode.NORMAL_FILL)
                    val eventTypeSuspend = LoadEventTypeSuspend(activity)
                    activity.launchCoroutine(eventTypeSuspend)
                }
            }
            4 -> {
                val dialog = target as BookingRequestedDialog
                val activityResult = o as ActivityResult
                if (activityResult.resultCode == -1) {
                    dialog.onResultOk()
                }
            }
            6 -> {
                val activity = target as CreateBudgetFlowActivity
                val activityResult = o as ActivityResult
                // On an OK result, a goTo of selectDate makes two P() calls on the fragment
                // manager and then opens date selection for the current budget. Any other non-null
                // goTo, for example "summary", returns without navigating or finishing. When there
                // is no data or no goTo, the flow ends with RESULT_OK. Non-OK results are ignored.
                if (activityResult.resultCode == -1) {
                    val data = activityResult.data
                    if (data != null) {
                        val goTo = data.getStringExtra("goTo")
                        if (goTo != null) {
                            if (goTo == "selectDate") {
                                activity.supportFragmentManager.P()
                                activity.supportFragmentManager.P()
                                activity.navigator.openSelectDate(activity.viewModel.budget, RequestSource.BUDGET, null, null, null)
                            }
                            return
                        }
                    }
                    activity.setResult(-1)
                    activity.finish()
                }
            }
            7 -> {
                val activity = target as CancelDateActivity
                val activityResult = o as ActivityResult
                // There are three outcomes. With no saved reason, a non-OK result cancels this
                // screen too. With a saved reason, a non-OK result keeps the screen open. An OK
                // result sends the cancel request only when the intent carries a
                // CancellationReason2 under reasonCancel, and otherwise nothing happens.
                val hasReason = activity.viewModel.hasCancellationReason()
                val resultCode = activityResult.resultCode
                if (!hasReason && resultCode != -1) {
                    activity.setResult(0, Intent())
                    activity.finish()
                } else if (resultCode == -1) {
                    val data = activityResult.data
                    if (data != null) {
                        val reason = IntentExtras.getSerializableCompat(data, "reasonCancel", CancellationReason2::class.java) as CancellationReason2?
                        if (reason != null) {
                            // details may be null, and sendChat defaults to false when the extra
                            // is absent.
                            val details = data.getStringExtra("reasonCancelDetails")
                            val sendChat = data.getBooleanExtra("sendChat", false)
                            activity.setLoadingOnUi(true, FillMode.NORMAL_FILL)
                            activity.launchCoroutine(SendCancelRequestCoroutine(activity, details, sendChat, reason))
                        }
                    }
                }
            }
            8 -> {
                // Ignores o and resets the rating view from the activity's current summary: total
                // and average are copied, the selection is cleared, and then refresh is called.
                val activity = target as RatingsActivity
                val webelRating = activity.binding.ratingView as WebelRating
                val ratingSummary = activity.ratingSummary
                webelRating.total = ratingSummary.total
                webelRating.average = ratingSummary.average
                webelRating.selected = null
                webelRating.refresh()
            }
            9 -> {
                val activity = target as DeleteAccountActivity
                val activityResult = o as ActivityResult
                // Only an OK result builds the password-updated snackbar on clParent and calls f()
                // on it.
                if (activityResult.resultCode == -1) {
                    val clParent = activity.binding.clParent as ConstraintLayout
                    SnackbarFactory.createSnackbar(clParent, R.drawable.ic_tick_snackbar, R.string.password_updated_correctly).f()
                }
            }
            10 -> {
                val activity = target as SelectBusinessOrWorkGroupActivity
                val activityResult = o as ActivityResult
                // An OK result calls d() on the back-press dispatcher, and other codes do nothing.
                if (activityResult.resultCode == -1) {
                    activity.onBackPressedDispatcher.d()
                }
            }
            else -> IntercomSheetActivity.j(target as IntercomSheetActivity, o as ActivityResult)
        }
    }

    /**
     * Ignores both value and kind, and always replaces target's r with a new s.i_2(22).
     */
    override fun e(value: s.i_2?) {
        (target as c2_2).r = s.i_2(22)
    }

    /**
     * Acts only when the listener reports false, and then clears focus from binding.d. kind is not
     * read.
     */
    override fun onVisibilityChanged(z: Boolean) {
        val activity = target as SearchCategoryActivity
        if (!z) {
            (activity.binding.d as EditText).clearFocus()
        }
    }

    /**
     * Kind 14 copies the scope's d into the target AtomicReference. Kind 16 seeds the watcher's
     * time once. Every other kind hands an f_2(5, tracker, scope) to the scope's e.
     */
    override fun n(scope: l0_2) {
        when (kind) {
            14 -> (target as AtomicReference<Any?>).set((scope as c2_2).d)
            16 -> {
                val watcher = target as j0_2
                // 0L marks the value as unset. If the session or its start date is null, the value
                // stays 0L and a later call may still set it. Once a start date is found, for
                // example 1000 ms after the epoch, 1000 is stored and later calls skip this
                // branch.
                if (watcher.d.get() == 0L) {
                    val session = (scope as c2_2).l
                    if (session != null) {
                        val started = session.d?.clone() as Date?
                        if (started != null) {
                            watcher.d.set((session.d?.clone() as Date).time)
                        }
                    }
                }
            }
            else -> {
                val tracker = target as io.sentry.android.core.internal.gestures.e_2
                (scope as c2_2).e(androidx.fragment.app.f_2(5, tracker, scope))
            }
        }
    }
}
