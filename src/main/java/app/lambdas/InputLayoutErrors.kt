package app.lambdas

import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.core.manager.StringManager

/** Fills a [WebelTextInputLayout] from a string resource: its text or its helper message. */
object InputLayoutErrors {

    /** Shows the text of [stringRes] as the field's content. */
    @JvmStatic
    fun setTextRes(stringRes: Int, layout: WebelTextInputLayout) {
        layout.setText(StringManager.getInstance().getText(stringRes))
    }

    /** Shows the text of [stringRes] as the field's helper message. */
    @JvmStatic
    fun setHelperMessage(stringRes: Int, layout: WebelTextInputLayout) {
        layout.helperText = StringManager.getInstance().getText(stringRes)
    }
}
