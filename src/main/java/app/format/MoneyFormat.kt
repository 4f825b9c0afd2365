package app.format

import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables

/** [amount] (already formatted) with [currency], in the app's money format. */
fun appendCurrency(amount: String, currency: String): String {
    val formatter = StringManagerProvider.getFormatter()
    return formatter.formatTemplate(formatter.getText(R.string.money_format), StringManagerVariables(currency = currency, amount = amount))
}
