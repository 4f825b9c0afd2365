/*
 * Adapter for the support action list. onCreateViewHolder inflates the item layout, looks up each
 * required child view by id and wraps them in a binding and a SupportActionViewHolder, throwing if
 * any view is absent. onBindViewHolder writes the item's title into the holder's title view.
 * Clicks flow from the holder back through onItemClickListener with the item at the clicked
 * position, so items must hold SupportActions objects for both binding and the click handler.
 */
package app.support.actions

import app.recycler.BaseListAdapter
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.models.internal.SupportActions
import helpers.PreferencesHelper
import itembindings.ItemMenuSupportActionOptionBinding
import views.ViewFinder

class SupportActionsAdapter : BaseListAdapter() {
    /**
     * Read by each holder at click time; while it is null, taps on rows do nothing.
     */
    var onItemClickListener: ((Any) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without attaching to the parent, as RecyclerView adds the item view itself.
        val view = PreferencesHelper.inflate(parent, R.layout.item_menu_support_action_option, parent, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.clItem
        // Each lookup is nested in the previous one's null check, and missingId is updated before
        // it, so the message names the first absent view; for example, a missing ivExtend is
        // reported by ivExtend's resource name.
        val clItem = ViewFinder.findChildViewById(view, R.id.clItem) as ConstraintLayout?
        if (clItem != null) {
            missingId = R.id.guideline408
            val guideline408 = ViewFinder.findChildViewById(view, R.id.guideline408) as Guideline?
            if (guideline408 != null) {
                missingId = R.id.guideline409
                val guideline409 = ViewFinder.findChildViewById(view, R.id.guideline409) as Guideline?
                if (guideline409 != null) {
                    missingId = R.id.ivExtend
                    val ivExtend = ViewFinder.findChildViewById(view, R.id.ivExtend) as ImageView?
                    if (ivExtend != null) {
                        missingId = R.id.txtTitle
                        val txtTitle = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                        if (txtTitle != null) {
                            missingId = R.id.webelSeparatorView56
                            val separator = ViewFinder.findChildViewById(view, R.id.webelSeparatorView56) as WebelSeparatorView?
                            if (separator != null) {
                                // The item layout root must be a ConstraintLayout, or this cast
                                // throws ClassCastException.
                                val root = view as ConstraintLayout
                                val binding = ItemMenuSupportActionOptionBinding(
                                    root, clItem, guideline408, guideline409, ivExtend, txtTitle, separator, 5
                                )
                                // The holder keeps this adapter so that it can read items and the
                                // listener when clicked.
                                return SupportActionViewHolder(this, binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SupportActionViewHolder
        // Throws ClassCastException if the list holds anything other than SupportActions.
        val item = items[position] as SupportActions
        viewHolder.titleView.text = item.title
    }
}
