/*
 * Covers the request viewer from both sides: the client's own request, a request or paid booking
 * sent to a named professional, and an open lead a professional can apply to. Requests are created
 * through the stub backend's API with JSON bodies. The screen is opened from the intent
 * ActivityNavigator starts on the application. Before a professional opens a request, the
 * professional is signed in and the register source set to Professional. Checks read the texts of
 * shown views, or the intents and results the screens set. Results go from screen to screen by
 * hand with receiveResult, innermost first.
 */
package es.zalvivo.webel.domain.service.request.requestViewer

import android.content.Intent
import android.view.View
import app.cancellation.modal.RejectionDialogFragment
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.model.DeclineReason
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.domain.service.cancellation.disputeReason.ConfirmActivity
import es.zalvivo.webel.domain.service.cancellation.disputeReason.DisputeReasonActivity
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.models.User
import androidx.recyclerview.widget.RecyclerView
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A client's request for professionals, opened from its id as the app's links and lists open it. */
@RunWith(RobolectricTestRunner::class)
class RequestViewerActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn()
    }

    @After
    fun stop() = StubBackend.stop()

    private fun request(): String {
        // Names no professional, so the request is open to any professional, as the lead tests
        // rely on.
        val body = JsonObject().apply {
            addProperty("category", "ca0000000000000000000002")
            addProperty("address", "ad0000000000000000000001")
        }
        // The id is read from data.requestId of the create reply, using the signed-in session's
        // token.
        return AppRun.call("POST", "request", body, AppRun.token())["data"].asJsonObject["requestId"].asString
    }

    private fun open(requestId: String): RequestViewerActivity {
        val app = RuntimeEnvironment.getApplication()
        // The intent is started on the application, so the screen is opened from the app's next
        // started activity.
        ActivityNavigator(app).requestViewerIntent(requestId)
        return AppRun.open(RequestViewerActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theRequestShows() {
        val screen = open(request())
        val texts = AppRun.waitFor {
            // The category name showing is taken as the sign that the request has loaded.
            screen.window.decorView.textViews().map { it.text.toString() }.takeIf { t -> "Limpieza del hogar" in t }
        }
        assertTrue(texts.toString(), "Searching for professionals" in texts)
        // startsWith allows the address line to carry more after the street.
        assertTrue(texts.toString(), texts.any { it.startsWith("Calle Mayor, 1") })
    }

    @Test
    fun theSearchCardsButtonSaysWhatItDoes() {
        val screen = open(request())
        // Only a shown card of this type counts, since the viewer may build others.
        val card = AppRun.waitFor { screen.presenter.cardViews.filterIsInstance<app.ui2.LeadAvailableProfessionalsView>().firstOrNull()?.takeIf { it.isShown } }
        assertTrue(card.textViews().any { it.isShown && it.text.toString() == "Cancel search" })
    }

    /** The client's booking with the professional, sent to them as a request, or paid with its card (the client's side, outside the app). */
    private fun requestToTheProfessional(paid: Boolean = false, note: String? = null): String {
        // Every call below carries this client token, whichever user the session is signed in as.
        val client = AppRun.tokensOf("client@example.com")["apiToken"].asString
        val ticket = JsonObject().apply {
            addProperty("professional", "5f0000000000000000000002")
            addProperty("category", "ca0000000000000000000002")
            addProperty("address", "ad0000000000000000000001")
            addProperty("startDate", "2026-12-21")
            // One day, 600 to 720 minutes, the hours the booking asks for.
            add("schedule", JsonParser.parseString("""[{"day":0,"startMinutes":600,"endMinutes":720}]"""))
        }
        // The ticket is made first; both paths below are built on its id.
        val ticketId = AppRun.call("POST", "ticket", ticket, client)["data"].asJsonObject["ticketId"].asString
        // Paid: a service is created from the ticket with a card payment, and the note, if any, is
        // added as its description. The reply gives the request id.
        if (paid) return AppRun.call("POST", "service", JsonParser.parseString("""{"ticket": "$ticketId", "payment": {"card": "cd0000000000000000000001"}}""").asJsonObject
            .apply { note?.let { addProperty("description", it) } }, client)["data"].asJsonObject["requestId"].asString
        // Unpaid: a plain request is created from the ticket.
        return AppRun.call("POST", "request", JsonObject().apply { addProperty("ticket", ticketId) }, client)["data"].asJsonObject["requestId"].asString
    }

    @Test
    fun theProfessionalSeesTheRequestSentToThemAndAnswersItWithABudgetProposal() {
        val requestId = requestToTheProfessional()
        val app = RuntimeEnvironment.getApplication()
        // From here the session is the professional's, so home opens on the professional's side.
        AppRun.signIn("pro@example.com")
        AppPreferences.setRegisterSource(app, User.RegisterSource.Professional)
        AppRun.onlineWithListings()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent()).create().get()
        // With skipLaunch set, home is opened here from the intent the splash's navigator builds.
        val home = AppRun.open(HomeActivity::class.java, ActivityNavigator(splash).apply { skipLaunch = true }.homeIntent()!!)
        // Selecting the item switches home to the received-requests fragment.
        home.binding.navigation.selectedItemId = R.id.requestProfessionalFragment
        // Received: the request, with the time left to answer it.
        val requests = AppRun.waitFor { (home.currentFragment() as? RequestProfessionalFragment)?.binding?.rvRequest?.takeIf { it.getAdapter().items.isNotEmpty() } }
        // The first row opens the viewer for the request just made.
        AppRun.click(AppRun.waitFor { (requests.recycler as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView })
        val viewer: RequestViewerActivity = AppRun.nextScreen(home)
        AppRun.waitFor { viewer.window.decorView.textViews().any { it.text == viewer.getString(R.string.reject) } }

        // Reject, with the budget proposal as the reason, confirmed; each screen hands its result back as it closes.
        val reject = viewer.window.decorView.textViews().last { it.text == viewer.getString(R.string.reject) }
        // The click listener sits on an ancestor of the label, so parents are walked up from the
        // text until one with a listener is found; the same walk is used for Accept and Apply
        // below.
        AppRun.click(generateSequence<View>(reject) { it.parent as? View }.first { it.hasOnClickListeners() })
        val reasons: DisputeReasonActivity = AppRun.nextScreen(viewer)
        AppRun.runDue()
        // The checkbox row is picked by the reason's position in DeclineReason.values(), so the
        // list is taken to follow the enum's order.
        AppRun.click(reasons.viewModel.selectCheckboxList[DeclineReason.values().indexOf(DeclineReason.BUDGET_PROPOSAL)].findViewById<View>(R.id.clParent)!!)
        AppRun.click(reasons.binding.wlbNext.button)
        val confirm: ConfirmActivity = AppRun.nextScreen(reasons)
        AppRun.click(confirm.binding.wlbConfirm.button)
        // Confirm must be finishing before its result is read.
        AppRun.waitFor { confirm.isFinishing }
        // Innermost first: the confirm's result goes to the reasons screen, then the reasons
        // screen's to the viewer, each under the intent that started it.
        shadowOf(reasons).receiveResult(confirm.intent, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
        shadowOf(viewer).receiveResult(reasons.intent, shadowOf(reasons).resultCode, shadowOf(reasons).resultIntent)

        // The budget proposal's recommendation: its button, once its countdown is over, opens the client's chat to write the budget.
        val recommendation = AppRun.waitFor { viewer.supportFragmentManager.fragments.filterIsInstance<RejectionDialogFragment>().firstOrNull()?.binding }
        // The calendar tip is only for a date the professional is not available on.
        assertFalse(recommendation.clSynchronize.isShown)
        // Four settle passes are given for the button's countdown to run out before it is tapped.
        repeat(4) { AppRun.settle() }
        AppRun.click(recommendation.wbtnGotIt)
        val chat = AppRun.waitFor { shadowOf(viewer).nextStartedActivityForResult }.intent
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The chat is opened to write a budget, addressed to the client's user id.
        assertTrue(chat.getBooleanExtra("createBudget", false))
        assertEquals("5f0000000000000000000001", chat.getStringExtra("userId"))
    }

    private fun professionalOpensTheRequestSentToThem(paid: Boolean = false, note: String? = null): RequestViewerActivity {
        val requestId = requestToTheProfessional(paid, note)
        AppRun.signIn("pro@example.com")
        // Set after signing in, so the viewer opens as the professional sees it.
        AppPreferences.setRegisterSource(RuntimeEnvironment.getApplication(), User.RegisterSource.Professional)
        return open(requestId)
    }

    @Test
    fun theProfessionalIsToldTheTimeLeftToAcceptTheRequest() {
        val viewer = professionalOpensTheRequestSentToThem()
        val texts = AppRun.waitFor { viewer.window.decorView.textViews().map { it.text.toString() }.takeIf { t -> "Accept it before the time runs out." in t } }
        // The expected deadline is formatted from the request's own countdown time, so the check
        // does not depend on the clock.
        val deadline = java.text.SimpleDateFormat("HH:mm").format(viewer.presenter.viewState.request.countdown.dateTime)
        assertTrue(texts.toString(), "Time to accept: Tomorrow at $deadline." in texts)
    }

    @Test
    fun theProfessionalAsksTheClientThroughTheChatButtonBelowTheQuestion() {
        val viewer = professionalOpensTheRequestSentToThem()
        val ask = AppRun.waitFor { viewer.window.decorView.textViews().lastOrNull { it.text == "Ask Lucía Martín something" } }
        val chat = generateSequence<View>(ask) { it.parent as? View }.first { it is app.ui2.CreateChatView }.findViewById<es.zalvivo.webel.components.WebelMainButton>(R.id.wbtnChat)!!
        // The chat button must be enabled and carry exactly one non-blank label.
        assertTrue(chat.buttonEnabled && chat.textViews().single().text.isNotBlank())
        AppRun.click(chat)
        assertEquals(ChatActivity::class.java.name, AppRun.waitFor { shadowOf(viewer).nextStartedActivityForResult }.intent.component!!.className)
    }

    @Test
    fun aRequestTheProfessionalAcceptedOrRejectedOffersNeitherAgain() {
        val viewer = professionalOpensTheRequestSentToThem()
        // A function rather than a list, so each screen's texts are read fresh when called.
        val texts = { screen: RequestViewerActivity -> screen.window.decorView.textViews().map { it.text.toString() } }
        val accept = AppRun.waitFor { viewer.window.decorView.textViews().lastOrNull { it.text == viewer.getString(R.string.accept) } }
        AppRun.click(generateSequence<View>(accept) { it.parent as? View }.first { it.hasOnClickListeners() })
        // The accept must be confirmed in the dialog before it is sent.
        AppRun.tapInDialog(viewer.getString(R.string.accept_request))
        // The screen closes, the accept's loader gone; opened again, the request is accepted: no Accept nor Reject.
        AppRun.waitFor { viewer.isFinishing.takeIf { it } }
        // The accept's loader is gone by the time the screen finishes.
        assertTrue(viewer.supportFragmentManager.fragments.none { it is app.changelog.LoadingFragment })
        // Reopened under the same id, so it loads the accepted state from the backend.
        val accepted = open(viewer.presenter.viewState.request.requestId)
        AppRun.waitFor { texts(accepted).takeIf { t -> "Ask Lucía Martín something" in t && accepted.getString(R.string.accept) !in t && accepted.getString(R.string.reject) !in t } }

        val rejected = requestToTheProfessional()
        // Rejected as the reasons screen sends it: the reason's code under "internal" (101, the service too far).
        AppRun.call("PUT", "request/$rejected/reject", JsonParser.parseString("""{"reason": {"internal": 101}}""").asJsonObject, AppRun.token())
        val other = open(rejected)
        // Waits for the question line as the sign the rejected request has loaded, then checks
        // that no Reject label is among the texts.
        assertTrue(AppRun.waitFor { texts(other).takeIf { t -> "Ask Lucía Martín something" in t } }.none { it == other.getString(R.string.reject) })
    }

    @Test
    fun aPaidBookingWaitsForTheProfessionalWhoseAcceptConfirmsItsService() {
        val viewer = professionalOpensTheRequestSentToThem(paid = true)
        val accept = AppRun.waitFor { viewer.window.decorView.textViews().lastOrNull { it.text == viewer.getString(R.string.accept) } }
        // Reads the request's serviceId fresh from the backend on each call.
        val serviceOf = { AppRun.call("GET", "request/${viewer.presenter.viewState.request.requestId}", null, AppRun.token())["data"].asJsonObject["serviceId"].asString }
        // Taken before the accept, so the next check shows that accepting made no second service.
        val paid = serviceOf()
        AppRun.click(generateSequence<View>(accept) { it.parent as? View }.first { it.hasOnClickListeners() })
        AppRun.tapInDialog(viewer.getString(R.string.accept_request))
        AppRun.waitFor { viewer.isFinishing.takeIf { it } }
        // The service paid for is the request's one, accepted (BookingStatus ACCEPTED): no other was made.
        assertEquals(paid, serviceOf())
        // The same service now reads status 1.
        assertEquals(1, AppRun.call("GET", "service/$paid", null, AppRun.token())["data"].asJsonObject["status"].asInt)
    }

    @Test
    fun theProfessionalLeavesTheRequestByBackAndItClosesWithHisAccept() {
        val viewer = professionalOpensTheRequestSentToThem(paid = true)
        val accept = { screen: RequestViewerActivity -> AppRun.waitFor { screen.window.decorView.textViews().lastOrNull { it.text == screen.getString(R.string.accept) } } }
        accept(viewer)
        // Back, the system's and the top arrow, closes the screen as a cancel.
        viewer.onBackPressedDispatcher.onBackPressed()
        assertTrue(viewer.isFinishing)
        // Back leaves the screen with RESULT_CANCELED, and the request stays open to accept.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(viewer).resultCode)
        val again = open(viewer.presenter.viewState.request.requestId)
        accept(again)
        // The top arrow closes it as well.
        AppRun.click(again.binding.ivBack)
        assertTrue(again.isFinishing)
        // Accept closes it with the answer, which the Received list and Home read.
        val third = open(viewer.presenter.viewState.request.requestId)
        AppRun.click(generateSequence<View>(accept(third)) { it.parent as? View }.first { it.hasOnClickListeners() })
        AppRun.tapInDialog(third.getString(R.string.accept_request))
        AppRun.waitFor { third.isFinishing.takeIf { it } }
        // Only the accept closes it with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(third).resultCode)
        // The result carries the APPLIED status under requestApplyStatus.
        assertEquals(app.model.ApplicationStatus.APPLIED, shadowOf(third).resultIntent.getSerializableExtra("requestApplyStatus"))
    }

    @Test
    fun aPaidBookingsNoteShowsToTheProfessionalBeforeHeAnswers() {
        // The note travels as the paid service's description.
        val viewer = professionalOpensTheRequestSentToThem(paid = true, note = "Limpieza puntual: salón y cocina")
        // The Accept label showing is taken as the sign that the request has loaded before the
        // note is looked for.
        val texts = AppRun.waitFor { viewer.window.decorView.textViews().map { it.text.toString() }.takeIf { t -> viewer.getString(R.string.accept) in t } }
        assertTrue(texts.toString(), "Message from Lucía Martín" in texts && "Limpieza puntual: salón y cocina" in texts)
    }

    /** The client's request that names no professional (a lead), as a professional opens it: an opportunity. */
    private fun professionalOpensTheLead(): RequestViewerActivity {
        // Made while the client is still signed in; the professional signs in only afterwards.
        val requestId = request()
        AppRun.signIn("pro@example.com")
        AppPreferences.setRegisterSource(RuntimeEnvironment.getApplication(), User.RegisterSource.Professional)
        return open(requestId)
    }

    @Test
    fun anOpportunityNamesTheClientWhoSentIt() {
        val viewer = professionalOpensTheLead()
        // The wait holds until the exact sentence naming the client and category is shown.
        AppRun.waitFor { viewer.window.decorView.textViews().any { it.text == "Lucía Martín has sent a request for Limpieza del hogar." } }
    }

    @Test
    fun aProfessionalWhoAppliedToALeadIsNotOfferedToApplyAgain() {
        val viewer = professionalOpensTheLead()
        val texts = { viewer.window.decorView.textViews().map { it.text.toString() } }
        val apply = AppRun.waitFor { viewer.window.decorView.textViews().lastOrNull { it.text == viewer.getString(R.string.apply) } }
        AppRun.click(generateSequence<View>(apply) { it.parent as? View }.first { it.hasOnClickListeners() })
        // The dialog's confirm button carries the same Apply label.
        AppRun.tapInDialog(viewer.getString(R.string.apply))
        // The request loads again, applied: its cards once, with the applied state and no Apply.
        AppRun.waitFor { texts().takeIf { t -> viewer.getString(R.string.applied_opportunity) in t && viewer.getString(R.string.apply) !in t && t.count { it == "Limpieza del hogar" } == 1 } }
    }

    @Test
    fun aRequestThatCannotBeSeenShowsTheError() {
        // An id no request was made under, so loading fails.
        open("rq0000000000000000000099")
        // The dialog is polled until it has any text, then its texts must include the not-found
        // message.
        assertTrue(AppRun.waitFor { latestDialogTexts().takeIf { it.isNotEmpty() } }.contains("Not found"))
    }
}
