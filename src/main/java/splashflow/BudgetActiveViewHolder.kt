package splashflow

import android.content.Intent
import es.zalvivo.webel.models.internal.bases.BaseDataModel

/**
 * SplashActivity's data model: whether the cookie-consent dialog still waits for an answer, and
 * the deep-link target parked while a referral code is checked. The target is not kept across a
 * saved instance state (an Intent is not Serializable).
 */
class BudgetActiveViewHolder : BaseDataModel() {
    var consentPending = false

    @Transient
    var pendingIntent: Intent? = null
}
