/*
 * Shows an editable lead description with a styled explanation text and upper and lower bars. The
 * description field is the one piece of state. configure sets it before the view exists, and
 * onViewCreated may replace it from saved state and puts it into the text field. getExtraState
 * writes it out under the same "descriptionInstance" key. The binding is built in onCreateView and
 * cleared in onDestroyView, so it is non-null only while the view exists.
 */
package app.availability

import android.os.Bundle
import app.dispatch.SevenViewBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.dispatch.ClickAction
import app.ui.dialogs.BaseFragment
import app.dialogs2.CallbackDispatcher
import app.data.TextStyler
import app.dimens.UiUtils
import views.ViewFinder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelUpperBar

class LeadDescriptionFragment : BaseFragment() {
    var viewBinding: SevenViewBinding? = null
    var description = ""
    /**
     * Looks up seven required child views one after another, each nested inside the previous
     * lookup. The first lookup that gives null ends the chain and falls through to the exception
     * below. When all are found, they go into a new binding whose root is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflater1 = inflater.inflate(R.layout.fragment_lead_description, container, false)
        // i is set before each lookup, so after a failed one it still holds the ID that was not
        // found.
        var i = R.id.guideline288
        (ViewFinder.findChildView(inflater1, i) as Guideline?)?.let { guideline ->
            i = R.id.guideline289
            (ViewFinder.findChildView(inflater1, i) as Guideline?)?.let { guideline1 ->
                i = R.id.tiedDescription
                (ViewFinder.findChildView(inflater1, i) as TextInputEditText?)?.let { text ->
                    i = R.id.tilDescription
                    (ViewFinder.findChildView(inflater1, i) as TextInputLayout?)?.let { layout ->
                        i = R.id.txtInfo
                        (ViewFinder.findChildView(inflater1, i) as TextView?)?.let { view1 ->
                            i = R.id.webelUpperBar
                            (ViewFinder.findChildView(inflater1, i) as WebelUpperBar?)?.let { bar ->
                                i = R.id.wlbSelectAdditionalDetails
                                (ViewFinder.findChildView(inflater1, i) as WebelLowerBar?)?.let { bar1 ->
                                    viewBinding = SevenViewBinding(inflater1 as ConstraintLayout, guideline, guideline1, text, layout, view1, bar, bar1, 23)
                                    // If the binding has no root, an empty View built on the
                                    // current context is returned instead.
                                    return viewBinding!!.getRoot() ?: View(requireContext())
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and getResourceName turns the saved ID
        // into a readable name for the message.
        throw NullPointerException("Missing required view with ID: ${inflater1.resources.getResourceName(i)}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here lets later code see that the view is gone. The view setup in
        // onViewCreated is skipped when the binding is null.
        viewBinding = null
    }

    override fun onViewCreated(inflater: View, savedInstanceState: Bundle?) {
        super.onViewCreated(inflater, savedInstanceState)
        // A description saved in the instance state replaces the one set through configure.
        // Without saved state, the configured value or the empty default stays.
        savedInstanceState?.let {
            (UiUtils.getSerializableSafe(it, "descriptionInstance", String::class.java) as String?)?.let {
                description = it
            }
        }
        // Views are filled only while both a binding and a context are present.
        viewBinding?.let { binding ->
            context?.let { safeContext ->
                (binding.g as TextView).let {
                    // The styler is given the info text view and a base string, gets one bold
                    // styled span, and is then built.
                    val styler = TextStyler(safeContext, it, R.string.lead_description_fragment_text)
                    styler.addStyledSpan(R.string.lead_description_fragment_text_bold, R.style.RobotoBold14SecondaryText)
                    styler.build()
                }
                (binding.e as TextInputEditText).setText(description)
                (binding.h as WebelUpperBar).setOnSafeBackClickListener(app.dialogs2.ClickAction(this, 1))
                (binding.i as WebelLowerBar).setOnSafeButtonClickListener(ClickAction(9, this, binding))
            }
        }
    }

    /** Call this before the view is created: the description the lead starts with. */
    fun configure(description: String) {
        this.description = description
    }

    /**
     * Returns a new Bundle holding the current description under the key that onViewCreated reads
     * back.
     */
    override fun getExtraState(): Bundle {
        val outState = Bundle()
        outState.putString("descriptionInstance", description)
        return outState
    }
}
