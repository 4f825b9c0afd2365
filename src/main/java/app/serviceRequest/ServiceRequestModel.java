/*
 * Holds a service request being built and turns its booking data into a JSON request body through
 * toJsonObject. Only bookingData and listingType shape that body, and the other fields are carried
 * alongside it unused there.
 */
package app.serviceRequest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.model.RequestSource;
import app.util.AppUtils;

import es.zalvivo.webel.models.ServiceData;
import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.booking.BookingData;
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner;

import java.util.ArrayList;
import java.util.Date;

public final class ServiceRequestModel extends BaseDataModel {
    public BookingData bookingData = new BookingData();
    public RequestSource listingType = RequestSource.SERVICE;
    public String note;

    public Boolean recurring;
    public Boolean urgent;
    public final ArrayList scheduledTimes = new ArrayList<>();

    public final ArrayList excludedDates = new ArrayList<>();
    public AvailabilityFilterInner availabilityFilter;
    public final ArrayList formResponses = new ArrayList<>();

    public final JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        // The professional is only sent for service requests.
        if (listingType == RequestSource.SERVICE) {
            jsonObject.addProperty("professional", this.bookingData.getProfessional().getUserID());
        }
        jsonObject.addProperty("category", this.bookingData.getCategory().getId());
        // Category and address ids are always sent, and the address comes from the service data.
        jsonObject.addProperty("address", this.bookingData.getServiceData().getAddress().getId());
        ServiceData serviceData = this.bookingData.getServiceData();
        // Gson serializes the scheduled value into a tree, so the shape of "schedule" follows that
        // value's fields.
        jsonObject.add("schedule", new Gson().toJsonTree(serviceData.getScheduled()));

        Date startDate = serviceData.getStartDate();
        // Start and end dates are added only when set, as strings from AppUtils.formatIsoDate.
        if (startDate != null) {
            jsonObject.addProperty("startDate", AppUtils.formatIsoDate(startDate));
        }
        Date endDate = serviceData.getEndDate();
        if (endDate != null) {
            jsonObject.addProperty("endDate", AppUtils.formatIsoDate(endDate));
        }
        // Recurrence is sent as the value of the service data's type.
        jsonObject.addProperty("recurrence", serviceData.getType().getValue());
        // An empty form-response list leaves "formResponse" out of the body entirely.
        if (!serviceData.getFormResponse().isEmpty()) {
            jsonObject.add("formResponse", new Gson().toJsonTree(serviceData.getFormResponse()));
        }
        return jsonObject;
    }
}
