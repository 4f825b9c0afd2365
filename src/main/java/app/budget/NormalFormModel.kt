package app.budget

/** Values of the budget price step. */
object NormalFormModel {
    /** The amount sent when no valid price was typed. */
    const val DEFAULT_AMOUNT = "0"
}
