/*
 * Validates and reformats text typed into a WebelTextInputLayout, with the integer mode choosing
 * the behaviour. In modes 0 to 2 the text is checked, grouped and stored in the layout's cardDate,
 * then written back into the editable. cardDate therefore holds the last accepted text, and a
 * rejected edit is undone by writing that text back. Mode 4 caps the length at maxChar, mode 3
 * only reports changes, and any other mode clears the layout's error state. Only afterTextChanged
 * does any work.
 */
package app.ui2

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import app.model.isValidAmountInput
import collections.CollectionUtils2
import com.google.android.material.textfield.TextInputLayout
import es.zalvivo.webel.components.WebelTextInputLayout

/**
 * Text watcher for [WebelTextInputLayout]; [mode] selects how the entered text is checked and formatted.
 */
class InputFormatWatcher(val layout: WebelTextInputLayout, val mode: Int) :
    TextWatcher {

    /**
     * Writing into the editable here makes Android call this method again, so each branch must
     * reach a state where that second call changes nothing.
     */
    override fun afterTextChanged(editable: Editable) {
        when (mode) {
            0 -> {
                // Stops the re-entrant call: after the replace below the text equals cardDate, so
                // the second pass skips the work.
                if (editable.toString() != layout.cardDate) {
                    val txtString = WebelTextInputLayout.cleanInput("", editable.toString())
                    if (txtString.isValidAmountInput(16, 0)) {
                        // A count of 16 after cleaning counts as complete; for example, cleaned
                        // "12345" is stored as "1234 5".
                        if (txtString.length == 16) {
                            layout.onWriteEndCharListener?.invoke()
                        }
                        layout.onCardChangeTypeListener?.invoke()
                        // Groups of four characters separated by spaces
                        layout.cardDate =
                            txtString.chunked(4).joinToString(" ")
                        // Drops the editable's input filters so that no filter, such as a length
                        // limit, trims the spaced text inserted below.
                        editable.filters = arrayOf<InputFilter>()
                    } else {
                        // The edit is rejected, cardDate keeps its old value, and the replace that
                        // follows restores the previous text.
                        layout.onWriteEndCharListener?.invoke()
                    }
                    editable.replace(
                        0,
                        editable.length,
                        layout.cardDate,
                        0,
                        layout.cardDate.length
                    )
                    layout.onTextChangeListener?.invoke(editable.toString())
                }
            }
            1 -> {
                if (editable.toString() != layout.cardDate) {
                    // Checks the raw editable without cleaning and stores it unchanged, so up to
                    // three characters are kept with no grouping.
                    if (editable.isValidAmountInput(3, 0)) {
                        if (editable.length == 3) {
                            layout.onWriteEndCharListener?.invoke()
                        }
                        layout.cardDate = editable.toString()
                        editable.filters = arrayOf<InputFilter>()
                    } else {
                        layout.onWriteEndCharListener?.invoke()
                    }
                    editable.replace(
                        0,
                        editable.length,
                        layout.cardDate,
                        0,
                        layout.cardDate.length
                    )
                    layout.onTextChangeListener?.invoke(editable.toString())
                }
            }
            2 -> {
                if (editable.toString() != layout.cardDate) {
                    val txtString = WebelTextInputLayout.cleanInput("", editable.toString())
                    // On failure there is no end callback, unlike modes 0 and 1, but the replace
                    // still restores the last accepted text. For example, "1225" becomes "12/25"
                    // and "123" becomes "12/3".
                    if (txtString.isValidAmountInput(4, 0)) {
                        if (txtString.length == 4) {
                            layout.onWriteEndCharListener?.invoke()
                        }
                        // Pairs of characters separated by "/"
                        layout.cardDate = txtString.chunked(2).joinToString("/")
                        editable.filters = arrayOf<InputFilter>()
                    }
                    editable.replace(0,
                            editable.length,
                            layout.cardDate,
                            0,
                            layout.cardDate.length)
                    layout.onTextChangeListener?.invoke(editable.toString())
                }
            }
            3 -> {
                layout.onTextChangeListener?.invoke(editable.toString())
            }
            4 -> {
                // Removes only the last character. The replace calls this method again, so a paste
                // that is too long shrinks one character per pass. With maxChar 5, "abcdefg"
                // becomes "abcdef" and then "abcde".
                if (editable.length > layout.maxChar) {
                    editable.replace(0,
                            editable.length,
                            editable.subSequence(0, editable.length - 1))
                    layout.onTextChangeListener?.invoke(editable.toString())
                } else {
                    layout.onTextChangeListener?.invoke(editable.toString())
                }
            }
            else -> {
                // Any edit in these modes clears the stored result and the error display, then
                // notifies listeners that there is no error.
                layout.requestResult = null
                (layout.binding.textInputLayout as TextInputLayout).isErrorEnabled = false
                layout.hasError = false
                layout.notifyErrorChanged(false)
                layout.onTextChangeListener?.invoke(editable.toString())
            }
        }
    }

    /**
     * Every branch is empty, so this method has no effect in any mode.
     */
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> {

            }
            1 -> {

            }
            2 -> {

            }
            3 -> {

            }
            4 -> {

            }
            else -> {

            }
        }
    }

    /**
     * Every branch is empty, so this method has no effect in any mode.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {

            }
            1 -> {

            }
            2 -> {

            }
            3 -> {

            }
            4 -> {

            }
            else -> {
            }
        }
    }
}
