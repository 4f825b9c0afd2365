/*
 * Runs one of many click actions chosen by an integer id, each working on the receiver and param
 * fields captured at construction. invoke() is the entry point. For ids 0 to 28 it calls perform()
 * for its side effects and returns Unit. For any other id it resolves one reflection function
 * descriptor whose JVM signature matches, and returns it or throws. Every branch casts receiver
 * and param to the types it expects, so a pairing that does not match throws ClassCastException.
 * The three fields are never changed after construction, so an instance can be invoked repeatedly
 * with the same outcome path.
 */
package app.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.os.Build
import app.dispatch.SevenViewBinding
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import animation.AnimationWrapper
import app.availability.LeadDescriptionFragment
import app.availability.OnceServiceSelectDateHourFragment
import app.availability.WeeklyScheduleFragment
import app.availability.WeeklyServiceScheduleFragment
import bindings.BudgetDescriptionBinding
import bindings.ButtonPanelBinding
import bindings.OpportunitiesBinding
import app.budget.BudgetDescriptionFragment
import calendar.CalendarFragmentBinding
import callbacks.ActivityCallback
import canceldate.CancelDateActionLambda
import canceldate.ShowCancelDialogLambda
import dispute.ActionHandler
import dispute.ShowConfirmationDialogAction
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.AlertDialogBuilder
import com.cyvazo.AppHelpers
import compat.GeocoderCompat
import app.booking4.DetailsProfessionalController
import app.booking4.OnContactConfirmed
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.components.listingCarousell.WebelListingCarouselSelector
import es.zalvivo.webel.components.listingForm.tableForm.MainForm
import es.zalvivo.webel.components.recurrentScheduleSelector.WebelRecurrentScheduleSelector
import es.zalvivo.webel.components.startHourSelector.WebelStartHourSelector
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import es.zalvivo.webel.domain.platform.home.SearchClientFragment
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronizationInfo.AgendaSynchronizationInfoModal
import es.zalvivo.webel.domain.service.booking.bookingFlow.BookingFlowModal
import es.zalvivo.webel.domain.service.booking.oldBookingFlow.OldBookingFlowActivity
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity
import es.zalvivo.webel.domain.service.filter.filterFlow.FilterFlowActivity
import es.zalvivo.webel.domain.service.filter.filterFlowPreBooking.FilterFlowPreBookingActivity
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.city.Address as CityAddress
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.service.Contract
import es.zalvivo.webel.models.internal.service.NeedCardValidation
import availability.hourly.AvailabilityFilterFragment
import io.BookingRequestedDialog
import java.io.IOException
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.ClassMapperLite
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import layout.ConstraintSetHelper
import ui.listing.ClosableDialog
import logging.GeocoderLogger
import app.model.ActivityNavigator
import rendering.MemberRenderer
import app.booking.flow.RequestDetailPresenter
import app.bindings.AddEventBinding
import app.payment.CardsLoadTask
import app.payment.ServiceDetailsPresenter
import app.booking5.BudgetSummaryPresenter
import app.data.TextStyler
import ui.WeeklyScheduleBinding
import app.util.AppUtils
import app.util.StringManagerProvider

/**
 * Action selected by [id], working on the captured [receiver] and [param].
 */
class ClickAction(
    @JvmField val id: Int,
    @JvmField val receiver: Any?,
    @JvmField val param: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Ids 0 through 28 return Unit after perform() runs. Every other id, including negative ones,
     * treats receiver as a KFunctionImpl and param as the member name, and returns the single
     * matching descriptor.
     */
    override fun invoke(): Any? = when (id) {
        in 0..28 -> {
            perform()
            Unit
        }
        else -> {
            // Finds the single function descriptor whose JVM signature matches
            val function = receiver as KFunctionImpl
            val container = function.j
            val name = param as String
            val signature = function.k_3
            // Declared outside the two branches so the error thrown below can render whichever
            // collection was searched.
            val members: Collection<*>
            val candidates = ArrayList<Any?>()
            // The name "<init>" takes the constructor path. Any other name looks up functions by
            // name through container.q.
            if (name == "<init>") {
                // Copied into a list so the same members can be iterated here and rendered again
                // in the error message.
                members = container.p().toList()
                for (member in members) {
                    val descriptor = member as ConstructorDescriptor
                    val jvmDescriptor =
                        if (descriptor.y() && InlineClassesUtilsKt.c(descriptor.containingDeclaration)) {
                            val raw = RuntimeTypeMapper.c(descriptor).a()
                            // require throws IllegalArgumentException carrying this message when
                            // the raw signature lacks either the expected prefix or the ")V"
                            // ending.
                            require(raw.startsWith("constructor-impl") && raw.endsWith(")V")) {
                                "Invalid signature of $descriptor: $raw"
                            }
                            val classId = DescriptorUtilsKt.f(descriptor.containingDeclaration)!!
                            // For example, "constructor-impl(I)V" loses only its final "V", giving
                            // "constructor-impl(I)", and then gets the result of ClassMapperLite.b
                            // on the class id string appended.
                            raw.removeSuffix("V") + ClassMapperLite.b(classId.asString())
                        } else {
                            RuntimeTypeMapper.c(descriptor).a()
                        }
                    // Plain string equality. Every constructor that matches is added, so two
                    // matches reach the error below rather than one being picked.
                    if (jvmDescriptor == signature) {
                        candidates.add(member)
                    }
                }
            } else {
                members = container.q(Name.k(name))
                for (member in members) {
                    val descriptor = member as FunctionDescriptor
                    // Same exact comparison for ordinary functions, with no rewriting of the
                    // mapped signature.
                    if (RuntimeTypeMapper.c(descriptor).a() == signature) {
                        candidates.add(member)
                    }
                }
            }
            // Both zero matches and two or more matches fail here, so the value returned below is
            // always the only candidate.
            if (candidates.size != 1) {
                // An empty member collection joins to an empty string, which selects the "no
                // members found" wording instead of a list.
                val allMembers = members.joinToString("\n", transform = MemberRenderer.DEFAULT)
                throw KotlinReflectionInternalError(
                    "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                            if (allMembers.isEmpty()) " no members found" else "\n$allMembers"
                )
            }
            // single() cannot throw at this point because the size was checked to be exactly 1.
            candidates.single() as FunctionDescriptor
        }
    }

    /**
     * Ids 0 through 27 each have their own branch. Any other id, which from invoke() can only be
     * 28, falls into the final else branch.
     */
    fun perform() {
        when (id) {
            0 -> {
                val activity = receiver as SearchAddressActivity
                val location = param as Location
                // Uses the device's default locale, so returned address fields follow the user's
                // language settings.
                val geocoder = Geocoder(activity, Locale.getDefault())
                try {
                    // On API 33 and above the lookup is asynchronous and its result goes to
                    // GeocodeCallback. Below that, a blocking call asks for up to 3 results.
                    if (Build.VERSION.SDK_INT >= 33) {
                        GeocoderCompat.getFromLocation(
                            geocoder,
                            location.latitude,
                            location.longitude,
                            GeocodeCallback(activity, 1)
                        )
                    } else {
                        val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 3)
                        if (addresses != null) {
                            // Takes the first address that has a street name. If none has one,
                            // perform() returns without selecting anything; a null list is also
                            // ignored.
                            val address = addresses.firstOrNull { it.thoroughfare != null } ?: return
                            SearchAddressActivity.selectAddress(
                                activity,
                                CityAddress().hydrateAddressFromGoogleAddress(address)
                            )
                        }
                    }
                } catch (e: IOException) {
                    // Only IOException is caught and logged without being rethrown. Any other
                    // exception from the geocoder propagates to the caller.
                    GeocoderLogger.logger.warn(e, "Unable to connect to Geocoder")
                }
            }
            1 -> {
                val category = receiver as Category
                // Categories that are not tables navigate straight to that category. Table
                // categories instead reset to a work-area search and start it with all three
                // arguments null.
                if (!category.isCategoryTable()) {
                    SearchClientFragment.navigateToCategory(param as SearchClientFragment, category)
                } else {
                    (param as SearchClientFragment).apply {
                        // Runs before startSearch so the search starts from the work-area state.
                        searchWithWorkArea()
                        startSearch(null, null, null)
                    }
                }
            }
            2 -> {
                val category = receiver as Category
                if (!category.isCategoryTable()) {
                    // Mirrors branch 1 for HomeActivity, except the table path calls clearSearch()
                    // before starting a search with null arguments.
                    HomeActivity.navigateToCategory(param as HomeActivity, category)
                } else {
                    (param as HomeActivity).apply {
                        clearSearch()
                        startSearch(null, null, null)
                    }
                }
            }
            // Shown on the home activity's fragment manager under a fixed tag string.
            3 -> (receiver as BookingRequestedDialog).show(
                (param as HomeActivity).supportFragmentManager,
                "bookingRequestedModalDialog"
            )
            4 -> {
                val dialog = receiver as ClosableDialog
                // onConfirm may be null, in which case nothing is reported. The dialog is
                // dismissed in either case.
                dialog.onConfirm?.invoke(
                    ((param as AddEventBinding).listingSelector as WebelListingCarouselSelector).selectedListingId
                )
                dialog.dismiss()
            }
            5 -> {
                (receiver as AnimationWrapper).end()
                // Cloning the container's current constraints first keeps every other constraint
                // intact, so only the button-to-label link changes.
                ConstraintSetHelper().also { constraints ->
                    val binding = param as ButtonPanelBinding
                    constraints.clone(binding.container as ConstraintLayout)
                    // Links the button to the label with a 24 dp margin converted to pixels.
                    constraints.connect(
                        (binding.button as WebelMainButton).id, 3,
                        (binding.label as TextView).id, 4,
                        UiUtils.dpToPx(24))
                    // Applied before infoLayout is removed, so the button's new anchor is in place
                    // when that view disappears.
                    constraints.applyTo(binding.container as ConstraintLayout)
                    (binding.container as ConstraintLayout).removeView(binding.infoLayout as ConstraintLayout)
                }
            }
            6 -> DetailsProfessionalController.onStepperChanged(
                receiver as DetailsProfessionalController,
                param as MainForm
            )
            7 -> (receiver as DetailsProfessionalController).apply {
                // Set before requireLogin is called, so the flag is already true whenever the
                // login flow runs.
                state.pendingLogin = true
                requireLogin(OnContactConfirmed(param as Context, this))
            }
            8 -> {
                (receiver as AnimationWrapper).end()
                (param as AgendaSynchronizationInfoModal).apply {
                    // The result must be set before finish() for the caller to receive RESULT_OK.
                    // The attached Intent carries no extras.
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }
            9 -> (receiver as LeadDescriptionFragment).apply {
                // Sends the text field content as typed, untrimmed. Nothing happens when listener
                // is null.
                listener?.onResult(
                    ((param as SevenViewBinding).e as TextInputEditText).text.toString(),
                    "leadsDescriptionSelected"
                )
            }
            10 -> (receiver as OnceServiceSelectDateHourFragment).apply {
                // The result is a pair: the selected day as epoch milliseconds, and the schedule
                // built from the fragment's current selection.
                listener?.onResult(
                    ((param as CalendarFragmentBinding).dayCarousel as WebelDayCarousel).selectedDate.time to
                            OnceServiceSelectDateHourFragment.buildScheduleFromSelection(this),
                    "onceHourSelected"
                )
            }
            11 -> (receiver as WeeklyScheduleFragment).apply {
                // Clearing before addAll makes scheduledSlots mirror the selector exactly, so
                // repeated clicks never pile up duplicates. The listener receives this same list
                // object.
                scheduledSlots.clear()
                scheduledSlots.addAll(
                    ((param as WeeklyScheduleBinding).scheduleSelector as WebelRecurrentScheduleSelector).selectedSchedules
                )
                listener?.onResult(scheduledSlots, "weeklyScheduleSelected")
            }
            12 -> (receiver as WeeklyServiceScheduleFragment).apply {
                // Same replace-all step as branch 11. The next button is enabled only when at
                // least one schedule is selected.
                selectedSchedules.clear()
                selectedSchedules.addAll(
                    ((param as AddEventBinding).scheduleSelector as WebelRecurrentScheduleSelector).selectedSchedules
                )
                updateNextButton(selectedSchedules.isNotEmpty())
            }
            13 -> (receiver as BookingFlowModal).apply {
                // Builds the greeting from a string template, filling in the professional's name
                // from the flow model and the Date passed as param.
                val formatter = StringManagerProvider.provide()
                startChat(
                    formatter.formatTemplate(
                        formatter.getText(R.string.hello_professional_i_would_receive_budget_date),
                        StringManager.StringManagerVariables(
                            professionalName = AppHelpers.professionalName(flowModel.label),
                            bookingDate = param as Date
                        )
                    )
                )
            }
            // Same message as branch 13, opened through openChat on the older booking activity.
            14 -> (receiver as OldBookingFlowActivity).apply {
                val formatter = StringManagerProvider.provide()
                openChat(
                    formatter.formatTemplate(
                        formatter.getText(R.string.hello_professional_i_would_receive_budget_date),
                        StringManager.StringManagerVariables(
                            professionalName = AppHelpers.professionalName(bookingFlowModel.label),
                            bookingDate = param as Date
                        )
                    )
                )
            }
            15 -> (receiver as BudgetDescriptionFragment).apply {
                binding?.also { current ->
                    val descriptionEt = current.descriptionEt as TextInputEditText
                    // The trimmed text is written back into the field, so the field shows trimmed
                    // text even when validation passes.
                    descriptionEt.setText(descriptionEt.text.toString().trim())
                    // For example, "  hello  " trims to "hello", which is 5 characters, below the
                    // 10 minimum. The error is shown, the cursor moves to the end, and the
                    // listener is never called. When binding is null, this check is skipped
                    // entirely.
                    if (descriptionEt.text.toString().trim().length < 10) {
                        (current.descriptionTil as TextInputLayout).apply {
                            isErrorEnabled = true
                            error = StringManagerProvider.provide().getText(R.string.min_budget_characters)
                            editText?.setSelection(descriptionEt.text.toString().length)
                        }
                        return
                    }
                }
                // Reads the description from param's binding, not from the binding that was
                // validated above.
                listener?.onResult(
                    ((param as BudgetDescriptionBinding).descriptionEt as TextInputEditText).text.toString(),
                    "selectBudgetDescription"
                )
            }
            16 -> (receiver as BudgetSummaryPresenter).apply {
                val intent = Intent()
                val formatter = StringManagerProvider.provide()
                // Returns an Intent whose "chatMessage" extra is the template filled with the
                // professional's name and the param string.
                sendResult(
                    intent.putExtra(
                        "chatMessage",
                        formatter.formatTemplate(
                            formatter.getText(R.string.professional_not_available_in_work_area_chat_input_text),
                            StringManager.StringManagerVariables(
                                professionalName = getProfessionalName(),
                                message = param as String
                            )
                        )
                    )
                )
            }
            17 -> {
                (receiver as AnimationWrapper).end()
                // Ends the animation, then builds the cancellation dialog. Clients get styled text
                // with two clickable spans; everyone else gets a single plain message.
                val activity = param as DisputeActivity
                val dialog = AlertDialogBuilder(activity)
                dialog.setTitle(R.string.have_correctly_canceled_the_service)
                if (activity.model.isClient()) {
                    val text = TextStyler(activity, R.string.cancellation_processed_correctly_we_notified)
                    text.appendStyled(R.string.cancellation_policy, R.style.RobotoBold14Client)
                    text.appendStyled(
                        R.string.cancellation_processed_correctly_we_notified_bold,
                        R.style.RobotoBold14Client
                    )
                    text.setBold(R.string.cancellation_processed_correctly_we_notified_bold)
                    // The cancellation policy span and the bold span each get their own click
                    // handler, ActionHandler with id 4 and ShowConfirmationDialogAction.
                    text.appendClickable(R.string.cancellation_policy, ActionHandler(activity, 4))
                    text.appendClickable(
                        R.string.cancellation_processed_correctly_we_notified_bold,
                        ShowConfirmationDialogAction(activity)
                    )
                    dialog.setMessage(text.build())
                } else {
                    dialog.setMessage(R.string.processed_cancellation)
                }
                dialog.q(R.raw.service_correctly_canceled)
                // The negative button and the dialog itself get separate ActionHandler instances,
                // with ids 5 and 6.
                dialog.setNegativeButton(R.string.understood, ActionHandler(activity, 5))
                dialog.show(ActionHandler(activity, 6))
            }
            18 -> {
                (receiver as AnimationWrapper).end()
                // Same dialog as branch 17, built for the cancel-date activity. Here the policy
                // text is styled semi-bold, and the clickable spans are attached in the opposite
                // order.
                val activity = param as CancelDateActivity
                val dialog = AlertDialogBuilder(activity)
                dialog.setTitle(R.string.have_correctly_canceled_the_service)
                if (activity.cancelModel.isClient()) {
                    val text = TextStyler(activity, R.string.cancellation_processed_correctly_we_notified)
                    text.appendStyled(R.string.cancellation_policy, R.style.RobotoSemiBold14Client)
                    text.appendStyled(
                        R.string.cancellation_processed_correctly_we_notified_bold,
                        R.style.RobotoBold14Client
                    )
                    text.setBold(R.string.cancellation_processed_correctly_we_notified_bold)
                    text.appendClickable(
                        R.string.cancellation_processed_correctly_we_notified_bold,
                        ShowCancelDialogLambda(activity)
                    )
                    text.appendClickable(R.string.cancellation_policy, CancelDateActionLambda(activity, 5))
                    dialog.setMessage(text.build())
                } else {
                    dialog.setMessage(R.string.processed_cancellation)
                }
                dialog.q(R.raw.service_correctly_canceled)
                // The negative button and the show call use CancelDateActionLambda ids 6 and 7,
                // and the policy link uses id 5.
                dialog.setNegativeButton(R.string.understood, CancelDateActionLambda(activity, 6))
                dialog.show(CancelDateActionLambda(activity, 7))
            }
            19 -> (receiver as AvailabilityFilterFragment).apply {
                // Passes the start-hour selector view itself, under the "scrollToView" key, rather
                // than a selected value.
                listener?.onResult(
                    (param as AddEventBinding).startHourSelector as WebelStartHourSelector,
                    "scrollToView"
                )
            }
            20 -> {
                Intent().apply {
                    // The filter in receiver travels back under the "availabilityFilter" key. This
                    // branch lets FilterFlowActivity decide how to finish.
                    putExtra("availabilityFilter", receiver as AvailabilityFilterInner)
                }.also {
                    (param as FilterFlowActivity).finishWithResult(it)
                }
            }
            21 -> {
                Intent().apply {
                    putExtra("availabilityFilter", receiver as AvailabilityFilterInner)
                }.also {
                    (param as FilterFlowPreBookingActivity).apply {
                        // The result is set before finish() so the caller gets RESULT_OK with the
                        // filter attached.
                        setResult(Activity.RESULT_OK, it)
                        finish()
                    }
                }
            }
            22 -> (receiver as AvailableProfessionalsLeadsActivity).apply {
                // A null param becomes an empty string before the favourite-list intent is built.
                ActivityNavigator(this, thirdLauncher).favoriteListIntent(param as String? ?: "")
                // Skipped when helper is null.
                helper?.setState(3)
            }
            23 -> {
                // Tab 0 reloads received requests and tab 1 reloads opportunities. Any other tab
                // position does nothing.
                when (((receiver as OpportunitiesBinding).tabLayout as TabLayout).selectedTabPosition) {
                    0 -> (param as RequestProfessionalFragment).loadReceivedRequests()
                    1 -> (param as RequestProfessionalFragment).loadOpportunities()
                }
            }
            24 -> (receiver as Context).let {
                // apply() writes the flag asynchronously, and the list update below does not wait
                // for it.
                it.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("professionalOpportunitiesBannerShowed", true).apply()
                ((param as OpportunitiesBinding).recyclerView as WebelLoadingRecyclerView<Any?>).also { recyclerView ->
                    val adapter = recyclerView.adapter
                    // Drops the item at position 0 and notifies that exact position, so the
                    // adapter's data and the displayed rows stay in step before spacing is
                    // recalculated.
                    adapter.items.removeAt(0)
                    adapter.notifyItemRemoved(0)
                    recyclerView.updateSpacing()
                }
            }
            25 -> {
                (receiver as AnimationWrapper).end()
                // Ends the animation before finishing the presenter with an empty result.
                AppUtils.finishWithEmptyResult(param as RequestDetailPresenter)
            }
            26 -> ServiceDetailsPresenter.openClaim(
                receiver as ServiceDetailsPresenter,
                (param as Contract).id
            )
            27 -> (receiver as ServiceDetailsPresenter).apply {
                val card = (param as NeedCardValidation).card
                // Without a context nothing happens. Otherwise the progress message is shown
                // first, then CardsLoadTask is launched for the card, with a null final argument.
                context?.also {
                    AppUtils.showMessage(this, showProgress = true)
                    launchCoroutine(CardsLoadTask(it, this, card, null))
                }
            }
            else -> {
                val fragment = receiver as ProfileProfessionalFragment
                // Completion of sign-out is delivered to ActivityCallback with id 11, registered
                // against the activity passed as param. task is null when there is no sign-in
                // client.
                val task = fragment.googleSignInClient?.signOut()?.addOnCompleteListener(
                    param as BaseActivity<*>,
                    ActivityCallback(fragment, 11)
                )
                if (task == null) {
                    // No sign-out task to wait for, so navigate right away
                    fragment.context?.let {
                        // Opens the landing screen as a new task and finishes the caller. This is
                        // skipped when the fragment has no context.
                        ActivityNavigator(it, finishCaller = true, newTask = true).landingIntent()
                    }
                }
            }
        }
    }
}
