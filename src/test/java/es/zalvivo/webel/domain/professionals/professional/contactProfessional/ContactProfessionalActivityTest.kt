/*
 * Checks which questions the contact screen shows for a category's pricing, with a client signed
 * in. open launches the screen the way the app's navigator does, from a plain activity, and
 * returns every text on it. Each test looks for one pricing's first question and checks that the
 * other pricing's question is absent.
 */
package es.zalvivo.webel.domain.professionals.professional.contactProfessional

import android.app.Activity
import app.model.ActivityNavigator
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.Professional
import es.zalvivo.webel.textViews
import org.junit.After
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

/** A client about to contact a professional sees what most clients ask, for the category's pricing. */
@RunWith(RobolectricTestRunner::class)
class ContactProfessionalActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    private fun open(categoryId: String): List<String> {
        // A bare activity acts as the caller, and its shadow records the intent the navigator
        // starts.
        val booking = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The category is looked up by id, and an empty Professional is passed.
        ActivityNavigator(booking).startContactProfessional(CategorySingleton.searchCategoryFromId(categoryId)!!, Professional(), null, false)
        val screen = AppRun.open(ContactProfessionalActivity::class.java, shadowOf(booking).nextStartedActivity)
        // runDue lets the screen fill its texts before they are read.
        AppRun.runDue()
        return screen.window.decorView.textViews().map { it.text.toString() }
    }

    @Test
    fun anHourlyCategoryShowsTheHourlyQuestions() {
        val texts = open("ca0000000000000000000002")
        // The screen's texts go into the failure message.
        assertTrue(texts.toString(), app.getString(R.string.faq_1_contact_professional_hourly_title) in texts)
        assertFalse(app.getString(R.string.faq_1_contact_professional_table_title) in texts)
    }

    @Test
    fun aTablePricedCategoryShowsTheTableQuestions() {
        val texts = open("ca0000000000000000000003")
        assertTrue(texts.toString(), app.getString(R.string.faq_1_contact_professional_table_title) in texts)
        assertFalse(app.getString(R.string.faq_1_contact_professional_hourly_title) in texts)
    }
}
