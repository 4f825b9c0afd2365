/*
 * Binds the listing description screen into one object: an included back/progress header wrapped
 * in its own binding, a ScrollView, a text input layout with its edit text, and a lower bar.
 * inflate produces the tree and delegates to bind. bind looks the five ids up in a fixed order and
 * turns the header include into a nested binding on the way. It builds the object only when every
 * lookup returned a view; a null lookup ends the chain and throws with that id's resource name.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLowerBar;
import views.ViewFinder;

/**
 * Binding of layout activity_description_listing: the progress header, the scrolling description field and the lower bar with the next button.
 */
public final class ActivityDescriptionListingBinding {

    private final ConstraintLayout rootView;
    /**
     * A nested binding of the included header, not a view.
     */
    public final ComponentBackProgressBarBinding backProgressBar;
    public final ScrollView svDescription;
    public final TextInputEditText tiedDescription;
    public final TextInputLayout tilDescription;
    public final WebelLowerBar wlbNext;

    private ActivityDescriptionListingBinding(ConstraintLayout rootView, ComponentBackProgressBarBinding backProgressBar, ScrollView svDescription, TextInputEditText tiedDescription, TextInputLayout tilDescription, WebelLowerBar wlbNext) {
        this.rootView = rootView;
        this.backProgressBar = backProgressBar;
        this.svDescription = svDescription;
        this.tiedDescription = tiedDescription;
        this.tilDescription = tilDescription;
        this.wlbNext = wlbNext;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityDescriptionListingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDescriptionListingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's root and not parent. With
        // attachToParent true the root is then added explicitly, which fails on a null parent.
        View root = inflater.inflate(R.layout.activity_description_listing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated activity_description_listing; throws naming the first id it lacks. */
    public static ActivityDescriptionListingBinding bind(View view) {
        int id;
        // id is updated before each lookup so that on failure it names the view not found. For
        // example, with the header, ScrollView and edit text present but tilDescription absent,
        // the message names tilDescription, and wlbNext is not checked.
        id = R.id.backProgressBar;
        View backProgressBarView = ViewFinder.findChildViewById(view, id);
        if (backProgressBarView != null) {
            // The nested bind happens before svDescription is looked up; any exception it throws
            // leaves this method without reaching the message below.
            ComponentBackProgressBarBinding backProgressBar = ComponentBackProgressBarBinding.bind(backProgressBarView);
            id = R.id.svDescription;
            ScrollView svDescription = ViewFinder.findChildViewById(view, id);
            if (svDescription != null) {
                id = R.id.tiedDescription;
                TextInputEditText tiedDescription = ViewFinder.findChildViewById(view, id);
                if (tiedDescription != null) {
                    id = R.id.tilDescription;
                    TextInputLayout tilDescription = ViewFinder.findChildViewById(view, id);
                    if (tilDescription != null) {
                        id = R.id.wlbNext;
                        WebelLowerBar wlbNext = ViewFinder.findChildViewById(view, id);
                        if (wlbNext != null) {
                            // All five lookups passed; the cast still requires the root to be a
                            // ConstraintLayout.
                            return new ActivityDescriptionListingBinding((ConstraintLayout) view, backProgressBar, svDescription, tiedDescription, tilDescription, wlbNext);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
