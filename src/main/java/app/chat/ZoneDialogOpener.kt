/*
 * Shows a MyLocationDialog built from the header address's coordinates, in the chat activity's
 * fragment manager under its own tag.
 */
package app.chat

import chat.MyLocationDialog
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

class ZoneDialogOpener(val activity: ChatActivity) : (ChatHeader.AddressHeader) -> Unit {

    override fun invoke(p1: ChatHeader.AddressHeader) {
        MyLocationDialog(p1.coordinates)
                .show(activity.supportFragmentManager, "chatZoneFragmentDialog")
    }

}
