package app.dimens

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ProfileDescriptionBinding
import es.zalvivo.webel.R
import ui.listing.ActionListener

/**
 * Opens the QR code sheet of the professional's listings (R.layout.dialog_share_qr): [listener]
 * gets the id of the listing picked in its carousel and answers through the sheet's showQrCode.
 * The sheet is returned so that answer can reach it.
 */
fun UiUtils.showShareListingDialog(context: Context, listener: (String?) -> Unit): ActionListener {
    val root = LayoutInflater.from(context).inflate(R.layout.dialog_share_qr, null, false) as ConstraintLayout
    val dialog = ActionListener(context)
    dialog.listener = listener
    // Only the slots the sheet reads by field are filled: the loading container, its animation
    // and the description; its other views are read by id.
    val noImage: ImageView? = null
    val noText: TextView? = null
    dialog.binding = ProfileDescriptionBinding(
        root, root.findViewById<ConstraintLayout>(R.id.clQr), noImage, root.findViewById<ImageView>(R.id.lavLoading), noImage, noImage,
        noText, noText, root.findViewById<TextView>(R.id.txtDescription), noText, noText, noText, noText
    )
    dialog.setContentView(root)
    dialog.show()
    return dialog
}
