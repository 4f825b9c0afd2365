/*
 * Fragment that shows the private-comment form. It inflates fragment_private_comment, checks that
 * every expected view is present and wraps the views in a ReviewFormBinding. After the view is
 * created, it loads the profile image from imageUrl and fills the subtitle and the input hint from
 * strings with descriptionText substituted. imageUrl and descriptionText must be set before the
 * view is created, because they are read only in onViewCreated. The binding is dropped in
 * onDestroyView.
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
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import app.model.ImageUtils.loadImageWithStroke
import app.util.StringManagerProvider
import views.ViewLookup

class PrivateCommentFragment : BaseFragment() {

    /**
     * Null outside the span between onCreateView and onDestroyView; onViewCreated reads it with a
     * safe call and does nothing when it is null.
     */
    var _binding: ReviewFormBinding? = null
    var imageUrl = ""
    var descriptionText = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each lookup below first stores its id in missingId, so if guideline329 and guideline330
        // are found but ivImage is not, the exception names ivImage. The guidelines and txtTitle
        // are only checked, not kept in the binding.
        val view = inflater.inflate(R.layout.fragment_private_comment, container, false)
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
                                    // The root must be a NestedScrollView, or this cast throws
                                    // ClassCastException. The last binding argument here is 0,
                                    // where PublicReviewFragment passes 1.
                                    val scrollView = view as NestedScrollView
                                    val rootView: View? = scrollView
                                    _binding = ReviewFormBinding(scrollView, ivImage, tiedDescription, tilDescription, txtSubtitle, 0)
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
            // Nothing is set if the fragment has no context. Both the subtitle and the hint take
            // descriptionText as the seventh StringManagerVariables value; the other six values
            // are null.
            context?.let { context ->
                ivImage.loadImageWithStroke(context, R.drawable.ic_default_profile_image, imageUrl, R.drawable.ic_loading_image_round)
                val stringManager = StringManagerProvider.getInstance()
                val variables = StringManagerVariables(null, null, null, null, null, null, descriptionText)
                txtSubtitle.text = stringManager.replaceVariables(stringManager.getString(R.string.thank_him_or_help_where_to_improve), variables)
                val hintStringManager = StringManagerProvider.getInstance()
                val hintVariables = StringManagerVariables(null, null, null, null, null, null, descriptionText)
                tiedDescription.hint = hintStringManager.replaceVariables(hintStringManager.getString(R.string.add_private_comment_hint), hintVariables)
                // The layout's hint is cleared after the edit text's hint is set, so the hint
                // stays only on the edit text.
                tilDescription.hint = null
                // This replaces any earlier focus listener on the edit text; the new one is built
                // from this binding and 10, where PublicReviewFragment passes 11.
                tilDescription.editText?.onFocusChangeListener = FocusChangeListener(this, 10)
            }
        }
    }
}
