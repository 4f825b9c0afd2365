/*
 * Packs many two-argument callbacks into one class: the constructor fixes [variant], [first] and
 * [second], and each call to invoke(p1, p2) routes by variant to a typed handler. Variants 13, 14,
 * 15 and 18 go to onImagePicked; 12, 16 and 17 go to onHourSelected; 1 and 2 go to measure; 0 and
 * 3 to 10 go to the composer overload of invoke; 11 updates one of two hint objects; and any other
 * value compares descriptors and returns a Boolean. [first] and [second] carry the captured
 * objects each body needs and are cast to a type that depends on the variant, so a variant paired
 * with the wrong captures fails with a cast exception when called. All properties are vals, so the
 * class holds no state of its own beyond those captures.
 */
package app.ui

import android.app.Activity
import android.net.Uri
import androidx.compose.ui.semantics.AppendedSemanticsElement
import app.availability.OnceServiceScheduleFragment
import app.availability.OnceServiceSelectDateHourFragment
import app.badges.FormatFloat
import app.bindings.CalendarBinding
import app.data.ScheduleBinding
import app.data.TextStyler
import app.dimens.UiUtils
import app.extensions.showFragmentError
import app.model.MessageState
import app.model.MessageType
import app.model.RequestSource
import app.model.centsToAmount
import app.model.formatCents
import recurrentschedule.RecurrentHourSelectorDialog
import app.registration.ImageRegisterFragment
import app.tasks.TaskRunnable
import app.uploads.UploadRunnable
import app.util.AppUtils
import app.util.StringManagerProvider
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.domain.professionals.listing.creation.galleryListing.GalleryListingActivity
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.messaging.chat.Message
import h7.s4_2
import java.util.Date
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import v0.t3_2

/**
 * Several two-argument lambdas sharing one class; [variant] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class LambdaDispatcher(
    val variant: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Takes the captured arguments in a different order and hands them on as (variant, function,
     * second), so the Function3 always lands in [first], where the variant bodies read their
     * content from.
     */
    constructor(
        second: Any?,
        function: Function3<*, *, *, *>,
        variant: Int,
    ) : this(variant, function, second)

    /**
     * Handles the result of an image pick, where a non-null uri together with a non-null base64
     * marks success. The reaction to that result is chosen by [variant] and not by the arguments.
     */
    fun onImagePicked(
        uri: Uri?,
        base64: String?,
    ) {
        when (variant) {
            // Variant 13 stores the pick on a registration fragment, and shows the fragment error
            // when either argument is null.
            13 -> {
                if (uri != null && base64 != null) {
                    val fragment = first as ImageRegisterFragment
                    // The Uri is assigned synchronously here, while the base64 step is posted to
                    // the UI thread through the object held in [second], with the same fragment as
                    // its target.
                    fragment.imageUri = uri
                    (second as androidx.fragment.app.i0_2).runOnUiThread(TaskRunnable(14, fragment, base64))
                } else {
                    (first as ImageRegisterFragment).showFragmentError()
                }
            }

            14 -> {
                // Unlike variants 13 and 15, a failed pick here does nothing: no error is shown
                // and the callback in [second] is not invoked.
                if (uri != null && base64 != null) {
                    val activity = first as ChatActivity
                    val message = Message()
                    message.completeImage = uri.toString()
                    message.type = MessageType.MY_IMAGE
                    message.sendAt = Date()
                    message.senderId = UserSingleton.user.id
                    message.status = MessageState.LOADING
                    message.base64 = base64
                    // The id is the current time in milliseconds written as text, so a time of
                    // 12345 gives "12345".
                    message.id = System.currentTimeMillis().toString()
                    // The UI runnable is posted before the upload is queued. The same Message
                    // reference goes to both, so a later change made through either one is visible
                    // through the other.
                    activity.runOnUiThread(TaskRunnable(16, activity, message))
                    activity.viewModel.pendingUploads.add(Pair(base64, message))
                    (second as Function0<Any?>).invoke()
                }
            }

            // Variant 15 adds the (uri, base64) pair to the gallery images and then runs the
            // callback in [second]. A failed pick calls showError instead and skips the callback.
            15 -> {
                if (uri != null && base64 != null) {
                    (first as GalleryListingActivity).viewModel.images.add(Pair(uri, base64))
                    (second as Function0<Any?>).invoke()
                } else {
                    (first as GalleryListingActivity).showError()
                }
            }

            else -> {
                // Variant 18 reaches this path. A null uri ends the call with no effect, even when
                // base64 is present.
                if (uri != null) {
                    // With no base64, the Uri taken from [second] is added to the images, not the
                    // uri argument. Here the argument only decides whether the branch runs.
                    if (base64 == null) {
                        (first as DisputeActivity).viewModel.images.add(second as Uri)
                    } else {
                        val activity: Activity = first as DisputeActivity
                        val pickedUri = second as Uri
                        // Posts an UploadRunnable with the Uri from [second], the base64 payload
                        // and the constant 2, run on the activity's UI thread.
                        activity.runOnUiThread(UploadRunnable(activity, pickedUri, base64, 2))
                    }
                }
            }
        }
    }

    /**
     * Receives a start and an end in minutes, either of which may be null while the user is still
     * choosing. It updates whichever screen [first] refers to for the current variant.
     */
    fun onHourSelected(
        startMinutes: Int?,
        endMinutes: Int?,
    ) {
        when (variant) {
            12 -> {
                // The button is enabled or disabled on every call, before any other check, and
                // only when both ends are set. It is updated even when the dialog binding or
                // context is null.
                val binding = first as CalendarBinding
                (binding.lowerBar as WebelLowerBar).setButtonEnable(startMinutes != null && endMinutes != null)
                if (startMinutes != null && endMinutes != null) {
                    val dialog = second as RecurrentHourSelectorDialog
                    val start = startMinutes
                    val end = endMinutes
                    val dialogBinding = dialog.binding
                    if (dialogBinding != null) {
                        val context = dialog.context
                        if (context != null) {
                            // Only RequestSource.SERVICE gets price text. Every other source just
                            // labels the button with save_slot.
                            if (dialog.source != RequestSource.SERVICE) {
                                val lowerBar = dialogBinding.lowerBar as WebelLowerBar
                                lowerBar.setButtonText(
                                    StringManagerProvider.instance().getString(R.string.save_slot),
                                )
                            } else {
                                val bookingData = dialog.bookingData
                                val serviceData = bookingData.serviceData
                                // Example: a start of 540 and an end of 660 give 120 minutes. A
                                // reversed range would give a negative count, which is passed on
                                // unchanged.
                                val minutes = end - start
                                // The total in cents comes from serviceData with the
                                // professional's recurrent discount applied, so the minimum check
                                // below compares against the discounted price.
                                val totalCents =
                                    serviceData.getTotalCentsFromMinutesApplyingDiscount(
                                        minutes,
                                        bookingData.professionalForm.recurrentDiscount,
                                    )
                                // A warning appears only when the discounted total is below the
                                // listing minimum. For example, a minPrice of 3000 and a total of
                                // 2400 leave 600 cents missing.
                                if (totalCents < bookingData.selectedListing.form.minPrice) {
                                    UiUtils.show((dialogBinding.lowerBar as WebelLowerBar).textView)
                                    val textView = (dialogBinding.lowerBar as WebelLowerBar).textView
                                    val stringManager = StringManagerProvider.instance()
                                    val minimumPrice =
                                        FormatFloat(
                                            bookingData.selectedListing.form.minPrice.centsToAmount(),
                                            StringManagerProvider.instance().getString(R.string.webel_generic_currency),
                                            true,
                                        )
                                    val missingPrice =
                                        FormatFloat(
                                            (bookingData.selectedListing.form.minPrice - totalCents).centsToAmount(),
                                            StringManagerProvider.instance().getString(R.string.webel_generic_currency),
                                            true,
                                        )
                                    val variables =
                                        StringManagerVariables(
                                            minimumPrice = minimumPrice,
                                            missingPrice = missingPrice,
                                        )
                                    val warning =
                                        stringManager.format(
                                            stringManager.getString(R.string.reaches_cost_avoid_minimum_price_charge),
                                            variables,
                                        )
                                    // TextStyler receives the whole formatted warning first. The
                                    // two style calls then mark the minimum amount and the missing
                                    // amount in semibold, and render is called only after both.
                                    val styler = TextStyler(context, textView, warning)
                                    val minimumManager = StringManagerProvider.instance()
                                    // The minimum is formatted again here, through formatCents
                                    // with 1 and money_format, as the text handed to the first
                                    // style call. This is separate from the FormatFloat values
                                    // used to build the warning.
                                    val minimumAmount = formatCents(bookingData.selectedListing.form.minPrice, 1)
                                    val minimumCurrency =
                                        StringManagerProvider.instance().getString(R.string.webel_generic_currency)
                                    val minimumVariables =
                                        StringManagerVariables(
                                            currency = minimumCurrency,
                                            amount = minimumAmount,
                                        )
                                    styler.style(
                                        R.style.RobotoSemiBold14Text,
                                        minimumManager.format(
                                            minimumManager.getString(R.string.money_format),
                                            minimumVariables,
                                        ),
                                    )
                                    val missingManager = StringManagerProvider.instance()
                                    // The missing amount is minPrice minus the total, the same
                                    // difference that produced missingPrice above, for example 600
                                    // cents.
                                    val missingAmount =
                                        formatCents(bookingData.selectedListing.form.minPrice - totalCents, 1)
                                    val missingCurrency =
                                        StringManagerProvider.instance().getString(R.string.webel_generic_currency)
                                    val missingVariables =
                                        StringManagerVariables(
                                            currency = missingCurrency,
                                            amount = missingAmount,
                                        )
                                    styler.style(
                                        R.style.RobotoSemiBold14Text,
                                        missingManager.format(
                                            missingManager.getString(R.string.money_format),
                                            missingVariables,
                                        ),
                                    )
                                    styler.render()
                                } else {
                                    // At or above the minimum, the warning view is hidden, so a
                                    // warning left over from an earlier, cheaper selection does
                                    // not stay on screen.
                                    UiUtils.hide((dialogBinding.lowerBar as WebelLowerBar).textView)
                                }
                                // The button text is set in both price cases. It combines the
                                // duration from formatMinutes with the discounted total, for
                                // example 120 minutes at 2400 cents.
                                val lowerBar = dialogBinding.lowerBar as WebelLowerBar
                                val stringManager = StringManagerProvider.instance()
                                val time = AppUtils.formatMinutes(minutes)
                                val price =
                                    FormatFloat(
                                        totalCents.centsToAmount(),
                                        StringManagerProvider.instance().getString(R.string.webel_generic_currency),
                                        true,
                                    )
                                val variables =
                                    StringManagerVariables(
                                        price = price,
                                        time = time,
                                    )
                                lowerBar.setButtonText(
                                    stringManager.format(
                                        stringManager.getString(R.string.book_time_for_price),
                                        variables,
                                    ),
                                )
                            }
                        }
                    }
                }
            }

            // Variant 16 stores both values on the fragment first, so the fragment holds the
            // latest pick even when nothing is sent to the listener.
            16 -> {
                val fragment = first as OnceServiceScheduleFragment
                fragment.startMinutes = startMinutes
                fragment.endMinutes = endMinutes
                var schedule: Schedule? = null
                // Table categories need only a start, since their end is derived below. Every
                // other category needs both ends.
                if (startMinutes != null &&
                    (endMinutes != null || fragment.bookingData.category.isCategoryTable())
                ) {
                    val listener = fragment.listener
                    if (listener != null) {
                        // The date sent comes from the carousel in [second]'s ScheduleBinding. The
                        // day of week comes from the carousel in the fragment's own binding.
                        val time = ((second as ScheduleBinding).dayCarousel as WebelDayCarousel).selectedDate.time
                        val binding = fragment.binding
                        // If the fragment binding is null, the schedule stays null, but the pair
                        // is still sent with that null schedule.
                        if (binding != null) {
                            val day = AppUtils.dayOfWeek((binding.dayCarousel as WebelDayCarousel).selectedDate)
                            val selectedStart = fragment.startMinutes
                            // The start is read back from the field assigned above, which holds
                            // the non-null startMinutes checked by the condition.
                            val start = selectedStart ?: 0
                            val bookingData = fragment.bookingData
                            if (bookingData.category.isCategoryTable()) {
                                // For tables the end is derived, not chosen: a start of 600 with a
                                // totalDuration of 90 gives an end of 690, whatever endMinutes
                                // holds.
                                val end = bookingData.serviceData.totalDuration + start
                                schedule = Schedule(start, end, day)
                            } else {
                                val selectedEnd = fragment.endMinutes
                                // Outside tables, the condition already required a non-null end,
                                // so the 0 fallback applies only if the field changed after it was
                                // assigned above.
                                val end = selectedEnd ?: 0
                                schedule = Schedule(start, end, day)
                            }
                        }
                        listener.send(Pair(time, schedule), "onceEndHourSelect")
                    }
                } else if (endMinutes == null) {
                    // This branch runs when the selection is incomplete and the end is null:
                    // either the start is missing, or the end is missing outside tables. A null
                    // start with a set end sends nothing at all.
                    val listener = fragment.listener
                    if (listener != null) {
                        listener.send(null, "onceEndHourClear")
                    }
                }
            }

            else -> {
                // Variant 17 reaches this path, and any other variant that calls onHourSelected
                // does too. Like variant 16, it stores both values before deciding anything.
                val fragment = first as OnceServiceSelectDateHourFragment
                fragment.startMinutes = startMinutes
                fragment.endMinutes = endMinutes
                // && binds tighter than ||, so a null end is accepted only for table categories
                // whose source is not BUDGET. For example, a table pick from BUDGET still needs
                // both ends.
                if (startMinutes != null &&
                    (
                        endMinutes != null ||
                            fragment.bookingData.category.isCategoryTable() &&
                            fragment.source != RequestSource.BUDGET
                    )
                ) {
                    val listener = fragment.listener
                    if (listener != null) {
                        val time = ((second as CalendarBinding).dayCarousel as WebelDayCarousel).selectedDate.time
                        // Unlike variant 16, the schedule comes from the fragment's own
                        // buildSchedule, called after the fields above are updated. The date still
                        // comes from [second]'s CalendarBinding carousel.
                        val schedule = fragment.buildSchedule()
                        listener.send(Pair(time, schedule), "onceEndHourSelect")
                    }
                    // Continue is enabled whenever the selection is complete, even when no
                    // listener is attached to receive it.
                    fragment.updateContinueButton(true)
                } else {
                    fragment.updateContinueButton(false)
                }
            }
        }
    }

    /**
     * Runs variants 1 and 2 as measure callbacks. invoke unwraps the constraints to their Long
     * field before calling here.
     */
    fun measure(
        measureScope: a2.n1_2,
        constraints: Long,
    ): a2.p0 =
        when (variant) {
            1 -> {
                val scope = androidx.compose.foundation.layout.c_2(measureScope, constraints)
                // Wraps the content from [first] in a new variant 0 instance whose [second] is the
                // scope, so the composer overload later calls that content with this scope.
                val content = LambdaDispatcher(0, first as Function3<Any?, Any?, Any?, Any?>, scope)
                // The measurables come from measureScope.m over the wrapped content. The result
                // itself comes from the a method of the object held in [second].
                val measurables = measureScope.m(Unit, d1.b_2(content, true, -1_945_019_079))
                (second as a2.o0_2).a(measureScope, measurables, constraints)
            }

            else -> {
                // Variant 2, and any other value, builds a scope from [first] and the measure
                // scope. The function in [second] then produces the result, with the constraints
                // wrapped again in w2.a_2 because invoke unwrapped them.
                val scope = f0.g0_2(first as f0.z_2, measureScope)
                (second as Function2<Any?, Any?, Any?>).invoke(scope, w2.a_2(constraints)) as a2.p0
            }
        }

    /**
     * Entry point for every variant. It casts the raw arguments to what the target handler needs
     * and returns Unit for side-effect handlers, the measure result for 1 and 2, and a Boolean for
     * unlisted variants.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = when (variant) {
        // Variants 0 and 3 to 10 all go to the composer overload, which branches on variant again.
        // p2 is read as a Number, so any boxed integer type is accepted.
        0 -> {
            invoke(
                p1 as v0.o_2,
                (p2 as Number).toInt(),
            )
            Unit
        }

        // Variants 1 and 2 are written differently, but both unwrap the constraints to their Long
        // field and call measure.
        1 -> {
            measure(
                p1 as a2.n1_2,
                (p2 as w2.a_2).a,
            )
        }

        2 -> measure(
            p1 as a2.n1_2,
            (p2 as w2.a_2).a,
        )

        3 -> {
            invoke(
                p1 as v0.o_2,
                (p2 as Number).toInt(),
            )
            Unit
        }

        4 -> {
            invoke(
                p1 as v0.o_2,
                (p2 as Number).toInt(),
            )
            Unit
        }

        5 -> {
            invoke(
                p1 as v0.o_2,
                (p2 as Number).toInt(),
            )
            Unit
        }

        6 -> {
            invoke(
                p1 as v0.o_2,
                (p2 as Number).toInt(),
            )
            Unit
        }

        7 -> {
            invoke(
                p1 as v0.o_2,
                (p2 as Number).toInt(),
            )
            Unit
        }

        8 -> {
            invoke(
                p1 as v0.o_2,
                (p2 as Number).toInt(),
            )
            Unit
        }

        9 -> {
            invoke(
                p1 as v0.o_2,
                (p2 as Number).toInt(),
            )
            Unit
        }

        10 -> {
            invoke(
                p1 as v0.o_2,
                (p2 as Number).toInt(),
            )
            Unit
        }

        11 -> {
            // Both hints are cast on every call, even though only one of them is updated.
            val prependHint = p1 as h7.i0_2
            val appendHint = p2 as h7.i0_2
            // [first] picks the side: PREPEND updates p1, and every other value updates p2.
            when (first as h7.t0_2) {
                h7.t0_2.PREPEND -> {
                    val loadState = second as s4_2?
                    prependHint.a = loadState
                    // The state is stored even when it is null, but c is called only with a
                    // non-null state.
                    loadState?.run { prependHint.b.c(this) }
                }
                else -> {
                    val loadState = second as s4_2?
                    appendHint.a = loadState
                    loadState?.run { appendHint.b.c(this) }
                }
            }
            Unit
        }

        // Variants 12, 16 and 17 differ only in which branch onHourSelected takes for them.
        12 -> {
            onHourSelected(
                p1 as Int?,
                p2 as Int?,
            )
            Unit
        }

        // Variants 13, 14, 15 and 18 all go through onImagePicked, which branches on the variant
        // again.
        13 -> {
            onImagePicked(
                p1 as Uri?,
                p2 as String?,
            )
            Unit
        }

        14 -> {
            onImagePicked(
                p1 as Uri?,
                p2 as String?,
            )
            Unit
        }

        15 -> {
            onImagePicked(
                p1 as Uri?,
                p2 as String?,
            )
            Unit
        }

        16 -> {
            onHourSelected(
                p1 as Int?,
                p2 as Int?,
            )
            Unit
        }

        17 -> {
            onHourSelected(
                p1 as Int?,
                p2 as Int?,
            )
            Unit
        }

        18 -> {
            onImagePicked(
                p1 as Uri?,
                p2 as String?,
            )
            Unit
        }

        else ->
            (p1 as DeclarationDescriptor) == (first as CallableDescriptor) &&
                (p2 as DeclarationDescriptor) == (second as CallableDescriptor)
    }

    /**
     * Body for variants 0 and 3 to 10, with changed carrying flag bits from the caller. For
     * example, changed 2 masks to 0b10 and may be skipped, while changed 3 masks to 0b11 and
     * always runs.
     */
    operator fun invoke(
        composer: v0.o_2,
        changed: Int,
    ) {
        // Each body is skipped when the composer reports it can skip this group
        when (variant) {
            // Calls the content from [first] with the scope placed in [second] by measure variant
            // 1, the composer, and 0 as flags.
            0 -> {
                if ((changed and 0b1011) != 0b10 || !(composer as v0.s_2).B()) {
                    (first as Function3<Any?, Any?, Any?, Any?>).invoke(
                        second as androidx.compose.foundation.layout.c_2,
                        composer,
                        0,
                    )
                } else {
                    (composer as v0.s_2).P()
                }
            }

            3 -> {
                if ((changed and 0b1011) != 0b10 || !(composer as v0.s_2).B()) {
                    val holder = second as f0.x0_2
                    // The holder's value is overwritten from the composer on every run that is not
                    // skipped, before the content receives the holder with flags 8.
                    holder.b.value = k0.c1_2.e1(composer)
                    (first as Function3<Any?, Any?, Any?, Any?>).invoke(
                        holder,
                        composer,
                        8,
                    )
                } else {
                    (composer as v0.s_2).P()
                }
            }

            4 -> {
                if ((changed and 0b1011) != 0b10 || !(composer as v0.s_2).B()) {
                    // A null content in [first] falls back to k0.e_2.b with [second]. Each branch
                    // wraps its work between a U call with its own key and a t(false).
                    val content = first as Function2<Any?, Any?, Any?>?
                    if (content == null) {
                        val composerImpl = composer as v0.s_2
                        composerImpl.U(1_275_643_845)
                        k0.e_2.b(second as h1.o_2, composerImpl, 0)
                        composerImpl.t(false)
                    } else {
                        val composerImpl = composer as v0.s_2
                        composerImpl.U(1_275_643_915)
                        content.invoke(
                            composerImpl,
                            0,
                        )
                        composerImpl.t(false)
                    }
                } else {
                    (composer as v0.s_2).P()
                }
            }

            5 -> {
                if ((changed and 0b1011) != 0b10 || !(composer as v0.s_2).B()) {
                    // Variants 5 and 8 follow the same node-emitting sequence but differ in
                    // semantics, state, keys and measure policy. Keep the shared steps in step
                    // when changing either one.
                    val semantics = r0.e_2.l
                    val state = first as r0.m_2
                    // Alpha is 1 when state.l holds true and 0 otherwise, so the node is emitted
                    // either way and only its opacity changes.
                    val modifier =
                        androidx.compose.ui.draw.a_2.a(
                            androidx.compose.ui.layout.a_2.k(
                                AppendedSemanticsElement(semantics, false),
                                r0.d_2(state, 1),
                            ),
                            if (state.l.value as Boolean) 1.0f else 0.0f,
                        )
                    val content = k0.c1_2.h0(composer, 1347607057, r0.h_2(second as t3_2, 0))
                    val composerImpl = composer as v0.s_2
                    composerImpl.U(-1085885553)
                    val measurePolicy = r0.i_2.a
                    composerImpl.U(-1323940314)
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.p()
                    val nodeFactory = c2.l_2.b
                    val materialized = androidx.compose.ui.layout.a_2.i(modifier)
                    if (composerImpl.a !is v0.e_2) {
                        k0.c1_2.C0()
                        throw NullPointerException()
                    }
                    composerImpl.X()
                    // O chooses between creating the node through nodeFactory and calling i0
                    // instead.
                    if (composerImpl.O) {
                        composerImpl.o(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    k0.c1_2.j1(composerImpl, measurePolicy, c2.l_2.e)
                    k0.c1_2.j1(composerImpl, localMap, c2.l_2.d)
                    val setKeyHash = c2.l_2.f
                    // The key hash is written only when O is set or K() differs from it, so an
                    // unchanged hash is not written again.
                    if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                        p3.n_2.C(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                    }
                    p3.n_2.G(composerImpl, materialized, composerImpl, 0, 2058660585)
                    // The content runs with flags 6, after the measure policy, local map, key hash
                    // and modifier steps above.
                    content.invoke(composerImpl, 6)
                    // These four closing calls run after the content in a fixed order that also
                    // appears in variant 8. Keep their count and order as they stand relative to
                    // the opening calls.
                    composerImpl.t(false)
                    composerImpl.t(true)
                    composerImpl.t(false)
                    composerImpl.t(false)
                } else {
                    (composer as v0.s_2).P()
                }
            }

            6 -> {
                if ((changed and 0b1011) != 0b10 || !(composer as v0.s_2).B()) {
                    AppHelpers.ignore(first)
                    throw NullPointerException()
                } else {
                    (composer as v0.s_2).P()
                }
            }

            7 -> {
                if ((changed and 0b1011) != 0b10 || !(composer as v0.s_2).B()) {
                    // Visibility is read from [first]'s f state on every run that is not skipped,
                    // so it follows the latest value.
                    val visible = (first as a2.c0_2).f.value as Boolean
                    val content = second as Function2<Any?, Any?, Any?>
                    val composerImpl = composer as v0.s_2
                    // The flag goes to W and then to h. When hidden, q receives h's result and the
                    // content does not run, and w runs last in both cases.
                    composerImpl.W(visible)
                    val changedValue = composerImpl.h(visible)
                    if (visible) {
                        content.invoke(composerImpl, 0)
                    } else {
                        composerImpl.q(changedValue)
                    }
                    composerImpl.w()
                } else {
                    (composer as v0.s_2).P()
                }
            }

            8 -> {
                if ((changed and 0b1011) != 0b10 || !(composer as v0.s_2).B()) {
                    val semantics = a3.b_2.n
                    val popup = first as a3.u_2
                    // Alpha is 1 only when the popup can calculate its position. Until then the
                    // node is still emitted but drawn at 0.
                    val modifier =
                        androidx.compose.ui.draw.a_2.a(
                            androidx.compose.ui.layout.a_2.k(
                                AppendedSemanticsElement(semantics, false),
                                a3.i_2(popup, 1),
                            ),
                            if (popup.canCalculatePosition) 1.0f else 0.0f,
                        )
                    val content = k0.c1_2.h0(composer, 606497925, r0.h_2(second as t3_2, 3))
                    val composerImpl = composer as v0.s_2
                    composerImpl.U(1406149896)
                    val measurePolicy = a3.d_2.c
                    composerImpl.U(-1323940314)
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.p()
                    val nodeFactory = c2.l_2.b
                    val materialized = androidx.compose.ui.layout.a_2.i(modifier)
                    if (composerImpl.a !is v0.e_2) {
                        k0.c1_2.C0()
                        throw NullPointerException()
                    }
                    composerImpl.X()
                    if (composerImpl.O) {
                        composerImpl.o(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    k0.c1_2.j1(composerImpl, measurePolicy, c2.l_2.e)
                    k0.c1_2.j1(composerImpl, localMap, c2.l_2.d)
                    val setKeyHash = c2.l_2.f
                    if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                        p3.n_2.C(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                    }
                    p3.n_2.G(composerImpl, materialized, composerImpl, 0, 2058660585)
                    content.invoke(composerImpl, 6)
                    composerImpl.t(false)
                    composerImpl.t(true)
                    composerImpl.t(false)
                    composerImpl.t(false)
                } else {
                    (composer as v0.s_2).P()
                }
            }

            9 -> {
                // Forwards the object in [second] to [first]'s o function, together with the
                // composer and flags 8.
                if ((changed and 0b1011) != 0b10 || !(composer as v0.s_2).B()) {
                    (first as e7.l_2).o.invoke(
                        second as c7.m_2,
                        composer,
                        8,
                    )
                } else {
                    (composer as v0.s_2).P()
                }
            }

            else -> {
                if ((changed and 0b1011) != 0b10 || !(composer as v0.s_2).B()) {
                    // The entry in [first] supplies the destination through its e field. That
                    // destination's n function receives the scope from [second], the entry itself,
                    // the composer and flags 72.
                    val entry = first as c7.m_2
                    val destination = entry.e as e7.h_2
                    val scope = second as x.o_2
                    destination.n.invoke(scope, entry, composer, 72)
                } else {
                    (composer as v0.s_2).P()
                }
            }
        }
    }
}
