/*
 * Adapts a presenter and a numeric action id into a no-argument function, so dialogs and listeners
 * can trigger one of several request-detail actions. Several ids behave alike. Ids 0 and 1 reload
 * the details, and 2 and 3 register. Ids 4 and 5 finish with an empty result. Id 16 and any
 * unlisted id launch an empty intent. Actions that need an activity or context skip silently when
 * the presenter has none.
 */
package app.booking.flow

import android.content.Intent
import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.model.ActivityNavigator
import app.util.AppUtils
import es.zalvivo.webel.core.singletons.FormsSingleton
import es.zalvivo.webel.domain.platform.address.addressDetails.AddressDetailsActivity
import java.util.HashMap

class RequestActionLambda2(
        private val presenter: RequestDetailPresenter,
        private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        // Every branch, including else, calls runAction, so the behaviour depends only on how
        // runAction reads the same actionId.
        when (actionId) {
            0 -> runAction()
            1 -> runAction()
            2 -> runAction()
            3 -> runAction()
            4 -> runAction()
            5 -> runAction()
            6 -> runAction()
            7 -> runAction()
            8 -> runAction()
            9 -> runAction()
            10 -> runAction()
            11 -> runAction()
            12 -> runAction()
            13 -> runAction()
            14 -> runAction()
            15 -> runAction()
            16 -> runAction()
            else -> runAction()
        }
    }

    fun runAction() {
        when (actionId) {
            0 -> {
                // The map comes from the service-direction view and becomes null when that view is
                // missing; it is set before the details reload.
                presenter.googleMap = presenter.findServiceDirection()?.getGoogleMap()
                // A blank id is passed as null: "  " becomes null, while "abc" passes through
                // unchanged.
                presenter.onRequestDetailsLoaded(presenter.viewState.request.requestId.takeUnless {
                    it.isBlank()
                }, false, false)
            }
            1 -> {
                presenter.googleMap = presenter.findServiceDirection()?.getGoogleMap()
                presenter.onRequestDetailsLoaded(presenter.viewState.request.requestId.takeUnless {
                    it.isBlank()
                }, false, false)
            }
            2 -> {
                presenter.register()
            }
            3 -> {
                presenter.register()
            }
            4 -> {
                AppUtils.finishWithEmptyResult(presenter)
            }
            5 -> {
                AppUtils.finishWithEmptyResult(presenter)
            }
            6 -> {
                // Clients are asked to confirm cancelling the search; non-clients get the reject
                // reasons.
                if (presenter.viewState.isClient) {
                    RequestDetailPresenter.confirmCancelSearch(presenter)
                } else {
                    RequestDetailPresenter.openRejectReasons(presenter)
                }
            }
            7 -> {
                // A missing chat gives an empty id, which leads to the else branch that opens a
                // chat by user and category instead.
                val chatId = presenter.viewState.request.chat?.chatId ?: ""

                if (chatId.isNotBlank()) {
                    presenter.getActivity()?.let { activity ->
                        ActivityNavigator(activity).chatIntent(chatId)
                    }
                } else {
                    val recipientId = presenter.viewState.request.user.id
                    val listingId = presenter.viewState.category.id
                    presenter.getActivity()?.let { activity ->
                        ActivityNavigator(activity).chatIntent(userId = recipientId, categoryId = listingId)
                    }
                }
            }
            8 -> {
                presenter.getActivity()?.let { activity ->
                    val builder = ActivityNavigator(activity, presenter.updateCalendarLauncher);
                    builder.availableProfessionalsLeadsIntent(presenter.viewState.request.requestId);
                }
            }
            9 -> {
                RequestDetailPresenter.confirmCancelSearch(presenter)
            }
            10 -> {
                // showMessage, the analytics event and the form load all run only when a context
                // exists; the load receives the user and category ids.
                presenter.getContext()?.let { context ->
                    AppUtils.showMessage(presenter, true)

                    AppLogger.instance.logFirebaseEvent(AnalyticsEvent.SHARE_LISTING_CLIENT_SERVICE_VIEW)

                    val dataMap = HashMap<String, String>();
                    dataMap["userId"] = presenter.viewState.request.user.id;
                    dataMap["categoryId"] = presenter.viewState.category.id;
                    presenter.launchCoroutine { loadFormsTask(context, dataMap, presenter) }
                }
            }
            11 -> {
                // With no form in viewState, the form is looked up by the category's formId and
                // fetched first; otherwise booking opens straight away.
                if (presenter.viewState.form == null) {
                    // Runs before the context check, so it happens even when no context is
                    // available and no fetch starts.
                    AppUtils.showMessage(presenter, true)

                    presenter.getContext()?.let { context ->
                        val form = FormsSingleton.getFormFromId(presenter.viewState.category.formId)
                        presenter.launchCoroutine { formFetchTask(context, presenter, form) }
                    }
                } else
                    presenter.openBooking()
            }

            12 -> {
                RequestDetailPresenter.openListingEditor(presenter)
            }
            13 -> {
                presenter.getContext()?.let { context ->
                    val builder = ActivityNavigator(context, presenter.chatLauncher)
                    // The intent uses the navigator's context and is launched through
                    // chatLauncher; the ticket extra is null when the request has no ticket.
                    val intent = Intent(builder.context, AddressDetailsActivity::class.java)
                    intent.putExtra("addressDetails", presenter.viewState.request.address.additional)
                    intent.putExtra("addressId", presenter.viewState.request.address.id)
                    intent.putExtra("ticketId", presenter.viewState.request.ticket?.ticketId)
                    builder.launch(intent)
                }
            }
            14 -> {
                presenter.getContext()?.let { context ->
                    AppUtils.showMessage(presenter, true)
                    // Cleared only when a context exists, just before the details fetch; action 15
                    // clears it without reloading.
                    presenter.presenterHolder = null
                    presenter.launchCoroutine { fetchRequestDetailsCoroutine(context, presenter) }
                }
            }
            15 -> {
                presenter.presenterHolder = null
            }
            16 -> {

                AppUtils.launchEmptyIntent(presenter)

            }
            else -> {

                AppUtils.launchEmptyIntent(presenter)

            }
        }

    }
}
