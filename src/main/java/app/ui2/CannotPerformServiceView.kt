/*
 * Shows a fixed panel whose only action is a cancel button. The init block inflates the layout and
 * checks that each expected child exists, throwing with the resource name if one is missing. It
 * then routes the button's click to cancelCallback.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import app.ui.helpers.BaseListActivity

class CannotPerformServiceView (context: BaseListActivity) : ConstraintLayout(context){


    /**
     * Invoked on cancel clicks; while it is null a click does nothing. It can be set directly or
     * through setOnCancelServiceListener, and the last assignment wins.
     */
    var cancelCallback: (() -> Unit)? = null


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.component_cannot_perform_service, this, false)
        addView(view)

        fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These lookups only verify that the views exist; their results are discarded.
        ViewBindings.findChildViewById<View>(view, R.id.guideline100) as Guideline? ?: throw missingView(R.id.guideline100)
        ViewBindings.findChildViewById<View>(view, R.id.guideline101) as Guideline? ?: throw missingView(R.id.guideline101)
        ViewBindings.findChildViewById<View>(view, R.id.textView191) as TextView? ?: throw missingView(R.id.textView191)
        ViewBindings.findChildViewById<View>(view, R.id.txtTitle) as TextView? ?: throw missingView(R.id.txtTitle)
        val wbtnCancel = ViewBindings.findChildViewById<View>(view, R.id.wbtnCancel) as WebelMainButton? ?: throw missingView(R.id.wbtnCancel)

        wbtnCancel.setSafeOnClickListener { cancelCallback?.invoke() }

    }


    fun setOnCancelServiceListener(onClickCallback: () -> Unit) {
        this.cancelCallback = onClickCallback
    }


}
