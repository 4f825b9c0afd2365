package app.booking.flow

import app.util.AppUtils

/** Callbacks of the request detail screen; [branch] selects which one this instance is. */
internal class ResultHandler(private val model: RequestDetailPresenter, private val branch: Int) :
        Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (branch) {
            // Branch 0 hides the loading state, whatever the argument.
            0 -> AppUtils.showMessage(model, false)
            1 -> RequestDetailPresenter.openListingEditor(model)
            // Branches 2, 3 and any other value act only when the result is false; a null or true
            // result does nothing.
            2 -> onBooleanResult(p1 as Boolean?)
            3 -> onBooleanResult(p1 as Boolean?)
            else -> onBooleanResult(p1 as Boolean?)
        }
    }

    /** On a negative answer, shows the loading state and starts this branch's task. */
    private fun onBooleanResult(b: Boolean?) {
        // Without a context no task starts and the loading state stays as it was.
        if (b == false) {
            val context = model.getContext()
            if (context != null) {
                // The loading state is shown before the coroutine starts, so the task is expected
                // to hide it again.
                AppUtils.showMessage(model, true)
                when (branch) {
                    2 -> model.launchCoroutine { loadRequestDetailsCoroutine(context, model) }
                    3 -> model.launchCoroutine { bookingLoadCoroutine(context, model) }
                    else -> model.launchCoroutine { refreshRequestCoroutine(context, model) }
                }
            }
        }
    }
}
