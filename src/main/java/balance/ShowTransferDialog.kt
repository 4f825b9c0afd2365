/*
 * Offers a payout of the available balance. With a bank account on balanceModel, it builds a
 * TransferProfessionalBalanceDialog from the IBAN and formatted amount. Otherwise it opens
 * IbanActivity so the user can add one. The dialog is kept in activity.loadingDialog.
 */
package balance

import android.content.Intent
import app.balance.TransferProfessionalBalanceDialog
import app.model.ActivityNavigator
import app.model.formatCents
import app.util.StringManagerProvider.getStringManager
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import es.zalvivo.webel.domain.payments.payment.iban.IbanActivity

internal class ShowTransferDialog(private val activity: MyProfessionalBalanceActivity) {

    operator fun invoke() {
        // A zero or negative available balance makes this a no-op: no dialog and no IBAN screen.
        if (activity.balanceModel.myBalance.balance.available > 0) {
            val bankAccount = activity.balanceModel.bankAccount
            if (bankAccount != null) {
                val iban = bankAccount.iban
                val stringManager = getStringManager()
                val amount = activity.balanceModel.myBalance.balance.available.formatCents(2)
                // Fills the money_format template with the generic currency string and the
                // formatted amount, so currency placement comes from resources.
                val amountWithCurrency = stringManager.formatTemplate(
                    stringManager.getText(R.string.money_format),
                    StringManagerVariables(
                        currency = getStringManager().getText(R.string.webel_generic_currency),
                        amount = amount
                    )
                )

                // The instant flag comes from myBalance's bank account, not the balanceModel one
                // that supplied the IBAN. It is null when that account is absent.
                val isInstant = activity.balanceModel.myBalance.bankAccount?.instantPayOut

                // The dialog is stored before the lifecycle check, so the field changes even when
                // nothing is shown.
                activity.loadingDialog = TransferProfessionalBalanceDialog(iban, amountWithCurrency, isInstant)

                // The dialog is shown only while the activity and its fragment manager are alive.
                // This avoids a fragment transaction on a torn-down activity.
                if (!activity.supportFragmentManager.isDestroyed
                    && !activity.isDestroyed
                    && !activity.isFinishing
                ) {
                    activity.loadingDialog?.show(activity.supportFragmentManager, "transferMyBalanceFragmentDialog")
                }
            } else {
                // No bank account yet: ask the user to add an IBAN first
                ActivityNavigator(activity, activity.thirdResultLauncher).launch(
                    Intent(
                        activity,
                        IbanActivity::class.java
                    )
                )
            }
        }
    }
}
