/*
 * Holds typed references to the views of the cancel screen, so callers read fields instead of
 * searching the tree. Both inflate overloads create the layout from R.layout.activity_cancel and
 * pass the new root to bind. bind checks eighteen ids in a fixed order and builds the instance
 * only if every one resolves; otherwise it throws with the resource name of the first absent id.
 * After construction the references never change, and getRoot gives the caller the top
 * ConstraintLayout to display.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelCallOut;
import es.zalvivo.webel.components.WebelCheckBox;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of layout activity_cancel.
 */
public final class ActivityCancelBinding {

    /**
     * Top view of the layout, the same object bind received; read it through getRoot.
     */
    private final ConstraintLayout rootView;
    public final WebelCheckBox cbSendChat;
    public final ConstraintLayout clPhotos;
    /**
     * Guidelines are ConstraintLayout helpers that position other views, yet bind requires them
     * like visible views, so removing one from the XML makes bind throw.
     */
    public final Guideline guideline119;
    public final Guideline guideline168;
    public final Guideline guideline275;
    public final LinearLayout llReason;
    public final RecyclerView rvGallery;
    public final NestedScrollView scrollView;
    /**
     * TextInputEditText holds the typed text, while the TextInputLayout in tilReason is the
     * Material type that carries hint and error display; the two are bound as separate fields.
     */
    public final TextInputEditText tiedReason;
    public final TextInputLayout tilReason;
    public final TextView txtPhotosTitle;
    public final TextView txtReason;
    public final TextView txtReasonTitle;
    public final TextView txtSubtitle;
    public final TextView txtSubtitleInfo;
    public final WebelUpperBar upperBar;
    public final WebelCallOut wcoCallOut;
    public final WebelLowerBar wlbRejectRequest;

    /**
     * Public, unlike the constructors of the other bindings here. It stores whatever it is given,
     * so a caller using it directly gets no check that the views exist or come from one layout.
     */
    public ActivityCancelBinding(ConstraintLayout rootView, WebelCheckBox cbSendChat, ConstraintLayout clPhotos, Guideline guideline119, Guideline guideline168, Guideline guideline275, LinearLayout llReason, RecyclerView rvGallery, NestedScrollView scrollView, TextInputEditText tiedReason, TextInputLayout tilReason, TextView txtPhotosTitle, TextView txtReason, TextView txtReasonTitle, TextView txtSubtitle, TextView txtSubtitleInfo, WebelUpperBar upperBar, WebelCallOut wcoCallOut, WebelLowerBar wlbRejectRequest) {
        this.rootView = rootView;
        this.cbSendChat = cbSendChat;
        this.clPhotos = clPhotos;
        this.guideline119 = guideline119;
        this.guideline168 = guideline168;
        this.guideline275 = guideline275;
        this.llReason = llReason;
        this.rvGallery = rvGallery;
        this.scrollView = scrollView;
        this.tiedReason = tiedReason;
        this.tilReason = tilReason;
        this.txtPhotosTitle = txtPhotosTitle;
        this.txtReason = txtReason;
        this.txtReasonTitle = txtReasonTitle;
        this.txtSubtitle = txtSubtitle;
        this.txtSubtitleInfo = txtSubtitleInfo;
        this.upperBar = upperBar;
        this.wcoCallOut = wcoCallOut;
        this.wlbRejectRequest = wlbRejectRequest;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with no parent and no attach, so the root carries no layout params from a
     * container until the caller adds it.
     */
    public static ActivityCancelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCancelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed so the root's layout_ attributes are resolved against it. attachToRoot
        // is false so that inflate returns the new root and not the parent, and bind needs the
        // root.
        View root = inflater.inflate(R.layout.activity_cancel, parent, false);
        if (attachToParent) {
            // Attaching happens by hand after inflating. When attachToParent is true, parent must
            // be non-null or addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static ActivityCancelBinding bind(View rootView) {
        // Each step writes the id it is about to look up into id before the lookup, so on failure
        // id names the missing view. Lookups run in field order and stop at the first miss.
        int id = R.id.cbSendChat;
        WebelCheckBox cbSendChat = ViewFinder.findChildViewById(rootView, id);
        if (cbSendChat != null) {
            id = R.id.clPhotos;
            ConstraintLayout clPhotos = ViewFinder.findChildViewById(rootView, id);
            if (clPhotos != null) {
                id = R.id.guideline119;
                Guideline guideline119 = ViewFinder.findChildViewById(rootView, id);
                if (guideline119 != null) {
                    id = R.id.guideline168;
                    Guideline guideline168 = ViewFinder.findChildViewById(rootView, id);
                    if (guideline168 != null) {
                        id = R.id.guideline275;
                        Guideline guideline275 = ViewFinder.findChildViewById(rootView, id);
                        if (guideline275 != null) {
                            id = R.id.llReason;
                            LinearLayout llReason = ViewFinder.findChildViewById(rootView, id);
                            if (llReason != null) {
                                id = R.id.rvGallery;
                                RecyclerView rvGallery = ViewFinder.findChildViewById(rootView, id);
                                if (rvGallery != null) {
                                    id = R.id.scrollView;
                                    NestedScrollView scrollView = ViewFinder.findChildViewById(rootView, id);
                                    if (scrollView != null) {
                                        id = R.id.tiedReason;
                                        TextInputEditText tiedReason = ViewFinder.findChildViewById(rootView, id);
                                        if (tiedReason != null) {
                                            id = R.id.tilReason;
                                            TextInputLayout tilReason = ViewFinder.findChildViewById(rootView, id);
                                            if (tilReason != null) {
                                                id = R.id.txtPhotosTitle;
                                                TextView txtPhotosTitle = ViewFinder.findChildViewById(rootView, id);
                                                if (txtPhotosTitle != null) {
                                                    id = R.id.txtReason;
                                                    TextView txtReason = ViewFinder.findChildViewById(rootView, id);
                                                    if (txtReason != null) {
                                                        id = R.id.txtReasonTitle;
                                                        TextView txtReasonTitle = ViewFinder.findChildViewById(rootView, id);
                                                        if (txtReasonTitle != null) {
                                                            id = R.id.txtSubtitle;
                                                            TextView txtSubtitle = ViewFinder.findChildViewById(rootView, id);
                                                            if (txtSubtitle != null) {
                                                                id = R.id.txtSubtitleInfo;
                                                                TextView txtSubtitleInfo = ViewFinder.findChildViewById(rootView, id);
                                                                if (txtSubtitleInfo != null) {
                                                                    id = R.id.upperBar;
                                                                    WebelUpperBar upperBar = ViewFinder.findChildViewById(rootView, id);
                                                                    if (upperBar != null) {
                                                                        id = R.id.wcoCallOut;
                                                                        WebelCallOut wcoCallOut = ViewFinder.findChildViewById(rootView, id);
                                                                        if (wcoCallOut != null) {
                                                                            id = R.id.wlbRejectRequest;
                                                                            WebelLowerBar wlbRejectRequest = ViewFinder.findChildViewById(rootView, id);
                                                                            if (wlbRejectRequest != null) {
                                                                                // Reached only when all eighteen lookups returned
                                                                                // non-null. The root cast needs a ConstraintLayout;
                                                                                // a different root type throws ClassCastException
                                                                                // here instead of the missing-view message.
                                                                                return new ActivityCancelBinding((ConstraintLayout) rootView, cbSendChat, clPhotos, guideline119, guideline168, guideline275, llReason, rvGallery, scrollView, tiedReason, tilReason, txtPhotosTitle, txtReason, txtReasonTitle, txtSubtitle, txtSubtitleInfo, upperBar, wcoCallOut, wlbRejectRequest);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the layout lacks wcoCallOut but has every earlier view, the chain falls
        // through with id set to R.id.wcoCallOut, and the message ends with its resource name in
        // package:id/wcoCallOut form. Views after the first miss are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
