/*
 * Binds the rating view's layout: rating stars, a loading list, and average and see-all texts
 * inside a ConstraintLayout root. inflate always attaches the new view to the parent before
 * binding. bind walks the four ids through nested null checks, so only a complete set reaches the
 * constructor, and any miss falls through to one throw.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.components.WebelRatingStars;
import views.ViewFinder;

/**
 * Binding of component_webel_rating.xml, the layout of the WebelRating view.
 */
public final class ComponentWebelRatingBinding {

    public final ConstraintLayout rootView;
    public final WebelRatingStars ratingStars;
    public final WebelLoadingRecyclerView<Object> ratingsList;
    public final TextView txtAverage;
    public final TextView txtSeeAll;

    public ComponentWebelRatingBinding(ConstraintLayout rootView, WebelRatingStars ratingStars, WebelLoadingRecyclerView<Object> ratingsList, TextView txtAverage, TextView txtSeeAll) {
        this.rootView = rootView;
        this.ratingStars = ratingStars;
        this.ratingsList = ratingsList;
        this.txtAverage = txtAverage;
        this.txtSeeAll = txtSeeAll;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Unlike the other bindings, this method has no attach flag: the view is always added, so
     * parent must be non-null.
     */
    public static ComponentWebelRatingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.component_webel_rating, parent, false);
        parent.addView(root);
        return bind(root);
    }

    /**
     * The annotation is needed because the cast to WebelLoadingRecyclerView<Object> cannot check
     * the type argument at run time; only the raw class is verified.
     */
    @SuppressWarnings("unchecked")
    public static ComponentWebelRatingBinding bind(View rootView) {
        // id always holds the last id tried, so after a failed nested check it is the id of the
        // view that was null. Example: if the stars and list are found but txtAverage is null,
        // control leaves the nesting with id = R.id.txtAverage.
        int id = R.id.ratingStars;
        WebelRatingStars ratingStars = (WebelRatingStars) ViewFinder.findChildView(rootView, id);
        if (ratingStars != null) {
            id = R.id.ratingsList;
            WebelLoadingRecyclerView<Object> ratingsList = (WebelLoadingRecyclerView<Object>) ViewFinder.findChildView(rootView, id);
            if (ratingsList != null) {
                id = R.id.txtAverage;
                TextView txtAverage = (TextView) ViewFinder.findChildView(rootView, id);
                if (txtAverage != null) {
                    id = R.id.txtSeeAll;
                    TextView txtSeeAll = (TextView) ViewFinder.findChildView(rootView, id);
                    if (txtSeeAll != null) {
                        return new ComponentWebelRatingBinding((ConstraintLayout) rootView, ratingStars, ratingsList, txtAverage, txtSeeAll);
                    }
                }
            }
        }
        // Control reaches this line only when one of the four lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
