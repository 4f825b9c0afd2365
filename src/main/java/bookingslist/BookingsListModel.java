package bookingslist;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.payments.BookingListData;

import java.util.ArrayList;

/**
 * Model of the client bookings list: the bookings loaded so far (null before the first page).
 */
public final class BookingsListModel extends BaseDataModel {
    public ArrayList<BookingListData> bookings;
}
