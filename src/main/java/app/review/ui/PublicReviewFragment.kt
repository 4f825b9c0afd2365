/*
 * Fragment that shows the public-review form, built the same way as the private-comment form. It
 * inflates fragment_public_review, checks each expected view and wraps the views in a
 * ReviewFormBinding. Once the view exists, it shows a fixed image, picks the subtitle by whether
 * the context belongs to a client user and sets the input hint. The binding lives from
 * onCreateView to onDestroyView.
 */
package app.review.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import app.ui.dialogs.BaseFragment
import app.bindings.ReviewFormBinding
import com.google.android.material.datepicker.FocusChangeListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import es.zalvivo.webel.R
import app.model.isClientUser
import app.model.ImageUtils.loadImageWithSize
import app.util.StringManagerProvider
import views.ViewLookup

class PublicReviewFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated skips all setup while it is
     * null.
     */
    var _binding: ReviewFormBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // missingId is updated before each lookup, so the thrown message names the first view that
        // is absent; the guidelines and txtTitle are checked for presence only.
        val view = inflater.inflate(R.layout.fragment_public_review, container, false)
        // Holds the id being looked up so a missing view can be reported by name
        var missingId = R.id.guideline329
        if ((ViewLookup.findChildViewById(view, R.id.guideline329) as Guideline?) != null) {
            missingId = R.id.guideline330
            if ((ViewLookup.findChildViewById(view, R.id.guideline330) as Guideline?) != null) {
                missingId = R.id.ivImage
                val ivImage = ViewLookup.findChildViewById(view, R.id.ivImage) as ImageView?
                if (ivImage != null) {
                    missingId = R.id.tiedDescription
                    val tiedDescription = ViewLookup.findChildViewById(view, R.id.tiedDescription) as TextInputEditText?
                    if (tiedDescription != null) {
                        missingId = R.id.tilDescription
                        val tilDescription = ViewLookup.findChildViewById(view, R.id.tilDescription) as TextInputLayout?
                        if (tilDescription != null) {
                            missingId = R.id.txtSubtitle
                            val txtSubtitle = ViewLookup.findChildViewById(view, R.id.txtSubtitle) as TextView?
                            if (txtSubtitle != null) {
                                missingId = R.id.txtTitle
                                if ((ViewLookup.findChildViewById(view, R.id.txtTitle) as TextView?) != null) {
                                    // Throws ClassCastException unless the layout's root is a
                                    // NestedScrollView; this form passes 1 as the last binding
                                    // argument, where PrivateCommentFragment passes 0.
                                    val scrollView = view as NestedScrollView
                                    val rootView: View? = scrollView
                                    _binding = ReviewFormBinding(scrollView, ivImage, tiedDescription, tilDescription, txtSubtitle, 1)
                                    return rootView ?: View(requireContext())
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.apply {
            context?.let { context ->
                ivImage.loadImageWithSize(R.drawable.ic_loading_image_square, R.drawable.ic_public_review)
                // Client users see public_review_text_client; all other users see
                // public_review_text_professional.
                txtSubtitle.text = StringManagerProvider.getInstance()
                    .getString(if (context.isClientUser()) R.string.public_review_text_client else R.string.public_review_text_professional)
                tiedDescription.hint = StringManagerProvider.getInstance().getString(R.string.add_public_review_hint)
                tilDescription.hint = null
                // The edit text's focus listener is replaced with one built from this binding and
                // 11. The layout's hint has just been cleared, leaving the hint only on the edit
                // text.
                tilDescription.editText?.onFocusChangeListener = FocusChangeListener(this, 11)
            }
        }
    }
}
