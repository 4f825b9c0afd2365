/*
 * Mutable booking status: status starts as CompletionEvent.NONE, enabled starts false, and comment
 * starts as an empty string.
 */
package app.booking2;

import app.model.CompletionEvent;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

public final class BookingStatusModel extends BaseDataModel {
    public CompletionEvent status = CompletionEvent.NONE;
    public boolean enabled;
    public String comment = "";
}
