/*
 * Edit text whose background follows the user role and switches between filled, empty and error
 * looks. Choosing Paste from the context menu also runs an optional callback. The constructor's
 * attributes are stored so that refreshTextStyle can reapply the role style later.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.dimens.UiUtils
import app.model.AppPreferences
import es.zalvivo.webel.R.styleable as StyleableAttrs

class WebelEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    var onPasteCallback: (() -> Unit)? = null
    /**
     * Assigned in init just after the first applyStyle call; refreshTextStyle depends on it being
     * set.
     */
    lateinit var attrs: AttributeSet

    init {
        applyStyle(context, attrs)
        this.attrs = attrs
    }

    /**
     * An error takes precedence over focus; with no error and no focus the current look is left
     * unchanged.
     */
    fun updateErrorState(isMessageError: Boolean, hasFocus: Boolean) {
        when {
            !isMessageError && hasFocus -> refreshTextStyle(!text.isNullOrBlank(), true)
            isMessageError -> {
                setBackgroundResource(es.zalvivo.webel.R.drawable.shape_error_main_button)
                // Shakes the field on every call that reports an error, not only on the first.
                UiUtils.shakeView(context, this)
            }
        }
    }

    /**
     * Reads no attributes from the typed array; it sets dark text and the role's empty-button
     * background.
     */
    fun applyStyle(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.WebelEditText, NO_VALUE, NO_VALUE)
        setTextColor(ContextCompat.getColor(context, es.zalvivo.webel.R.color.greyscale_140))
        if (AppPreferences.isClientUser(context)) {
            setBackgroundResource(es.zalvivo.webel.R.drawable.shape_client_main_button_empty)
        } else {
            setBackgroundResource(es.zalvivo.webel.R.drawable.shape_professional_main_button_empty)
        }
        a.recycle()
    }

    /**
     * When empty, the text colour is made transparent only if updateStyle is true, but the default
     * background is always applied.
     */
    fun refreshTextStyle(hasText: Boolean, updateStyle: Boolean) {
        if (hasText) {
            applyStyle(context, attrs)
        } else {
            if (updateStyle) {
                setTextColor(ContextCompat.getColor(context, es.zalvivo.webel.R.color.transparent))
            }
            setBackgroundResource(es.zalvivo.webel.R.drawable.shape_edit_text_default)
        }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Super runs first, so the paste has already reached the text when the callback fires.
        val consumed = super.onTextContextMenuItem(id)
        if (id == android.R.id.paste) {
            if (onPasteCallback != null) {
                onPasteCallback?.invoke()
            }
        }
        return consumed
    }

    fun setOnPasteListener(onClickCallback: () -> Unit) {
        this.onPasteCallback = onClickCallback
    }

    companion object {
        /**
         * Passed as both defStyleAttr and defStyleRes, so no default style supplies attribute
         * values.
         */
        const val NO_VALUE = 0
    }
}
