package androidx.appcompat.widget;

import android.view.LayoutInflater;
import android.view.View;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.view.ViewGroup;

import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding shared by the layouts made of a root and six child views (screens with an upper bar and
 * a lower bar, the create-chat and cancellation-reason rows, ...). variant tells which layout it
 * was built from.
 */
public final class SixViewBinding {
    public final int d;
    public final ViewGroup e;
    /** A view, or the nested header binding (activity_remember_listing). */
    public final Object f;
    public final View g;
    public final View h;
    public final View i;
    public final View j;
    public final View k;

    public SixViewBinding(ViewGroup root, Object f, View g, View h, View i, View j, View k, int variant) {
        this.d = variant;
        this.e = root;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
    }

    /** The root view of the bound layout. */
    public View getRoot() {
        return this.e;
    }

    /** activity_address_details (variant 11): the description's text field. */
    public TextInputEditText getTiedDescription() {
        return (TextInputEditText) this.h;
    }

    /** activity_address_details (variant 11): the description's input layout. */
    public TextInputLayout getAddressInput() {
        return (TextInputLayout) this.i;
    }

    /** activity_address_details (variant 11): the save bar. */
    public View getLowerBar() {
        return this.k;
    }

    /**
     * Inflates the lower bar (R.layout.component_lower_bar, a merge layout) into parent: its
     * container, the two guidelines, the text, the main button and the top separator.
     */
    public static SixViewBinding inflateLowerBar(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.component_lower_bar, parent);
        return bindMerged(parent, 31, R.id.clLowerBar, R.id.glLowerBarStart, R.id.glLowerBarEnd,
                R.id.txtLowerBar, R.id.wbtnLowerButton, R.id.wsvLowerBar);
    }

    /**
     * Inflates the claim block (R.layout.component_claim_service, a merge layout) into parent: its
     * container, the two guidelines, the title, the text and the claim button.
     */
    public static SixViewBinding inflateClaimService(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.component_claim_service, parent);
        return bindMerged(parent, 32, R.id.clClaimService, R.id.glClaimStart, R.id.glClaimEnd,
                R.id.txtClaimTitle, R.id.txtClaimText, R.id.wbtnClaim);
    }

    /**
     * Binds the back-and-progress header (R.layout.component_back_progress_bar) that root is, as
     * the creation screens include it: f and h its guidelines, g the save-and-exit text, i the
     * back button, j the close icon and k the progress bar.
     */
    public static SixViewBinding bindBackProgressBar(View root) {
        return bindMerged((ViewGroup) root, 33, R.id.guidelineBackProgressEnd, R.id.txtSaveExit,
                R.id.guidelineBackProgressStart, R.id.ivBack, R.id.ivClose, R.id.progressBar);
    }

    private static SixViewBinding bindMerged(ViewGroup parent, int variant, int... ids) {
        View[] views = new View[ids.length];
        for (int n = 0; n < ids.length; n++) {
            views[n] = ViewFinder.findChildViewById(parent, ids[n]);
            if (views[n] == null) {
                String missingId = parent.getResources().getResourceName(ids[n]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new SixViewBinding(parent, views[0], views[1], views[2], views[3], views[4], views[5], variant);
    }
}
