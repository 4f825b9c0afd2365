package app.errors

/*
 * The names ErrorDialogs gives the error dialog and its listeners, which the classes of this
 * package hold under their own names.
 */

/** The error dialog. */
typealias ActionCallback = CancellableTask

/** The dialog button's action: back (0), logout (1), opportunities (2) or the store listing, then dismiss. */
internal typealias EventDetailsState = DismissAfterActionLambda

/** The close button's action: back (0), logout (1) or opportunities, then dismiss. */
internal typealias BookingFlowStyle = ViewClickLambda

/** The dialog's cancel action. */
internal typealias ClickListenerAdapter = CancelActionListener

/** Takes the dismissed dialog off the activity's list. */
internal typealias ErrorDialogDismissListener = DialogDismissListener

/** Marks the optional back button as pressed and cancels the dialog. */
internal typealias ListingLevelModel = CancelFlagLambda

/** Reports on cancel whether the optional back button was pressed. */
internal typealias CalendarDayAdapter = CancelResultListener

/** Opens contact-us on a failed balance withdrawal. */
internal typealias BalanceWithdrawClickAction = RefundFailureLambda

/** Opens the payment-failure help of the support section. */
internal typealias ActionClickListener = SupportHelpLambda
