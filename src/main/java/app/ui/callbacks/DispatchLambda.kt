/*
 * Runs one of many one-argument callbacks behind a single Function1 object, with the integer
 * caseId choosing the behaviour and two captured values supplying its context. The overriding
 * invoke(Any?) casts the incoming argument for the chosen case. It then either handles the case
 * inline or hands it to a typed helper: onViewClick, onDateSelected, invoke(Boolean),
 * invoke(scope) or executeOnDatabase. Each helper switches on caseId again, and its else branch
 * serves the one leftover case that routes to it. The captured values must match the types the
 * case expects, or the casts throw ClassCastException. Several cases change the captured objects
 * themselves, such as a click timestamp, a collapsed flag or a pending-request queue.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.util.Base64
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import app.calendar.WebelCalendarDialog
import app.bindings.CalendarBinding
import app.form.AnswerCheckBox
import app.form.FormFilterView
import app.hourpicker.HourAdapter
import app.hourpicker.HourItem
import app.model.CalendarDayStyle as DayStatus
import app.model.ImageUtils
import app.model.LoyaltyTier
import app.model.UpdateChecker
import helpers.PreferencesHelper
import app.pricing.PriceDurationInfoView
import app.pricing.PriceDurationReadableView
import app.pricing.PriceDurationWritableView
import app.report.ReportInfo
import app.ui.callbacks2.ClickThrottler
import app.ui2.LevelInfoView
import app.ui2.PaymentMethodView
import app.dimens.UiUtils as ViewUtils
import categoryselector.CategorySearchTask
import recurrentschedule.RecurrentHourSelectorDialog
import recurrentschedule.RecurrentScheduleAdapter

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelProfileImageDescription
import es.zalvivo.webel.components.WebelServiceDate
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector
import es.zalvivo.webel.components.recurrentScheduleSelector.WebelRecurrentScheduleSelector
import es.zalvivo.webel.components.scheduleSelector.ScheduleItem
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.calendar.CalendarDay

import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import androidx.activity.result.ActivityResult
import com.google.firebase.messaging.AlertDialogBuilder

/**
 * Shared implementation of several one-argument callbacks; [caseId] selects which one runs.
 */
class DispatchLambda(
    @JvmField val caseId: Int,
    @JvmField val capturedFirst: Any?,
    @JvmField val capturedSecond: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Reached from cases 7 and 8 of the main dispatcher, so the else branch handles case 8.
     */
    @Suppress("UNCHECKED_CAST")
    fun executeOnDatabase(db: t7.a_2): Any? {
        when (caseId) {
            7 -> {
                // Case 7 passes the captured String and argument array to db.T and returns null as
                // the callback result.
                db.T(capturedFirst as String, capturedSecond as Array<Any?>)
                return null
            }
            else -> {
                // The cast has no other effect than checking that capturedFirst has this type, and
                // it throws ClassCastException when it does not.
                capturedFirst as p7.a_2
                db.K(null)
                // This path always ends in a NullPointerException
                throw NullPointerException()
            }
        }
    }

    /**
     * Handles click-style cases 13, 14, 15, 17, 18, 19, 21, 23 and 24, and the else branch serves
     * case 25. None of them uses the clicked view itself.
     */
    @Suppress("UNCHECKED_CAST")
    fun onViewClick(view: View) {
        when (caseId) {
            13 -> {
                val levelView = capturedFirst as LevelInfoView
                val tier = capturedSecond as LoyaltyTier
                levelView.onTierClick?.invoke(tier)
            }
            14 -> {
                val description = capturedFirst as WebelProfileImageDescription
                val text = capturedSecond as String
                // isCollapsed is read before it is flipped at the end, so a collapsed description
                // shows the full text and the "see less" label.
                if (description.isCollapsed) {
                    description.binding.txtDescription.text = text
                    PreferencesHelper.setText(R.string.add_see_less, description.binding.txtSeeMore)
                } else {
                    // For an expanded description, this keeps the first 250 characters plus "..."
                    // and switches the label to "see more".
                    description.binding.txtDescription.text = text.substring(0, 250) + "..."
                    PreferencesHelper.setText(R.string.add_see_more, description.binding.txtSeeMore)
                }
                // The flip comes last so that the next click takes the other branch.
                description.isCollapsed = !description.isCollapsed
            }
            15 -> {
                val date = capturedFirst as WebelServiceDate
                val value = capturedSecond as String
                date.onDateClick?.invoke(value)
            }
            17 -> {
                val paymentView = capturedFirst as PaymentMethodView
                val list = capturedSecond as ArrayList<*>
                paymentView.onPaymentMethodsClick?.invoke(list)
            }
            18 -> {
                val day = capturedFirst as CalendarDay
                if (day.dayStatus != DayStatus.Disable) {
                    val throttler = capturedSecond as ClickThrottler
                    // Only one day click per second reaches the throttled callback
                    if (SystemClock.elapsedRealtime() - throttler.lastClickTime >= 1000L) {
                        // Stamping the time only when the callback fires means rapid clicks are
                        // measured against the last one that got through. Example: lastClickTime
                        // 5000 and a click at 5600 gives a gap of 600, so onDayClick is skipped
                        // and the stamp stays 5000.
                        throttler.lastClickTime = SystemClock.elapsedRealtime()
                        throttler.onDayClick?.invoke(day)
                    }
                    // onDaySelected runs on every click of an enabled day, whether or not the
                    // throttle let onDayClick through.
                    throttler.onDaySelected?.invoke(day)
                } else if (day.dayStatus == DayStatus.Disable) {
                    val throttler = capturedSecond as ClickThrottler
                    throttler.onDisabledDayClick?.invoke(day)
                    throttler.onDisabledDaySelected?.invoke(day)
                }
            }
            19 -> {
                val selector = capturedFirst as WebelCategorySelector
                // The show-more callback always receives false before the search task is posted.
                selector.showMoreClickCallback?.invoke(false)
                val button: View = selector.binding.btnShowMore
                val query = capturedSecond as String
                // CategorySearchTask runs with the captured query on the button's message queue
                // 250 ms later, not during the click itself.
                button.postDelayed(CategorySearchTask(query, selector, 0), 250L)
            }
            21 -> {
                val adapter = capturedFirst as HourAdapter
                // HourItem.hour is converted to minutes, so hour 9 is reported as 540.
                val minutes = (capturedSecond as HourItem).hour * 60
                adapter.onHourClick?.invoke(minutes)
            }
            23 -> {
                val context = (capturedFirst as PriceDurationReadableView).context
                // Cases 23, 24 and 25 build the same dialog and differ only in which view type
                // supplies the Context.
                val builder = AlertDialogBuilder(context)
                builder.setTitle(R.string.service_details)
                builder.setMessage(capturedSecond as String)
                builder.setNegativeButton(R.string.got_it)
                // The dialog has only a title, the captured message text and a single negative
                // button.
                builder.show(null)
            }
            24 -> {
                val context = (capturedFirst as PriceDurationWritableView).context
                val builder = AlertDialogBuilder(context)
                builder.setTitle(R.string.service_details)
                builder.setMessage(capturedSecond as String)
                builder.setNegativeButton(R.string.got_it)
                builder.show(null)
            }
            else -> {
                val context = (capturedFirst as PriceDurationInfoView).context
                val builder = AlertDialogBuilder(context)
                builder.setTitle(R.string.service_details)
                builder.setMessage(capturedSecond as String)
                builder.setNegativeButton(R.string.got_it)
                builder.show(null)
            }
        }
    }

    /**
     * Case 16 updates a captured Calendar, and the else branch (case 20) reports the date from a
     * calendar dialog.
     */
    fun onDateSelected(calendar: Calendar) {
        when (caseId) {
            16 -> {
                val selected = capturedFirst as Calendar
                // Only the time is copied into the captured instance, so any other holder of that
                // Calendar sees the new date.
                selected.time = calendar.time
                WebelServiceDate.refreshEvents(capturedSecond as WebelServiceDate, selected)
            }
            else -> {
                val dialog = capturedFirst as WebelCalendarDialog
                // The result is sent under the key "calendarDateSelected", and the close button's
                // click handler is then triggered in code to dismiss the dialog.
                dialog.resultCallback?.onResult(calendar.time, "calendarDateSelected")
                (capturedSecond as CalendarBinding).btnClose.callOnClick()
            }
        }
    }

    /**
     * Serves cases 0, 2, 3 and 10 and, through its else branch, case 12, and returns whatever
     * object each case builds.
     */
    fun invoke(scope: v0.p0): v0.o0_2 {
        when (caseId) {
            0 -> {
                val popupLayout = capturedFirst as a3.u_2
                // The provider must be assigned before i() is called on the popup layout.
                popupLayout.positionProvider = capturedSecond as a3.x_2
                popupLayout.i()
                return a3.f_2()
            }
            2 -> {
                (capturedFirst as c7.k0_2).E(capturedSecond as androidx.lifecycle.f0_2)
                return e7.q_2()
            }
            // Case 3 passes both captured values on unchanged with the tag 9.
            3 -> return y.q0(9, capturedFirst, capturedSecond)
            10 -> {
                val permissionState = capturedFirst as oc.a_2
                return e.c_2(permissionState, 11)
            }
            else -> {
                // Case 12 registers the captured observer with the captured lifecycle, then wraps
                // both with the tag 10.
                val lifecycle = capturedFirst as androidx.lifecycle.w_2
                val observer = capturedSecond as androidx.lifecycle.d0_2
                lifecycle.a(observer)
                return y.q0(10, lifecycle, observer)
            }
        }
    }

    /**
     * Main entry point; any caseId not listed, including 5, falls into the final else branch.
     * Cases whose helper returns nothing yield Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            0 -> invoke(arg as v0.p0)
            1 -> {
                val builder = arg as c7.o0_2
                // A fresh c7.d_2 with both fields set to -1 is passed through c7.b_2.p, and its
                // resulting values are copied into builder.a.
                val anim = c7.d_2()
                anim.a = -1
                anim.b = -1
                c7.b_2.p.invoke(anim)
                // The options' last two fields are always reset to -1, whatever the callback
                // produced.
                val options = builder.a
                options.e = anim.a
                options.f = anim.b
                options.g = -1
                options.h = -1
                val destination = capturedFirst as c7.f0_2
                // The popUpTo settings are applied only when the captured destination is a
                // c7.h0_2, and otherwise builder keeps its defaults.
                if (destination is c7.h0_2) {
                    val controller = capturedSecond as c7.v_2
                    // Pop up to the start destination unless the current destination is already inside this graph
                    if (c7.d0_2.c(destination).none { it == controller.h()?.e }) {
                        builder.d = d2.q_2.d(controller.j()).k
                        builder.f = false
                        val popUpTo = c7.b1_2()
                        c7.b_2.q.invoke(popUpTo)
                        builder.f = popUpTo.a
                        builder.g = popUpTo.b
                    }
                }
                Unit
            }
            2 -> invoke(arg as v0.p0)
            3 -> invoke(arg as v0.p0)
            // The argument returns true only when a new request was queued and can go ahead. A
            // request that is merged into an existing one, blocked or erroring returns false.
            4 -> {
                val accessorState = arg as h7.c_2<Any, Any>
                val loadType = capturedFirst as h7.t0_2
                val pagingState = capturedSecond as h7.w3_2<Any, Any>
                val pendingRequests = accessorState.c
                // Only one pending request is kept per load type, so a repeat request just
                // replaces the stored paging state.
                val existing = pendingRequests.firstOrNull { it.a == loadType }
                if (existing != null) {
                    existing.b = pagingState
                    false
                } else {
                    // The block state is looked up by the load type's ordinal. Example: APPEND
                    // under REQUIRES_REFRESH is queued but yields false.
                    val blockState = accessorState.a[loadType.ordinal]
                    if (blockState == h7.a_2.REQUIRES_REFRESH && loadType != h7.t0_2.REFRESH) {
                        pendingRequests.addLast(h7.b_2(loadType, pagingState))
                        false
                    } else if (blockState == h7.a_2.UNBLOCKED || loadType == h7.t0_2.REFRESH) {
                        val errors = accessorState.b
                        if (loadType == h7.t0_2.REFRESH) {
                            // A refresh request clears its own stored error first, so a failed
                            // refresh can always be retried.
                            errors[h7.t0_2.REFRESH.ordinal] = null
                        }
                        // A load type that still has a recorded error is not queued.
                        if (errors[loadType.ordinal] == null) {
                            pendingRequests.addLast(h7.b_2(loadType, pagingState))
                            true
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }
            }
            // The outcome of a finished job is passed to the captured completer. A
            // CancellationException cancels the future, any other throwable fails it, and null
            // completes it with capturedSecond's value.
            6 -> {
                val throwable = arg as Throwable?
                if (throwable != null) {
                    if (throwable is CancellationException) {
                        val completer = capturedFirst as b3.i_2<Any?>
                        // The flag d is set in all three branches before the future is touched.
                        completer.d = true
                        val future = completer.b
                        // The completer's references are cleared only when the future call returns
                        // true.
                        if (future != null && future.e.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    } else {
                        val completer = capturedFirst as b3.i_2<Any?>
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.e.p(throwable)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                } else {
                    // capturedSecond is read only on the null-throwable path, so it is needed only
                    // for success.
                    val completer = capturedFirst as b3.i_2<Any?>
                    val value = (capturedSecond as zs.s0_2<*>).E()
                    completer.d = true
                    val future = completer.b
                    if (future != null && future.e.o(value)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
                Unit
            }
            // Both database cases return executeOnDatabase's result as the callback's value.
            7 -> executeOnDatabase(arg as t7.a_2)
            8 -> executeOnDatabase(arg as t7.a_2)
            // Handles an activity result by resultCode.
            9 -> {
                val result = arg as ActivityResult
                val resultCode = result.resultCode
                // -1 is the value of Activity.RESULT_OK. On success the result data is forwarded
                // together with the code, and any other code finishes the captured activity.
                if (resultCode == -1) {
                    (capturedFirst as cc.x_2).k().i(tb.i_2.Login.a(), resultCode, result.data)
                } else {
                    (capturedSecond as FragmentActivity).finish()
                }
                Unit
            }
            10 -> invoke(arg as v0.p0)
            // Cases 11 and 22 unbox the argument as a Boolean, so a null argument throws.
            11 -> {
                invoke(arg as Boolean)
                Unit
            }
            12 -> invoke(arg as v0.p0)
            13 -> {
                onViewClick(arg as View)
                Unit
            }
            14 -> {
                onViewClick(arg as View)
                Unit
            }
            15 -> {
                onViewClick(arg as View)
                Unit
            }
            16 -> {
                onDateSelected(arg as Calendar)
                Unit
            }
            17 -> {
                onViewClick(arg as View)
                Unit
            }
            18 -> {
                onViewClick(arg as View)
                Unit
            }
            19 -> {
                onViewClick(arg as View)
                Unit
            }
            20 -> {
                onDateSelected(arg as Calendar)
                Unit
            }
            21 -> {
                onViewClick(arg as View)
                Unit
            }
            22 -> {
                invoke(arg as Boolean)
                Unit
            }
            23 -> {
                onViewClick(arg as View)
                Unit
            }
            24 -> {
                onViewClick(arg as View)
                Unit
            }
            25 -> {
                onViewClick(arg as View)
                Unit
            }
            26 -> {
                // The argument is an adapter position, and getOrNull turns an out-of-range
                // position into no action.
                val adapterItem = (capturedFirst as RecurrentScheduleAdapter).items.getOrNull((arg as Number).toInt())
                if (adapterItem != null) {
                    val selector = capturedSecond as WebelRecurrentScheduleSelector
                    val recurrence = adapterItem.recurrence
                    val dialog: DialogFragment = RecurrentHourSelectorDialog(
                        recurrence.days,
                        selector.hourSelectorConfig,
                        recurrence.startHour,
                        recurrence.endHour,
                        selector.hourSelectorListener,
                    )
                    // The selector's context must be a BaseActivity, because the dialog needs its
                    // supportFragmentManager.
                    val activity = selector.context as BaseActivity<*>
                    dialog.show(activity.supportFragmentManager, "recurrentRennoRioFragmentDialog")
                }
                Unit
            }
            // The argument pairs a confirm flag with the edited schedule, and a false flag leaves
            // everything unchanged.
            27 -> {
                val pair = arg as Pair<Boolean, Schedule>
                if (pair.first) {
                    val schedule = capturedFirst as Schedule
                    val edited = pair.second
                    // A captured schedule whose start or end is -1 is treated as new and gets
                    // added. Otherwise the matching entry, found with ==, is updated in place.
                    if (schedule.startMinutes != -1 && schedule.endMinutes != -1) {
                        val item = capturedSecond as ScheduleItem
                        val existing = item.schedules.firstOrNull { it == schedule }
                        existing?.hydrateFromSchedule(edited)
                        val schedules = item.schedules
                        // Editing can change a start time, so the list is re-sorted by
                        // startMinutes. Example: starts [600, 480] become [480, 600].
                        if (schedules.size > 1) {
                            schedules.sortWith(compareBy { it.startMinutes })
                        }
                        item.adapter?.notifyDataSetChanged()
                    } else {
                        // Adding the first schedule hides the add-hours text, and the first
                        // schedule in the list is then shown.
                        val item = capturedSecond as ScheduleItem
                        ViewUtils.hide(item.binding.txtAddHours)
                        item.addSchedule(edited)
                        val first = item.schedules.firstOrNull()
                        if (first != null) {
                            item.showSchedule(first)
                        }
                    }
                }
                Unit
            }
            // Every path ends by calling the captured callback once. A missing uri gives (null,
            // null), and an unreadable bitmap or an oversized image gives (uri, null).
            28 -> {
                val uri = arg as Uri?
                if (uri == null) {
                    (capturedFirst as Function2<Uri?, String?, Any?>).invoke(null, null)
                } else {
                    val context = capturedSecond as Context
                    // The bitmap is loaded through ImageUtils.loadOrientedBitmap, and a null
                    // result skips encoding.
                    val bitmap = ImageUtils.loadOrientedBitmap(context, uri)
                    if (bitmap != null) {
                        val callback = capturedFirst as Function2<Uri?, String?, Any?>
                        val stream = ByteArrayOutputStream()
                        // The image is encoded as JPEG at quality 100 and then Base64; the length
                        // check uses the Base64 string's length. Example: 2,097,152 characters
                        // counts as 2.0 MB and is rejected when the limit is 2.0.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        val base64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                        var encoded: String? = base64
                        // Reject images whose encoded size in megabytes reaches the configured limit
                        if (!(base64.length.toDouble() / 1024 / 1024 < QualityOfLife.getCompressedImagesSize(context))) {
                            h7.r3_2.f0()
                            // An oversized image logs an error report built from the context and
                            // UserSingleton before the result is dropped.
                            val reportInfo = PreferencesHelper.fillReportInfo(context, null, ReportInfo.create())
                            PreferencesHelper.logError(
                                "Compressed Image Too Large",
                                PreferencesHelper.createErrorReport(
                                    UserSingleton,
                                    reportInfo,
                                    "CompressedImageTooLarge",
                                    "Compressed Image Too Large",
                                ),
                            )
                            // The follow-up runnable is posted to the UI thread only when the
                            // context is an Activity, and is skipped for other contexts.
                            if (context is Activity) {
                                context.runOnUiThread(j.s_2(context, 3))
                            }
                            encoded = null
                        }
                        // At this point encoded is either the Base64 text or null after a
                        // rejection.
                        if (encoded != null) {
                            callback.invoke(uri, encoded)
                        } else {
                            callback.invoke(uri, null)
                        }
                    } else {
                        (capturedFirst as Function2<Uri?, String?, Any?>).invoke(uri, null)
                    }
                }
                Unit
            }
            else -> {
                // Case 5 and every unlisted caseId end up here and treat the argument as a ke.a_2.
                val updateInfo = arg as ke.a_2
                val continuation = capturedFirst as zs.k_2<Pair<Boolean, ke.a_2>>
                val availability = updateInfo.b
                // The captured continuation is resumed with true when the value b is 3 or 2, and
                // false for any other value, along with the info object itself.
                continuation.resume(Pair(availability == 3 || availability == 2, updateInfo))
                // UpdateChecker.appUpdateManager.a() is called only when the value c equals 11 and
                // a view was captured.
                if (updateInfo.c == 11 && (capturedSecond as View?) != null) {
                    UpdateChecker.appUpdateManager.a()
                }
                Unit
            }
        }
    }

    /**
     * Case 11 refreshes the permission state before forwarding the value, and the else branch
     * (case 22) reacts to a checkbox change.
     */
    fun invoke(value: Boolean) {
        when (caseId) {
            11 -> {
                val permissionState = capturedFirst as oc.a_2
                // The state's d.value is refreshed from a() before the captured callback sees the
                // new Boolean.
                val status = permissionState.a()
                permissionState.d.value = status
                @Suppress("UNCHECKED_CAST")
                (capturedSecond as Function1<Boolean, Any?>).invoke(value)
            }
            else -> {
                // Unchecking does nothing, and only a change to checked is handled.
                if (value) {
                    val filterView = capturedFirst as FormFilterView
                    // Nothing to do when more than one answer is already checked
                    if (filterView.checkBoxes.count { it.isChecked } > 1) {
                        return
                    }
                    // The list order decides which answers count as "after" this one.
                    val checkBoxes = filterView.checkBoxes
                    // The captured checkbox's own position in the list is where the loop starts.
                    val index = checkBoxes.indexOf(capturedSecond as AnswerCheckBox)
                    // Checking the last answer changes nothing else. Example: with four answers
                    // and index 1, answers 1 to 3 become checked.
                    if (index < checkBoxes.lastIndex) {
                        // Check this answer and every answer after it
                        for (i in index..checkBoxes.lastIndex) {
                            checkBoxes[i].isChecked = true
                        }
                    }
                }
            }
        }
    }
}
