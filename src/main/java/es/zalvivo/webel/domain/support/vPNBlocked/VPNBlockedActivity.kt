/*
 * Shows a blocking screen from the activity_vpn_blocked layout whose only wired view is a button
 * that runs a ClickAction, with a SimpleDataModel as its state. onCreate calls initActivity, then
 * setUpBinding, and only then wires the button, since binding is a lateinit set by setUpBinding.
 * The layout must hold all seven view IDs that setUpBinding checks, or creation fails with a
 * NullPointerException naming the first absent one.
 */
package es.zalvivo.webel.domain.support.vPNBlocked

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.ButtonBinding
import app.dialogs2.ClickAction
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.models.SimpleDataModel
import views.ViewFinder

class VPNBlockedActivity : BaseActivity<SimpleDataModel>() {

    var _dataModel: SimpleDataModel = SimpleDataModel()
    lateinit var binding: ButtonBinding

    override fun getBaseModel(): BaseDataModel = _dataModel

    /**
     * The cast needs a SimpleDataModel; any other BaseDataModel subtype throws ClassCastException.
     */
    override fun restoreBaseModel(baseModel: BaseDataModel) {
        this@VPNBlockedActivity._dataModel = (baseModel as SimpleDataModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        setUpBinding()
        val dialogClick = ClickAction(this@VPNBlockedActivity, 29)
        // Reads the lateinit binding, which is only valid because setUpBinding ran just before.
        binding.button.setSafeOnClickListener(dialogClick)
    }

    private fun setUpBinding() {
        val view: View = layoutInflater.inflate(R.layout.activity_vpn_blocked, null, false)
        // Each lookup first records its ID in missingId, so a null result leaves the name of that
        // view for the message. For example, a layout without textView89 reports R.id.textView89.
        var missingId = R.id.guideline439
        if ((ViewFinder.findChildViewById(view, R.id.guideline439) as Guideline?) != null) {
            missingId = R.id.guideline440
            if ((ViewFinder.findChildViewById(view, R.id.guideline440) as Guideline?) != null) {
                missingId = R.id.guideline441
                if ((ViewFinder.findChildViewById(view, R.id.guideline441) as Guideline?) != null) {
                    missingId = R.id.imageView8
                    if ((ViewFinder.findChildViewById(view, R.id.imageView8) as ImageView?) != null) {
                        missingId = R.id.textView288
                        if ((ViewFinder.findChildViewById(view, R.id.textView288) as TextView?) != null) {
                            missingId = R.id.textView89
                            if ((ViewFinder.findChildViewById(view, R.id.textView89) as TextView?) != null) {
                                missingId = R.id.wbtnGoToStore
                                // The guidelines, image and texts are only checked for presence;
                                // the button is the single view kept in the binding.
                                val button = ViewFinder.findChildViewById(view, R.id.wbtnGoToStore) as WebelMainButton?
                                if (button != null) {
                                    // The root view must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    val layout = view as ConstraintLayout
                                    binding = ButtonBinding(layout, button, 1)
                                    setContentView(layout)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
