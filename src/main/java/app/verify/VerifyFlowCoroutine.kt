/*
 * Submits the obverse document number with the given token, then the reverse one unless that
 * option is checked. Finally it switches to the main dispatcher and launches one more
 * submitVerification for the activity.
 */
package app.verify

import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VerifyActivity.checkPendingVerificationUpdate(token: String) {
    // A null document number skips its submission without failing, and the same applies to the
    // reverse number below.
    model.documentNumber?.let { obverseDoc ->
        VerifyActivity.submitVerification(this, token, obverseDoc)
    }
    // The reverse side is skipped while the single-side option is checked
    if (!binding.radioGroupReverse.isChecked) {
        model.reverseDocumentNumber?.let { reverseDoc ->
            VerifyActivity.submitVerification(this, token, reverseDoc)
        }
    }
    withContext(Dispatchers.Main) {
        launchCoroutine { submitVerification(this@checkPendingVerificationUpdate, token) }
    }
}
