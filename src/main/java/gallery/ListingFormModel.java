/*
 * Holds a listing form's state: a ListingEdit, description, Form, selected index, lists of image
 * and attachment URIs, and cached string lists. Transient fields are left out of the serialized
 * form, so attachments is the only list kept. Both getters return a new empty list if their field
 * is null.
 */
package gallery;

import android.net.Uri;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.form.Form;
import es.zalvivo.webel.models.internal.listing.ListingEdit;

import java.util.ArrayList;

public final class ListingFormModel extends BaseDataModel {
    public transient Uri imageUri;
    public final transient ArrayList<Uri> images = new ArrayList();
    public final ArrayList<Uri> attachments = new ArrayList();
    public final transient ArrayList<String> cachedImages = new ArrayList();
    public final transient ArrayList<String> cachedAttachments = new ArrayList();
    public ListingEdit listingEdit = new ListingEdit();
    public String description = "";
    public Form form;
    public int selectedIndex;

    public final ArrayList<Uri> getAttachments() {
        ArrayList<Uri> attachments = this.attachments;
        // A new list returned here is detached, so anything added to it is not stored in the
        // model.
        return attachments == null ? new ArrayList() : attachments;
    }

    public final ArrayList<Uri> getImages() {
        ArrayList<Uri> images = this.images;
        return images == null ? new ArrayList() : images;
    }
}
