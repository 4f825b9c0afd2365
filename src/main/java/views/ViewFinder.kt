package views

import android.view.View
import android.view.ViewGroup

/**
 * Finds a view of a layout by id, as view binding does: [findChildViewById] looks in the direct
 * children of a ViewGroup root and below them, never at the root itself. The other find names are
 * the same lookup.
 */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View?, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<T>(id)
            if (view != null) return view
        }
        return null
    }

    /** Not generic: its callers cast what it finds, and one (BringFriendsEarnMoneyActivity's info row) takes any view. */
    @JvmStatic
    fun findView(rootView: View?, id: Int): View? = findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findChildView(rootView: View?, id: Int): T? = findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findChild(rootView: View?, id: Int): T? = findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> find(rootView: View?, id: Int): T? = findChildViewById(rootView, id)
}
