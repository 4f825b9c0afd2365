package com.cyvazo;

import android.content.Context;

import com.google.firebase.messaging.AlertDialogBuilder;

import es.zalvivo.webel.models.internal.booking.BookingData;

/**
 * Short names under which the code reaches two app helpers: the dialog factory
 * (AlertDialogBuilder.create) and the booking's professional name (AppHelpers.professionalName).
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** A dialog with the given title and text, to which the caller adds buttons. */
    public static AlertDialogBuilder createDialog(Context context, int titleRes, int textRes) {
        return AlertDialogBuilder.create(context, titleRes, textRes);
    }

    public static AlertDialogBuilder createAlertDialog(Context context, int titleRes, int textRes) {
        return AlertDialogBuilder.create(context, titleRes, textRes);
    }

    public static AlertDialogBuilder createConfirmDialog(Context context, int titleRes, int textRes) {
        return AlertDialogBuilder.create(context, titleRes, textRes);
    }

    /** The name of the professional a booking is made with, as shown to the user. */
    public static String getProfessionalName(BookingData bookingData) {
        return AppHelpers.professionalName(bookingData);
    }

    public static String formatBookingData(BookingData bookingData) {
        return AppHelpers.professionalName(bookingData);
    }

    public static String serviceName(BookingData bookingData) {
        return AppHelpers.professionalName(bookingData);
    }
}
