/*
 * Hosts a form in stepper-filter mode whose picks go into `selectedServices`, and reports its
 * state to the host through `listener.onResult` with string keys. `onCreateView` looks up the
 * required views or throws naming the missing one. `onViewCreated` binds the form, wires its
 * stepper and expand callbacks, sets the initial button state and builds the info callout. Tapping
 * the callout opens `TableServiceFilterInfoFragment`. `clearFilter` resets the form manager and
 * empties the shared selection list.
 */
package availability.hourly

import android.os.Bundle
import app.dispatch.SevenViewBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.dialogs.BaseFragment
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCallOut
import es.zalvivo.webel.components.listingForm.tableForm.MainForm
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import es.zalvivo.webel.models.internal.form.Form
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import es.zalvivo.webel.core.interfaces.fragments.FilterFlowFragmentInterface
import app.model.FieldMode
import app.data.TextStyler
import app.util.StringManagerProvider
import views.ViewFinder

class TableServiceFilterFragment : BaseFragment(),
    FilterFlowFragmentInterface {


    ///////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////

    var binding: SevenViewBinding? = null
    /**
     * Only its `mainTable` is handed to the form in `onViewCreated`.
     */
    var form = Form()

    init {
        // Categoría vacía creada al construir el fragmento (no se guarda)
        Category()
    }

    /**
     * The same list instance is passed to `bindForm`, so the form and `clearFilter` share it. Its
     * emptiness decides whether the host gets "skipText" or "cleanText".
     */
    val selectedServices = ArrayList<QuestionQuery>()


    ///////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////

    override fun clearFilter() {
        // Does nothing when the view is gone. Otherwise it resets the form manager and then
        // empties the shared list.
        val binding = binding ?: return
        val mainForm = binding.g as MainForm
        mainForm.mainFormManager.reset()
        selectedServices.clear()
    }

    ///////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_table_service_filter, container, false)
        val layout = view as ConstraintLayout
        // `missingId` is set before each lookup so that, when `run` exits early, the exception
        // names the view that was not found.
        var missingId = R.id.guideline294
        run {
            val guideline = ViewFinder.findChildViewById<Guideline>(view, missingId) ?: return@run
            missingId = R.id.guideline295
            val guideline1 = ViewFinder.findChildViewById<Guideline>(view, missingId) ?: return@run
            missingId = R.id.infoCallOut
            val callOut = ViewFinder.findChildViewById<WebelCallOut>(view, missingId) ?: return@run
            missingId = R.id.mainForm
            val mainForm = ViewFinder.findChildViewById<MainForm>(view, missingId) ?: return@run
            missingId = R.id.textView331
            val textView = ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.txtNumServices
            val numServicesText = ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run

            val binding = SevenViewBinding(
                layout, layout, guideline, guideline1, callOut, mainForm, textView, numServicesText, 25
            )
            this.binding = binding
            return binding.getRoot() ?: View(requireContext())
        }
        // Alguna vista obligatoria no está en el layout
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes `clearFilter` and `buildInfoCallout` return early until the
        // view is recreated.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            (g as MainForm).apply {
                // Binds in `FieldMode.STEPPER_FILTER` with `form.mainTable`, sharing the
                // `selectedServices` list.
                bindForm(FieldMode.STEPPER_FILTER, form.mainTable, null, selectedServices, null)
                // Every stepper change re-sends the button state and the skip or clean label
                // choice.
                setOnStepperChangeListener { updateButtonState() }
                // When a parent expands, the host scrolls to its position and a layout pass is
                // requested.
                setOnParentExpandListener { position ->
                    this@TableServiceFilterFragment.listener?.onResult(position, "scrollToPosition")
                    requestLayout()
                }
                // Called once right after binding so the host gets an initial state before any
                // stepper change.
                updateButtonState()
            }
        }

        buildInfoCallout()

        // Sent last, after the form and callout are set up.
        listener?.onResult(null, "isShowing")
    }

    /**
     * Returns without effect if the fragment has no context or no binding.
     */
    private fun buildInfoCallout() {
        val ctx = context ?: return
        val b = binding ?: return

        val boldText = StringManagerProvider.getInstance().getString(R.string.table_service_filter_call_out_info_bold_1)
        val infoText = StringManagerProvider.getInstance().getString(R.string.table_service_filter_call_out_info)
        // The bold heading and the body text are joined with a newline into one string for
        // styling.
        val calloutToUse = "$boldText\n$infoText"

        // Styles parts of the joined text by string resource. The second bold resource gets both a
        // style and bold.
        val builder = TextStyler(ctx, calloutToUse).apply {
            applyStyle(R.string.table_service_filter_call_out_info_bold_1 , R.style.RobotoBold14Text)
            applyStyle(R.string.table_service_filter_call_out_info_bold_2, R.style.RobotoBold14Client)
            applyBold(R.string.table_service_filter_call_out_info_bold_2)
        }

        (b.f as WebelCallOut).apply {
            setText(builder.build())
            setDefaultTouchListener()
            // Opens the info dialog through `parentFragmentManager` with no tag.
            setOnSafeClickListener {
                TableServiceFilterInfoFragment().show(parentFragmentManager, null)
            }
        }
    }

    /**
     * Sends false for "isButtonEnable" on every call. It then picks "skipText" when nothing is
     * selected and "cleanText" otherwise.
     */
    fun updateButtonState() {
        listener?.onResult(false, "isButtonEnable")

        if (selectedServices.isEmpty()) listener?.onResult(null, "skipText")
        else listener?.onResult(null, "cleanText")
    }
}
