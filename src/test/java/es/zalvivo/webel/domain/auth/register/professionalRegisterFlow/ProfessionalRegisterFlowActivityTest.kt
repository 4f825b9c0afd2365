/*
 * Walks a newly signed-up professional through ProfessionalRegisterFlowActivity under Robolectric,
 * from the home screen that opens it back to home. Setup creates the account with a POST to
 * auth/signup/email and signs in through AppRun. Teardown stops StubBackend and clears
 * FileProvider's cache. The single test drives each step's UI in turn, pressing the shared next
 * button and confirming its dialog. It then reads user/me from the backend to check what was
 * saved.
 */
package es.zalvivo.webel.domain.auth.register.professionalRegisterFlow

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CompoundButton
import android.widget.TimePicker
import app.workarea.WorkAreasSelectorFragment
import app.registration.ChooseProvinceFragment
import androidx.core.content.FileProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.scheduleSelector.WebelScheduleSelector
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.models.User
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** A new professional, signed up, goes through the registration home opens: province, work areas, schedule, photo. */
@RunWith(RobolectricTestRunner::class)
class ProfessionalRegisterFlowActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun start() {
        AppRun.startBackend()
        AppRun.call("POST", "auth/signup/email", JsonObject().apply {
            addProperty("name", "Nuria Pro"); addProperty("email", "nuria.pro@example.com"); addProperty("password", "webel1234"); addProperty("appMode", 1)
        })
        AppRun.signIn("nuria.pro@example.com")
    }

    /** FileProvider keeps the file roots it found in a static map; Robolectric gives the next test other directories. */
    @After fun stop() {
        StubBackend.stop()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test fun aNewProfessionalRegistersThroughEveryStep() {
        // Home, opened for the professional, goes on to the registration
        val home = AppRun.navigate(HomeActivity::class.java) { it.homeIntent(source = User.RegisterSource.Professional) }
        val flow: ProfessionalRegisterFlowActivity = AppRun.nextScreen(home)
        val next = (flow.binding.e as WebelLowerBar).button
        AppRun.click(flow.tutorialFragment!!.binding!!.txtExit)
        // Waits until the province fragment has been added and bound. It then clicks the first row
        // currently laid out whose text views include Madrid.
        val provinces = AppRun.waitFor { flow.supportFragmentManager.fragments.filterIsInstance<ChooseProvinceFragment>().firstOrNull()?.binding?.rvCities }
        AppRun.click(AppRun.waitFor { (0 until provinces.childCount).map { provinces.getChildAt(it) }.firstOrNull { row -> row.textViews().any { it.text == "Madrid" } } })

        // The areas step counts as ready once the city fragment has child fragments, among them
        // the map fragment used next.
        val areas = AppRun.waitFor { flow.findCityFragment()?.takeIf { it.childFragmentManager.fragments.isNotEmpty() } } as WorkAreasSelectorFragment
        var map: GoogleMap? = null
        // getMapAsync hands the map to a callback, so map is filled in later. waitFor polls until
        // it is non-null, and only then is the map tapped.
        areas.childFragmentManager.fragments.filterIsInstance<SupportMapFragment>().single().getMapAsync { map = it }
        AppRun.waitFor { map }.tap(LatLng(40.4950, -3.6880))
        AppRun.click(next)
        AppRun.tapInDialog(app.getString(R.string.continue_str))

        // Monday switched on, its hours picked from 09:00 to 18:00
        val monday = AppRun.waitFor { flow.findViewById<WebelScheduleSelector>(R.id.scheduleSelector) }.binding.siMonday
        // The switch is found as the single CompoundButton among its text views and is clicked
        // directly.
        monday.binding.swEnabled.textViews().filterIsInstance<CompoundButton>().single().performClick()
        AppRun.click(monday.binding.rvHours.getChildAt(0).findViewById<View>(R.id.txtSince)!!)
        // The hour range is picked in the dialog the click just opened, which is the latest one
        // Robolectric recorded.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<TimePicker>(R.id.timePickerSince)!!.hour = 9
        sheet.findViewById<TimePicker>(R.id.timePickerUntil)!!.hour = 18
        AppRun.tapInDialog(app.getString(R.string.save))
        AppRun.click(next)
        AppRun.tapInDialog(app.getString(R.string.continue_str))

        // The camera app writes its photo where the step asks and answers OK
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Camera" } })
        // Clicking the image starts the capture intent for result. The test plays the camera app:
        // it writes an 8 by 8 JPEG at quality 90 to the EXTRA_OUTPUT Uri, then answers RESULT_OK
        // with no data.
        AppRun.click(AppRun.waitFor { flow.findViewById<View>(R.id.ivImage) })
        val camera = shadowOf(flow).nextStartedActivityForResult
        app.contentResolver.openOutputStream(camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(flow).receiveResult(camera.intent, Activity.RESULT_OK, null)
        // The test waits for the next button to become enabled after the photo result, before
        // making the final click.
        AppRun.waitFor { next.isEnable }
        AppRun.click(next)

        // Finishing the flow starts HomeActivity. The backend is then read back with the signed-in
        // token.
        AppRun.waitFor { shadowOf(flow).nextStartedActivity?.takeIf { it.component?.className == HomeActivity::class.java.name } }
        val me = AppRun.call("GET", "user/me", token = AppRun.token())["data"].asJsonObject
        // pro holds what the steps sent: the city, the work area list under cyroVik, and the
        // schedule.
        val pro = me["professional"].asJsonObject
        assertEquals("ci0000000000000000000001", pro["city"].asString)
        assertEquals("[\"wa0000000000000000000003\"]", pro["cyroVik"].toString())
        // Hours 9 and 18 set on the pickers come back as 540 and 1080 minutes from midnight (9 ×
        // 60 and 18 × 60), with day 0 for the Monday switched on.
        assertEquals("[{\"startMinutes\":540,\"endMinutes\":1080,\"type\":0,\"day\":0}]", pro["schedule"].toString())
        // The photo is kept as the user's image address, as his profile draws it.
        assertEquals("data:image/jpeg;base64," + flow.registerModel.profileImage, me["image"].asString)
    }
}
