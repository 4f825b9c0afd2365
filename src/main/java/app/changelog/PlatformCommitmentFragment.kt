/*
 * Shows a full-screen modal in which the user ticks three commitment checkboxes before the lower
 * bar's action button becomes usable. onCreateView inflates the layout, checks each required child
 * in turn and packs them into a ProfileDescriptionBinding. onViewCreated disables the action
 * button, builds the partly styled texts for the three boxes and the call-out, and attaches one
 * CommitmentCheckListener per box. All three listeners share that same binding. The close button
 * dismisses the dialog, and onDestroyView clears the binding so the destroyed view tree is no
 * longer referenced.
 */
package app.changelog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.ProfileDescriptionBinding
import app.data.TextStyler
import app.ui.dialogs.BaseFullscreenDialog
import app.ui2.ActionClickLambda
import app.util.StringManagerProvider
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCallOut
import es.zalvivo.webel.components.WebelCheckBox
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelLowerBar
import app.ui.helpers.AlertDialogFactory
import views.ViewLookup

class PlatformCommitmentFragment(

) : BaseFullscreenDialog() {

    /**
     * Set in onCreateView and cleared in onDestroyView. All setup in onViewCreated runs only while
     * it is non-null.
     */
    var binding: ProfileDescriptionBinding? = null

    companion object {
        /**
         * Index given to the listener on statisticsCarousel, so that box is handled by the index-0
         * branch of CommitmentCheckListener.
         */
        const val DEFAULT_INDEX = 0
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.modal_platform_commitment, container, false)

        // Each lookup first records its ID in missingId. If any child is null, the nesting unwinds
        // to the throw below, which names that child.
        var missingId = R.id.callOut
        val callOut = ViewLookup.findChildViewById(view, R.id.callOut) as WebelCallOut?
        if (callOut != null) {
            missingId = R.id.constraintLayout59
            val constraintLayout59 = ViewLookup.findChildViewById(view, R.id.constraintLayout59) as ConstraintLayout?
            if (constraintLayout59 != null) {
                missingId = R.id.guideline467
                // These two guidelines must exist in the layout but are not kept. Only
                // guideline469 and guideline470 are passed to the binding.
                if ((ViewLookup.findChildViewById(view, R.id.guideline467) as Guideline?) != null) {
                    missingId = R.id.guideline468
                    if ((ViewLookup.findChildViewById(view, R.id.guideline468) as Guideline?) != null) {
                        missingId = R.id.guideline469
                        val guideline469 = ViewLookup.findChildViewById(view, R.id.guideline469) as Guideline?
                        if (guideline469 != null) {
                            missingId = R.id.guideline470
                            val guideline470 = ViewLookup.findChildViewById(view, R.id.guideline470) as Guideline?
                            if (guideline470 != null) {
                                missingId = R.id.imageView157
                                val imageView157 = ViewLookup.findChildViewById(view, R.id.imageView157) as ImageView?
                                if (imageView157 != null) {
                                    missingId = R.id.textView300
                                    val textView300 = ViewLookup.findChildViewById(view, R.id.textView300) as TextView?
                                    if (textView300 != null) {
                                        missingId = R.id.textView314
                                        val textView314 = ViewLookup.findChildViewById(view, R.id.textView314) as TextView?
                                        if (textView314 != null) {
                                            missingId = R.id.wbtnClose
                                            val wbtnClose = ViewLookup.findChildViewById(view, R.id.wbtnClose) as WebelCloseButton?
                                            if (wbtnClose != null) {
                                                missingId = R.id.wcb1
                                                val wcb1 = ViewLookup.findChildViewById(view, R.id.wcb1) as WebelCheckBox?
                                                if (wcb1 != null) {
                                                    missingId = R.id.wcb2
                                                    val wcb2 = ViewLookup.findChildViewById(view, R.id.wcb2) as WebelCheckBox?
                                                    if (wcb2 != null) {
                                                        missingId = R.id.wcb3
                                                        val wcb3 = ViewLookup.findChildViewById(view, R.id.wcb3) as WebelCheckBox?
                                                        if (wcb3 != null) {
                                                            missingId = R.id.wlbPlatformCommitment
                                                            val wlbPlatformCommitment = ViewLookup.findChildViewById(view, R.id.wlbPlatformCommitment) as WebelLowerBar?
                                                            if (wlbPlatformCommitment != null) {
                                                                val root = view as ConstraintLayout

                                                                // The binding's constructor decides which of these
                                                                // views later appear as actionButton, verifiedIcon,
                                                                // descriptionText and the three checkbox properties.
                                                                // The argument order here must therefore match it.
                                                                binding = ProfileDescriptionBinding(
                                                                    root, callOut, constraintLayout59, guideline469,
                                                                    guideline470, imageView157, textView300, textView314,
                                                                    wbtnClose, wcb1, wcb2, wcb3, wlbPlatformCommitment
                                                                )

                                                                return root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any required child is absent. getResourceName turns the recorded ID into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Order matters here. The action button is disabled before any listener exists, and the
        // three listeners are attached last, after the texts. Each box therefore starts with the
        // button off, and ticking all three enables it through CommitmentCheckListener. Clicks on
        // the action button go to ActionClickLambda built with this dialog.
        binding?.let { binding ->

            context?.let {

                (binding.actionButton as WebelLowerBar).setButtonEnable(false)
                // Tapping the close button simply dismisses the dialog through the safe-click
                // wrapper.
                UiUtils.setOnSafeClickListener(binding.verifiedIcon as WebelCloseButton) { dismiss() }

                // The base check_1 text gets applyStyle with its bold resource and
                // RobotoBold16Text. build then yields the text set on statisticsCarousel.
                TextStyler(it, R.string.platform_commitment_modal_check_1).apply {
                    applyStyle(R.string.platform_commitment_modal_check_1_bold, R.style.RobotoBold16Text)
                }.let { valueFormatter ->

                    (binding.statisticsCarousel as WebelCheckBox).setText(valueFormatter.build())
                }

                // The second text comes from AlertDialogFactory with one bold resource given up
                // front. A second bold resource is added through applyStyle before the result is
                // built for shareIcon.
                AlertDialogFactory.createStyledText(
                    it,
                    R.string.platform_commitment_modal_check_2,
                    R.string.platform_commitment_modal_check_2_bold_1,
                    R.style.RobotoBold16Text
                ).apply {

                    applyStyle(R.string.platform_commitment_modal_check_2_bold_2, R.style.RobotoBold16Text)

                }.let { valueFormatter ->

                    (binding.shareIcon as WebelCheckBox).setText(valueFormatter.build())
                }

                // The same resource is passed both as the base text and as the part to style.
                // upperBar therefore gets check_3 with RobotoBold16Text applied.
                TextStyler(it, R.string.platform_commitment_modal_check_3).apply {

                    applyStyle(R.string.platform_commitment_modal_check_3, R.style.RobotoBold16Text)

                }.let { valueFormatter ->

                    (binding.upperBar as WebelCheckBox).setText(valueFormatter.build())
                }

                // The call-out text joins the bold string, a space and the regular string. That
                // joined text is wrapped in a TextStyler, given applyStyle with the bold resource,
                // and built for descriptionText.
                val textCallout = AlertDialogFactory.concatenate(
                    StringManagerProvider.getInstance().getText(R.string.platform_commitment_modal_call_out_bold),
                    " ",
                    StringManagerProvider.getInstance().getText(R.string.platform_commitment_modal_call_out)
                )

                (binding.descriptionText as WebelCallOut).setText(TextStyler(it, textCallout).apply {

                    applyStyle(R.string.platform_commitment_modal_call_out_bold, R.style.RobotoBold16Text)
                }.build())

                (binding.statisticsCarousel as WebelCheckBox).setOnCheckedChangeListener(CommitmentCheckListener(binding, DEFAULT_INDEX))
                (binding.shareIcon as WebelCheckBox).setOnCheckedChangeListener(CommitmentCheckListener(binding, 1))
                (binding.upperBar as WebelCheckBox).setOnCheckedChangeListener(CommitmentCheckListener(binding, 2))

                (binding.actionButton as WebelLowerBar).setOnSafeButtonClickListener(ActionClickLambda(this, 29))
            }
        }
    }
}
