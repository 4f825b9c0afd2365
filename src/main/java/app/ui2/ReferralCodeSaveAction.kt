/*
 * Applies a fetched referral code. It first clears the activity's loading state. If the result
 * data is a non-null String, it stores that code as an enabled Referral on the client or
 * professional user, chosen by type, and then calls codeObtainedCallback. Null data only clears
 * the loading state.
 */
package app.ui2

import es.zalvivo.webel.components.WebelShareReferral
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.user.Referral
import app.badges.ApiResult
import app.model.ReferralCodeType

class ReferralCodeSaveAction(private val referral: WebelShareReferral, private val result: ApiResult, private val type: ReferralCodeType) {

    suspend fun execute() {
        (referral.context as BaseActivity<*>).setLoadingOnUi(false)

        (result.data as String?)?.let {
            val myReferral = Referral()

            myReferral.enabled = true
            myReferral.code = it

            when (type) {
                ReferralCodeType.CLIENT_REFERRAL_CODE -> UserSingleton.user.client.referral = myReferral
                ReferralCodeType.PROFESSIONAL_REFERRAL_CODE -> UserSingleton.user.professional.referral =myReferral
            }


            referral.codeObtainedCallback?.invoke()
        }
    }

}
