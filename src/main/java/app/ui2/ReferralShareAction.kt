/*
 * Fetches the referral code status for the given type, then switches to the main dispatcher to
 * apply it, because ReferralCodeSaveAction updates the activity's loading state on the UI.
 */
package app.ui2

import es.zalvivo.webel.components.WebelShareReferral
import app.model.ReferralCodeType
import api.sync.MyCodesRequests
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class ReferralShareAction(private val referral: WebelShareReferral, private val type: ReferralCodeType) {

    suspend fun execute() {
        MyCodesRequests.getCodeStatus(referral.context, type, true).also { result ->
            withContext(Dispatchers.Main) {
                ReferralCodeSaveAction(referral, result, type).execute()
            }
        }
    }

}
