/*
 * Inflates the client balance info layout, checks that each required view exists, and shows it
 * with a back action that closes the screen. onCreate calls initActivity first, then looks up nine
 * views in a fixed order. If all are present it builds a CalendarBinding from them and sets the
 * content view. If one is missing, the lookup chain falls through to a NullPointerException that
 * names that view's resource. The screen's model lives in dataModel, which getBaseModel hands to
 * BaseActivity and restoreBaseModel replaces.
 */
package es.zalvivo.webel.domain.payments.payment.balance.infoClientBalance

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.CalendarBinding
import clientinfo.InfoClientBalanceModel
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import views.ViewFinder

class InfoClientBalanceActivity : BaseActivity<InfoClientBalanceModel>() {
    /**
     * Assigned only when every view lookup in onCreate succeeds, so reading it before that point
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CalendarBinding

    /**
     * restoreBaseModel replaces this field with another object, so a reference taken before a
     * restore still points to the old model.
     */
    var dataModel = InfoClientBalanceModel()

    override fun getBaseModel(): BaseDataModel = dataModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs with the saved state before any view is inflated or bound.
        initActivity(savedInstanceState, true)
        // Inflated with no parent and attachToRoot false, so the returned view is the layout's own
        // root, which is later cast to ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.activity_info_client_balance, null, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.guideline140
        // Each lookup first stores its id in missingId, so the first null result leaves that id in
        // place for the exception below.
        val guideline140 = ViewFinder.findChildViewById(view, R.id.guideline140) as Guideline?
        if (guideline140 != null) {
            missingId = R.id.guideline141
            val guideline141 = ViewFinder.findChildViewById(view, R.id.guideline141) as Guideline?
            if (guideline141 != null) {
                missingId = R.id.imageView162
                val imageView162 = ViewFinder.findChildViewById(view, R.id.imageView162) as ImageView?
                if (imageView162 != null) {
                    missingId = R.id.imageView163
                    val imageView163 = ViewFinder.findChildViewById(view, R.id.imageView163) as ImageView?
                    if (imageView163 != null) {
                        missingId = R.id.textView320
                        val textView320 = ViewFinder.findChildViewById(view, R.id.textView320) as TextView?
                        if (textView320 != null) {
                            missingId = R.id.textView322
                            val textView322 = ViewFinder.findChildViewById(view, R.id.textView322) as TextView?
                            if (textView322 != null) {
                                missingId = R.id.textView324
                                val textView324 = ViewFinder.findChildViewById(view, R.id.textView324) as TextView?
                                if (textView324 != null) {
                                    missingId = R.id.textView326
                                    val textView326 = ViewFinder.findChildViewById(view, R.id.textView326) as TextView?
                                    if (textView326 != null) {
                                        missingId = R.id.upperBar
                                        val upperBar = ViewFinder.findChildViewById(view, R.id.upperBar) as WebelUpperBar?
                                        if (upperBar != null) {
                                            // Built only after all nine lookups return non-null;
                                            // the trailing 4 is passed as is.
                                            binding = CalendarBinding(
                                                view as ConstraintLayout, guideline140, guideline141,
                                                imageView162, imageView163, textView320, textView322,
                                                textView324, textView326, upperBar, 4
                                            )
                                            // The binding's root is the inflated view, so this
                                            // shows the layout checked above.
                                            setContentView(binding.root)

                                            (binding.upperBar as WebelUpperBar).setOnSafeBackClickListener {
                                                // The back action only closes this screen.
                                                finish()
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
        // Worked case: if imageView163 is absent, missingId still holds R.id.imageView163, and
        // getResourceName turns it into the package:id/imageView163 form used in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        // A model of any other type throws ClassCastException here.
        dataModel = model as InfoClientBalanceModel
    }
}
