/*
 * A callable whose integer mode picks its behaviour for the work-area selector fragment. Modes 0
 * and 1 read the argument as a nullable Boolean and resume the selection flow on false. Mode 2 and
 * every other value read it as a clicked View and switch between map and list. The switch shows
 * one of rvWorkAreas and wamWorkAreas, hides the other, and moves the rounded white background
 * onto the matching tab.
 */
package app.workarea

import android.view.View
import app.dimens.hideView
import app.dimens.showView

class CityMapLambda(
    private val owner: WorkAreasSelectorFragment,
    private val mode: Int
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // The argument is cast before dispatch, so modes 0 and 1 accept null, while the View cast
        // in the other modes needs a non-null value.
        when (mode) {
            0 -> onStateChanged(p1 as Boolean?)
            1 -> onStateChanged(p1 as Boolean?)
            2 -> handleViewClick(p1 as View)
            else -> handleViewClick(p1 as View)
        }
    }

    private fun handleViewClick(view: View) {
        when (mode) {
            2 -> {
                // Switch to the map and highlight its tab
                val binding = owner.binding ?: return
                val context = owner.context ?: return
                binding.rvWorkAreas.hideView()
                binding.wamWorkAreas.showView()
                binding.clMap.run {
                    background = androidx.core.content.ContextCompat.getDrawable(context, es.zalvivo.webel.R.drawable.shape_rounded_background)
                    backgroundTintList = androidx.core.content.ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.white)
                }
                // Clearing the other tab's background leaves exactly one tab highlighted after
                // every switch.
                binding.clList.background = null
            }
            else -> {
                // Switch to the list and highlight its tab
                val binding = owner.binding ?: return
                val context = owner.context ?: return
                binding.rvWorkAreas.showView()
                binding.wamWorkAreas.hideView()
                binding.clList.run {
                    background = androidx.core.content.ContextCompat.getDrawable(context, es.zalvivo.webel.R.drawable.shape_rounded_background)
                    backgroundTintList = androidx.core.content.ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.white)
                }
                binding.clMap.background = null
            }
        }
    }

    private fun onStateChanged(b1: Boolean?) {
        when (mode) {
            // Only an explicit false continues the selection; true and null do nothing.
            0 -> if (b1 == false) owner.continueWithSelection()
            else -> if (b1 == false) {
                val callback = owner
                callback.continueWithSelection()
            }
        }
    }
}
