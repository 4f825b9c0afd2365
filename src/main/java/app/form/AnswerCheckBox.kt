/*
 * A checkbox tied to one InfoAnswer. getData yields the answer id only while the box is checked.
 * answer must be set before getData runs, and changeListener is an owner-set hook.
 */
package app.form

import android.content.Context
import es.zalvivo.webel.components.WebelCheckBox
import es.zalvivo.webel.models.internal.form.InfoAnswer

class AnswerCheckBox(context: Context) : WebelCheckBox(context) {
    lateinit var answer: InfoAnswer
    var changeListener: ((Boolean) -> Unit)? = null

    fun getData(): String? {
        return if (isChecked) answer.id else null
    }

    fun setOnChangeListener(onClickCallback: (Boolean) -> Unit) {
        changeListener = onClickCallback
    }
}
