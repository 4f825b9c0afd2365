/*
 * Empty ConstraintLayout carrying four nullable holder fields for other code to assign; it
 * inflates nothing, and obtains its styled attributes only to recycle them unread.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.AboutWebelBinding
import app.bindings.CalendarBinding
import app.bindings.ContactUsBinding
import app.dialogs2.SelectedDaysAdapter
import es.zalvivo.webel.R.styleable as StyleableAttrs

class WebelEventDate(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * All four holders stay null until assigned from outside; nothing in this class reads them.
     */
    var dateHolder: SelectedDaysAdapter? = null
    var timeHolder: ContactUsBinding? = null
    var durationHolder: CalendarBinding? = null
    var locationHolder: AboutWebelBinding? = null

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.WebelEventDate, 0, 0)
        a.recycle()
    }
}
