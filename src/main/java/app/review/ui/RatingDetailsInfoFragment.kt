/*
 * Full-screen dialog that explains rating details. onCreateView inflates
 * activity_rating_details_info and confirms that seven expected views exist. It stores them in a
 * SevenViewBinding, or throws an exception naming the first missing view. onViewCreated sets a
 * horizontal window animation, makes the upper bar's back action dismiss the dialog and fills one
 * text by whether the user is a client. The binding is cleared in onDestroyView.
 */
package app.review.ui

import app.dimens.hideView
import android.os.Bundle
import app.dispatch.SevenViewBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.dialogs.BaseFullscreenDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelUpperBar
import app.model.isClientUser
import app.util.StringManagerProvider
import views.ViewLookup

class RatingDetailsInfoFragment : BaseFullscreenDialog() {

    /**
     * Non-null only while the view exists; onViewCreated does nothing through it when it is null.
     */
    var binding: SevenViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_rating_details_info, container, false)
        // Holds the id being looked up so a missing view can be reported by name
        var missingId = R.id.guideline357
        // missingId always holds the id being checked. For example, if textView171 is absent after
        // the first four views were found, the message names textView171.
        val guideline357 = ViewLookup.findChildViewById(view, R.id.guideline357) as Guideline?
        if (guideline357 != null) {
            missingId = R.id.guideline421
            val guideline421 = ViewLookup.findChildViewById(view, R.id.guideline421) as Guideline?
            if (guideline421 != null) {
                missingId = R.id.textView124
                val textView124 = ViewLookup.findChildViewById(view, R.id.textView124) as TextView?
                if (textView124 != null) {
                    missingId = R.id.textView126
                    val textView126 = ViewLookup.findChildViewById(view, R.id.textView126) as TextView?
                    if (textView126 != null) {
                        missingId = R.id.textView171
                        val textView171 = ViewLookup.findChildViewById(view, R.id.textView171) as TextView?
                        if (textView171 != null) {
                            missingId = R.id.txtInfo
                            val txtInfo = ViewLookup.findChildViewById(view, R.id.txtInfo) as TextView?
                            if (txtInfo != null) {
                                missingId = R.id.upperBar
                                val upperBar = ViewLookup.findChildViewById(view, R.id.upperBar) as WebelUpperBar?
                                if (upperBar != null) {
                                    // The root must be a ConstraintLayout; the final argument 10
                                    // is passed through to SevenViewBinding unchanged.
                                    val viewBinding = SevenViewBinding(view as ConstraintLayout, guideline357, guideline421,
                                        textView124, textView126, textView171, txtInfo, upperBar, 10)
                                    // Stored before returning, so that onViewCreated, which runs
                                    // after onCreateView, can reach the views.
                                    binding = viewBinding
                                    val rootView: View? = viewBinding.getRoot()
                                    return rootView ?: View(requireContext())
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the stored id into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set on the dialog window's attributes; this is silently skipped if there is no dialog or
        // window.
        dialog?.window?.attributes?.windowAnimations = R.style.FullScreenBaseDialogAnimationHorizontal

        binding?.apply {
            // Setup needs a context; without one, neither the back action nor the text is set. The
            // binding member cast to WebelUpperBar gets a back handler that closes this dialog,
            // and the one cast to TextView gets client or professional wording.
            context?.let { context ->
                (i as WebelUpperBar).setOnSafeBackClickListener {
                    dismiss()
                }

                (h as TextView).text = StringManagerProvider.getInstance()
                    .getString(if (context.isClientUser()) R.string.rating_details_info_text_2_client else R.string.rating_details_info_text_2_professional)
            }
        }
    }
}
