package viewext

import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Tints the text view's compound drawables with its current text colour. */
fun TextView.setTint() {
    TextViewCompat.setCompoundDrawableTintList(this, textColors)
}
