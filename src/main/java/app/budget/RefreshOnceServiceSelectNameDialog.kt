package app.budget

/** Key of the budget price step's result: a map with the typed price as text under "price". */
object RefreshOnceServiceSelectNameDialog {
    const val EXTRA_KEY = "selectBudgetPrice"
}
