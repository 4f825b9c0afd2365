package e

/** A callback BaseActivity.setLoadingOnUi calls once the loading dialog is hidden. */
fun interface ClickListenerAdapter {
    fun onClick()
}
