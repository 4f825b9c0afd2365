/*
 * Routes several photo viewer callbacks through one class, picked by type: 0 and 1 receive a
 * clicked View, 2 receives text, and any other value receives a Number. Every path that changes
 * anything writes activity.dataModel.selectedPosition first. It then calls the activity's static
 * helpers, or sets a result and finishes.
 */
package app.gallery

import android.app.Activity
import app.model.vibrate
import android.content.Intent
import android.view.View
import app.model.EditPermission as PhotoViewerState
import es.zalvivo.webel.domain.photoViewer.PhotoViewerActivity

/**
 * Handlers del visor de fotos. Un listener por tipo en una sola clase.
 */
class PhotoViewerHandler(
    private val activity : PhotoViewerActivity,
    private val type : Int,
) : ((Any?) -> Unit) {

    override fun invoke(value : Any?) {
        // Only branch 2 uses i, to hold the parsed position.
        var i : Int
        when (
            type
        ) {

            0 -> onClick(value as View)

            1 -> onClick(value as View)

            2 -> {

                // Solo se actualiza si el texto es un indice valido y distinto del actual.
                (value as String).toIntOrNull()?.let { position ->
                    i = position
                    // Text that does not parse gives null, so nothing happens; "3" while position
                    // 3 is already selected is ignored too.
                    if (activity.dataModel.selectedPosition != i) {
                        activity.vibrate()
                        activity.dataModel.selectedPosition = i
                        // Unlike the numeric branch, this branch reattaches the page listener
                        // without calling finishSetup.
                        PhotoViewerActivity.reattachPageListener(activity)
                    }
                }
            }

            else -> {

                // Evita reiniciar si la posicion no cambio.
                val position = (value as Number).toInt()
                // Any Number is accepted; toInt truncates, so 2.7 selects position 2.
                if (activity.dataModel.selectedPosition != position) {
                    activity.dataModel.selectedPosition = position
                    // finishSetup runs before the page listener is reattached.
                    PhotoViewerActivity.finishSetup(activity)
                    PhotoViewerActivity.reattachPageListener(activity)
                }
            }
        }
    }

    /**
     * Type 0 goes back. Any other type, which in practice is only 1, stores the current page and
     * may return it.
     */
    private fun onClick(view : View) {
        when (
            type
        ) {

            0 -> activity.onBackPressedDispatcher.onBackPressed()

            else -> {

                // A currentItem of -1 is stored as 0.
                activity.dataModel.selectedPosition = activity.binding.viewPager.currentItem.takeIf { it != -1 } ?: 0

                // En modo editable o borrable se devuelve la posicion seleccionada como resultado.
                when (activity.dataModel.state) {

                    // Editable and Deletable both return the same thing: with page 4 showing, the
                    // result is RESULT_OK with extra position 4, and the activity finishes. In any
                    // other state the position is stored but the viewer stays open.
                    PhotoViewerState.Editable -> {
                        val intent = Intent().apply {
                            putExtra(
                                "position", activity.dataModel.selectedPosition
                            )
                        }
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }

                    PhotoViewerState.Deletable -> {
                        val intent = Intent().apply {
                            putExtra(
                                "position", activity.dataModel.selectedPosition
                            )
                        }
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }

                    else -> Unit
                }
            }
        }
    }
}
