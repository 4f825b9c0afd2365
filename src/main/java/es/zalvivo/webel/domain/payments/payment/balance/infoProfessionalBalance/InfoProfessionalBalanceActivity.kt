/*
 * Shows the professional balance info screen with two texts that each get a bold part, and a back
 * action that closes the screen. onCreate runs initActivity, inflates the layout and confirms nine
 * views in a fixed order. Six of them are only checked for presence and never kept. Only txt1,
 * txt2 and the upper bar go into an UpperBarBinding with the root. After the content view is set,
 * two TextStyler passes build the styled title and subtitle. A missing view ends onCreate with a
 * NullPointerException that names its resource.
 */
package es.zalvivo.webel.domain.payments.payment.balance.infoProfessionalBalance

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.bindings.UpperBarBinding
import professionalinfo.InfoProfessionalBalanceModel
import app.data.TextStyler
import views.ViewFinder

class InfoProfessionalBalanceActivity : BaseActivity<InfoProfessionalBalanceModel>() {
    /**
     * Assigned only once every lookup succeeds, before the stylers read titleText and subtitleText
     * from it.
     */
    lateinit var binding: UpperBarBinding

    /**
     * restoreBaseModel replaces this field with another object, so older references keep the
     * previous model.
     */
    var dataModel = InfoProfessionalBalanceModel()

    override fun getBaseModel(): BaseDataModel = dataModel

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        // Inflated without a parent, so the returned view is the layout root that becomes the
        // content view.
        val view = layoutInflater.inflate(R.layout.activity_info_professional_balance, null, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.guideline140
        // These six lookups only confirm that the views exist; the views themselves are not kept.
        if ((ViewFinder.findChildViewById(view, R.id.guideline140) as Guideline?) != null) {
            missingId = R.id.guideline141
            if ((ViewFinder.findChildViewById(view, R.id.guideline141) as Guideline?) != null) {
                missingId = R.id.textView122
                if ((ViewFinder.findChildViewById(view, R.id.textView122) as TextView?) != null) {
                    missingId = R.id.textView125
                    if ((ViewFinder.findChildViewById(view, R.id.textView125) as TextView?) != null) {
                        missingId = R.id.textView127
                        if ((ViewFinder.findChildViewById(view, R.id.textView127) as TextView?) != null) {
                            missingId = R.id.textView128
                            if ((ViewFinder.findChildViewById(view, R.id.textView128) as TextView?) != null) {
                                missingId = R.id.txt1
                                // txt1 and txt2 are the only text views passed on to the binding.
                                val txt1 = ViewFinder.findChildViewById(view, R.id.txt1) as TextView?
                                if (txt1 != null) {
                                    missingId = R.id.txt2
                                    val txt2 = ViewFinder.findChildViewById(view, R.id.txt2) as TextView?
                                    if (txt2 != null) {
                                        missingId = R.id.upperBar
                                        val upperBar = ViewFinder.findChildViewById(view, R.id.upperBar) as WebelUpperBar?
                                        if (upperBar != null) {
                                            val layout = view as ConstraintLayout
                                            // The binding receives the same root object that is
                                            // shown next, so its views are the ones on screen.
                                            binding = UpperBarBinding(layout, txt1, txt2, upperBar)
                                            // The content view is the cast layout itself, not read
                                            // back from the binding.
                                            setContentView(layout)

                                            binding.upperBar.setOnSafeBackClickListener {
                                                // The back action only closes this screen.
                                                finish()
                                            }

                                            // Styling must run after setContentView and binding,
                                            // because it writes into binding.titleText.
                                            TextStyler(
                                                this,
                                                binding.titleText,
                                                stringId = R.string.pending_payments_info_balance_text
                                            ).apply {
                                                // Registers RobotoBold14Text against the
                                                // pending_payments_info_balance_text_bold string on
                                                // top of the base string given to the constructor.
                                                applyStyleAt(
                                                    stringId = R.string.pending_payments_info_balance_text_bold,
                                                    styleId = R.style.RobotoBold14Text
                                                )
                                                // Inside this scope function, an apply() call with
                                                // no lambda resolves to TextStyler's own member, not
                                                // to the standard apply, and it runs after the style
                                                // is registered.
                                                apply()
                                            }

                                            // The same two steps run for the subtitle, this time
                                            // with the balance_available strings.
                                            TextStyler(
                                                this,
                                                binding.subtitleText,
                                                stringId = R.string.balance_available_info_balance_text
                                            ).apply {
                                                // Only the text of
                                                // balance_available_info_balance_text_bold_1 gets a
                                                // style here; no other part of this text is styled.
                                                applyStyleAt(
                                                    stringId = R.string.balance_available_info_balance_text_bold_1,
                                                    styleId = R.style.RobotoBold14Text
                                                )
                                                // Called last, after applyStyleAt, in the same order
                                                // as for the title.
                                                apply()
                                            }
                                            // Returning here is the only way past the throw below.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first view in the chain that was not found. If txt2 is absent, for
        // example, the message ends with the package:id/txt2 form.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        // A model of any other type throws ClassCastException here.
        dataModel = model as InfoProfessionalBalanceModel
    }
}
