/*
 * Inflates the support options footer and wraps its views in a binding built at construction. Two
 * styled attributes are read in init: an integer mapped to a HelpEntryPoint and passed to setType,
 * and a string stored in buttonText. setType has no effect on the footer. The two guidelines are
 * looked up only so that construction fails if the layout lacks them.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.SupportOptionsFooterBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.model.HelpEntryPoint

class SupportOptionsFooterLayout @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    // clText is resolved before the binding is built, and each requireView throws with the id's
    // resource name when a view is missing.
    val footerBinding: SupportOptionsFooterBinding = run {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_support_options_footer, this, false)
            .also(::addView) as ConstraintLayout

        val clText = rootView.requireView<ConstraintLayout>(R.id.clText)
        rootView.requireView<Guideline>(R.id.guideline100)
        rootView.requireView<Guideline>(R.id.guideline101)

        SupportOptionsFooterBinding(
            root = rootView,
            clText = clText,
            txtContact = rootView.requireView(R.id.txtContact),
            txtSubtitle = rootView.requireView(R.id.txtSubtitle),
            txtTitle = rootView.requireView(R.id.txtTitle),
            wbtnAction = rootView.requireView(R.id.wbtnAction),
            webelSeparatorView58 = rootView.requireView(R.id.webelSeparatorView58)
        )
    }

    // Renames the property's generated setter so it does not share a JVM signature with
    // setButtonText(String?).
    @set:JvmName("setButtonTextValue")
    var buttonText: String? = ""

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.supportOptionsFooterLayout,
            NO_FLAGS,
            NO_FLAGS
        )
        // -1 is the default when the attribute is absent. Unless some entry's getValue returns -1,
        // that lookup finds nothing and the type falls back to NONE.
        val typeInt = typedArray.getInt(HELP_ENTRY_POINT, -1)
        // associateBy keeps the last entry for any duplicate value, and an unmatched integer maps
        // to null.
        val type = HelpEntryPoint.values().associateBy { it.getValue() }[typeInt]
        setType(type ?: HelpEntryPoint.NONE)

        val buttonText = typedArray.getString(BUTTON_TEXT)
        setButtonText(buttonText)

        typedArray.recycle()
    }

    fun setType(type: HelpEntryPoint) {
        // The type has no visual effect on the footer.
    }

    fun setButtonText(buttonText: String?) {
        this.buttonText = buttonText
    }

    private fun <T : View> View.requireView(id: Int): T = findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")

    companion object {
        @Suppress("unused")
        const val NO_FLAGS = 0

        // Indices into the styleable array; they must match the positions of the attributes within
        // that array.
        private const val HELP_ENTRY_POINT = 1
        private const val BUTTON_TEXT = 0
    }
}
