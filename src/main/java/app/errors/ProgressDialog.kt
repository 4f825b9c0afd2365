/*
 * Dialog styled as a top sheet. Every setContentView overload routes its content through
 * wrapInSheet. That method inflates a coordinator container and places the content inside the
 * sheet frame. It also attaches the shared ErrorHolder as the sheet behavior's callback and wires
 * the outside-touch area to a click action. In onCreate the window is stretched to fill both
 * dimensions.
 */
package app.errors

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.dispatch.ClickListenerAction
import es.zalvivo.webel.R
import es.zalvivo.webel.core.designables.TopSheetBehavior
import androidx.appcompat.app.AppCompatDialog

internal class ProgressDialog(context: Context) : AppCompatDialog(context, R.style.Theme_Design_TopSheetDialog) {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Built with this dialog and installed as the TopSheetBehavior callback on every container
     * that wrapInSheet creates.
     */
    val callbacks = ErrorHolder(this)

    /**
     * Feature 1 is Window.FEATURE_NO_TITLE. It is requested in init because window features must
     * be set before any content is added.
     */
    init { delegate.requestWindowFeature(1) }

    fun wrapInSheet(
        view: View?, layoutResId: Int, params: ViewGroup.LayoutParams?): CoordinatorLayout {
        val container = View.inflate(context, R.layout.dialog_base_top_sheet, null) as CoordinatorLayout
        var child = view
        // The layout resource is inflated only when no view was given; with neither a view nor an
        // id, child stays null.
        if (layoutResId != 0 && view == null) {
            child = layoutInflater.inflate(layoutResId, container, false)
        }
        val bottomSheet = container.findViewById<View>(R.id.design_top_sheet) as FrameLayout
        val behavior = TopSheetBehavior.from(bottomSheet)
        behavior.sheetCallback = callbacks
        // Without params, the child gets the sheet frame's default layout params.
        if (params == null) bottomSheet.addView(child)
        else bottomSheet.addView(child, params)
        // The !! fails fast if the inflated layout has no outside-touch view.
        container.findViewById<View>(R.id.top_sheet_touch_outside)!!
            .setOnClickListener(ClickListenerAction(this, 17))
        return container
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // -1 is MATCH_PARENT, applied to both width and height.
        window?.setLayout(-1, -1)
    }

    override fun setContentView(layoutId: Int) {
        super.setContentView(wrapInSheet(layoutResId = layoutId, view = null, params = null))
    }

    override fun setContentView(view: View) {
        super.setContentView(wrapInSheet(view = view, layoutResId = 0, params = null))
    }

    override fun setContentView(v: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(wrapInSheet(v, 0, params))
    }
}
