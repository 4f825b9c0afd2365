package app.serviceRequest;

import com.google.gson.n_2;
import com.google.gson.u_2;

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

    /**
     * Builds the request body from bookingData; the fields on this model other than listingType
     * are not written.
     */
    public final u_2 toJsonObject() {
        u_2 jsonObject = new u_2();
        // The professional is only sent for service requests.
        if (listingType == RequestSource.SERVICE) {
            jsonObject.t("professional", this.bookingData.getProfessional().getUserID());
        }
        jsonObject.t("category", this.bookingData.getCategory().getId());
        jsonObject.t("address", this.bookingData.getServiceData().getAddress().getId());
        ServiceData serviceData = this.bookingData.getServiceData();
        // The schedule is always sent, serialized as a nested JSON element.
        jsonObject.q("schedule", new n_2().m(serviceData.getScheduled()));

        // Start and end dates are optional and are written as ISO strings only when set.
        Date startDate = serviceData.getStartDate();
        if (startDate != null) {
            jsonObject.t("startDate", AppUtils.formatIsoDate(startDate));
        }
        Date endDate = serviceData.getEndDate();
        if (endDate != null) {
            jsonObject.t("endDate", AppUtils.formatIsoDate(endDate));
        }
        // Recurrence is always written, taken from the service type's value.
        jsonObject.r(serviceData.getType().getValue(), "recurrence");
        // An empty form response list is omitted instead of being sent as an empty array.
        if (!serviceData.getFormResponse().isEmpty()) {
            jsonObject.q("formResponse", new n_2().m(serviceData.getFormResponse()));
        }
        return jsonObject;
    }
}
