/*
 * Mutable state of a booking form: the booking data being built, lists of addresses, work areas,
 * availability and responses, the selected listing, and flags for instant booking, submission,
 * pending login and processing. The getters read category and professional details straight from
 * the booking data. prepareFormResponses turns the first main question of the professional's form
 * into the single form response and passes it to the service data. applyFavoriteAddress copies the
 * current user's favorite or first address into the service address.
 */
package app.booking4;

import com.cyvazo.AppHelpers;

import es.zalvivo.webel.core.singletons.UserSingleton;
import es.zalvivo.webel.models.ProfessionalQuestion;
import es.zalvivo.webel.models.Response;
import es.zalvivo.webel.models.internal.Tag;
import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.booking.BookingData;
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner;
import es.zalvivo.webel.models.internal.listing.SelectedListing;

import collections.CollectionUtils2;

import java.util.ArrayList;

public final class BookingFormModel extends BaseDataModel {
    public boolean instantBook;
    public final BookingData bookingData = new BookingData();
    public final ArrayList<es.zalvivo.webel.models.internal.city.Address> addresses = new ArrayList<>();
    public final ArrayList<Response> stepperResponses = new ArrayList<>();
    public final ArrayList<es.zalvivo.webel.models.internal.city.WorkArea> workAreas = new ArrayList<>();

    public final ArrayList<Response> formResponses = new ArrayList<>();
    public AvailabilityFilterInner availabilityFilter;
    public final ArrayList<es.zalvivo.webel.models.internal.availability.Schedule> professionalAvailability = new ArrayList<>();
    public SelectedListing selectedListing = new SelectedListing();
    public boolean submitted;
    /** Set while a login asked for by the contact step is pending, so that step can resume after it. */
    public boolean pendingLogin;
    /** Set while a booking request is under way; book taps are ignored then. */
    public boolean isProcessing;

    public BookingFormModel() {
        // Instant booking starts switched on until something clears it.
        this.instantBook = true;
    }

    public final String getCategoryId() {
        return this.bookingData.getCategory().getId();
    }

    public final String getProfessionalId() {
        return this.bookingData.getProfessional().getUserID();
    }

    public final boolean hasFavoriteTag() {
        // A favorite tag counts only when it is present and enabled, so a missing tag gives false.
        Tag favorite = this.selectedListing.getTags().getFavorite();
        return favorite != null && favorite.getEnabled();
    }

    public final boolean isTableCategory() {
        return this.bookingData.getCategory().isCategoryTable();
    }


    // Builds a single response from the first main question of the professional's form.
    public final void prepareFormResponses() {
        String name;
        int price;
        BookingData data = this.bookingData;

        ProfessionalQuestion professionalQuestion = CollectionUtils2.firstOrNull(data.getProfessionalForm().getMain());
        // With no main question or a null question id, the response name falls back to an empty
        // string.
        if(professionalQuestion == null || (name = professionalQuestion.getQuestionId()) == null){
            name = "";
        }
        ProfessionalQuestion professionalQuestion2 = CollectionUtils2.firstOrNull(data.getProfessionalForm().getMain());
        // Name, price and duration each read the same first main question again, and each falls
        // back (empty string, 0, 0) when the list has none.
        if (professionalQuestion2 != null) {
            price = professionalQuestion2.getPrice();
        } else {
            price = 0;
        }
        ProfessionalQuestion itemResponse = CollectionUtils2.firstOrNull(data.getProfessionalForm().getMain());

        // The last argument is fixed at 1, so a first question with price 20 and duration 60
        // yields Response(questionId, 20, 60, 1).
        Response response = new Response(name, price, itemResponse != null ? itemResponse.getDuration() : 0, 1);

        ArrayList<Response> responses = this.formResponses;
        // Clearing first keeps formResponses at exactly one entry however often this runs.
        responses.clear();
        responses.add(response);

        // Passes the one-element list on to the booking's service data.
        data.getServiceData().addAllFormResponse(responses);
    }

    /**
     * Delegates to AppHelpers.professionalName with the booking data and returns that string.
     */
    public final String toJson() {
        return AppHelpers.professionalName(bookingData);
    }

    public final void applyFavoriteAddress() {
        BookingData data = this.bookingData;

        // Reads the user from UserSingleton, so a user with a client must already be loaded before
        // this runs.
        data.getServiceData().getAddress()
                .hydrateFromAddress(UserSingleton.INSTANCE.getUser().getClient().getFavoriteOrFirstAddress());
    }
}
