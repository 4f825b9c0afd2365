/*
 * Data model built on BaseDataModel that creates its own BookingData per instance. Its
 * availability field starts at AVAILABILITY_PUNCTUAL and callers may reassign it later.
 */
package app.booking.flow2;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.booking.BookingData;

import app.model.FormSection;

public final class BookingModel extends BaseDataModel {
   public final BookingData bookingData = new BookingData();
   public FormSection availability;

   public BookingModel() {
      this.availability = FormSection.AVAILABILITY_PUNCTUAL;
   }
}
