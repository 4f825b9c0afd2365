package es.zalvivo.webel.domain.platform.faqs.faqsSynchronizeEvents

import android.widget.TextView
import android.os.Bundle
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.databinding.ActivityFaqsSynchronizeEventsBinding
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import faqssync.FaqsSynchronizeEventsModel
import app.util.StringManagerProvider as StringRepositoryAccess
import app.data.TextStyler

@Suppress("NAME_SHADOWING")
/**
 * Activity que muestra información sobre como sincronizar los eventos en el calendario.
 */
class FaqsSynchronizeEventsActivity : BaseActivity<FaqsSynchronizeEventsModel>()  {

    // Encapsulamos los objetos visuales.
    private lateinit var binding: ActivityFaqsSynchronizeEventsBinding

    // Modelo de datos de la activity.
    private var model = FaqsSynchronizeEventsModel()


    // SERVER CONNECTION METHODS
    override fun getBaseModel(): BaseDataModel {
        return model
    }

    // ACTIVITY CYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.initActivity(savedInstanceState = savedInstanceState, true)
        binding = ActivityFaqsSynchronizeEventsBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        with(binding) {
            // Al pulsar el botón hacia atrás.
            upperBar.setOnSafeBackClickListener {
                finish()
            }

            // Only the second and third items get an image here.
            expanded2.setImage(R.drawable.calendar_account)
            expanded3.setImage(R.drawable.calendar_format)

            // Ponemos en negrita partes del texto desplegado del tercer elemento.
            val text = StringRepositoryAccess.getInstance().getString(R.string.faq_3_text)
            // These three fragments are the parts of faq_3_text that are shown in bold.
            val boldTexts = arrayOf(
                StringRepositoryAccess.getInstance().getString(R.string.faq_3_text_bold_1),
                StringRepositoryAccess.getInstance().getString(R.string.faq_3_text_bold_2),
                StringRepositoryAccess.getInstance().getString(R.string.faq_3_text_bold_3)
            )
            val context = expanded3.context
            // The styler works on the expanded text view inside expanded3, so the bold styling
            // only affects the third item.
            val styler = TextStyler(context, expanded3.binding.txtContent as TextView, text)
            for (boldText in boldTexts) {
                // Each fragment gets the RobotoBold14Text style within the full text.
                styler.applyStyle(R.style.RobotoBold14Text, boldText)
            }
            // build is called once, after every fragment has been styled, so all three are
            // included.
            styler.build()

        } // with binding.

    } // onCreate.

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // The restored model must be a FaqsSynchronizeEventsModel, or this cast throws
        // ClassCastException.
        model = baseModel as FaqsSynchronizeEventsModel
    }

} // Class.
