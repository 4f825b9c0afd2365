package callbacks

import app.callbacks.ResultCallback

/**
 * The activity side of a list screen, held weakly by its presenter; the results its dialogs and
 * fragments report reach the presenter's onEvent.
 */
interface BaseActivityCallbacks : ResultCallback
