/*
 * Shows a static screen built from activity_incompatible_device. In onCreate it checks that each
 * expected child exists, failing with a NullPointerException that names any missing id, and then
 * sets the layout as content. exitActivity is overridden to open the home screen. The model field
 * is read and replaced by the base class through getBaseModel and restoreBaseModel.
 */
package es.zalvivo.webel.domain.support.incompatibleDevice

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import models.secondary.IncompatibleDeviceModel

class IncompatibleDeviceActivity : BaseActivity<IncompatibleDeviceModel>() {
    private var model: IncompatibleDeviceModel = IncompatibleDeviceModel()

    override fun getBaseModel() : BaseDataModel = model

    override fun restoreBaseModel(model: BaseDataModel) {
        // Throws ClassCastException if the restored model is not an IncompatibleDeviceModel.
        this.model = model as IncompatibleDeviceModel
    }


    /**
     * Launches the home screen through an ACTION_MAIN/CATEGORY_HOME intent without finishing this
     * activity, so it remains in its task underneath.
     */
    override fun exitActivity() {
        val homeIntent = Intent()
            .apply {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_HOME)
            }
        startActivity(homeIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        val rootView = layoutInflater.inflate(R.layout.activity_incompatible_device, null)
        // The ids match the maintenance screen's presence checks, and the found views are
        // discarded because this class never changes them after inflation.
        ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline439)
            ?: throw missingViewException(rootView, R.id.guideline439)
        ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline440)
            ?: throw missingViewException(rootView, R.id.guideline440)
        ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline441)
            ?: throw missingViewException(rootView, R.id.guideline441)
        ViewBindings.findChildViewById<ImageView>(rootView, R.id.imageView8)
            ?: throw missingViewException(rootView, R.id.imageView8)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.textView288)
            ?: throw missingViewException(rootView, R.id.textView288)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.textView89)
            ?: throw missingViewException(rootView, R.id.textView89)
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        setContentView(rootView as ConstraintLayout)
    }

    // Thrown when the inflated layout lacks a required child view
    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
