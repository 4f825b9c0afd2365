/*
 * Carries one deferred UI step as a runnable: a case id, a target object and an argument, all
 * fixed at construction. When run, the case id picks a branch that casts target and argument to
 * that case's types. The branches add views to containers, pass results to listeners, replay form
 * responses, hand an address back to its caller or restore an hour selection. Each branch touches
 * only its own target, and a case id with no branch does nothing.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import app.model.ActivityNavigator
import app.registration.ImageRegisterFragment
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.Message
import app.questionform.MainFormManager
import app.questionform.ToggleQuestionView
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import es.zalvivo.webel.domain.professionals.listing.creation.infoListing.InfoListingActivity
import es.zalvivo.webel.models.Response
import es.zalvivo.webel.models.internal.city.Address
import app.availability.OnceServiceSelectDateHourFragment
import app.bindings.CalendarBinding
import collections.CollectionUtils2
import app.util.AppUtils
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.models.internal.availability.Schedule

/**
 * The app's own branches of app.dispatch2.DelayedAction, which stays out of the build (its other
 * branches are library internals): a runnable that performs one deferred action, selected by
 * [caseId], on the given [target] with the given [argument].
 */
class DelayedAction(
    val caseId: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    /**
     * The cast in each branch assumes the caller paired caseId with matching target and argument
     * types; a mismatch throws ClassCastException.
     */
    override fun run() {
        // A case id outside these branches falls through the when with no effect.
        when (caseId) {
            10 -> {
                val manager = target as MainFormManager
                val child = argument as View
                // Android's addView rejects a child that already has a parent, so each
                // DelayedAction must carry a fresh, unattached view. Cases 10 and 18 both have
                // this precondition.
                manager.container.addView(child)
            }
            11 -> {
                val view = target as ToggleQuestionView
                @Suppress("UNCHECKED_CAST")
                val questions = argument as ArrayList<Response>
                // The list cast is unchecked, so its element types are not verified here; a wrong
                // element type surfaces later, inside applyExistingResponses.
                view.mainFormManager.applyExistingResponses(questions)
            }
            14 -> {
                val fragment = target as ImageRegisterFragment
                val path = argument as String
                // The listener hears about the path before the image is shown. A null listener
                // skips the report but still shows the image and clears loading.
                fragment.listener?.onResult(path, "professionalImageSelected")
                // Shows the picked image the fragment keeps, not the encoded path passed in, and
                // then hides the loading state.
                fragment.imageUri?.let { fragment.showImage(it) }
                fragment.showMessage(false)
            }
            16 -> {
                // The picked image goes in as the newest message, in its loading state.
                (target as ChatActivity).addMessageToChat(argument as Message)
            }
            17 -> {
                val activity = target as SearchAddressActivity
                val address = argument as Address
                // Both loading flags are updated before the branch, whichever way it goes.
                activity.setLoadingOnUi(false)
                activity.setLoadingState(true)
                // When the launching intent carries no address extra, the picked address goes on
                // to the map screen together with the model's category, professional and edit
                // flag. Otherwise the address is returned as RESULT_OK under the same address key,
                // and the activity finishes.
                if (!activity.intent.hasExtra("address")) {
                    val model = activity.model
                    ActivityNavigator(activity, activity.permissionLauncher)
                        .addressMapIntent(address, model.categoryId, model.professionalId, model.professionalName, model.isEditable)
                } else {
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("address", address))
                    activity.finish()
                }
            }
            18 -> {
                val activity = target as InfoListingActivity
                val importer = argument as View
                // llForm, the form's LinearLayout, is held in guideline126 of the merged binding.
                (activity.binding.guideline126 as LinearLayout).addView(importer)
            }
            20 -> {
                val availabilityFragment = target as OnceServiceSelectDateHourFragment
                val binding2 = argument as CalendarBinding
                // resolveStartDateOrDefault may return null. In that case no schedule is chosen
                // and neither the booking data nor the hour selector changes.
                val dateStart = availabilityFragment.selectedMonth.time
                val realSelectedDateFromWebelDatePickerDate =
                    availabilityFragment.resolveStartDateOrDefault(dateStart)
                val fullScheduleWeekly = if (realSelectedDateFromWebelDatePickerDate == null) {
                    null
                } else {
                    // The first scheduled entry that falls on the resolved day wins. Entries whose
                    // date is null are skipped rather than compared.
                    val flow = availabilityFragment.bookingData.serviceData.scheduled.firstOrNull { schedule ->
                        val scheduleDate = schedule.date
                        scheduleDate != null && AppUtils.isSameDayDates(scheduleDate, realSelectedDateFromWebelDatePickerDate)
                    }
                    // With no entry for that day, a fallback is tried only when the filter exists
                    // and is punctual and the first data item has a startRangeSearched whose
                    // extension is 0. A null at any step, or an extension of 1, leaves the result
                    // null.
                    if (flow == null) {
                        var punctualSchedule: Schedule? = null
                        val availabilityFilter = availabilityFragment.availabilityFilter
                        if (availabilityFilter != null && availabilityFilter.isPunctual()) {
                            // The filter is read from the fragment again at each step instead of
                            // reusing availabilityFilter; each read is null-checked on its own.
                            val availabilityFilter3 = availabilityFragment.availabilityFilter
                            if (availabilityFilter3 != null) {
                                val availabilityFilter4 = availabilityFilter3.data
                                if (availabilityFilter4 != null) {
                                    val dataAvailability = CollectionUtils2.firstOrNull(availabilityFilter4)
                                    if (dataAvailability != null) {
                                        val startRangeSearched = dataAvailability.startRangeSearched
                                        if (startRangeSearched != null && startRangeSearched.extension == 0) {
                                            val availabilityFilter2 = availabilityFragment.availabilityFilter
                                            punctualSchedule = availabilityFilter2?.getPunctualAutoSelectionSchedule(
                                                availabilityFragment.schedules,
                                                null
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        punctualSchedule
                    } else {
                        flow
                    }
                }
                // The scheduled list is replaced by the single chosen schedule. For example, a
                // list with a Monday and a Tuesday entry, with Tuesday resolved, ends up holding
                // only the Tuesday entry, and the hour selector shows its start and end minutes.
                if (fullScheduleWeekly != null) {
                    // Clearing before adding does not lose the chosen entry even when it came from
                    // this same list, because fullScheduleWeekly still holds it.
                    availabilityFragment.bookingData.serviceData.scheduled.clear()
                    availabilityFragment.bookingData.serviceData.scheduled.add(fullScheduleWeekly)
                    (binding2.hourSelector as WebelHourSelector).setSelectedHour(
                        fullScheduleWeekly.startMinutes,
                        fullScheduleWeekly.endMinutes
                    )
                }
            }
        }
    }
}
