/*
 * Runs one of three actions on the professional balance screen, chosen by the index given at
 * construction. Index 0 opens an email built from two text resources. Index 1 fetches the next
 * page of transactions from the stored cursor and adds it to the list on the main thread. Any
 * other index calls the screen's loadTransactions.
 */
package balance

import es.zalvivo.webel.models.internal.payments.Transaction
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.model.IntentHelper
import app.model.ListItemType
import api.sync.PaymentRequests
import es.zalvivo.webel.R
import app.balance.BalanceRecyclerData
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BalanceDialogActions(private val index: Int, private val activity: MyProfessionalBalanceActivity) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                IntentHelper.sendEmail(activity, TemplateFormatter.instance.getText(R.string.verification_email), TemplateFormatter.instance.getText(R.string.subject_mail_verification_problem))
            }

            1 -> {
                activity.launchCoroutine {
                    // Starts from the cursor saved by the previous page, so repeated calls walk
                    // forward through the pages.
                    val transactions = PaymentRequests.fetchTransactions(
                        activity,
                        activity.balanceModel.nextCursor,
                        true
                    )
                    withContext(Dispatchers.Main) {
                        (transactions.data as ArrayList<Transaction>?)?.let {
                            // A null next-page token means there are no more pages, so forward
                            // paging is turned off. The token is then stored as the cursor for the
                            // next call.
                            activity.binding.rvTransactions.forwardEnabled = transactions.nextPageToken != null
                            activity.balanceModel.nextCursor = transactions.nextPageToken
                            val recyclerDataList = ArrayList<BalanceRecyclerData>()
                            for (transaction in it) {
                                recyclerDataList.add(BalanceRecyclerData(transaction = transaction))
                            }
                            // Add the section title only when the list has no items yet
                            if (activity.binding.rvTransactions.adapter.items.find { (it as BalanceRecyclerData).recyclerType == ListItemType.ITEM } == null && it.isNotEmpty()) {
                                // Also requires at least one fetched transaction, so an empty page
                                // never adds a title. The cast assumes every adapter item is a
                                // BalanceRecyclerData.
                                activity.binding.rvTransactions.insertItem(
                                    BalanceRecyclerData(recyclerType = ListItemType.TITLE),
                                    null
                                )
                            }
                            activity.binding.rvTransactions.setItems(recyclerDataList)
                            activity.binding.rvTransactions.hideVeil()
                            activity.binding.rvTransactions.setLoading(false)
                        }
                        // Runs even when the response data is null, so the empty state is
                        // refreshed after every fetch.
                        activity.updateEmptyState()
                    }
                }
            }

            else -> {
                activity.loadTransactions()
            }
        }
    }
}
