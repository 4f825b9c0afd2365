/*
 * Editing state for a listing, with its form, a dirty flag and status text; the API result is
 * transient, which excludes it from Java serialization.
 */
package app.listing;

import es.zalvivo.webel.models.internal.RequestApiResult;
import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.form.Form;
import es.zalvivo.webel.models.internal.listing.ListingEdit;

public final class ListingEditModel extends BaseDataModel
{

    public ListingEdit listing;
    public Form form;
    public transient RequestApiResult apiResult;
    public boolean dirty;
    public String statusText = "";
}
