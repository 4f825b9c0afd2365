/*
 * Routes one two-argument callback to many unrelated screens and components. invoke(p1, p2)
 * switches on switchId, casts target and both arguments to the types that id expects, and then
 * either acts inline or forwards to a typed helper. The helpers switch on switchId again, so each
 * id reaches exactly one target type, and their else branches serve the other ids that invoke
 * routes to them. target and switchId are fixed at construction, and a mismatched pair or argument
 * fails at the cast.
 */
package app.lambdas

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.JsonObject
import com.cyvazo.AppHelpers
import app.model.ActivityNavigator
import app.model.ButtonStyle
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelServiceDate
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.domain.professionals.favorites.favoriteList.FavoriteListActivity
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.domain.service.filter.filterFlowPreBooking.FilterFlowPreBookingActivity
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import es.zalvivo.webel.domain.support.qualityOfLife.QualityOfLifeActivity
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import app.dialogs2.SeveralDaysEventFragment
import app.favorites2.AddFavoriteCoroutine
import app.favorites2.RemoveFavoriteCoroutine
import h7.s4_2
import app.action.ClickAction
import app.home.HomeLoadCoroutine
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import leads.LeadFavoriteRemoveCoroutine
import leads.LeadsAdapter
import leads.LoadLeadCoroutine
import app.tasks.FavoriteRemoveCoroutine
import app.tasks.FavoriteToggleCoroutine
import app.tasks.SelectableItemAdapter
import app.pricing.PriceDurationWritableView
import app.opening.RequestOpeningFragment
import app.opening.SendWorkAreaUnavailableCoroutine
import selection.ListItemAction
import app.payment.ServiceDetailsPresenter
import ui.home.ClientServiceAdapter
import ui.home.FavoriteStatusLoader
import ui.home.ServiceClientLoadCoroutine
import app.session3.DelayedAction
import tasks.JsonUtils
import app.dimens.UiUtils
import app.util.AppUtils
import app.util.StringManagerProvider
import v0.e2_2
import v0.h3_2
import v0.l2_2
import app.lambdas.b0_2
import app.lambdas.b1_2
import app.lambdas.m0_2

// Shared two-argument callback: switchId selects which captured target and body are used.
class DispatchLambda (@JvmField val target: Any?, @JvmField val switchId: Int): Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

	/**
	 * Reached with ids 13 and 28, and 28 falls to the presenter branch. value comes from invoke's
	 * p2 and contractId from its p1.
	 */
	fun onContractSelected(value: Int, contractId: String) {
		when (switchId) {
			13 -> {
				// When the listener is unset, the call is dropped without error.
				val function = (target as WebelServiceDate).onRateServiceListener
				function?.invoke(contractId, value)
			}
			else -> {
				ServiceDetailsPresenter.openReport(target as ServiceDetailsPresenter, contractId, value)
			}
		}
	}

	/**
	 * Reached with id 15 and with any id outside 0–28. minutes comes from invoke's p2 and
	 * isChecked from its p1.
	 */
	fun onDurationChanged(minutes: Int, isChecked: Boolean) {
		when (switchId) {
			15 -> {
				// When checked with a non-zero duration, the field gets the formatted value and
				// editChangeCallback is notified. When checked with zero, the field is cleared and
				// restyled without notifying. When unchecked, the field is only restyled if its
				// text is null or ys.i_2.q0 accepts it. validateInputs runs after every case.
				if (isChecked) {
					if (minutes != 0) {
						(target as PriceDurationWritableView).run {
							(binding.wetDuration as WebelEditText).setText(AppUtils.formatDurationHHMM(minutes))
							editChangeCallback?.invoke()
						}
					} else {
						(target as PriceDurationWritableView).run {
							(binding.wetDuration as WebelEditText).setText("")
							(binding.wetDuration as WebelEditText).refreshTextStyle(false, true)
						}
					}
				} else {
					(target as PriceDurationWritableView).run {
						val text = (binding.wetDuration as WebelEditText).text
						if (text == null || ys.i_2.q0(text)) {
							(binding.wetDuration as WebelEditText).refreshTextStyle(false, true)
						}
					}
				}
				(target as PriceDurationWritableView).validateInputs()
			}
			else -> {
				// An unchecked event does nothing here; only a checked one updates the refresh
				// minutes.
				if (isChecked) {
					(target as QualityOfLifeActivity).apply {
						setRefreshMinutes(minutes)
					}
				} else Unit
			}
		}
	}

	/**
	 * Ids 16 and 19 arrive here. Id 16 fills the verify model, and 19 or any other id drives the
	 * home request.
	 */
	fun onImageSelected(uri: Uri?, fileName: String?) {
		when (switchId) {
			16 -> {
				val activity = target as VerifyActivity
				activity.model.let {
					// isDocumentFront picks which side receives the values. Null uri or name are
					// stored too, overwriting an earlier pick.
					if(it.isDocumentFront) {
						it.documentFrontUri = uri
						it.documentFrontName = fileName
					} else {
						it.documentBackUri = uri
						it.documentBackName = fileName
					}
				}
				// DelayedAction with code 25 is posted only after the model fields are written, so
				// it reads the new values.
				activity.runOnUiThread(DelayedAction(activity, 25))
			}
			else -> {
				// Both uri and fileName are needed to launch the request; otherwise loading is
				// switched off.
				if(uri != null && fileName != null) {
					(target as HomeActivity).apply {
						model.imageUri = uri
						launchRequest(
							HomeLoadCoroutine(
								this,
								JsonObject().apply {
									// Only the file name goes into the request body, under the key
									// image; the uri stays on the model.
									addProperty("image", fileName)
								},
								null
							)
						)
					}
				} else {
					(target as HomeActivity).showLoading(false)
				}
			}
		}
	}

	fun onSnapshotChanged(set: Set<*>) {
		when (switchId) {
			4 -> {
				val recomposer = target as l2_2
				var continuation: Continuation<Unit>? = null
				// Values are collected into g only under the lock on b, and only while r holds a
				// value at or after e2_2.Idle. Otherwise the set is dropped.
				synchronized(recomposer.b) {
					if (recomposer.r.value >= e2_2.Idle) {
						// For x0.c_2, the backing array e is read up to count d. An element is
						// kept unless it is an f1.i0_2 whose c(1) returns false.
						if (set is x0.c_2<*>) {
							val values = set.e
							for (i in 0 until set.d) {
								val value = values[i] as Any
								if (value !is f1.i0_2 || value.c(1)) {
									recomposer.g.add(value)
								}
							}
						} else for (value in set) {
							if (value !is f1.i0_2 || value.c(1)) {
								recomposer.g.add(value)
							}
						}
						continuation = recomposer.y()
					}
				}
				// The continuation from y() is resumed after the synchronized block, so it never
				// runs while b is held; a null result resumes nothing.
				continuation?.resume(Unit)
			}
			// k receives the whole set, but only if at least one element passes the c(4) test, so
			// an empty set never triggers it.
			5 -> if (set.any {
					it !is f1.i0_2 || it.c(4)
				}) {
				(target as bt.k_2).k(set)
			}
			else -> {
				// Pending notifications in observer.b are merged by compare-and-set. Null becomes
				// the new set, an existing set or list is combined with it, and any other state
				// goes to v0.u_2.c.
				val observer = target as f1.b0_2
				while (true) {
					val state = observer.b
					val oldState = state.get()
					val newState: Any? = when (oldState) {
						null -> set
						is Set<*> -> eb.h_2.G(arrayOf(oldState, set))
						is List<*> -> xq.f_2.V0(eb.h_2.F(set) as Iterable<*>, oldState as Collection<*>)
						else -> v0.u_2.c("Unexpected notification")
					}
					// Retry the swap while nobody else has replaced the pending state.
					do {
						// On success, f1.b0_2.a decides whether a b0_2 with code 20 is handed to
						// observer.a, and the method returns. If another writer replaced the
						// state, the outer loop rebuilds newState from the fresh value, so no
						// pending set is lost.
						if (state.compareAndSet(oldState, newState)) {
							if (f1.b0_2.a(observer)) {
								observer.a.invoke(b0_2(observer, 20))
							}
							return
						}
					} while (state.get() === oldState)
				}
			}
		}
	}

	/**
	 * Serves ids 17, 18, 20, 21, 22 and 25, while 26 and any other id reach the LeadsAdapter
	 * branch.
	 */
	fun invoke(listingId: String, isFavorite: Boolean) {
		when (switchId) {
			17 -> (target as ClientServiceAdapter).onFavoriteChanged?.invoke(listingId, isFavorite)
			18 -> {
				val fragment = target as ServiceClientFragment
				if (isFavorite) {
					// When fragment.context is null, neither request is launched.
					val context = fragment.context
					if (context != null) {
						fragment.launchRequest(ServiceClientLoadCoroutine(context, fragment, listingId, null))
					}
				} else {
					val context = fragment.context
					if (context != null) {
						fragment.launchRequest(FavoriteStatusLoader(context, fragment, listingId, null))
					}
				}
			}
			20 -> {
				val activity = target as FavoriteListActivity
				if (isFavorite) {
					activity.launchRequest(AddFavoriteCoroutine(activity, listingId, null))
				} else {
					activity.launchRequest(RemoveFavoriteCoroutine(activity, listingId, null))
				}
			}
			21 -> {
				val activity = target as ListingListActivity
				// A user who is not logged in is sent to login through loginLauncher, and the id
				// is kept in pendingListingId; no favorite request is made.
				if (!activity.userSession.isUserLogged()) {
					activity.userSession.pendingListingId = listingId
					ActivityNavigator(activity, activity.loginLauncher).navigate(false)
				} else if (isFavorite) {
					activity.launchRequest(FavoriteToggleCoroutine(activity, listingId, null))
				} else {
					activity.launchRequest(FavoriteRemoveCoroutine(activity, listingId, null))
				}
			}
			22 -> (target as SelectableItemAdapter).onFavoriteChanged?.invoke(listingId, isFavorite)
			25 -> {
				val activity = target as AvailableProfessionalsLeadsActivity
				if (isFavorite) {
					activity.launchRequest(LoadLeadCoroutine(activity, listingId, null))
				} else {
					activity.launchRequest(LeadFavoriteRemoveCoroutine(activity, listingId, null))
				}
			}
			else -> (target as LeadsAdapter).onFavoriteChanged?.invoke(listingId, isFavorite)
		}
	}

	/**
	 * The result type depends on the id (Boolean, list, element, null or Unit), so the caller must
	 * match it to the id it built.
	 */
	override fun invoke(p1: Any?, p2: Any?): Any? {
		return when (switchId) {
			0 -> {
				val initialState = p1 as m0_2
				val targetState = p2 as m0_2
				// Returns true only when both states are PostExit and target's c.e is false.
				initialState == m0_2.PostExit && targetState == m0_2.PostExit && !(target as b1_2).c.e
			}
			1 -> {
				val size = (p1 as w2.k_2).a
				// The size is taken from p1's a field and passed to h1.g_2.a with a start of 0L.
				w2.i_2((target as h1.g_2).a(0L, size, p2 as w2.l_2))
			}
			2 -> {
				AppHelpers.ignore(target)
				null
			}
			3 -> {
				val offset = (p2 as m1.c_2).a
				(target as k0.p1_2).d(offset)
				Unit
			}
			4 -> {
				onSnapshotChanged(p1 as Set<*>)
				Unit
			}
			5 -> {
				onSnapshotChanged(p1 as Set<*>)
				Unit
			}
			6 -> {
				val scope = p1 as e1.q_2
				// The wrapped Function2 builds the list. Each non-null item must be accepted by
				// the scope's registry when one is set, or an IllegalArgumentException stops the
				// save.
				val restoredValues = (target as Function2<Any?, Any?, Any?>).invoke(scope, p2) as List<*>
				for (i in 0 until restoredValues.size) {
					val item = restoredValues[i]
					if (item != null) {
						// p1 must be both e1.q_2 and e1.b_2 for this cast to succeed.
						val registry = (scope as e1.b_2).e
						if (registry != null && !registry.a(item)) {
							throw IllegalArgumentException("item can't be saved")
						}
					}
				}
				// An empty result becomes null; otherwise a new ArrayList copy is returned.
				if (restoredValues.isNotEmpty()) ArrayList(restoredValues) else null
			}
			7 -> {
				val scope = p1 as e1.q_2
				val state = p2 as v0.l1_2<*>
				require(state is f1.t_2<*>) {
					"If you use a custom MutableState implementation you have to write a custom " +
							"Saver and pass it as a saver param to rememberSaveable()"
				}
				// The value is saved through target's a. A null result returns null; otherwise Y0
				// combines it with state.b().
				val saved = (target as e1.o_2).a.invoke(scope, state.value)
				if (saved != null) {
					k0.c1_2.Y0(saved, state.b() as h3_2<Any?>)
				} else null
			}
			8 -> {
				onSnapshotChanged(p1 as Set<*>)
				Unit
			}
			9 -> {
				val accumulator = p1 as h1.o_2
				var element: h1.o_2 = p2 as h1.m_2
				// An h1.j_2 element is replaced before it is accumulated: its factory e is called
				// with h1.l_2.d, the composer and 0, and the result goes through N0.
				if (element is h1.j_2) {
					val factory = element.e as Function3<h1.o_2, v0.o_2, Int, h1.o_2>
					val composer = target as v0.o_2
					element = k0.c1_2.N0(composer, factory.invoke(h1.l_2.d, composer, 0))
				}
				accumulator.i(element)
			}
			10 -> {
				val composer = p1 as v0.o_2
				val changed = (p2 as Number).toInt()
				// Mask 0b1011 keeps bits 0, 1 and 3. For changed = 2 the masked value is 2, so P()
				// runs when B() is true. For changed = 3 it is 3, so Content is called with
				// 0b1000.
				if ((changed and 0b1011) == 0b0010 && (composer as v0.s_2).B()) {
					(composer as v0.s_2).P()
				} else {
					(target as d2.a_2).Content(composer, 0b1000)
				}
				Unit
			}
			11 -> {
				val prependHint = p1 as h7.i0_2
				val appendHint = p2 as h7.i0_2
				val loadState = target as s4_2
				// PREPEND and APPEND are checked independently, so one load state can update both
				// hints, either one, or neither.
				if (e5.b_2.Z(loadState, prependHint.a, h7.t0_2.PREPEND)) {
					prependHint.a = loadState
					prependHint.b.c(loadState)
				}
				if (e5.b_2.Z(loadState, appendHint.a, h7.t0_2.APPEND)) {
					appendHint.a = loadState
					appendHint.b.c(loadState)
				}
				Unit
			}
			12 -> {
				// index may be null and is posted as is, with code 7 and the captured list.
				val index = p2 as Int?
				JsonUtils.post(ListItemAction(7, index, target as List<*>))
				Unit
			}
			13 -> {
				// p1 carries the contract id and p2 the number.
				onContractSelected((p2 as Number).toInt(), p1 as String)
				Unit
			}
			14 -> {
				val position = (p1 as Number).toInt()
				// The list scrolls so the item sits 16 dp from its start, skipped if there is no
				// layout manager. The date is stored before refreshDays so the redraw uses it.
				val newSelectedDate = p2 as Date
				(target as WebelDayCarousel).apply {
					(binding.recyclerView as WebelLoadingRecyclerView<Any?>).linearLayoutManager?.scrollToPositionWithOffset(
						position,
						UiUtils.dpToPx(16)
					)
					selectedDate = newSelectedDate
					refreshDays()
				}
				Unit
			}
			15 -> {
				// The helper takes minutes from p2 and the flag from p1.
				onDurationChanged((p2 as Number).toInt(), p1 as Boolean)
				Unit
			}
			16 -> {
				onImageSelected(p1 as Uri?, p2 as String?)
				Unit
			}
			17 -> {
				invoke(p1 as String, p2 as Boolean)
				Unit
			}
			18 -> {
				invoke(p1 as String, p2 as Boolean)
				Unit
			}
			19 -> {
				onImageSelected(p1 as Uri?, p2 as String?)
				Unit
			}
			20 -> {
				invoke(p1 as String, p2 as Boolean)
				Unit
			}
			21 -> {
				invoke(p1 as String, p2 as Boolean)
				Unit
			}
			22 -> {
				invoke(p1 as String, p2 as Boolean)
				Unit
			}
			23 -> {
				val startDate = p1 as Date?
				val endDate = p2 as Date?
				(target as SeveralDaysEventFragment).let {
					// dateSelected is set even when both dates are null. Non-null dates are
					// normalized before updateSelectedDates reads them.
					it.dateSelected = true
					it.startDate = startDate?.let { date -> AppUtils.normalizeDate(date) }
					it.endDate = endDate?.let { date -> AppUtils.normalizeDate(date) }
					it.updateSelectedDates()
				}
				Unit
			}
			24 -> {
				// When p2 is false, only selectionCancelled is set and the activity stays open.
				val availabilityFilter = p1 as AvailabilityFilterInner?
				if (!(p2 as Boolean)) {
					(target as FilterFlowPreBookingActivity).model.selectionCancelled = true
				} else {
					val data = availabilityFilter?.data
					// With 3 or more entries the user must confirm. For example, with 3 entries
					// the title and text get numberOfDays = 3, and confirm runs ClickAction 21
					// with the filter. With fewer entries, or no filter or data, the filter is
					// returned at once with RESULT_OK and the activity finishes.
					if (availabilityFilter != null && data != null && data.size >= 3) {
						val activity = target as FilterFlowPreBookingActivity
						val daysCount = availabilityFilter.data?.size ?: 0
						val dialog = AlertDialogBuilder(activity)
						val formatter = StringManagerProvider.getFormatter()
						dialog.setTitle(
							formatter.replaceVariables(
								formatter.getString(R.string.more_than_3_days_weekly_title),
								StringManagerVariables(numberOfDays = daysCount.toString())
							)
						)
						val textFormatter = StringManagerProvider.getFormatter()
						dialog.setMessage(
							textFormatter.replaceVariables(
								textFormatter.getString(R.string.more_than_3_days_weekly_text),
								StringManagerVariables(numberOfDays = daysCount.toString())
							)
						)
						dialog.setNegativeStyle(ButtonStyle.GREY_STROKE)
						dialog.setNegativeButton(R.string.cancel)
						dialog.setPositiveButton(R.string.confirm, ClickAction(21, availabilityFilter, activity))
						dialog.show(null)
					} else {
						val intent = Intent().apply {
							// availabilityFilter may be null here and is still put under the
							// availabilityFilter key.
							putExtra("availabilityFilter", availabilityFilter)
						}
						(target as FilterFlowPreBookingActivity).run {
							setResult(Activity.RESULT_OK, intent)
							finish()
						}
					}
				}
				Unit
			}
			25 -> {
				invoke(p1 as String, p2 as Boolean)
				Unit
			}
			26 -> {
				invoke(p1 as String, p2 as Boolean)
				Unit
			}
			27 -> {
				val email = p1 as String
				val municipality = p2 as String
				(target as RequestOpeningFragment).apply {
					// Without a context nothing happens. The button is marked loading only when
					// the form view and its button both exist.
					safeContext()?.let { context ->
						formView()?.button?.let { button ->
							AppUtils.setButtonLoading(this, true, button)
						}
						launchRequest(
							SendWorkAreaUnavailableCoroutine(
								context,
								email,
								municipality,
								this,
								null
							)
						)
					}
				}
				Unit
			}
			28 -> {
				onContractSelected((p2 as Number).toInt(), p1 as String)
				Unit
			}
			else -> {
				// Any id outside 0–28 ends in the QualityOfLifeActivity branch of
				// onDurationChanged.
				onDurationChanged((p2 as Number).toInt(), p1 as Boolean)
				Unit
			}
		}
	}
}
