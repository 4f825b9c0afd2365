package es.zalvivo.webel.domain.service.budget.createBudgetFlow

import android.widget.EditText
import app.availability.OnceServiceSelectDateHourFragment
import app.availability.SelectFrequencyFragment
import app.booking5.BudgetSummaryPresenter
import app.budget.BudgetDescriptionFragment
import app.budget.BudgetPriceFragment
import app.model.ActivityNavigator
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCheckBox
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.components.rennoRio.WebelRennoRio
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.domain.service.budget.cartBudget.CartBudgetActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import stubs.backend.StubBackend

/** A professional writes a budget for the client of a chat: day and hours, price, description, then sends it. */
@RunWith(RobolectricTestRunner::class)
class CreateBudgetFlowActivityTest {
    private val chatId = "ch0000000000000000000001"

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
    }

    @After
    fun stop() = StubBackend.stop()

    /** The flow as the chat opens it when asked to create a budget (ActivityNavigator.chatIntent's createBudget). */
    private fun openFlow(): CreateBudgetFlowActivity {
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).chatIntent(chatId = chatId, createBudget = true)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        return AppRun.open(CreateBudgetFlowActivity::class.java, started(CreateBudgetFlowActivity::class.java))
    }

    /** The next screen of [type] that the app started (the app's intents stay queued in order, whoever started them). */
    private fun started(type: Class<*>): android.content.Intent = AppRun.waitFor {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
    }

    private inline fun <reified F> CreateBudgetFlowActivity.shown(): F =
        AppRun.waitFor { supportFragmentManager.fragments.filterIsInstance<F>().lastOrNull()?.takeIf { (it as androidx.fragment.app.Fragment).view != null } }

    @Test
    fun aBudgetWrittenInTheFlowIsSentToTheChat() {
        val flow = openFlow()
        val frequency = flow.shown<SelectFrequencyFragment>()
        AppRun.settle()
        AppRun.click(frequency.view!!.findViewById<WebelLowerBar>(R.id.wlbNext)!!)

        val date = flow.shown<OnceServiceSelectDateHourFragment>()
        AppRun.waitFor { date.schedules.isNotEmpty() }
        AppRun.settle()
        // A day a week on, as the calendar dialog hands it to the flow.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 7) }
        flow.onResult(day.time, "calendarDateSelected")
        AppRun.runDue()
        println("DAY " + (date.binding!!.dayCarousel as WebelDayCarousel).getSelectedDate().time)
        (date.binding!!.rennoRio as WebelRennoRio).onHourChangeListener!!(600, 720)
        AppRun.runDue()
        AppRun.click(date.binding!!.lowerBar as WebelLowerBar)

        val price = flow.shown<BudgetPriceFragment>()
        AppRun.settle()
        val priceView = price.view!!.findViewById<EditText>(R.id.wetPrice)!!
        priceView.setText("20")
        AppRun.click(price.view!!.findViewById<WebelLowerBar>(R.id.wlbNext)!!)

        val description = flow.shown<BudgetDescriptionFragment>()
        AppRun.settle()
        description.binding!!.descriptionEt.setText("Limpieza a fondo de cocina y baño")
        AppRun.click(description.binding!!.wlbNext)

        val cartIntent = started(CartBudgetActivity::class.java)
        val cart = AppRun.open(CartBudgetActivity::class.java, cartIntent)
        val presenter = cart.getPresenter() as BudgetSummaryPresenter
        println("CART " + cartIntent.extras?.keySet()?.toList() + " " + cartIntent.getStringExtra("userId") + " " + cartIntent.getSerializableExtra("bookingData") + " fin=" + cart.isFinishing)
        val tid = presenter.budgetState.bookingData.serviceData.ticketID
        println("TID $tid " + AppRun.call("GET", "ticket/$tid", token = AppRun.token()))
        runCatching { AppRun.waitFor(3000) { presenter.budgetState.ticket } }.onFailure {
            println("TID2 " + AppRun.call("GET", "ticket/$tid", token = AppRun.token()))
            println("DLG " + es.zalvivo.webel.latestDialogTexts())
            Thread.getAllStackTraces().forEach { (t, st) -> if (st.any { it.className.startsWith("app.") || it.className.startsWith("api.") }) println("THREAD ${t.name}\n" + st.joinToString("\n")) }
            throw it
        }
        AppRun.settle()
        val bar = AppRun.waitFor { presenter.getLowerBar() }
        AppRun.click(bar.button)
        println("DIALOG " + (ShadowDialog.getLatestDialog()?.window?.decorView?.let { it.findViewById<WebelCheckBox>(R.id.wcbConfirm) }))
        val dialog = AppRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        dialog.findViewById<WebelCheckBox>(R.id.wcbConfirm)!!.isChecked = true
        AppRun.click(dialog.findViewById<WebelMainButton>(R.id.wbtnSend)!!)
        AppRun.waitFor { cart.isFinishing }

        val messages = AppRun.call("GET", "chat/$chatId/message", token = AppRun.token())["data"].asJsonObject["messages"]
        println("MSG " + messages)
        assertTrue(messages.toString().contains("Limpieza a fondo de cocina"))
    }
}
