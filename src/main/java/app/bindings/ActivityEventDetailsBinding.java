/*
 * Wraps a view, either inflated from activity_event_details or passed to bind, and looks up its
 * views by id on each call. The rating getters come in eight pairs: a WebelRatingStars and a
 * ConstraintLayout row sharing a suffix, such as rsRatingKindness and clKindness. Nothing is
 * cached, so a getter whose id the bound layout lacks returns null.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import es.zalvivo.webel.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.components.WebelEventDate;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelRatingStars;
import android.widget.TextView;
import android.widget.TextView;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ActivityEventDetailsBinding {
    /**
     * The root every lookup starts from; it is fixed at construction.
     */
    public final View rootView;

    public ActivityEventDetailsBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ActivityEventDetailsBinding(View rootView, Object... views) {
        // The extra views are not stored, so getters still search rootView and find the same
        // instances while the tree is unchanged.
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * bind only wraps the view; it inflates nothing.
     */
    public static ActivityEventDetailsBinding bind(View view) {
        return new ActivityEventDetailsBinding(view);
    }

    public static ActivityEventDetailsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so root layout params in the XML are dropped and the view is
        // not attached; the caller adds it.
        return new ActivityEventDetailsBinding(inflater.inflate(R.layout.activity_event_details, null, false));
    }

    public ImageView getIvImage() {
        return rootView.findViewById(R.id.ivImage);
    }

    /**
     * The eight WebelRatingStars getters, one per rated aspect, run to rsRatingWorkingComfort;
     * each has a cl row of the same aspect below.
     */
    public WebelRatingStars getRsRatingCommunication() {
        return rootView.findViewById(R.id.rsRatingCommunication);
    }

    public WebelRatingStars getRsRatingContractedTime() {
        return rootView.findViewById(R.id.rsRatingContractedTime);
    }

    public WebelRatingStars getRsRatingKindness() {
        return rootView.findViewById(R.id.rsRatingKindness);
    }

    public WebelRatingStars getRsRatingMaterialUsed() {
        return rootView.findViewById(R.id.rsRatingMaterialUsed);
    }

    public WebelRatingStars getRsRatingProfessionalism() {
        return rootView.findViewById(R.id.rsRatingProfessionalism);
    }

    public WebelRatingStars getRsRatingPunctuality() {
        return rootView.findViewById(R.id.rsRatingPunctuality);
    }

    public WebelRatingStars getRsRatingQualityPrice() {
        return rootView.findViewById(R.id.rsRatingQualityPrice);
    }

    public WebelRatingStars getRsRatingWorkingComfort() {
        return rootView.findViewById(R.id.rsRatingWorkingComfort);
    }

    /**
     * These eight rows match the rating getters above by suffix, in the same alphabetical order.
     */
    public ConstraintLayout getClCommunication() {
        return rootView.findViewById(R.id.clCommunication);
    }

    public ConstraintLayout getClContractedTime() {
        return rootView.findViewById(R.id.clContractedTime);
    }

    public ConstraintLayout getClKindness() {
        return rootView.findViewById(R.id.clKindness);
    }

    public ConstraintLayout getClMaterialUsed() {
        return rootView.findViewById(R.id.clMaterialUsed);
    }

    public ConstraintLayout getClProfessionalism() {
        return rootView.findViewById(R.id.clProfessionalism);
    }

    public ConstraintLayout getClPunctuality() {
        return rootView.findViewById(R.id.clPunctuality);
    }

    public ConstraintLayout getClQualityPrice() {
        return rootView.findViewById(R.id.clQualityPrice);
    }

    public ConstraintLayout getClWorkingComfort() {
        return rootView.findViewById(R.id.clWorkingComfort);
    }

    /**
     * clCancel and clStopSynchronize are separate rows; each getter returns null if the bound
     * layout lacks it.
     */
    public ConstraintLayout getClCancel() {
        return rootView.findViewById(R.id.clCancel);
    }

    public ConstraintLayout getClStopSynchronize() {
        return rootView.findViewById(R.id.clStopSynchronize);
    }

    /**
     * eventDate is typed as the WebelEventDate component, so the id must name that view class or
     * the cast fails.
     */
    public WebelEventDate getEventDate() {
        return rootView.findViewById(R.id.eventDate);
    }

    public ImageView getIvBack() {
        return rootView.findViewById(R.id.ivBack);
    }

    public ImageView getIvEdit() {
        return rootView.findViewById(R.id.ivEdit);
    }

    /**
     * mainButton is a WebelMainButton; the text getters below return plain TextViews.
     */
    public WebelMainButton getMainButton() {
        return rootView.findViewById(R.id.mainButton);
    }

    public TextView getTvSubtitle() {
        return rootView.findViewById(R.id.tvSubtitle);
    }

    public TextView getTvTitle() {
        return rootView.findViewById(R.id.tvTitle);
    }
}
