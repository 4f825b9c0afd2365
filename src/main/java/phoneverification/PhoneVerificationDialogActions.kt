package phoneverification

/**
 * Actions of the phone-already-registered dialog. Both leave the screen as it is: the field keeps
 * showing the error, so the user can type another number.
 */
object PhoneVerificationDialogActions {
    @JvmField
    val positiveButtonAction: () -> Unit = {}

    @JvmField
    val dismissAction: () -> Unit = {}
}
