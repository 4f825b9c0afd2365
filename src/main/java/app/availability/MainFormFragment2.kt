package app.availability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model.FieldMode
import app.ui.dialogs.BaseFragment
import es.zalvivo.webel.R
import es.zalvivo.webel.components.listingForm.tableForm.MainForm
import es.zalvivo.webel.models.internal.booking.BookingData

/**
 * Main form step of the booking flow modal: the services of the category's main table as
 * steppers, preset from the booking's form responses. Each change hands the chosen services to the
 * host as "servicesSelected".
 */
class MainFormFragment2 : BaseFragment() {
    var bookingData = BookingData()
    var mainForm: MainForm? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_booking_flow_main_form, container, false)
        mainForm = view.findViewById(R.id.mainForm)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainForm = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val form = mainForm ?: return
        form.setOnStepperChangeListener { saveStepperResponses() }
        @Suppress("UNCHECKED_CAST")
        form.bindForm(
            FieldMode.STEPPER,
            bookingData.form.mainTable as ArrayList<Any>,
            bookingData.professionalForm.main as ArrayList<Any>,
            null,
            null
        )
        form.setSelectedStepperFromResponses(bookingData.serviceData.formResponse)
    }

    /** Hands the services chosen in the form to the host; nothing is sent without a view. */
    fun saveStepperResponses() {
        val responses = mainForm?.getStepperResponses() ?: return
        listener?.onResult(responses, "servicesSelected")
    }
}
