package es.zalvivo.webel.domain.service.budget.createBudgetFlow

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.availability.OnceServiceSelectDateHourFragment
import app.availability.SelectFrequencyFragment
import app.availability.WeeklyServiceScheduleFragment
import app.booking5.BudgetSummaryPresenter
import app.budget.BudgetDescriptionFragment
import app.budget.BudgetPriceFragment
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.util.AppUtils
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCheckBox
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.domain.service.budget.cartBudget.CartBudgetActivity
import es.zalvivo.webel.models.User
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import recurrentschedule.RecurrentHourSelectorDialog
import stubs.backend.StubBackend
import java.util.Calendar

/** A professional writes a budget for the client of a chat: day and hours, price, description, then sends it to the chat. */
@RunWith(RobolectricTestRunner::class)
class CreateBudgetFlowActivityTest {
    private val chatId = "ch0000000000000000000001"

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        // The app in the professional's mode, as the mode switch leaves it.
        AppPreferences.setRegisterSource(RuntimeEnvironment.getApplication(), User.RegisterSource.Professional)
        AppRun.onlineWithListings()
    }

    @After
    fun stop() = StubBackend.stop()

    /** The next screen of [type] the app started (started screens queue up in order, whoever started them). */
    private fun started(type: Class<*>): Intent? =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.component?.className == type.name }

    private inline fun <reified F : Fragment> CreateBudgetFlowActivity.shown(): F =
        AppRun.waitFor { supportFragmentManager.fragments.filterIsInstance<F>().lastOrNull()?.takeIf { it.view != null } }

    /**
     * The flow as the chat opens it when asked to create a budget (ActivityNavigator.chatIntent's
     * createBudget), at its first step, the frequency.
     */
    private fun toFrequency(): Pair<CreateBudgetFlowActivity, SelectFrequencyFragment> {
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).chatIntent(chatId = chatId, createBudget = true)
        Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val flow = AppRun.open(CreateBudgetFlowActivity::class.java, AppRun.waitFor { started(CreateBudgetFlowActivity::class.java) })

        val frequency = flow.shown<SelectFrequencyFragment>()
        AppRun.settle()
        return flow to frequency
    }

    /**
     * The flow taken through its steps up to the description: once, a week on from 10:00 to
     * 12:00, at 20 € an hour.
     */
    private fun toDate(): Pair<CreateBudgetFlowActivity, OnceServiceSelectDateHourFragment> {
        val (flow, frequency) = toFrequency()
        AppRun.click(frequency.requireView().findViewById<WebelLowerBar>(R.id.wlbNext)!!)

        val date = flow.shown<OnceServiceSelectDateHourFragment>()
        AppRun.waitFor { date.schedules.isNotEmpty() }
        AppRun.settle()
        return flow to date
    }

    /** The flow up to its price step, the day and hours chosen: two hours, a week on. */
    private fun toPrice(): Triple<CreateBudgetFlowActivity, BudgetPriceFragment, EditText> {
        val (flow, date) = toDate()
        // The day as the calendar dialog hands it to the flow, then the hours.
        flow.onResult(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 7) }.time, "calendarDateSelected")
        // The hour selector returns to the start field a moment after the day changes.
        AppRun.settle()
        (date.binding!!.hourSelector as WebelHourSelector).onHourChangeListener!!(600, 720)
        AppRun.runDue()
        AppRun.click(date.binding!!.lowerBar as WebelLowerBar)

        val price = flow.shown<BudgetPriceFragment>()
        // The step loads the professional's listing of the category (its hourly price, 15 €) under a loading screen.
        val priceField = price.requireView().findViewById<EditText>(R.id.wetPrice)!!
        AppRun.waitFor { priceField.text.toString().takeIf { it.isNotEmpty() && !flow.hasDialog() } }
        return Triple(flow, price, priceField)
    }

    private fun toDescription(): Pair<CreateBudgetFlowActivity, BudgetDescriptionFragment> {
        val (flow, price, priceField) = toPrice()
        priceField.setText("20")
        AppRun.click(price.requireView().findViewById<WebelLowerBar>(R.id.wlbNext)!!)

        val description = flow.shown<BudgetDescriptionFragment>()
        AppRun.settle()
        return flow to description
    }

    @Test
    fun aBudgetWrittenInTheFlowIsSentToTheClientsChat() {
        val (_, description) = toDescription()
        description.binding!!.descriptionEt.setText("Limpieza a fondo de cocina y baño")
        AppRun.click(description.binding!!.wlbNext)

        // The flow makes the budget's ticket and opens its summary, where the professional sends it.
        val cart = AppRun.open(CartBudgetActivity::class.java, AppRun.waitFor { started(CartBudgetActivity::class.java) })
        val presenter = cart.getPresenter() as BudgetSummaryPresenter
        val send = AppRun.waitFor { presenter.getLowerBar()?.takeIf { presenter.getCommentView()?.getComment()?.isNotEmpty() == true } }
        AppRun.settle()
        AppRun.click(send.button)
        // The first budget asks to confirm.
        val confirm = AppRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        confirm.findViewById<WebelCheckBox>(R.id.wcbConfirm)!!.isChecked = true
        AppRun.click(confirm.findViewById<WebelMainButton>(R.id.wbtnSend)!!)
        AppRun.waitFor { cart.isFinishing }

        val message = AppRun.call("GET", "chat/$chatId/message", token = AppRun.token())["data"].asJsonObject["messages"].asJsonArray
            .map { it.asJsonObject }.single { it["type"].asInt == 2 }
        assertEquals("Limpieza a fondo de cocina y baño", message["descriptionProfessional"].asString)
        assertEquals(0, message["status"].asInt) // OfferStatus ACTIVE
        assertEquals(600, message["start"].asJsonObject["time"].asInt)
        assertEquals(720, message["end"].asJsonObject["time"].asInt)
        // 20 € an hour for two hours.
        assertEquals(4000, message["cost"].asJsonObject["total"].asJsonObject["amount"].asInt)
        assertEquals(presenter.budgetState.bookingData.serviceData.ticketID, message["ticketId"].asString)
    }

    @Test
    fun theTotalOfTheHoursIsShownToTheCent() {
        val (_, price, priceField) = toPrice()
        priceField.setText("19.9")
        // Two hours at 19.90 € an hour.
        val total = price.requireView().findViewById<TextView>(R.id.txtTotalPrice)!!.text.toString()
        assertTrue(total, total.contains("39.80"))
    }

    /** The day and hour step: its title, the days under it, the hours under the days, its button on the screen. */
    @Test
    fun theDayAndHourStepShowsTheDaysThenTheHours() {
        val (flow, date) = toDate()
        val b = date.binding!!
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        assertTrue(b.infoIcon.height > 0)
        assertTrue(top(b.titleText) < top(b.dayCarousel))
        assertTrue(top(b.dayCarousel) + b.dayCarousel.height <= top(b.hourSelector))
        assertTrue(top(b.hourSelector) + b.hourSelector.height <= top(b.lowerBar))
        assertTrue(top(b.lowerBar) + b.lowerBar.height <= flow.window.decorView.height)
    }

    /** Weekly: a tap on a day opens its hour sheet, which asks for the start and end of the service. */
    @Test
    fun aWeeklyDaysHourSheetAsksForTheStartAndEndOfTheService() {
        val (flow, frequency) = toFrequency()
        AppRun.click(frequency.requireView().findViewById<View>(R.id.clWeekly)!!)
        AppRun.click(frequency.requireView().findViewById<WebelLowerBar>(R.id.wlbNext)!!)

        val weekly = flow.shown<WeeklyServiceScheduleFragment>()
        AppRun.settle()
        val monday = weekly.requireView().textViews().first { it.text.toString() == AppUtils.getDayName(0) }
        AppRun.click(generateSequence<View>(monday) { it.parent as? View }.first { it.hasOnClickListeners() })
        val sheet = AppRun.waitFor { (flow.supportFragmentManager.findFragmentByTag("recurrentRennoRioFragmentDialog") as RecurrentHourSelectorDialog?)?.binding }
        assertEquals(flow.getString(R.string.choose_start_end_according_service), (sheet.txtSubTitle as TextView).text.toString())
    }

    @Test
    fun aDescriptionUnderTenCharactersIsRefusedAndNoBudgetIsMade() {
        val (flow, description) = toDescription()
        description.binding!!.descriptionEt.setText("  Cocina  ")
        AppRun.click(description.binding!!.wlbNext)

        assertNotNull(description.binding!!.inputLayout.error)
        assertNull(started(CartBudgetActivity::class.java))
        assertEquals(false, flow.isFinishing)
    }
}
