package verify;

import android.net.Uri;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * State of the identity verification screen: the picked image of each side of the document
 * (obverseSelected tells which side the next picked image is for) and the documents that are
 * uploaded for each side. The image uris are not serializable, so they do not survive the saved
 * state.
 */
public final class VerifyModel extends BaseDataModel {
    public transient Uri obverseUri;
    public transient Uri reverseUri;
    public boolean obverseSelected = true;
    public String documentNumber;
    public String reverseDocumentNumber;

    /** Forgets the picked documents once they have been sent. */
    public final void resetVerificationFlag() {
        obverseUri = null;
        reverseUri = null;
        documentNumber = null;
        reverseDocumentNumber = null;
    }

    /** Scrolling the form changes nothing that the model keeps. */
    public final void onScrollChanged() {
    }
}
