/*
 * Sends a click to the owning dialog: action ids 0 and 1 select instant pay, and 2 or any other id
 * selects standard pay.
 */
package app.balance

import android.view.View

class PanelClickListener(val owner: TransferProfessionalBalanceDialog, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {

        when(actionId)
            {
            0 -> owner.selectInstantPay()
            1 -> owner.selectInstantPay()
            2 -> owner.selectStandardPay()
            else -> owner.selectStandardPay()
        }

    }
}
