/*
 * Banner that inflates the book-service card layout as its single child and checks that its
 * required children exist and that the root is a MaterialCardView. It then wires the book button
 * to bookServiceListener. The listener is read at click time, so it can be set through
 * setOnBookServiceListener after construction; while it is null, clicks do nothing.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.helpers.BaseListActivity
import views.ViewFinder
import com.google.android.material.card.MaterialCardView
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelSeparatorView

class ServiceBookBannerView(activity: BaseListActivity)
    : ConstraintLayout(activity) {

    var bookServiceListener: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.component_service_book_banner, this, false)
        addView(view)
        bindViews(view)
    }

    /**
     * Only wbtnBook is kept; the other lookups just assert presence, throwing missingViewError for
     * the first absent id.
     */
    private fun bindViews(view: View) {
        ViewFinder.findChildViewById(view, R.id.clBook) as ConstraintLayout?
            ?: throw missingViewError(view, R.id.clBook)
        ViewFinder.findChildViewById(view, R.id.guideline52) as Guideline?
            ?: throw missingViewError(view, R.id.guideline52)
        ViewFinder.findChildViewById(view, R.id.guideline75) as Guideline?
            ?: throw missingViewError(view, R.id.guideline75)
        val wbtnBook = ViewFinder.findChildViewById(view, R.id.wbtnBook) as WebelMainButton?
            ?: throw missingViewError(view, R.id.wbtnBook)
        ViewFinder.findChildViewById(view, R.id.webelSeparatorView52) as WebelSeparatorView?
            ?: throw missingViewError(view, R.id.webelSeparatorView52)
        // A cast with no result: it fails with ClassCastException if the layout root is not a
        // MaterialCardView.
        view as MaterialCardView
        wbtnBook.setSafeOnClickListener {
            bookServiceListener?.invoke()
        }
    }

    fun setOnBookServiceListener(onClickCallback: () -> Unit) {
        bookServiceListener = onClickCallback
    }
}

/**
 * Gives the resource name of the missing id; for an id with no resource entry, getResourceName
 * throws Resources.NotFoundException.
 */
private fun missingViewError(view: View, id: Int) =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
