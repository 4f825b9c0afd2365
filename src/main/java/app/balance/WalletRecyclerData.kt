package app.balance

import app.model.ListItemType
import es.zalvivo.webel.models.internal.wallet.Wallet
import es.zalvivo.webel.models.internal.wallet.WalletTransaction

/**
 * A row of the client wallet list: the header holds the wallet, a transaction row its transaction.
 */
data class WalletRecyclerData(
    val recyclerType: ListItemType = ListItemType.ITEM,
    var wallet: Wallet = Wallet(),
    val transaction: WalletTransaction = WalletTransaction()
)
