package bookingslist;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the client bookings list: the token of the next bookings page (null asks for the first
 * page).
 */
public final class BookingsListModel extends BaseDataModel {
    public String bookings;
}
