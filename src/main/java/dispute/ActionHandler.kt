/*
 * Runs one screen action, chosen by actionId, against the owning DisputeActivity. Because it is a
 * () -> Unit, it can be stored and called later, for example from a click listener. Most ids open
 * a picker, a settings page or a dialog, go back, finish with RESULT_OK, or call goToNextServices.
 * Id 3 is the submit path. It checks the typed reason where needed, then uses model.style and
 * isClient to either return the reason in a result Intent or build a JSON body for a coroutine.
 */
package dispute

import android.app.Activity
import android.content.Intent
import app.cancellation.modal.CancellationPolicyFragment
import app.model.ActivityDialogHelper
import app.model.CancellationReason
import app.model.CancellationReason as ClaimReason
import app.model.DisputeType
import app.model.ImageUtils
import app.model.DeclineReason as RejectionReason
import app.util.StringManagerProvider
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity

class ActionHandler(
    private val activity: DisputeActivity,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                ImageUtils.showImagePickerDialog(activity, activity.settingsLauncher, activity.appSettingsLauncher, activity.cameraLauncher, activity.documentLauncher, activity.cropLauncher, ImageSelectionHandler(activity, 0), true);
            }
            1 -> {
                ActivityDialogHelper.openAppSettings(activity, activity.permissionLauncher)
            }
            2 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                val binding = activity.binding
                val reason = activity.model.reason;
                // ClaimReason is an import alias of CancellationReason. A reason of either enum
                // that is not OTHER skips the text check, while OTHER or any other value must come
                // with written details.
                if ((reason is CancellationReason && reason != CancellationReason.OTHER) || (reason is RejectionReason && reason != RejectionReason.OTHER) || (reason is ClaimReason && reason != ClaimReason.OTHER)) {
                    // A specific reason other than OTHER needs no written details
                }
                else { 
                    // The text is trimmed and must have at least 15 characters, so "  bad service
                    // " trims to 11 and fails. A null field text turns into the string "null"
                    // through toString and also fails.
                    if (!binding.tiedReason.getText()?.trim().toString().isBlank() && !(binding.tiedReason.getText()?.trim().toString().length < 15)) { 
                        binding.tilReason.setErrorEnabled(false)
                    }
                    else{
                        // Shows the error under the field and returns before any result or
                        // request, so the user can correct the text and submit again.
                        binding.tilReason.error = StringManagerProvider.getInstance().getText(R.string.must_type_at_least_15_chars);
                        binding.tilReason.setErrorEnabled(true);
                        return
                    }
                }
                // A cancellation hands the reason back to the caller instead of calling the
                // server. The details extra is added only when the trimmed text is not blank.
                if (activity.model.style == DisputeType.CANCELLATION) {
                    val intent = Intent()
                    if (!binding.tiedReason.getText()?.trim().toString().isBlank()) {
                        intent.putExtra("reasonCancelDetails", binding.tiedReason.getText()?.trim().toString())
                    }
                    intent.putExtra("reasonCancel", activity.model.reason as CancellationReason)
                    intent.putExtra("sendChat", activity.shouldSendMessageToChat())
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                } else if (activity.model.isClient() && activity.model.style == DisputeType.REJECTION) {
                    // The client's rejection is sent from here. The reject button shows loading,
                    // and the body has the form {"reason": {"text", "internal"}}, with text left
                    // out when blank.
                    activity.setLoading(true, binding.wlbRejectRequest.button)
                    val body = JsonObject()
                    val reasonPayload = JsonObject()
                    if (!binding.tiedReason.getText()?.trim().toString().isBlank()) {
                        reasonPayload.addProperty("text", binding.tiedReason.getText()?.toString().toString())
                    }
                    reasonPayload.addProperty("internal", (activity.model.reason as CancellationReason).getValue())
                    body.add("reason", reasonPayload)
                    activity.launchCoroutine(LoadClaimCoroutine(activity, body))
                } else if (!activity.model.isClient() && activity.model.style == DisputeType.REJECTION) {
                    val intent = Intent()
                    if (!binding.tiedReason.getText()?.trim().toString().isBlank()) {
                        intent.putExtra("reasonRejectDetails", binding.tiedReason.getText()?.trim().toString())
                    }
                    // This cast throws ClassCastException if the reason is not a RejectionReason.
                    intent.putExtra("reasonReject", activity.model.reason as RejectionReason)
                    intent.putExtra("sendChat", activity.shouldSendMessageToChat())
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                } else if (activity.model.style == DisputeType.CLAIM) {
                    activity.setLoadingOnUi(true)
                    val body = JsonObject()
                    val reasonPayload = JsonObject()
                    // Unlike the other branches, the claim body always carries text, even when it
                    // is empty.
                    reasonPayload.addProperty("text", binding.tiedReason.getText()?.trim().toString())
                    reasonPayload.addProperty("internal", (activity.model.reason as ClaimReason).getValue())
                    body.add("reason", reasonPayload)
                    activity.launchCoroutine(FetchClaimCoroutine(activity, body))
                }
            }
            4 -> {
                val cancellationPolicyDialog = CancellationPolicyFragment();
                cancellationPolicyDialog.show(activity.supportFragmentManager, "cancellationPolicyModalDialog");
            }
            // Ids 5 and 6 both finish with RESULT_OK and an Intent that has no extras.
            5 -> {
                val intent = Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            6 -> {
                activity.setResult(Activity.RESULT_OK, Intent());
                activity.finish()
            }
            7 -> {
                activity.goToNextServices();
            }
            else -> {
                activity.goToNextServices();
            }
        }
    }
}
