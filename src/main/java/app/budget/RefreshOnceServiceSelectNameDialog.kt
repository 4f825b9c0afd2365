package app.budget

/**
 * Key of the budget price step's result. The flow screen reads a price it can't take as a whole
 * number as no price and goes on to the description step.
 */
object RefreshOnceServiceSelectNameDialog {
    const val EXTRA_KEY = "selectBudgetPrice"
}
