package app.verify

import android.app.Activity
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace

/**
 * Opens the support chat (the Intercom messages space) over [activity], for a user whose
 * verification can't go on by itself. [isPower] and [removeSnack] are passed as the callers give
 * them; the messenger opens the same way for every value.
 */
fun openChat(activity: Activity, isPower: Boolean, removeSnack: Boolean) {
    Intercom.client().present(IntercomSpace.Messages)
}
