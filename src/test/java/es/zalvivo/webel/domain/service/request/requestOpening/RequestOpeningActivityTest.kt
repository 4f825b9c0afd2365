/*
 * Exercises the form that asks for the service to open in a municipality. The form has a mail
 * field, a municipality field and a button that turns on only when both are filled. Tests reach
 * the form through the presenter's findMunicipalityView once it exists. They feed the municipality
 * either through the presenter's municipalitySelected event or through the picker dialog, and run
 * posted work with runDue before reading the button. Two tests replace the platform Geocoder with
 * a shadow that answers any name with two fixed localities, so the picker's list has a known size.
 */
package es.zalvivo.webel.domain.service.request.requestOpening

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import android.view.View
import app.municipality.MunicipalitySelectorDialog
import app.ui2.RequestOpeningFormView
import es.zalvivo.webel.R
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.textViews
import es.zalvivo.webel.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.backend.StubBackend
import java.util.Locale

/** Asking to open the service in one's municipality: the form with mail and municipality. */
@RunWith(RobolectricTestRunner::class)
class RequestOpeningActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn()
    }

    @After
    fun stop() = StubBackend.stop()

    private fun open(): RequestOpeningActivity {
        // The screen is reached through the navigator's requestOpeningIntent, as the app itself
        // opens it.
        return AppRun.navigate(RequestOpeningActivity::class.java) { it.requestOpeningIntent() }
    }

    @Test
    fun theFieldsAndTheButtonSayWhatTheyAskFor() {
        // The form view may appear after the screen is created, so it is polled for.
        val form = AppRun.waitFor { open().presenter.findMunicipalityView() }
        assertEquals("Email", form.binding.wtilMail.editText!!.hint.toString())
        assertEquals("Postal code or municipality", form.binding.wtilMunicipality.editText!!.hint.toString())
        // single fails unless exactly one text in the button is non-empty, so the label checked is
        // the only one shown.
        assertEquals("Request opening", form.button.textViews().single { it.text.isNotEmpty() }.text.toString())
    }

    @Test
    fun theFormSendsOnlyWithMailAndMunicipality() {
        val screen = open()
        val form = AppRun.waitFor { screen.presenter.findMunicipalityView() }
        // Off on open, with both fields empty.
        assertFalse(form.button.isEnable)
        form.binding.wtilMail.editText!!.setText("client@example.com")
        AppRun.runDue()
        // A mail alone leaves the button off.
        assertFalse(form.button.isEnable)
        // Sent as the presenter receives a picked municipality, which also writes the name into
        // the field, as the next check shows.
        screen.presenter.onEvent("Madrid", "municipalitySelected")
        AppRun.runDue()
        assertEquals("Madrid", form.binding.wtilMunicipality.editText!!.text.toString())
        assertTrue(form.button.isEnable)
    }

    @Test
    fun clearingTheMailTurnsTheButtonOffAgain() {
        val screen = open()
        val form = AppRun.waitFor { screen.presenter.findMunicipalityView() }
        form.binding.wtilMail.editText!!.setText("client@example.com")
        screen.presenter.onEvent("Madrid", "municipalitySelected")
        AppRun.runDue()
        assertTrue(form.button.isEnable)
        // Emptying the mail turns the button off even with the municipality still set.
        form.binding.wtilMail.editText!!.setText("")
        AppRun.runDue()
        assertFalse(form.button.isEnable)
    }

    /** The device's geocoder, which finds two municipalities for the postal code. */
    @Implements(Geocoder::class)
    class TwoMunicipalities {
        /**
         * Serves the listener form of getFromLocationName, ignoring name and max. It answers with
         * two Spanish addresses in which only locality is set.
         */
        @Implementation
        fun getFromLocationName(name: String, max: Int, listener: Geocoder.GeocodeListener) =
            listener.onGeocode(listOf("Alcobendas", "San Sebastián de los Reyes").map { Address(Locale("es", "ES")).apply { locality = it } })
    }

    /** The municipality picker, opened on postal code 28100. */
    private fun openPicker(screen: RequestOpeningActivity, form: RequestOpeningFormView): MunicipalitySelectorDialog {
        // A postal code is typed first, then a click on the field opens the picker for it.
        form.binding.wtilMunicipality.editText!!.setText("28100")
        AppRun.click(form.binding.wtilMunicipality.editText!!)
        // The cast is nullable so the poll keeps going until the dialog is added under that tag.
        return AppRun.waitFor { screen.supportFragmentManager.findFragmentByTag("municipalitySelectorFragmentDialog") as MunicipalitySelectorDialog? }
    }

    @Test
    @Config(shadows = [TwoMunicipalities::class])
    fun theMunicipalityPickedForThePostalCodeIsSent() {
        val screen = open()
        val form = AppRun.waitFor { screen.presenter.findMunicipalityView() }
        form.binding.wtilMail.editText!!.setText("client@example.com")
        val picker = openPicker(screen, form)
        // Waits for both geocoded localities to be in the list.
        val rows = AppRun.waitFor { picker.binding?.rvCountry?.takeIf { it.adapter?.itemCount == 2 } }
        // The recycler has no view holders until it is measured and laid out, so it is given a
        // 1080 by 1920 frame before position 1 is asked for.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        // Position 1 is the second locality the shadow returned.
        AppRun.click(rows.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals("San Sebastián de los Reyes", form.binding.wtilMunicipality.editText!!.text.toString())
        AppRun.click(form.button)
        // A dialog with the request-opening title is expected once the button sends the form.
        AppRun.waitFor { latestDialogTexts().contains(screen.getString(R.string.request_opening_dialog_title)) }
    }

    /** A search in the picker that matches nothing says so; cleared, it lists the municipalities again. */
    @Test
    @Config(shadows = [TwoMunicipalities::class])
    fun clearingASearchThatMatchedNothingListsTheMunicipalitiesAgain() {
        val screen = open()
        val form = AppRun.waitFor { screen.presenter.findMunicipalityView() }
        val picker = openPicker(screen, form)
        val binding = AppRun.waitFor { picker.binding?.takeIf { it.rvCountry.adapter?.itemCount == 2 } }
        // The name matches neither locality, so the no-match text should appear.
        binding.etSearch.setText("Getafe")
        AppRun.waitFor { binding.txtNoMatch.visibility == View.VISIBLE }
        binding.etSearch.setText("")
        // Cleared, both localities come back and the no-match text is gone, all three at once.
        AppRun.waitFor { binding.rvCountry.adapter?.itemCount == 2 && binding.rvCountry.visibility == View.VISIBLE && binding.txtNoMatch.visibility == View.GONE }
    }
}
