/*
 * Shows a blocking screen from the activity_update_app layout whose only wired view is a button
 * that runs a ClickAction. When asked to exit, the screen starts the home launcher instead.
 * onCreate calls the base initActivity first. setUpBinding then inflates the layout, checks its
 * child views and sets it as content. Only after that is the button wired, because binding is a
 * lateinit set inside setUpBinding. Screen state lives in _dataModel, which the base class reads
 * through getBaseModel and replaces through restoreBaseModel.
 */
package es.zalvivo.webel.domain.support.updateApp

import android.content.Intent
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
import views.ViewFinder
import updateapp.UpdateAppDataModel

class UpdateAppActivity : BaseActivity<UpdateAppDataModel>() {

    var _dataModel: UpdateAppDataModel = UpdateAppDataModel()
    lateinit var binding: ButtonBinding

    // Sends the user to the device home screen
    override fun exitActivity() {
        // Nothing here calls finish; only the home intent is started.
        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    override fun getBaseModel(): BaseDataModel = _dataModel

    /**
     * The cast needs an UpdateAppDataModel, so any other BaseDataModel subtype throws
     * ClassCastException.
     */
    override fun restoreBaseModel(baseModel: BaseDataModel) {
        this@UpdateAppActivity._dataModel = (baseModel as UpdateAppDataModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        setUpBinding()
        val dialogClick = ClickAction(this@UpdateAppActivity, 28)
        // setUpBinding must have assigned binding by now, otherwise reading the lateinit throws
        // UninitializedPropertyAccessException.
        binding.button.setSafeOnClickListener(dialogClick)
    }

    private fun setUpBinding() {
        val view: View = layoutInflater.inflate(R.layout.activity_update_app, null, false)
        // missingId is advanced before each lookup, so the exception below names the first view
        // that is absent. For example, a layout without imageView8 reports the resource name of
        // R.id.imageView8.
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
                                // Only the button goes into the binding. The guidelines, image and
                                // texts are checked for presence and then dropped.
                                val button = ViewFinder.findChildViewById(view, R.id.wbtnGoToStore) as WebelMainButton?
                                if (button != null) {
                                    // The root of the inflated layout must be a ConstraintLayout,
                                    // or this cast throws ClassCastException.
                                    val layout = view as ConstraintLayout
                                    binding = ButtonBinding(layout, button, 0)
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
