/*
 * Each test stores the flag asking for the modal and starts the modal through ActivityNavigator
 * from a bare activity. It then checks three things: opening cleared the flag, the enable button
 * requests POST_NOTIFICATIONS and leaves the modal open, and "not now" finishes without any
 * permission request.
 */
package es.zalvivo.webel.notifications.notification.enableNotifications

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import app.model.ActivityNavigator
import app.model.AppPreferences
import es.zalvivo.webel.AppRun
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The enable-notifications modal: enabling asks for the permission, "not now" leaves; it shows once. */
@RunWith(RobolectricTestRunner::class)
class EnableNotificationsModalTest {

    /** The modal as ActivityNavigator.enableNotificationsIntent starts it. */
    private fun open(): EnableNotificationsModal {
        // The flag is set true first, so the later check proves the modal itself wrote false;
        // apply updates the in-memory preferences at once.
        AppPreferences.getUserPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("needShowNotificationModal", true).apply()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(host).enableNotificationsIntent()
        return AppRun.open(EnableNotificationsModal::class.java, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun enablingAsksForThePermission() {
        val modal = open()
        assertTrue(modal.binding.enableButton.text.isNotBlank())
        // The default is true, so only a stored false passes: the modal must have cleared the flag
        // on opening, which is what makes it show once.
        assertFalse(AppPreferences.getUserPreferences(modal).getBoolean("needShowNotificationModal", true))
        AppRun.click(modal.binding.enableButton)
        // The shadow records the last requestPermissions call, and its permissions must be exactly
        // POST_NOTIFICATIONS.
        assertArrayEquals(arrayOf(POST_NOTIFICATIONS), shadowOf(modal).lastRequestedPermission.requestedPermissions)
        // The modal stays open while the permission answer is pending.
        assertFalse(modal.isFinishing)
    }

    @Test
    fun notNowLeavesWithoutAsking() {
        val modal = open()
        AppRun.click(modal.binding.noMoreButton)
        assertTrue(modal.isFinishing)
        // Null means the modal made no requestPermissions call at all.
        assertTrue(shadowOf(modal).lastRequestedPermission == null)
    }
}
