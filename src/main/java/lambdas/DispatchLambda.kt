/*
 * Implements a single-argument function object whose behaviour is fixed by an integer case id
 * given at construction. The public invoke casts its argument to the type that case expects. It
 * then either handles the case inline or forwards to a typed helper (the Presenter overload,
 * onScroll, drawContent, applyGraphics, the Throwable overload or the DrawModifier overload), and
 * each helper switches on the same case id again. The three captured values are plain references
 * whose meaning and type depend on the case, so a mismatched pairing of case id and captured
 * values fails with a ClassCastException only when the function is called. Cases cover child
 * placement, graphics-layer values, scrolling, text and selection drawing, back-stack handling, a
 * dialog for one service day, schedule-item toggling and form submission. Every id outside 0 to 28
 * reaches the form-submission branch.
 */
package lambdas

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCancelService
import es.zalvivo.webel.components.WebelClaimService
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelContractStatus
import es.zalvivo.webel.components.WebelExpandableText
import es.zalvivo.webel.components.WebelRateService
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.components.WebelServiceDate
import es.zalvivo.webel.components.WebelTicket
import es.zalvivo.webel.domain.platform.address.zoneNotAvailableInfo.ZoneNotAvailableInfoActivity
import es.zalvivo.webel.models.internal.city.City
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.service.Contract
import es.zalvivo.webel.models.internal.service.Service
import java.util.Calendar
import java.util.Locale
import views.ViewLookup
import calendarlinks.Listener
import app.ui2.ServiceDateClickHandler
import channel.Channel
import channel.Closed
import app.ui.lambdas.SwitchLambda
import clicks.DismissAction
import app.model.AppPreferences
import app.model.InvitationStatus
import app.model.InviteStatus
import app.model.SelectionState
import app.model.SummaryView
import app.model.getUsableHeight
import app.warranty.CancelAction
import app.warranty.OpenRatingAction
import kotlinx.coroutines.CoroutineScope
import coroutines.Job
import dates.DateUtils
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import dispatch.DayStatus
import drawing.DrawModifier
import drawing.Fill
import events.Event1
import events.Event2
import events.Event3
import events.Event4
import events.UiEvent
import fragments.ListHolder
import geometry.Position
import graphics.Color
import graphics.ColorValue
import graphics.GraphicsLayerState
import graphics.Shadow
import graphics.toNativeCanvas
import imaging.Helper
import imaging.Request
import imaging.Result
import input.OffsetMapping
import input.Selection
import interop.InteropViewHolder
import layout.DrawScope
import layout.FetchListingState
import layout.MeasureContext
import lazylist.ItemCounter
import lazylist.ListScrollState
import lazylist.ScrollToItemBlock
import collections.CollectionUtils
import material.Action2
import material.Holder2
import material.InnerPadding
import material.PaddingLarge
import material.PaddingSmall
import material.State2
import modifiers.Drawer
import modifiers.FetchFavoriteState
import modifiers.FetchRating
import modifiers.Layout
import modifiers.MinimumPriceStyle
import modifiers.Padding
import navigation.BackStackEntry
import navigation.NavController
import navigation.NavDestination
import navigation.NavOptions
import navstate.EntryTracker
import overflow.OverflowUtils
import predraw.Base
import predraw.PreDraw
import app.booking4.DetailsProfessionalController
import app.booking4.RecaptchaSubmitCoroutine
import app.listing.ui.ListingActions
import recurrentschedule.RecurrentScheduleAdapter
import recurrentschedule.ScheduleItemViewHolder
import runtime.EffectResult
import runtime.MutableState
import runtime.Presenter
import runtime.State
import saveable.Registry
import saveable.RegistryEntry
import scheduleitems.ScheduleItemState
import scrolling.ContentScroller
import scrolling.ScrollableState
import semantics.Action3
import semantics.Host
import semantics.SemanticsActions
import semantics.SemanticsKeys
import semantics.SemanticsReceiver
import snapshots.Collector
import style.TextDecoration
import style.UnspecifiedStyle
import swipe.ScrollByBlock
import swipe.ScrollCompletion
import swipe.ScrollState
import text.TextRanges
import textfield.PathAppender
import textfield.TextFieldState
import textfield.TextGeometry
import transition.Callbacks
import transition.DateAction
import transition.EnterSpecImpl
import transition.ExitSpecImpl
import transition.Handle
import transition.Visibility
import ui.AndroidHost
import ui.NavBackStackHolder
import ui.ParagraphRanges
import units.Offset
import views.ViewUtils
import app.data.TextStyler
import zoneinfo.ExpandableRef
import zoneinfo.LoadWorkAreas
import kotlinx.coroutines.launch

/**
 * Single-argument function shared by many call sites; [caseId] selects the behaviour and the
 * three captured values are interpreted by each case.
 */
class DispatchLambda(
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    val capturedThird: Any?,
    val caseId: Int
) : (Any?) -> Any? {
    /**
     * Dispatches on caseId. Most cases act only by side effect and return Unit. Case 3 returns a
     * Color, case 10 returns true, case 20 returns a back-stack entry or null, case 23 returns
     * whatever the resolver yields, and the Presenter cases return an EffectResult.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            // Cases 0, 1, 17 and 21 all enter the Presenter overload, which switches on caseId
            // again; 21 lands in that overload's else branch.
            0 -> return invoke(p1 as Presenter)
            1 -> return invoke(p1 as Presenter)
            17 -> return invoke(p1 as Presenter)
            21 -> return invoke(p1 as Presenter)
            2 -> {
                // Cases 2 and 15 share applyGraphics; 15 takes its else branch, where the captured
                // values are read in a different order.
                applyGraphics(p1 as GraphicsLayerState)
                return Unit
            }
            3 -> {
                // Case 3 picks a scale origin for the current visibility phase. Visible uses the
                // captured value as it is. PreEnter prefers the enter spec's scale origin and
                // falls back to the exit spec's. PostExit reverses that order, so a transition
                // with only one scale spec still gets an origin in both directions.
                val visibility = p1 as Visibility
                val origin: Color? = when (visibility) {
                    Visibility.Visible -> {
                        capturedFirst as Color?
                    }
                    Visibility.PreEnter -> {
                        val enterScale = (capturedSecond as EnterSpecImpl).data.scale
                        if (enterScale != null) {
                            Color(enterScale.origin)
                        } else {
                            val exitScale = (capturedThird as ExitSpecImpl).data.scale
                            if (exitScale != null) {
                                Color(exitScale.origin)
                            } else {
                                null
                            }
                        }
                    }
                    Visibility.PostExit -> {
                        val exitScale = (capturedThird as ExitSpecImpl).data.scale
                        if (exitScale != null) {
                            Color(exitScale.origin)
                        } else {
                            val enterScale = (capturedSecond as EnterSpecImpl).data.scale
                            if (enterScale != null) {
                                Color(enterScale.origin)
                            } else {
                                null
                            }
                        }
                    }
                }
                // When no phase produced an origin, Color.Default is packed instead, so this case
                // never returns null.
                val packed = origin?.packed ?: Color.Default
                return Color(packed)
            }
            4 -> {
                // Cases 4 and 16 convert any Number to Float and continue in onScroll, which
                // chooses by caseId.
                onScroll((p1 as Number).toFloat())
                return Unit
            }
            5 -> {
                // Cases 5 to 9 and 13 all place or draw through drawContent; 13 falls into its
                // else branch.
                drawContent(p1 as DrawScope)
                return Unit
            }
            6 -> {
                drawContent(p1 as DrawScope)
                return Unit
            }
            7 -> {
                drawContent(p1 as DrawScope)
                return Unit
            }
            8 -> {
                drawContent(p1 as DrawScope)
                return Unit
            }
            9 -> {
                drawContent(p1 as DrawScope)
                return Unit
            }
            10 -> {
                // Case 10 requires the index to lie in [0, count). For example, with 5 items index
                // 5 throws and index 4 launches the scroll. The count comes from the captured
                // provider at each call, so the bound follows the list as it is now.
                val index = (p1 as Number).toInt()
                val counter = (capturedFirst as () -> ItemCounter).invoke()
                if (index < 0 || index >= counter.count()) {
                    val message = "Can't scroll to index $index, it is out of bounds [0, ${counter.count()})"
                    throw IllegalArgumentException(message)
                }
                (capturedSecond as CoroutineScope).launch(block = ScrollToItemBlock(capturedThird as ListScrollState, index, null))
                // Returns true as soon as the scroll is launched, before the scroll itself has
                // run.
                return true
            }
            11 -> {
                // Case 11 stores the new selection first. It then compares the previous text with
                // the new one, so a cursor-only change updates both states without calling the
                // text callback.
                val newValue = p1 as Selection
                (capturedSecond as MutableState<Any?>).value = newValue
                val lastText = capturedThird as MutableState<String?>
                val changed = lastText.value != newValue.annotatedString.text
                val annotated = newValue.annotatedString
                // The remembered text is updated before the callback runs, so a callback that
                // re-enters with the same text sees no change and does not fire again.
                lastText.value = annotated.text
                if (changed) {
                    (capturedFirst as (String) -> Unit).invoke(annotated.text)
                }
                return Unit
            }
            12 -> {
                // Cases 12 and 18 continue in the DrawModifier overload; 18 takes its else branch.
                invoke(p1 as DrawModifier)
                return Unit
            }
            13 -> {
                drawContent(p1 as DrawScope)
                return Unit
            }
            14 -> {
                // Case 14 always sets the title semantics. A Dismiss action, bound to the holder
                // and the captured coroutine scope, is added only while the holder's current state
                // is Open; in any other state no dismiss action is exposed.
                val receiver = p1 as SemanticsReceiver
                val title = capturedFirst as String
                SemanticsKeys.Title.setValue(receiver, title)
                val holder = capturedSecond as Holder2
                if (holder.state.current.value == State2.Open) {
                    val dismiss = Action2(1, holder, capturedThird as CoroutineScope)
                    val key = SemanticsActions.Dismiss
                    val action = Action3(null, dismiss)
                    (receiver as Host).set(key, action)
                }
                return Unit
            }
            15 -> {
                applyGraphics(p1 as GraphicsLayerState)
                return Unit
            }
            16 -> {
                onScroll((p1 as Number).toFloat())
                return Unit
            }
            18 -> {
                invoke(p1 as DrawModifier)
                return Unit
            }
            19 -> {
                // Cases 19 and 25 continue in the Throwable overload; 25 takes its else branch.
                invoke(p1 as Throwable)
                return Unit
            }
            20 -> {
                // Case 20 re-navigates the entry's destination with the entry's arguments and the
                // captured options. It returns null when the destination is not a NavDestination
                // or when navigate yields null.
                val entry = p1 as BackStackEntry
                val destination = entry.destination as? NavDestination
                if (destination != null) {
                    val navigator = capturedFirst as NavController
                    val bundle = entry.arguments()
                    val navOptions = capturedSecond as NavOptions?
                    com.cyvazo.AppHelpers.ignore(capturedThird)
                    val target = navigator.navigate(destination, bundle, navOptions)
                    if (target != null) {
                        // If navigate returns the same destination, the original entry is reused.
                        // Otherwise a new holder is created for the returned destination, with
                        // that destination's defaults merged into the entry's arguments and with
                        // the controller's context, host lifecycle state and view model.
                        if (target == destination) {
                            return entry
                        }
                        val state = navigator.state()
                        val targetArgs = target.addInDefaultArgs(entry.arguments())
                        val runtime = state.controller
                        return NavBackStackHolder.create(runtime.context, target, targetArgs, runtime.hostLifecycleState(), runtime.viewModel)
                    }
                }
                return null
            }
            22 -> {
                // Case 22 receives the fragment's view lifecycle owner, which may be null when the
                // fragment has no view.
                val owner = p1 as LifecycleOwner?
                val navigator = capturedFirst as ListHolder
                val pendingOps = navigator.pendingOps
                val fragment = capturedSecond as Fragment
                var pendingPop = false
                // Looks for a pending operation whose first element equals the fragment's tag;
                // finding one means no observer is attached.
                for (op in pendingOps) {
                    if ((op as Pair<*, *>).first == fragment.tag) {
                        pendingPop = true
                        break
                    }
                }
                // The observer is built from the captured entry and added only when an owner
                // exists, no pending operation matches, and the view lifecycle is at least
                // CREATED.
                if (owner != null && !pendingPop) {
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        val entry = capturedThird as BackStackEntry
                        lifecycle.addObserver(navigator.observerFactory.invoke(entry) as LifecycleObserver)
                    }
                }
                return Unit
            }
            23 -> {
                val request = p1 as Request
                // Case 23 passes the request and both captured results to Helper.resolve and
                // returns its value unchanged.
                return Helper.resolve(capturedFirst as Helper, request, capturedSecond as Result, capturedThird as Result)
            }
            24 -> {
                // Case 24 routes each event subtype to its own optional captured callback. A null
                // callback silently drops that event, and Event4 is always ignored.
                when (val event = p1 as UiEvent) {
                    is Event1 -> {
                        (capturedFirst as ((Any?) -> Unit)?)?.invoke(event)
                    }
                    is Event2 -> {
                        (capturedSecond as ((Any?) -> Unit)?)?.invoke(event)
                    }
                    is Event3 -> {
                        (capturedThird as ((Any?) -> Unit)?)?.invoke(event)
                    }
                    is Event4 -> {
                    }
                }
                return Unit
            }
            25 -> {
                invoke(p1 as Throwable)
                return Unit
            }
            26 -> {
                // Case 26 opens a bottom-sheet dialog for the tapped day, but only when the
                // service schedule has an entry for that weekday. Without one, the call returns
                // Unit and nothing is shown.
                val calendar = p1 as Calendar
                // The weekday is counted with Monday first and compared with each schedule entry's
                // day field below.
                val weekDay = DateUtils.dayOfWeekMondayFirst(calendar)
                val service = capturedFirst as Service
                // Takes the first contract starting on the same calendar day. A null contract list
                // or no match leaves the dialog in its no-contract mode.
                val foundContract = service.contracts?.firstOrNull {
                    DateUtils.isSameDayDates(calendar, it.start.date)
                }
                val daySchedule = service.schedule?.firstOrNull {
                    it.day == weekDay
                }
                if (daySchedule != null) {
                    val serviceDate = capturedSecond as WebelServiceDate
                    val string = capturedThird as String?
                    val context = serviceDate.context
                    val ticketId = service.ticket.ticketId
                    val time = calendar.time
                    // A null captured prompt becomes an empty string before it reaches the rating
                    // and status views.
                    val prompt = if (string == null) {
                        ""
                    } else {
                        string
                    }
                    // Click handlers and a date action are built from the tapped service-date view
                    // with distinct ids and handed to the actions attached below.
                    val cancelListener = ServiceDateClickHandler(serviceDate, 3)
                    val claimListener = ServiceDateClickHandler(serviceDate, 4)
                    val rateListener = DateAction(serviceDate, 13)
                    val calendarListener = ServiceDateClickHandler(serviceDate, 5)
                    val dialog = BaseModalDialog(context)
                    val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_contract_info, null, false)
                    val constraintLayout = inflate as ConstraintLayout

                    // Fails with the name of the first layout view that could not be found
                    fun missing(id: Int): Nothing {
                        val resourceName = inflate.resources.getResourceName(id)
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }

                    // Each required view is checked in layout order. The first absent one aborts
                    // through missing before the dialog is configured or shown.
                    if (ViewLookup.findChildViewById(inflate, R.id.clMargin) as ConstraintLayout? == null) missing(R.id.clMargin)
                    if (ViewLookup.findChildViewById(inflate, R.id.guideline67) as Guideline? == null) missing(R.id.guideline67)
                    if (ViewLookup.findChildViewById(inflate, R.id.guideline68) as Guideline? == null) missing(R.id.guideline68)
                    val closeListener = ViewLookup.findChildViewById(inflate, R.id.ivClose) as WebelCloseButton?
                        ?: missing(R.id.ivClose)
                    if (ViewLookup.findChildViewById(inflate, R.id.scroll) as NestedScrollView? == null) missing(R.id.scroll)
                    val textViewTitle = ViewLookup.findChildViewById(inflate, R.id.txtTitle) as TextView?
                        ?: missing(R.id.txtTitle)
                    if (ViewLookup.findChildViewById(inflate, R.id.view8) == null) missing(R.id.view8)
                    val cancelView = ViewLookup.findChildViewById(inflate, R.id.wcsCancel) as WebelCancelService?
                        ?: missing(R.id.wcsCancel)
                    val claimView = ViewLookup.findChildViewById(inflate, R.id.wcsClaim) as WebelClaimService?
                        ?: missing(R.id.wcsClaim)
                    val statusView = ViewLookup.findChildViewById(inflate, R.id.wcsStatus) as WebelContractStatus?
                        ?: missing(R.id.wcsStatus)
                    if (ViewLookup.findChildViewById(inflate, R.id.webelSeparatorView22) as WebelSeparatorView? == null) {
                        missing(R.id.webelSeparatorView22)
                    }
                    val rateView = ViewLookup.findChildViewById(inflate, R.id.wrsRate) as WebelRateService?
                        ?: missing(R.id.wrsRate)
                    val dateView = ViewLookup.findChildViewById(inflate, R.id.wsdDate) as WebelServiceDate?
                        ?: missing(R.id.wsdDate)
                    val ticketView = ViewLookup.findChildViewById(inflate, R.id.wspCart) as WebelTicket?
                        ?: missing(R.id.wspCart)

                    // The content view is set before the design_bottom_sheet lookup below, and the
                    // non-null assertion there requires that container to be found.
                    dialog.setCancelable(true)
                    dialog.setContentView(constraintLayout)
                    val frameLayout = dialog.findViewById<View>(R.id.design_bottom_sheet)
                    val bottomSheetBehavior = BottomSheetBehavior.from(frameLayout!! as FrameLayout)
                    // The peek height is a tenth of the usable activity height, truncated. For
                    // example, 2000 px usable gives 200 px. The context must be an Activity, or
                    // the cast throws.
                    bottomSheetBehavior.peekHeight = (getUsableHeight(context as Activity) * 0.1).toInt()
                    // The sheet cannot be hidden by dragging. Its state is set before show, so it
                    // opens in that state.
                    bottomSheetBehavior.isHideable = false
                    bottomSheetBehavior.state = 3
                    dialog.show()
                    // The title shows the tapped date through formatWeekdayInZone with a null
                    // first argument.
                    textViewTitle.text = DateUtils.formatWeekdayInZone(null, time)
                    // Cancel and claim views start hidden. The branches below reveal at most one
                    // of them.
                    ViewUtils.hideView(cancelView)
                    ViewUtils.hideView(claimView)
                    val ticketDate: String?
                    if (foundContract != null) {
                        // With a contract, a pending claim seen by a client user offers the claim
                        // action. Otherwise, a pending cancellation offers the cancel action for
                        // that time.
                        if (foundContract.claim.status == InviteStatus.PENDING && AppPreferences.isClientUser(context)) {
                            ViewUtils.showView(claimView)
                            claimView.setOnClaimServiceListener(SwitchLambda(claimListener, foundContract, dialog, 13))
                        } else if (foundContract.cancellation.status == InviteStatus.PENDING) {
                            ViewUtils.showView(cancelView)
                            cancelView.setOnCancelServiceListener(CancelAction(cancelListener, time, dialog, 0))
                        }
                        // Rating is offered only for a finished, past contract whose rating status
                        // is not NOT_AVAILABLE; in every other case the rate view is hidden.
                        if (foundContract.isContractFinish && foundContract.isContractPast && foundContract.rating.status != InvitationStatus.NOT_AVAILABLE) {
                            ViewUtils.showView(rateView)
                            rateView.setRating(prompt, foundContract.rating)
                            rateView.setOnRateServiceListener(ListingActions(rateListener, foundContract, dialog, 1))
                            rateView.setOnSeeRateListener(OpenRatingAction(foundContract, context))
                        } else {
                            ViewUtils.hideView(rateView)
                        }
                        // With a contract, the ticket gets the contract id and no date. Without
                        // one, it gets a null id and the ISO date instead.
                        ticketDate = null
                    } else {
                        // With no contract, cancelling is offered only when the tapped time is
                        // later than now, compared in epoch milliseconds.
                        ticketDate = DateUtils.formatIsoDate(time)
                        if (time.time > System.currentTimeMillis()) {
                            ViewUtils.showView(cancelView)
                            cancelView.setOnCancelServiceListener(CancelAction(cancelListener, time, dialog, 1))
                        }
                        ViewUtils.hideView(rateView)
                    }
                    // Without a real contract, a placeholder pending contract for the time is
                    // built, so the status and date views always receive one.
                    val contract = foundContract ?: Contract().createAuxPendingContract(time)
                    // The status is shown to client users, or to anyone when the contract is
                    // cancelled or claimed. Only the matching cancellation or claim is passed; the
                    // other stays null.
                    if (AppPreferences.isClientUser(context) || (foundContract != null && foundContract.isContractCanceled) || (foundContract != null && foundContract.isContractClaimed)) {
                        val cancellation = if (foundContract != null && foundContract.isContractCanceled) foundContract.cancellation else null
                        val claim = if (foundContract != null && foundContract.isContractClaimed) foundContract.claim else null
                        statusView.setStatus(cancellation, claim, prompt, contract)
                    } else {
                        ViewUtils.hideView(statusView)
                    }
                    val instance = Calendar.getInstance(Locale.ENGLISH)
                    instance.time = time
                    DateUtils.dayOfWeekMondayFirst(instance)
                    // The date view receives a one-element schedule holding just this weekday's
                    // entry, plus whether a contract exists and the contract id, which belongs to
                    // the placeholder when none exists.
                    val schedule = CollectionUtils.listOf(arrayOf(daySchedule))
                    val hasContract = foundContract != null
                    dateView.setupDates(false, time, null, schedule, false, false, hasContract, contract.id)
                    // The user type comes from the stored client flag: CLIENT when set,
                    // PROFESSIONAL otherwise.
                    val userType = if (AppPreferences.isClientUser(context)) SummaryView.CLIENT else SummaryView.PROFESSIONAL
                    val id = if (foundContract != null) foundContract.id else null
                    ticketView.setTicket(ticketId, userType, id, ticketDate)
                    // The add-to-calendar listener gets the found contract, possibly null,
                    // together with the calendar click handler.
                    dateView.setOnAddToCalendarListener(Listener(28, foundContract, calendarListener))
                    // The close button dismisses the dialog through the safe-click wrapper rather
                    // than a plain click listener.
                    ViewUtils.setOnSafeClickListener(closeListener, DismissAction(dialog, 10))
                }
                return Unit
            }
            27 -> {
                // Case 27 toggles a schedule item. With both start and end set, it clears them,
                // marks the item unselected, refreshes its row by bindingAdapterPosition and fires
                // the adapter's optional change callback. With either bound missing, the click
                // goes through the adapter's item-click path instead.
                val item = capturedFirst as ScheduleItemState
                if (item.start != null && item.end != null) {
                    item.start = null
                    item.end = null
                    item.selection = SelectionState.UNSELECTED
                    val adapter = capturedSecond as RecurrentScheduleAdapter
                    adapter.notifyItemChanged((capturedThird as ScheduleItemViewHolder).bindingAdapterPosition)
                    val onChanged = adapter.onChanged
                    onChanged?.invoke()
                } else {
                    RecurrentScheduleAdapter.notifyItemClicked(capturedSecond as RecurrentScheduleAdapter, capturedThird as ScheduleItemViewHolder)
                }
                return Unit
            }
            28 -> {
                // Case 28 acts only on false. It turns on the activity's loading state and
                // launches the work-area load for the city id, passing the expandable text wrapped
                // in ExpandableRef.
                if (!(p1 as Boolean)) {
                    val activity = capturedFirst as ZoneNotAvailableInfoActivity
                    val id = (capturedSecond as City).id
                    val expandable = ExpandableRef(capturedThird as WebelExpandableText)
                    activity.setLoadingOnUi(true)
                    activity.launchCoroutine(LoadWorkAreas(activity, id, expandable, null))
                }
                return Unit
            }
            else -> {
                // Any other case id treats the argument as an optional form. The third captured
                // text is passed to the submit coroutine before the second.
                val form = p1 as Form?
                var handled = false
                // A non-null form is copied into the view-state form and counts as handled even
                // when the context is null. In that case nothing is submitted and onEmptyForm is
                // not called.
                if (form != null) {
                    val controller = capturedFirst as DetailsProfessionalController
                    val firstText = capturedSecond as String?
                    val secondText = capturedThird as String?
                    controller.viewState.data.getForm().hydrateFromForm(form)
                    val context = controller.context()
                    if (context != null) {
                        controller.launch(RecaptchaSubmitCoroutine(controller, context, secondText, firstText, null))
                    }
                    handled = true
                }
                if (!handled) {
                    (capturedFirst as DetailsProfessionalController).onEmptyForm()
                }
                return Unit
            }
        }
    }

    /**
     * Runs the effect for cases 0, 1 and 17; every other id, 21 included, takes the back-stack
     * branch. Each branch registers its references and returns a result built from them.
     */
    fun invoke(p: Presenter): EffectResult {
        return when (caseId) {
            0 -> {
                // Case 0 adds the callback to the dispatcher for the owner and returns a Cancel
                // result wrapping that same callback.
                val dispatcher = capturedFirst as DayStatus
                val owner = capturedSecond as LifecycleOwner
                val callback = capturedThird as ItemHolder
                dispatcher.addCallback(owner, callback)
                Cancel(callback, 1)
            }
            1 -> {
                // Case 1 builds the result from the collector, the untyped second value and the
                // callbacks without registering anything first.
                val collector = capturedFirst as Collector
                val callbacks = capturedThird as Callbacks
                Handle(collector, capturedSecond, callbacks)
            }
            17 -> {
                val registry = capturedFirst as Registry
                // Case 17 allows each key once; a second registration with the same key throws
                // IllegalArgumentException. Any saved state under the key is removed before the
                // entry is stored under it.
                if (registry.holders.containsKey(capturedSecond)) {
                    throw IllegalArgumentException("Key $capturedSecond was used multiple times ")
                }
                registry.savedStates.remove(capturedSecond)
                val entry = capturedThird as RegistryEntry
                registry.holders[capturedSecond] = entry
                Handle(entry, registry, capturedSecond)
            }
            else -> {
                // Adds the entry to the collector before building the result that holds the
                // tracker, the entry and the collector.
                val collector = capturedFirst as Collector
                val entry = capturedSecond as BackStackEntry
                collector.add(entry)
                Handle(capturedThird as EntryTracker, entry, collector)
            }
        }
    }

    /**
     * Case 4 scrolls synchronously and may cancel a running job. Any other id, which means 16,
     * launches the scroll on the captured scope.
     */
    fun onScroll(amount: Float) {
        when (caseId) {
            4 -> {
                // The sign is +1 when reverseDirection is set and -1 otherwise. The delta and the
                // consumed amount are both multiplied by it, so consumed is in the caller's
                // direction. Example: amount 10 without reverse gives delta -10, and if the state
                // consumes -4, consumed is 4.
                val sign = if ((capturedFirst as ContentScroller).reverseDirection) 1.0f else -1.0f
                val delta = sign * amount
                val consumed = (capturedSecond as ScrollableState).scrollBy(delta) * sign
                // When less than requested is consumed in absolute value (4 < 10 in the example),
                // the captured job is cancelled with a CancellationException naming both values.
                if (Math.abs(consumed) < Math.abs(amount)) {
                    val job = capturedThird as Job
                    val message = "Scroll animation cancelled because scroll was not consumed ($consumed < $amount)"
                    val exception = java.util.concurrent.CancellationException(message)
                    exception.initCause(null)
                    job.cancel(exception)
                }
                return
            }
            else -> {
                // The completion handler receives the state and the captured callback. It runs
                // when the launched scroll completes, whether normally, by failure or by
                // cancellation.
                val state = capturedSecond as ScrollState
                (capturedFirst as CoroutineScope).launch(block = ScrollByBlock(state, amount, null))
                    .invokeOnCompletion(ScrollCompletion(1, state, capturedThird as () -> Unit))
                return
            }
        }
    }

    /**
     * Places measured children into the scope: cases 5 to 8 place one child, case 9 delegates to a
     * drawer, and any other id places an anchor with a badge.
     */
    fun drawContent(scope: DrawScope) {
        when (caseId) {
            5 -> {
                val offset = capturedFirst as FetchFavoriteState
                // Cases 5 and 7 round the offset's x and y from density units to pixels. rtlAware
                // selects the relative placement; otherwise the child is placed directly with 0.0f
                // as the last argument.
                if (offset.rtlAware) {
                    val placeable = capturedSecond as FetchListingState
                    val density = capturedThird as MeasureContext
                    scope.placeRelative(placeable, density.roundToPx(offset.x), density.roundToPx(offset.y))
                } else {
                    val placeable = capturedSecond as FetchListingState
                    val density = capturedThird as MeasureContext
                    val x = density.roundToPx(offset.x)
                    val y = density.roundToPx(offset.y)
                    scope.place(placeable, x, y, 0.0f)
                }
                return
            }
            6 -> {
                val offsetNode = capturedFirst as FetchRating
                // Case 6 computes the offset through the node's function, then unpacks it. The
                // high 32 bits give x and the low 32 bits give y; for example, 0x0000000A00000014
                // places at (10, 20).
                val packed = (offsetNode.offset.invoke(capturedSecond as MeasureContext) as Offset).packed
                val placeable = capturedThird as FetchListingState
                // Both paths place with a layer; rtlAware only selects the relative variant.
                if (offsetNode.rtlAware) {
                    scope.placeRelativeWithLayer(placeable, (packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
                } else {
                    scope.placeWithLayer(placeable, (packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
                }
                return
            }
            7 -> {
                val offset = capturedFirst as MinimumPriceStyle
                if (offset.rtlAware) {
                    val placeable = capturedSecond as FetchListingState
                    val density = capturedThird as MeasureContext
                    scope.placeRelative(placeable, density.roundToPx(offset.x), density.roundToPx(offset.y))
                } else {
                    val placeable = capturedSecond as FetchListingState
                    val density = capturedThird as MeasureContext
                    val x = density.roundToPx(offset.x)
                    val y = density.roundToPx(offset.y)
                    scope.place(placeable, x, y, 0.0f)
                }
                return
            }
            8 -> {
                val placeable = capturedFirst as FetchListingState
                val density = capturedSecond as MeasureContext
                val padding = capturedThird as Padding
                // Case 8 places the child at the padding's start value, resolved for the current
                // layout direction, and its top value, each rounded to pixels.
                val start = density.roundToPx(padding.values.startPadding(density.layoutDirection))
                val top = density.roundToPx(padding.values.topPadding())
                scope.place(placeable, start, top, 0.0f)
                return
            }
            // Case 9 hands drawing to the drawer with the captured layout, a fixed 0 argument and
            // the current layout direction.
            9 -> {
                (capturedFirst as Drawer).draw(scope, capturedSecond as Layout, 0, (capturedThird as MeasureContext).layoutDirection)
                return
            }
            else -> {
                // The anchor sits at the origin, and the badge sits to its right, lifted by half
                // its own height. For example, height 15 gives y = -7 by integer division.
                val badge = capturedFirst as FetchListingState
                val badgeWidth = badge.width
                val density = capturedSecond as MeasureContext
                // A badge wider than twice PaddingSmall gets PaddingLarge as the gap, otherwise
                // InnerPadding. For example, with PaddingSmall rounding to 4 px, a 10 px badge
                // uses PaddingLarge and a 6 px badge uses InnerPadding.
                val padding = if (badgeWidth > density.roundToPx(PaddingSmall) * 2) PaddingLarge else InnerPadding
                val anchor = capturedThird as FetchListingState
                scope.placeRelative(anchor, 0, 0)
                val anchorWidth = anchor.width
                scope.placeRelative(badge, density.roundToPx(padding) + anchorWidth, -badge.height / 2)
                return
            }
        }
    }

    /**
     * Copies animated values into the graphics layer. Case 2 accepts missing states, while any
     * other id (15) requires all three.
     */
    fun applyGraphics(layer: GraphicsLayerState) {
        when (caseId) {
            2 -> {
                // Each state is optional: a missing alpha or scale state gives 1.0, and a missing
                // origin state gives Color.Default, so the layer is drawn as is.
                val alphaState = capturedFirst as State<Float>?
                val alpha = alphaState?.value ?: 1.0f
                layer.alpha = alpha
                val scaleState = capturedSecond as State<Float>?
                layer.scaleX = scaleState?.value ?: 1.0f
                layer.scaleY = scaleState?.value ?: 1.0f
                val originState = capturedThird as State<Color>?
                layer.transformOrigin = if (originState != null) originState.value.packed else Color.Default
                return
            }
            else -> {
                // The captured order differs from case 2: here the first value is the origin, the
                // second the scale and the third the alpha.
                val scale = capturedSecond as State<Float>
                val scaleValue = scale.value
                layer.scaleX = scaleValue
                layer.scaleY = scale.value
                layer.alpha = (capturedThird as State<Float>).value
                layer.transformOrigin = (capturedFirst as MutableState<Color>).value.packed
                return
            }
        }
    }

    /**
     * Case 19 closes a channel with a failure and drains it. Any other id (25) detaches a pre-draw
     * listener.
     */
    fun invoke(throwable: Throwable) {
        when (caseId) {
            19 -> {
                (capturedFirst as (Throwable) -> Unit).invoke(throwable)
                // The failure is reported through the first callback before the holder's channel
                // is closed with the same throwable.
                val holder = capturedSecond as TextStyler
                val pending = holder.channel
                (pending as Channel).close(throwable)
                // Hands every element still queued to the undelivered-element callback
                while (true) {
                    // Draining stops at the first null or Closed marker. Every other element is
                    // passed, together with the throwable, to the third callback.
                    val element = (holder.channel as Channel).tryReceive()
                    if (element == null) {
                        break
                    }
                    if (element is Closed<*>) {
                        break
                    }
                    (capturedThird as (Any?, Throwable) -> Unit).invoke(element, throwable)
                }
            }
            else -> {
                // Removes the pre-draw listener from the captured observer while it is alive.
                // Otherwise removal goes through the view's current observer, because calling
                // methods on a dead ViewTreeObserver throws IllegalStateException.
                val base = capturedFirst as Base
                val observer = capturedSecond as ViewTreeObserver
                val listener = capturedThird as PreDraw
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    val view = base.view
                    view.viewTreeObserver.removeOnPreDrawListener(listener)
                }
                return
            }
        }
    }

    /**
     * Case 12 draws a text field's selection highlight and then its text, clipped when needed. Any
     * other id (18) draws an interop view into the canvas.
     */
    fun invoke(drawScope: DrawModifier) {
        when (caseId) {
            12 -> {
                val state = capturedFirst as TextFieldState
                val holder = state.layoutResult()
                // Nothing is drawn until the text field has a layout result.
                if (holder != null) {
                    val value = capturedSecond as Selection
                    val offsetMapping = capturedThird as OffsetMapping
                    val canvas = drawScope.drawContext().canvas()
                    // The highlight is drawn only for a non-collapsed range whose transformed ends
                    // differ. The min and max of the range are mapped, so a reversed selection
                    // such as 5..2 is handled as 2..5.
                    val collapsed = TextRanges.isCollapsed(value.range)
                    val textLayout = holder.value
                    if (!collapsed) {
                        val range = value.range
                        val start = offsetMapping.originalToTransformed(TextRanges.min(range))
                        val end = offsetMapping.originalToTransformed(TextRanges.max(range))
                        if (start != end) {
                            val paragraphs = textLayout.paragraphs
                            val intrinsics = paragraphs.intrinsics
                            // Both ends are checked against the full text length: start must be at
                            // least 0 and not after end, and end may equal the length.
                            if (start < 0 || start > end || end > intrinsics.annotatedString.text.length) {
                                val message = "Start($start) or End($end) is out of range [0..${intrinsics.annotatedString.text.length}), or start > end!"
                                throw IllegalArgumentException(message)
                            }
                            val selectionPath = if (start == end) {
                                androidx.compose.ui.graphics.a_2.h()
                            } else {
                                val rangePath = androidx.compose.ui.graphics.a_2.h()
                                // Path segments for every paragraph touched by start and end are
                                // appended to one path through PathAppender.
                                ParagraphRanges.forEach(paragraphs.infoList, ParagraphRanges.pack(start, end), PathAppender(rangePath, start, end))
                                rangePath
                            }
                            canvas.drawPath(selectionPath, state.selectionPaint)
                        }
                    }
                    val size = textLayout.size
                    val layoutParagraphs = textLayout.paragraphs
                    // The size packs width in the high 32 bits and height in the low 32 bits. The
                    // text overflows when its paragraphs are wider or taller than that size, or
                    // when the maximum line count was exceeded.
                    val overflowsBounds = (size shr 32).toInt() < layoutParagraphs.width ||
                        layoutParagraphs.didExceedMaxLines ||
                        (size and 0xffffffffL).toInt() < layoutParagraphs.height
                    val layoutInput = textLayout.input
                    // Clipping applies only to overflowing text whose overflow mode differs from
                    // 3.
                    val needsClipping = overflowsBounds && !OverflowUtils.equal(layoutInput.overflow, 3)
                    if (needsClipping) {
                        val clipSize = textLayout.size
                        val bounds = TextGeometry.rect(
                            Position.Zero,
                            TextGeometry.size((clipSize shr 32).toInt(), (clipSize and 0xffffffffL).toInt())
                        )
                        // The canvas is saved before clipping to the layout bounds, so the finally
                        // block can restore it.
                        canvas.save()
                        canvas.clipRect(bounds, 1)
                    }
                    // A missing decoration, shadow or draw style falls back to None, None and Fill
                    // respectively.
                    val spanStyle = layoutInput.style.spanStyle
                    val decoration = spanStyle.textDecoration
                    val foreground = spanStyle.foreground
                    val textDecoration = decoration ?: TextDecoration.None
                    val shadow = spanStyle.shadow ?: Shadow.None
                    val drawStyle = spanStyle.drawStyle ?: Fill
                    try {
                        // A brush foreground paints with the foreground's alpha, or 1.0 when it is
                        // the unspecified style. Otherwise a solid colour is painted,
                        // ColorValue.Unspecified for the unspecified style.
                        val brush = foreground.brush()
                        if (brush != null) {
                            val alpha = if (foreground !== UnspecifiedStyle) foreground.alpha() else 1.0f
                            textLayout.paragraphs.paintBrush(canvas, brush, alpha, shadow, textDecoration, drawStyle)
                        } else {
                            val color = if (foreground !== UnspecifiedStyle) foreground.color() else ColorValue.Unspecified
                            textLayout.paragraphs.paintColor(canvas, color, shadow, textDecoration, drawStyle)
                        }
                    } finally {
                        // Restore runs even if painting throws, which keeps save and restore
                        // balanced on the shared canvas.
                        if (needsClipping) {
                            canvas.restore()
                        }
                    }
                }
            }
            else -> {
                // The first captured holder's visibility decides whether to draw, while the third
                // captured holder is the one drawn.
                val holder = capturedFirst as InteropViewHolder
                val layoutNode = capturedSecond as androidx.compose.ui.node.a_2
                val view = capturedThird as InteropViewHolder
                val canvas = drawScope.drawContext().canvas()
                // Nothing happens for a GONE view. Otherwise isDrawing is true around the block,
                // and the native canvas is drawn into only when the owner read from the layout
                // node is an AndroidHost.
                if (holder.view.visibility != View.GONE) {
                    holder.isDrawing = true
                    val owner = layoutNode.l
                    val host = if (owner is AndroidHost) owner else null
                    if (host != null) {
                        val nativeCanvas = toNativeCanvas(canvas)
                        view.draw(nativeCanvas)
                    }
                    holder.isDrawing = false
                }
            }
        }
    }
}
