/*
 * Holds the state of one booking in progress: a budget client id and price, plus six sub-models
 * declared as val. Those sub-models are never replaced; they are only refilled in place through
 * their own hydrate and clear methods. hydrateFromBookingData copies another booking's state in.
 * clear, simpleClear and clearServiceData reset different amounts of it. The query methods read
 * serviceData to count services, check for an address and compare chosen schedules.
 */
package es.zalvivo.webel.models.internal.booking

import es.zalvivo.webel.models.Professional
import es.zalvivo.webel.models.ProfessionalForm
import es.zalvivo.webel.models.Response
import es.zalvivo.webel.models.ServiceData
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.SelectedListing

import app.model.RecurrenceType

import collections.CollectionUtils2

import strings.StringUtils

import java.io.Serializable

class BookingData: Serializable {

    /* Budget */
    var budgetClientId = ""
    var budgetPrice = 0

    /* Data */
    val category = Category()
    val form = Form()
    val professional = Professional()
    val professionalForm = ProfessionalForm()
    val selectedListing = SelectedListing()
    val serviceData = ServiceData()


    /**
     * Resets each part by hydrating it from a fresh default instance or calling its own clear
     * method. budgetPrice and selectedListing are not touched.
     */
    fun clear(){
        budgetClientId = ""
        category.hydrateFromCategory(Category())
        form.hydrateFromForm(Form())
        professional.clearProfessional()
        serviceData.hydrateFromServiceData(ServiceData())
        professionalForm.clearProfessionalForm()
    }

    fun clearRecurrenceType() {
        serviceData.type = RecurrenceType.UNKNOWN
    }

    fun clearServiceData(){
        serviceData.hydrateFromServiceData(ServiceData())
    }

    fun dataHasAddress(): Boolean {
        return !StringUtils.isNullOrEmpty(serviceData.address.id)
    }

    /**
     * Sums the value of every form response, so responses of 2 and 3 give 5. An empty response
     * list gives 0.
     */
    fun getNumOfServices(): Int {
        var num: Int = 0
        for (response: Response in serviceData.formResponse)
            num += response.value

        return num
    }

    /**
     * Copies into the existing sub-models instead of swapping them, so the val objects keep their
     * identity and only their contents change.
     */
    fun hydrateFromBookingData(bookingData: BookingData) {
        category.hydrateFromCategory(bookingData.category)
        form.hydrateFromForm(bookingData.form)
        professional.hydrateFromProfessional(bookingData.professional)
        professionalForm.hydrateFromProfessionalForm(bookingData.professionalForm)
        selectedListing.hydrateFromSelectedListing(bookingData.selectedListing)
        serviceData.hydrateFromServiceData(bookingData.serviceData)
        budgetClientId = bookingData.budgetClientId
        budgetPrice = bookingData.budgetPrice
     }

    /**
     * Treats the booking as empty when the professional lacks either a user ID or a name.
     */
    fun isEmpty(): Boolean {
        return (
                StringUtils.isNullOrEmpty(professional.userID) ||
                        StringUtils.isNullOrEmpty(professional.name.name)
                )

    }

    /**
     * Returns false at once when the sizes differ. With exactly one schedule, the comparison also
     * passes serviceData.startDate.
     */
    fun sameSchedulesSelected(
        selectedSchedules: ArrayList<Schedule>
    ): Boolean {
        val serviceDataSchedule: List<Schedule> = this.serviceData.scheduled
        if(selectedSchedules.size != serviceDataSchedule.size) return false
        if(serviceDataSchedule.size == 1)
            return CollectionUtils2.firstOrNull(serviceDataSchedule)?.sameScheduleSelected(
                    CollectionUtils2.firstOrNull(selectedSchedules)?:return false,
                this.serviceData.startDate) ?: false

        // With zero or several schedules, each stored schedule must find a match among the
        // selected ones. Two empty lists return true.
        serviceDataSchedule.forEach { schedule: Schedule ->
            if(selectedSchedules.find {it.sameScheduleSelected(schedule)}== null)return false
        }
        return true
    }

    /**
     * A lighter reset than clear: category, form, selectedListing and the budget fields are kept.
     */
    fun simpleClear() {
        professional.clearProfessional()
        serviceData.hydrateFromServiceData(ServiceData())
        professionalForm.clearProfessionalForm()
    }

}
