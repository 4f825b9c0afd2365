package layouts

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import es.zalvivo.webel.components.WebelNotLogged

/**
 * Binding shared by the layouts made of a root and four views (a profile list, a guide step card, a
 * list item, ...): each caller looks its views up and hands them over in the order the layout
 * declares them; variant tells which layout they came from. The named views are the ones callers
 * read, cast to the type their layout gives them.
 */
class FragmentProfileBinding(
    val root: View,
    val clItem: View,
    val ivIcon: View,
    val parent: View,
    val txtTitle: View,
    val variant: Int
) {
    /** The profile list's quality-of-life shortcut. */
    val qolImage: ImageView get() = ivIcon as ImageView

    /** The profile list's prompt for logged-out users. */
    val notLogged: WebelNotLogged get() = parent as WebelNotLogged

    /** The profile list's menu. */
    val recyclerView: RecyclerView get() = txtTitle as RecyclerView

    /** The work areas map's my-location button. */
    val clMyLocation: ConstraintLayout get() = clItem as ConstraintLayout

    /** The work areas map's container of the map fragment. */
    val mapContainer: FrameLayout get() = txtTitle as FrameLayout

    /** The web view screen's return banner. */
    val clReturnToWebel: ConstraintLayout get() = clItem as ConstraintLayout

    /** The web view screen's return text. */
    val txtReturnToWebel: TextView get() = parent as TextView

    /** The web view screen's page. */
    val webview: WebView get() = txtTitle as WebView
}
