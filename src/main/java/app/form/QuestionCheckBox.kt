/*
 * A checkbox that carries the InfoAnswer it shows. question must be assigned before it is read,
 * and changeListener is a no-argument hook set by the owner.
 */
package app.form

import android.content.Context
import es.zalvivo.webel.components.WebelCheckBox
import es.zalvivo.webel.models.internal.form.InfoAnswer

class QuestionCheckBox(context: Context) : WebelCheckBox(context) {
    lateinit var question: InfoAnswer
    var changeListener: (() -> Unit)? = null

    fun setOnChangeListener(onClickCallback: () -> Unit) {
        changeListener = onClickCallback
    }
}
