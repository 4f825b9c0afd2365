/*
 * Builds a bottom sheet that offers ways to add content to a chat and reports the chosen one as a
 * text label through the inherited listener. The three constructor flags go into the fragment
 * arguments and are read back through getters, so they decide which optional rows are visible each
 * time the view is built. onCreateView inflates the layout, checks that every expected view exists
 * and keeps seven of them in a binding. onViewCreated then uses that binding to set row visibility
 * and attach the click handlers.
 */
package chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import app.bindings.DialogChatOptionsBinding
import app.calendar.BottomSheetShowListener
import app.dimens.hideView
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener as setSafeClickListener
import app.dimens.showView
import app.ui.dialogs.BaseBottomSheetDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelSeparatorView

/**
 *  This fragment shows the adding options inside a chat.
 *  Camera and gallery are always shown; book, edit date and budget are optional.
 *  The handling of each option is set up in [ChatOptionsDialog.onViewCreated]
 */
class ChatOptionsDialog(
    showBook: Boolean = false,
    showEditDate: Boolean = false,
    showBudget: Boolean = false
) : BaseBottomSheetDialog() {
    init {
        // The flags are kept in the arguments, which the fragment manager hands back to the
        // dialog it recreates after a rotation or a process restore.
        arguments = bundleOf("showBook" to showBook, "showEditDate" to showEditDate, "showBudget" to showBudget)
    }

    /**
     * Each getter reads the arguments on every access instead of caching a copy, so it always
     * reflects the bundle the fragment currently holds. requireArguments throws
     * IllegalStateException when no arguments are set, and a missing key reads as false.
     */
    val showBook: Boolean get() = requireArguments().getBoolean("showBook")
    val showEditDate: Boolean get() = requireArguments().getBoolean("showEditDate")
    val showBudget: Boolean get() = requireArguments().getBoolean("showBudget")

    // This property is only valid between onCreateView and
    // onDestroyView.
    private var binding: DialogChatOptionsBinding? = null

    /**
     * The layout is inflated with attachToRoot false, because the fragment adds the returned view
     * to its container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.dialog_chat_options, container, false)
        // Every lookup ends in a throw of NullPointerException that carries the resource name of
        // the missing id. A layout that drops or renames any of these views therefore fails as
        // soon as the sheet is created, not later on a tap.
        val clBook: ConstraintLayout = view.findViewById(R.id.clBook) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.clBook
                )
            }")
        val clBudget: ConstraintLayout = view.findViewById(R.id.clBudget) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.clBudget
                )
            }")
        val clCamera: ConstraintLayout = view.findViewById(R.id.clCamera) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.clCamera
                )
            }")
        val clEditDate: ConstraintLayout = view.findViewById(R.id.clEditDate) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.clEditDate
                )
            }")
        val clGallery: ConstraintLayout = view.findViewById(R.id.clGallery) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.clGallery
                )
            }")
        // The cast throws ClassCastException if the layout's top element is not a
        // ConstraintLayout. No id lookup is needed here, since the inflated view is itself the
        // root.
        val root: ConstraintLayout = view as ConstraintLayout
        // The guidelines, images, texts, separators and view9 from here on are only checked to
        // exist. None of them is kept after this method returns.
        val guideline300: Guideline = view.findViewById(R.id.guideline300) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.guideline300
                )
            }")
        val guideline301: Guideline = view.findViewById(R.id.guideline301) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.guideline301
                )
            }")
        val guideline449: Guideline = view.findViewById(R.id.guideline449) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.guideline449
                )
            }")
        val guideline450: Guideline = view.findViewById(R.id.guideline450) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.guideline450
                )
            }")
        val guideline451: Guideline = view.findViewById(R.id.guideline451) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.guideline451
                )
            }")
        val guideline452: Guideline = view.findViewById(R.id.guideline452) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.guideline452
                )
            }")
        val guideline453: Guideline = view.findViewById(R.id.guideline453) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.guideline453
                )
            }")
        val guideline454: Guideline = view.findViewById(R.id.guideline454) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.guideline454
                )
            }")
        val guideline455: Guideline = view.findViewById(R.id.guideline455) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.guideline455
                )
            }")
        val guideline456: Guideline = view.findViewById(R.id.guideline456) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.guideline456
                )
            }")
        val guideline457: Guideline = view.findViewById(R.id.guideline457) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.guideline457
                )
            }")
        val guideline458: Guideline = view.findViewById(R.id.guideline458) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.guideline458
                )
            }")
        val imageView138: ImageView = view.findViewById(R.id.imageView138) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.imageView138
                )
            }")
        val imageView139: ImageView = view.findViewById(R.id.imageView139) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.imageView139
                )
            }")
        val imageView140: ImageView = view.findViewById(R.id.imageView140) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.imageView140
                )
            }")
        val imageView145: ImageView = view.findViewById(R.id.imageView145) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.imageView145
                )
            }")
        val imageView146: ImageView = view.findViewById(R.id.imageView146) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.imageView146
                )
            }")
        // The generic findViewById infers WebelCloseButton here, so a view of another class under
        // this id fails with ClassCastException at this assignment.
        val ivClose: WebelCloseButton = view.findViewById(R.id.ivClose) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.ivClose
                )
            }")
        val textView302: TextView = view.findViewById(R.id.textView302) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.textView302
                )
            }")
        val textView303: TextView = view.findViewById(R.id.textView303) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.textView303
                )
            }")
        val textView304: TextView = view.findViewById(R.id.textView304) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.textView304
                )
            }")
        val textView305: TextView = view.findViewById(R.id.textView305) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.textView305
                )
            }")
        val textView306: TextView = view.findViewById(R.id.textView306) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.textView306
                )
            }")
        val view9: View = view.findViewById(R.id.view9) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.view9
                )
            }")
        val webelSeparatorView79: WebelSeparatorView = view.findViewById(R.id.webelSeparatorView79) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.webelSeparatorView79
                )
            }")
        val webelSeparatorView80: WebelSeparatorView = view.findViewById(R.id.webelSeparatorView80) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.webelSeparatorView80
                )
            }")
        val webelSeparatorView81: WebelSeparatorView = view.findViewById(R.id.webelSeparatorView81) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.webelSeparatorView81
                )
            }")
        val webelSeparatorView82: WebelSeparatorView = view.findViewById(R.id.webelSeparatorView82) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.webelSeparatorView82
                )
            }")
        val webelSeparatorView83: WebelSeparatorView = view.findViewById(R.id.webelSeparatorView83) ?: throw
            NullPointerException("Missing required view with ID: ${
                view.resources.getResourceName(
                    R.id.webelSeparatorView83
                )
            }")
        // Only the root, the five option rows and the close button go into the binding, and these
        // are all that onViewCreated touches.
        binding = DialogChatOptionsBinding(
            root,
            clBook,
            clBudget,
            clCamera,
            clEditDate,
            clGallery,
            ivClose
        )
        // dialog is null when the fragment is not shown as a dialog, and in that case no show
        // listener is set.
        dialog?.setOnShowListener(BottomSheetShowListener(2))
        // Returns the same inflated view, reached through the binding. The !! cannot fail here,
        // because binding was assigned just above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the references to the destroyed views, so the fragment
        // instance does not keep them alive after its view is gone. Any later binding!! throws
        // until onCreateView runs again.
        binding = null
    }

    /**
     * The framework calls this right after onCreateView returns, so binding is set here and the
     * argument-backed flags can be read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside run, ivClose and the row names resolve to the binding's fields. The binding!!
        // calls on the visibility lines refer to that same object.
        binding!!.run {
            ivClose.setDefaultTouchListener()
            ivClose.setSafeClickListener {
                dismiss()
            }
            // Visibility is set again on every view creation from the stored flags, so a recreated
            // sheet shows the same optional rows. For example, showBook true with the other two
            // flags false leaves camera, gallery and book visible and hides edit date and budget.
            if (showBook) binding!!.clBook.showView() else binding!!.clBook.hideView()
            if (showEditDate) binding!!.clEditDate.showView() else binding!!.clEditDate.hideView()
            if (showBudget) binding!!.clBudget.showView() else binding!!.clBudget.hideView()

            clCamera.setDefaultTouchListener()
            // Each handler reports a label with a null first argument and does not call dismiss,
            // so the sheet stays open after a choice unless the receiver closes it. If listener is
            // null, the tap does nothing.
            clCamera.setSafeClickListener {
                listener?.onResult(null, "camera")
            }

            clGallery.setDefaultTouchListener()
            clGallery.setSafeClickListener {
                listener?.onResult(null, "gallery")
            }
            // Book, edit date and budget get handlers whether or not they were hidden above.
            clBook.setDefaultTouchListener()
            clBook.setSafeClickListener {
                listener?.onResult(null, "book")
            }
            clEditDate.setDefaultTouchListener()
            clEditDate.setSafeClickListener {
                listener?.onResult(null, "editDate")
            }
            clBudget.setDefaultTouchListener()
            clBudget.setSafeClickListener {
                // The budget row reports createBudget, not budget. This is the same label
                // ChatOptionClickListener sends for any position outside 0 to 4.
                listener?.onResult(null, "createBudget")
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
