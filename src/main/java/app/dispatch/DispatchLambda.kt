package app.dispatch

import android.net.Uri
import app.dialogs2.SeveralDaysEventFragment
import app.favorites2.addFavoriteCoroutine
import app.favorites2.removeFavoriteCoroutine
import app.model.ActivityNavigator
import app.opening.RequestOpeningFragment
import app.opening.SendWorkAreaUnavailableCoroutine
import app.payment.ServiceDetailsPresenter
import app.pricing.PriceDurationWritableView
import app.session3.DelayedAction
import app.tasks.FavoriteToggleCoroutine
import app.tasks.LoadListingCoroutine
import app.util.AppUtils
import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import es.zalvivo.webel.domain.professionals.favorites.favoriteList.FavoriteListActivity
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import java.util.Date
import kotlin.jvm.internal.Lambda
import leads.LeadFavoriteRemoveCoroutine
import leads.LeadsAdapter
import leads.LoadLeadCoroutine
import ui.home.FavoriteStatusLoader
import ui.home.ServiceClientLoadCoroutine

/**
 * The app's own branches of app.lambdas.DispatchLambda, which stays out of the build (its other
 * branches are Compose internals): a two-argument callback whose selectionCode picks the captured
 * target and the body. 15: the duration picked for PriceDurationWritableView; 16: a compressed image for VerifyActivity; 20, 21, 25, 26: a favourite
 * toggle (listing id, favourite), 18 for ServiceClientFragment's listings; 23: the date range of SeveralDaysEventFragment; 27: the request-opening form's mail and municipality; 28: a rating
 * (contract id, value) for ServiceDetailsPresenter.
 */
class DispatchLambda(@JvmField val target: Any?, @JvmField val selectionCode: Int) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

	/**
	 * The image picked for the verification documents; obverseSelected decides which of the two
	 * slots receives it.
	 */
	fun onImageSelected(uri: Uri?, fileName: String?) {
		val activity = target as VerifyActivity
		activity.model.let {
			if (it.obverseSelected) {
				it.obverseUri = uri
				it.documentNumber = fileName
			} else {
				it.reverseUri = uri
				it.reverseDocumentNumber = fileName
			}
		}
		// Hands control back to the UI thread through DelayedAction with code 25 once the model
		// holds the new document.
		activity.runOnUiThread(DelayedAction(activity, 25))
	}

	/**
	 * The duration picker's answer for PriceDurationWritableView. When checked, a non-zero
	 * duration is written as HH:MM and the edit callback fires; zero clears the field and restyles
	 * it instead of showing a zero duration. When unchecked, the field is only restyled if its text
	 * is null or blank; any other text is kept as it is.
	 */
	fun onDurationChanged(minutes: Int, isChecked: Boolean) {
		(target as PriceDurationWritableView).run {
			val wetDuration = binding.wetDuration
			if (isChecked) {
				if (minutes != 0) {
					wetDuration.setText(AppUtils.formatDurationHHMM(minutes))
					onEditChangeCallback?.invoke()
				} else {
					wetDuration.setText("")
					wetDuration.refreshTextStyle(false, true)
				}
			} else {
				val text = wetDuration.text
				if (text == null || text.isBlank()) {
					wetDuration.refreshTextStyle(false, true)
				}
			}
			validateInputs()
		}
	}

	/**
	 * Favorite toggle shared by several screens; isFavorite chooses between the add path and the
	 * remove path.
	 */
	fun invoke(listingId: String, isFavorite: Boolean) {
		when (selectionCode) {
			18 -> {
				val fragment = target as ServiceClientFragment
				val context = fragment.context ?: return
				// The heart reports the state before the tap: a favourite tapped is removed.
				if (!isFavorite) {
					fragment.launchTask { ServiceClientLoadCoroutine(context, fragment, listingId).run() }
				} else {
					fragment.launchTask { FavoriteStatusLoader(context, fragment, listingId).load() }
				}
			}
			20 -> {
				val activity = target as FavoriteListActivity
				// The heart reports the state before the tap: a favourite tapped is removed.
				if (!isFavorite) {
					activity.launchCoroutine { activity.addFavoriteCoroutine(listingId) }
				} else {
					activity.launchCoroutine { activity.removeFavoriteCoroutine(listingId) }
				}
			}
			21 -> {
				val activity = target as ListingListActivity
				// A user who is not logged in has the listing id stored as pending and is sent to
				// login; no favorite request is made.
				if (!activity.listingModel.isUserLogged()) {
					activity.listingModel.pendingListingId = listingId
					ActivityNavigator(activity, activity.professionalLauncher).selectUserRolIntent(redirectOnFinishFlow = false)
				} else if (isFavorite) {
					activity.launchCoroutine { FavoriteToggleCoroutine(activity, listingId) }
				} else {
					activity.launchCoroutine { LoadListingCoroutine(activity, listingId).run() }
				}
			}
			25 -> {
				val activity = target as AvailableProfessionalsLeadsActivity
				if (isFavorite) {
					activity.launchCoroutine(LoadLeadCoroutine(activity, listingId))
				} else {
					activity.launchCoroutine(LeadFavoriteRemoveCoroutine(activity, listingId))
				}
			}
			else -> (target as LeadsAdapter).onFavoriteChanged?.invoke(listingId, isFavorite)
		}
	}

	/**
	 * p1 and p2 are cast for each selectionCode; a mismatched type throws ClassCastException.
	 */
	override fun invoke(p1: Any?, p2: Any?) {
		when (selectionCode) {
			15 -> onDurationChanged((p2 as Number).toInt(), p1 as Boolean)
			16 -> onImageSelected(p1 as Uri?, p2 as String?)
			23 -> {
				val startDate = p1 as Date?
				val endDate = p2 as Date?
				(target as SeveralDaysEventFragment).let {
					it.hasChanges = true
					// Both dates are moved to the start of their day when present, and hasChanges
					// is set even when both are null.
					it.startDate = startDate?.let { date -> AppUtils.startOfDay(date) }
					it.endDate = endDate?.let { date -> AppUtils.startOfDay(date) }
					it.updateDateText()
				}
			}
			// The request-opening form's mail and municipality, sent as RequestOpeningFragment's
			// work-area-unavailable event while its button shows loading.
			27 -> (target as RequestOpeningFragment).let { fragment ->
				fragment.getContext2()?.let { context ->
					fragment.findMunicipalityView()?.button?.let { AppUtils.showButtonLoading(fragment, true, it) }
					fragment.launchCoroutine { SendWorkAreaUnavailableCoroutine(context, p1 as String, p2 as String, fragment).invoke() }
				}
			}
			// The contract id comes first and the value second.
			28 -> ServiceDetailsPresenter.openReport(target as ServiceDetailsPresenter, p1 as String, (p2 as Number).toInt())
			else -> invoke(p1 as String, p2 as Boolean)
		}
	}
}
