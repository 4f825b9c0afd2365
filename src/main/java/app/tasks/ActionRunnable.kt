/*
 * Bundles a target object with an integer code so that one Runnable class can carry many different
 * deferred steps. run casts the target to the type that its code expects and performs that single
 * step. The caller must pair each code with the matching target type, or the cast throws
 * ClassCastException when the runnable executes. Codes 0 to 10 act on app screens, presenters and
 * bindings. The higher codes call into Intercom and Sentry types or prune a directory.
 */
package app.tasks

import es.zalvivo.webel.components.WebelServiceDate
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.domain.support.contactUs.ContactUsActivity

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.NexusWrapper
import io.intercom.android.sdk.blocks.views.VideoPreviewView
import io.sentry.android.core.AppLifecycleIntegration
import io.sentry.android.core.e_2
import io.sentry.android.core.q_2
import io.sentry.j2_2

import java.io.File
import java.util.concurrent.TimeUnit

import app.availability.MainFormFragment2
import app.availability.OnceServiceScheduleFragment
import app.availability.OnceServiceSelectDateHourFragment
import app.booking3.BookingPaymentPresenter
import app.booking5.BudgetSummaryPresenter
import app.bindings.MessagingBinding
import app.dimens.UiUtils
import app.bindings.AddEventBinding
import app.files.FileUtils
import app.fragments.showMessage
import app.payment.ServiceDetailsPresenter
import app.util.AppUtils

import availability.hourly.AvailabilityHourlyFilterFragment

/**
 * Represents a action passed as parameter
 */
class ActionRunnable(val target: Any, val action: Int) : Runnable {
    override fun run() {
        // Codes 0 to 17 have their own branches; any other value, negatives included, falls to the
        // last branch and is cast to AppLifecycleIntegration.
        when (action) {
            0 -> {
                with(target as ListingListActivity) {
                    UiUtils.showView(binding.constraintLayout2)
                }
            }
            1 -> {
                with(target as MainFormFragment2) {
                    saveStepperResponses()
                }
            }
            2 -> {
                with(target as OnceServiceScheduleFragment) {
                    showMessage()
                }
            }
            3 -> {
                with(target as OnceServiceSelectDateHourFragment) {
                    showMessage()
                }
            }
            4 -> {
                with(target as BookingPaymentPresenter) {
                    togglePaymentSelection()
                }
            }
            5 -> {
                with(target as BudgetSummaryPresenter) {
                    // This only flips the presenter's ready flag; nothing else is triggered from
                    // here.
                    bindingState.ready = true
                }
            }
            6 -> {
                with(target as MessagingBinding) {
                    durationSlider.also { slider ->
                        slider.setValue(1)
                        // The slider ends at 0, having first been set to 1.
                        slider.setValue(0)
                    }
                }
            }
            7 -> {
                with(target as AvailabilityHourlyFilterFragment) {
                    resetCarousel()
                }
            }
            8 -> {
                with(target as AddEventBinding) {
                    dayCarousel.also {
                        // The selection is cleared before refresh so the carousel is redrawn with
                        // no item selected.
                        it.selectedItem = null
                        it.refresh()
                    }
                }
            }
            9 -> {
                with(target as ServiceDetailsPresenter) {
                    // Only the first WebelServiceDate among the items is used; if there is none,
                    // nothing scrolls and scrollPending keeps its value.
                    val date = items.filterIsInstance<WebelServiceDate>().firstOrNull()
                    if (date != null) {
                        AppUtils.scrollIntoViewIfNeeded(this, date)
                        // The pending flag is cleared only after the scroll request has been made.
                        data.scrollPending = false
                    }
                }
            }
            10 -> {
                with(target as ContactUsActivity) {
                    setLoading(false)
                }
            }
            // Codes 11, 12 and 14 hand the target to a static method of its own class, while code
            // 13 reports success on the status callback.
            11 -> Intercom.a(target as Intercom)
            12 -> NexusWrapper.b(target as NexusWrapper)
            13 -> (target as IntercomStatusCallback).run { onSuccess() }
            14 -> VideoPreviewView.a(target as VideoPreviewView)
            15 -> with(target as File) {
                // listFiles returns null when the target is not a readable directory, and the safe
                // call then skips all work. Each child modified before j2_2.e minus 300000 ms is
                // deleted. With e at 1000000, a file stamped 600000 goes, while one stamped 800000
                // stays.
                listFiles()?.forEach { file ->
                    if (file.lastModified() < j2_2.e - TimeUnit.MINUTES.toMillis(5L)) {
                        FileUtils.delete(file)
                    }
                }
            }
            // Code 16, code 17 and the default branch each cast to a Sentry Android type and call
            // a method on it.
            16 -> {
                (target as e_2).a.a.R()
            }
            17 -> {
                (target as q_2).also { appLifecycle ->
                    appLifecycle.g = appLifecycle.a(null, true)
                }
            }
            else -> (target as AppLifecycleIntegration).d()
        }
    }
}
