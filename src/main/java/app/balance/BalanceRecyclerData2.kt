/*
 * One list row: its row kind, ITEM by default, plus a transaction and a replaceable balance, each
 * defaulting to an empty instance.
 */
package app.balance

import app.model.ListItemType
import es.zalvivo.webel.models.internal.payments.MyBalance
import es.zalvivo.webel.models.internal.payments.Transaction

data class BalanceRecyclerData(
    val recyclerType: ListItemType = ListItemType.ITEM,
    val transaction: Transaction = Transaction(),
    var myBalance: MyBalance = MyBalance()
)
