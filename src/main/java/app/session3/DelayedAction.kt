/*
 * Each instance binds one target to one caseId at construction, so every call to run repeats the
 * same branch. Each branch casts target to the type it expects, so a mismatched pair only fails
 * with ClassCastException when run is called. The branches range from restarting loading
 * animations and clearing loading states on screens to saving a queue into SharedPreferences and
 * finishing a messaging task that timed out. Only the SharedPreferences branch takes a lock, on
 * the queue it writes out.
 */
package app.session3

import android.content.SharedPreferences
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.activity.Refresher
import app.crashshield.CrashShield
import app.dimens.UiUtils
import app.model.AppPreferences
import app.questionform.ToggleQuestionView
import app.ui2.CancellationReasonView
import app.ui2.RememberCategoryView
import balance.BalanceNoOpAction
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.j_2
import com.google.firebase.messaging.e0_2
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.firebase.messaging.u_2
import dispatch.DispatchTask
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import es.zalvivo.webel.domain.auth.login.register.RegisterActivity
import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import es.zalvivo.webel.domain.photoViewer.PhotoViewerActivity
import es.zalvivo.webel.domain.professionals.listing.creation.descriptionListing.DescriptionListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.galleryListing.GalleryListingActivity
import executing.TaskExecutor
import holders.UpdateHolder
import installations.InstallationIdProvider
import loading.LoadingTask
import scheduler.FlushRequest
import scheduling.PostingListener
import sheets.BottomSheetSettler
import startup.Starter
import ui.StateUpdater
import java.util.ArrayDeque

// Runs one of several deferred actions on its target, chosen by caseId.
class DelayedAction(private val target: Any, private val caseId: Int) : Runnable {
    override fun run() {
        // Every caseId without its own branch, including 7 and any value below 0 or above 28, goes
        // to the final else branch, which needs a GalleryListingActivity target.
        when (caseId) {
            0 -> AuthApi.execute(target as AuthApi)
            1 -> {
                val presenter = target as ContractPresenter
                // Looks up the enabled flag for the presenter's key and hands it straight to the
                // callback without storing it.
                val enabled = MyCancelledBudgetViewHolder.isEnabled(presenter.key)
                presenter.callback.onResult(enabled)
            }
            2 -> {
                // Only checks the target's type and touches the controller object.
                target as LoadingTask
                LoadingController
            }
            3 -> (target as Refresher).refresh()
            4 -> {
                val starter = target as Starter
                // Starting is skipped once CrashShield has recorded a crash for Starter, and a
                // Throwable from start goes to handleCrash and is not rethrown, so run returns
                // normally.
                if (!CrashShield.isCrashed(Starter::class.java)) {
                    try {
                        starter.start()
                    } catch (th: Throwable) {
                        CrashShield.handleCrash(Starter::class.java, th)
                    }
                }
            }
            5 -> {
                val listener = target as PostingListener
                // Wraps the same listener in a new DispatchTask with case 29 and hands it to the
                // listener's executor, so the next step runs through that executor.
                val task = DispatchTask(listener, 29)
                (listener.executor as TaskExecutor).execute(task)
            }
            6 -> (target as CarouselLayoutManager).s0()
            8 -> {
                val settler2 = target as BottomSheetSettler
                // The posted flag is cleared first. Then settle is repeated with the same
                // targetState while the drag callback exists and is still settling. Otherwise x is
                // called with targetState only when h equals 2, and in any other state nothing
                // more happens.
                settler2.isPosted = false
                val sideSheetBehavior = settler2.behavior as SideSheetBehavior<*>
                val dragCallback = sideSheetBehavior.i
                if (dragCallback != null && dragCallback.isSettling()) {
                    settler2.settle(settler2.targetState)
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.x(settler2.targetState)
                }
            }
            9 -> (target as c_2).t(true)
            10 -> {
                val layout = target as j_2
                // The popup state is read once, so the value passed to t and the value stored in m
                // always match.
                val popupShowing = layout.h.isPopupShowing()
                layout.t(popupShowing)
                layout.m = popupShowing
            }
            11 -> (target as TextInputLayout).g.requestLayout()
            12 -> (target as InstallationIdProvider).refresh(false)
            13 -> {
                val instanceIdStore = target as u_2
                // The lock on the queue stops entries being added or removed while it is written
                // out, and commit writes synchronously. For example, entries a and b with the
                // separator ; are stored as a;b; and an empty queue is stored as an empty string.
                synchronized(instanceIdStore.e as ArrayDeque<*>) {
                    // Stores the queue as one string, each entry followed by the separator.
                    val editor = (instanceIdStore.b as SharedPreferences).edit()
                    val key = instanceIdStore.c as String
                    val builder = StringBuilder()
                    for (item in instanceIdStore.e as ArrayDeque<String>) {
                        builder.append(item)
                        builder.append(instanceIdStore.d as String)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
            }
            14 -> {
                val extendedFutureTask = target as e0_2
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + extendedFutureTask.a.action + " finishing."
                )
                // The warning is logged first, and then the pending result is completed with null
                // instead of failing with an error.
                extendedFutureTask.b.trySetResult(null)
            }
            15 -> StateUpdater.update((target as UpdateHolder).updater as StateUpdater)
            16 -> {
                val owner = (target as FlushRequest).owner
                owner.pending = false
                owner.flush()
            }
            17 -> CancellationReasonView.updateLayout(target as CancellationReasonView)
            18 -> {
                // All four binding views are cast to LottieAnimationView, given the chosen raw
                // animation, set to repeat count -1, which Lottie treats as infinite, and then
                // have f called.
                val error = target as WebelLoadingRecyclerView
                // The professional animation is used only for a user who is not a client and has a
                // user id. A client, or anyone without a user id, gets the client animation, so a
                // professional who is logged out still sees the client version.
                if (!AppPreferences.isClientUser(error.getContext()) && AppPreferences.hasUserId(error.getContext())) {
                    (error.binding.guideTop as LottieAnimationView).setAnimation(R.raw.normal_loading_professional)
                    (error.binding.guideBottom as LottieAnimationView).setAnimation(R.raw.normal_loading_professional)
                    (error.binding.rootLayout as LottieAnimationView).setAnimation(R.raw.normal_loading_professional)
                    (error.binding.clCancelSmall as LottieAnimationView).setAnimation(R.raw.normal_loading_professional)
                } else {
                    (error.binding.guideTop as LottieAnimationView).setAnimation(R.raw.normal_loading_client)
                    (error.binding.guideBottom as LottieAnimationView).setAnimation(R.raw.normal_loading_client)
                    (error.binding.rootLayout as LottieAnimationView).setAnimation(R.raw.normal_loading_client)
                    (error.binding.clCancelSmall as LottieAnimationView).setAnimation(R.raw.normal_loading_client)
                }
                (error.binding.guideTop as LottieAnimationView).setRepeatCount(-1)
                (error.binding.guideBottom as LottieAnimationView).setRepeatCount(-1)
                (error.binding.rootLayout as LottieAnimationView).setRepeatCount(-1)
                (error.binding.clCancelSmall as LottieAnimationView).setRepeatCount(-1)
                (error.binding.guideTop as LottieAnimationView).f()
                (error.binding.guideBottom as LottieAnimationView).f()
                (error.binding.rootLayout as LottieAnimationView).f()
                (error.binding.clCancelSmall as LottieAnimationView).f()
            }
            19 -> RememberCategoryView.updateMoreInfoVisibility(target as RememberCategoryView)
            20 -> UiUtils.hideView((target as WebelServiceDirection).binding.clMap as ConstraintLayout)
            21 -> {
                val view = target as ToggleQuestionView
                // The listener receives the view's top offset within its parent, and when no
                // listener is set the call is skipped.
                val top = view.top
                view.onParentExpandListener?.invoke(top)
            }
            22 -> {
                val activity = target as EmailLoginActivity
                // Turns loading off, passing the binding's mainButton as the button.
                activity.setLoading(false, activity.binding.mainButton as WebelMainButton)
            }
            23 -> (target as LoginRegisterFlowActivity).continueAfterLogin()
            24 -> {
                val activity = target as RegisterActivity
                // Loading is turned off with the binding's guideBottom view cast to the button
                // type.
                activity.setLoading(false, activity.binding.guideBottom as WebelMainButton)
            }
            25 -> {
                val activity = target as VerifyActivity
                // Loading is hidden before the image cards are refreshed.
                activity.showLoading(false)
                activity.updateImageCards()
            }
            26 -> {
                val activity = target as MyProfessionalBalanceActivity
                val dialog = activity.loadingDialog
                // The loading dialog may be null, so instant pay is disabled only when the dialog
                // is present, and the notice below is shown either way.
                if (dialog != null) {
                    dialog.disableInstantPay()
                }
                val alertDialogBuilder = AlertDialogBuilder(activity)
                alertDialogBuilder.setTitle(R.string.instant_transfer_not_available_title)
                alertDialogBuilder.setMessage(R.string.instant_transfer_not_available_text)
                alertDialogBuilder.setCancelable(true)
                // The positive button has no click action attached.
                alertDialogBuilder.setPositiveButton(R.string.understood, null)
                alertDialogBuilder.show(BalanceNoOpAction.SECOND)
            }
            27 -> {
                val activity = target as PhotoViewerActivity
                // Connects the layout manager's centered-item hook to the activity's handler, so
                // that later centering changes reach the activity.
                activity.layoutManager.onItemCentered = activity.onCenterItemChange
            }
            28 -> {
                val binding = (target as DescriptionListingActivity).binding
                (binding.shareButton as NestedScrollView).v((binding.ratingText as TextInputLayout).top, 250, false)
            }
            else -> GalleryListingActivity.processPendingImages(target as GalleryListingActivity)
        }
    }
}
