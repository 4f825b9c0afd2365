package com.cyvazo;

import es.zalvivo.webel.core.singletons.UserSingleton;
import es.zalvivo.webel.models.internal.booking.BookingData;

/**
 * Short names of small app helpers that the code reaches under this class. The dialog builder
 * once held here is com.google.firebase.messaging.AlertDialogBuilder.
 */
public final class mf_2 {
    private mf_2() {
    }

    /** The name of the professional a booking is made with, as shown to the user. */
    public static String i(BookingData bookingData) {
        return bookingData.getProfessional().getName().getName();
    }

    /** True when the given user id is the signed-in user's own. */
    public static boolean C(UserSingleton users, String userId) {
        return users.getUser().getId().equals(userId);
    }

    /** Takes a value the caller has no further use for; nothing is done with it. */
    public static void z(Object value) {
    }
}
