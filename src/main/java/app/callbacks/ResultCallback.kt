package app.callbacks

/**
 * What a screen hands its fragments and dialogs to report back: a result (or null) and a label
 * telling what happened, such as "closeDialog" or "finishFragmentCreation".
 */
interface ResultCallback {
    fun onResult(data: Any?, type: String)
}
