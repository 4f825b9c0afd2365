/*
 * Shows the change-date-and-hour step of a cancellation as a screen with an upper bar and a lower
 * bar button, and reports back to the caller through the result code alone. onCreate inflates the
 * layout, looks up six required child views, wraps them in a binding and sets that binding's root
 * as content. The back action finishes without setting a result, and the lower bar button finishes
 * with RESULT_OK. When the base class restores state, restoreBaseModel replaces the data model as
 * a whole.
 */
package es.zalvivo.webel.domain.service.cancellation.changeDateHourCancel

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.SixViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import changedatecancel.ChangeDateHourCancelDataModel
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import views.ViewLookup

class ChangeDateHourCancelActivity : BaseActivity<ChangeDateHourCancelDataModel>() {


    lateinit var binding: SixViewBinding
    /**
     * Starts as an empty model that restoreBaseModel may swap for a restored instance, so
     * getBaseModel reads the field on each call instead of keeping an earlier reference.
     */
    var dataModel: ChangeDateHourCancelDataModel = ChangeDateHourCancelDataModel()
    override fun getBaseModel(): BaseDataModel = dataModel

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        val view = layoutInflater.inflate(R.layout.activity_change_date_hour_cancel, null, false)
        // Every child view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup casts to a nullable type, so an absent view becomes null and reaches
        // missingView, while a view of the wrong type still throws ClassCastException.
        val guideline119 = ViewLookup.findChildViewById(view, R.id.guideline119) as Guideline?
            ?: missingView(R.id.guideline119)
        val guideline120 = ViewLookup.findChildViewById(view, R.id.guideline120) as Guideline?
            ?: missingView(R.id.guideline120)
        val textView104 = ViewLookup.findChildViewById(view, R.id.textView104) as TextView?
            ?: missingView(R.id.textView104)
        val textView267 = ViewLookup.findChildViewById(view, R.id.textView267) as TextView?
            ?: missingView(R.id.textView267)
        val upperBar = ViewLookup.findChildViewById(view, R.id.upperBar) as WebelUpperBar?
            ?: missingView(R.id.upperBar)
        val wlbEditDate = ViewLookup.findChildViewById(view, R.id.wlbEditDate) as WebelLowerBar?
            ?: missingView(R.id.wlbEditDate)
        binding = SixViewBinding(view as ConstraintLayout, guideline119, guideline120, textView104, textView267, upperBar, wlbEditDate, 12)
        setContentView(binding.getRoot())

        (binding.j as WebelUpperBar).setOnSafeBackClickListener{
            finish()
        }
        (binding.k as WebelLowerBar).setOnSafeButtonClickListener {
            // The result intent carries no extras, so the caller learns only from RESULT_OK that
            // the button was pressed.
            Intent().also { intent ->
                setResult(RESULT_OK, intent)
            }
            finish()
        }


    }

    override fun restoreBaseModel(restoredModel: BaseDataModel) {
        // The cast throws ClassCastException if a model of any other type is restored.
        this.dataModel = restoredModel as ChangeDateHourCancelDataModel
    }
}
