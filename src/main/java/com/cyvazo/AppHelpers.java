package com.cyvazo;

import es.zalvivo.webel.core.singletons.UserSingleton;
import es.zalvivo.webel.models.internal.booking.BookingData;

/**
 * Small app helpers that the code reaches under this class; the dialog builder is
 * com.google.firebase.messaging.AlertDialogBuilder.
 */
public final class AppHelpers {
    private AppHelpers() {
    }

    /** The name of the professional a booking is made with, as shown to the user. */
    public static String professionalName(BookingData bookingData) {
        return bookingData.getProfessional().getName().getName();
    }

    /** True when the given user id is the signed-in user's own. */
    public static boolean isOwnUser(UserSingleton users, String userId) {
        return users.getUser().getId().equals(userId);
    }

    /** Takes a value the caller has no further use for; nothing is done with it. */
    public static void ignore(Object value) {
    }
}
