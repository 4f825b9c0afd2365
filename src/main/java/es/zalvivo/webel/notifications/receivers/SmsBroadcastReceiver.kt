/*
 * Handles SMS Retriever broadcasts for phone verification. On a successful result it takes the
 * first run of four digits in the message and writes them one digit per field into the attached
 * presenter's activity binding. A timeout, another status, a missing status, or a null intent or
 * different action is reported through PhoneVerificationPresenter.showSmsError. Unless the owner
 * has set presenter first, nothing happens beyond logging.
 */
package es.zalvivo.webel.notifications.receivers

import app.analytics.getLogTag
import tracking.AnalyticsTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.dimens.getSerializableExtraSafe as getExtraSafe
import app.dimens.getSerializableExtraSafe
import app.analytics.AppLogger
import phoneverification.PhoneVerificationPresenter
import es.zalvivo.webel.components.WebelEditText

class SmsBroadcastReceiver : BroadcastReceiver() {

  var presenter: PhoneVerificationPresenter? = null

  override fun onReceive(context: Context?, intent: Intent?) {
    AppLogger.logWarning(AppLogger.instance, "SMS onReceive")
    if (intent != null && SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
      val status = intent.getSerializableExtraSafe(SmsRetriever.EXTRA_STATUS, Status::class.java)
      if (status != null) {
        when (status.statusCode) {
          CommonStatusCodes.SUCCESS -> {
            // A missing message becomes an empty string, which the four-digit regex cannot match,
            // so the branch returns early.
            val message = intent.getExtraSafe(SmsRetriever.EXTRA_SMS_MESSAGE, String::class.java) ?: ""
            AppLogger.logWarning(AppLogger.instance, "SMS success")
            // The local copy lets the compiler smart-cast the mutable property. Example: "Code
            // 123456" matches 1234, so the fields get 1, 2, 3 and 4; a message with no four-digit
            // run returns without touching them.
            val currentPresenter = presenter
            if (currentPresenter != null) {
              // First four-digit code found in the message
              val code = Regex("([0-9]{4})").find(message)?.groups?.firstOrNull()?.value ?: return
              // The four digits go one per field, in reading order: profileContainer gets the
              // first, shareIcon the fourth.
              currentPresenter.activity.binding.run {
                (profileContainer as WebelEditText).setText(code[0].toString())
                (descriptionContainer as WebelEditText).setText(code[1].toString())
                (statisticsCarousel as WebelEditText).setText(code[2].toString())
                (shareIcon as WebelEditText).setText(code[3].toString())
              }
            }
          }
          // TIMEOUT gets its own text, and every other status code falls to the generic branch
          // below.
          CommonStatusCodes.TIMEOUT ->
            if (presenter != null) {
              PhoneVerificationPresenter.showSmsError("Failed to extract from Broadcast Receiver: TIMEOUT")
            }
          else ->
            if (presenter != null) {
              PhoneVerificationPresenter.showSmsError("Failed to extract from Broadcast Receiver: UNDEFINED")
            }
        }
      } else if (presenter != null) {
        PhoneVerificationPresenter.showSmsError("Failed to extract from Broadcast Receiver: Null EXTRA_STATUS")
      }
    } else if (presenter != null) {
      PhoneVerificationPresenter.showSmsError("Action different SMS_RETRIEVED_ACTION")
    }
  }
}
