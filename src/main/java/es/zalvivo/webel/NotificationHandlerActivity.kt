/*
 * Opens notification taps by routing them either through the splash screen or straight to the
 * notification service. When isTopActivity is true, the activity's extras are forwarded to the
 * splash intent through ActivityNavigator with finishCaller set. Otherwise
 * WebelNotificationService handles the original intent and this activity finishes itself.
 */
package es.zalvivo.webel

import android.os.Bundle
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import app.broadcast.receivers.ApiContext
import app.data.AvailabilityBinding
import app.model.ActivityNavigator
import app.model.isTopActivity
import es.zalvivo.webel.notifications.notification.WebelNotificationService
import tracking.AnalyticsTracker
import app.dimens.UiUtils

class NotificationHandlerActivity : ApiContext() {
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val binding = AvailabilityBinding.inflate(layoutInflater)
        setContentView(
            when (binding.variant) {

                25 -> binding.root as ConstraintLayout
                else -> binding.root as ConstraintLayout
            }
        )
        val window: Window = getWindow()
        UiUtils.applyTransparentStatusBar(this, window, R.color.transparent)
        if (isTopActivity(this@NotificationHandlerActivity)) {
            ActivityNavigator(this@NotificationHandlerActivity, finishCaller = true)
                .splashIntent(bundle = getIntent().getExtras())
        } else {
            WebelNotificationService.handleOpenIntent(
                this@NotificationHandlerActivity,
                getIntent()
            )
            finish()
        }
    }
}
