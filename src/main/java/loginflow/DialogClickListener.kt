package loginflow

import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity

/**
 * Actions of the login flow's own dialogs (the Facebook error and the social network conflict):
 * indexes 5 and 7 are their buttons, which only close the dialog; any other index is the dialog's
 * dismissal, which shows the login sheet again so the user can pick another way in.
 */
class DialogClickListener(private val activity: LoginRegisterFlowActivity, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            5, 7 -> {}
            else -> activity.showTransferBalanceDialog()
        }
    }
}
