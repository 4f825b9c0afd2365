/*
 * Full-screen prompt asking the user to turn on notifications. onCreate plays an animation, wires
 * the close, enable and no-more buttons, picks the body text by user type and clears the
 * preference flag that asks for this modal. Two result launchers share one callback class and are
 * told apart by an integer. Saved state goes through BaseActivity: getBaseModel hands over
 * dataModel, and restoreBaseModel puts a restored one back in its place.
 */
package es.zalvivo.webel.notifications.notification.enableNotifications

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as NotificationSettingsContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import android.os.Bundle
import app.notifications.ui.EnableNotificationsAction
import enablenotifications.EnableNotificationsDataModel
import app.notifications.ui.EnableNotificationsResultCallback
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.setOnSafeClickListener
import app.bindings.ActivityEnableNotificationsBinding
import app.model.AppPreferences
import app.util.StringManagerProvider

class EnableNotificationsModal : BaseActivity<EnableNotificationsDataModel>() {

  companion object {
    const val MODAL_REQUEST_CODE = 0
  }

  lateinit var binding: ActivityEnableNotificationsBinding

  /**
   * A var so that restoreBaseModel can replace it; getBaseModel returns whichever instance is
   * current.
   */
  var dataModel = EnableNotificationsDataModel()

  override fun getBaseModel(): BaseDataModel = dataModel

  /**
   * Launchers are registered as property initializers because the Activity Result API requires
   * registration before the activity reaches STARTED. The second argument tells the shared
   * callback which result it is receiving: 1 for settings.
   */
  val settingsLauncher =
    registerForActivityResult(
      StartActivityForResultContract(),
      EnableNotificationsResultCallback(this, 1)
    )

  /**
   * Same callback class as settingsLauncher, with 0 marking the notification permission result.
   */
  val notificationLauncher =
    registerForActivityResult(
      NotificationSettingsContract(),
      EnableNotificationsResultCallback(this, 0)
    )

  override fun onCreate(savedInstanceState: Bundle?) {
    initActivity(savedInstanceState, true)

    binding = ActivityEnableNotificationsBinding.inflate(layoutInflater)
    setContentView(binding.root)

    binding.lottieView.setAnimation(R.raw.enable_notification)
    binding.lottieView.playAnimation()

    binding.closeButton.setOnSafeClickListener { finish() }

    // Both buttons use the same action class, and only the second argument differs: 1 here and 0
    // for noMoreButton.
    binding.enableButton.setSafeOnClickListener(
      EnableNotificationsAction(this, 1)
    )

    binding.noMoreButton.setSafeOnClickListener(
      EnableNotificationsAction(this, 0)
    )

    // Users that isClientUser reports as clients get the client text, and every other user gets
    // the professional text.
    binding.textView.text =
      StringManagerProvider.getInstance().getString(
        if (AppPreferences.isClientUser(this)) {
          R.string.activate_notification_text_client
        } else {
          R.string.activate_notification_text_professional
        }
      )

    // The modal is shown only once
    AppPreferences.getUserPreferences(this).edit()
      .putBoolean("needShowNotificationModal", false)
      .apply()
  }

  /**
   * The unchecked cast throws ClassCastException if the restored model is any other subtype.
   */
  override fun restoreBaseModel(baseModel: BaseDataModel) {
    dataModel = baseModel as EnableNotificationsDataModel
  }
}
