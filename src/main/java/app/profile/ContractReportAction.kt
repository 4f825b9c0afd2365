/*
 * Handles the rating view's rate-service action: it takes a contract id and starts the review flow
 * through an ActivityNavigator bound to secondActivityResultLauncher.
 */
package app.profile

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.user.profile.myProfile.MyProfileActivity

class ContractReportAction(private val activity: MyProfileActivity) : (String) -> Unit {
    override operator fun invoke(contractId: String) {
        with(
            ActivityNavigator(
                activity,
                activity.secondActivityResultLauncher
            )
        ) {
            this.reviewFlowIntent(contractId = contractId)
        }
    }
}
