package app.gallery

import android.net.Uri

/**
 * Predicado que detecta Uris nulos.
 */
object NullUriPredicate : (Uri?) -> Boolean {

    /**
     * Meant for filtering lists of nullable Uris, such as the ones the pager adapter receives.
     */
    override fun invoke(uri : Uri?) : Boolean = uri == null
}
