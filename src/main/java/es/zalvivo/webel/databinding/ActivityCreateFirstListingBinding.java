/*
 * Binds the first-listing creation screen: an included header layout wrapped in its own
 * ComponentBackProgressBarBinding, a text view and a category selector. inflate creates the view
 * tree and passes it to bind. bind looks the three ids up in order and throws naming the first
 * that is missing.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector;
import views.ViewFinder;

/**
 * Binding of layout activity_create_first_listing: the progress header, the category selector and the text offering to write in when no category fits.
 */
public final class ActivityCreateFirstListingBinding {

    private final ConstraintLayout rootView;
    /**
     * A nested binding built from the included root, not a view itself.
     */
    public final ComponentBackProgressBarBinding include;
    public final TextView txtTellUs;
    public final WebelCategorySelector webelCategorySelector;

    private ActivityCreateFirstListingBinding(ConstraintLayout rootView, ComponentBackProgressBarBinding include, TextView txtTellUs, WebelCategorySelector webelCategorySelector) {
        this.rootView = rootView;
        this.include = include;
        this.txtTellUs = txtTellUs;
        this.webelCategorySelector = webelCategorySelector;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityCreateFirstListingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCreateFirstListingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters for the root. Adding the root to parent is done
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_create_first_listing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated activity_create_first_listing; throws naming the first id it lacks. */
    public static ActivityCreateFirstListingBinding bind(View view) {
        int id;
        id = R.id.include;
        // The include is fetched as a plain View and handed as a whole to
        // ComponentBackProgressBarBinding.bind to build the nested binding.
        View includeView = ViewFinder.findChildViewById(view, id);
        if (includeView != null) {
            // The nested bind runs before txtTellUs is looked up, so any exception it throws
            // propagates instead of this method's own message.
            ComponentBackProgressBarBinding include = ComponentBackProgressBarBinding.bind(includeView);
            id = R.id.txtTellUs;
            TextView txtTellUs = ViewFinder.findChildViewById(view, id);
            if (txtTellUs != null) {
                id = R.id.webelCategorySelector;
                WebelCategorySelector webelCategorySelector = ViewFinder.findChildViewById(view, id);
                if (webelCategorySelector != null) {
                    return new ActivityCreateFirstListingBinding((ConstraintLayout) view, include, txtTellUs, webelCategorySelector);
                }
            }
        }
        // id is the one whose lookup returned null, for example R.id.txtTellUs when the include
        // was bound but the text view is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
