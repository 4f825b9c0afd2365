package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import es.zalvivo.webel.components.WebelUpperBar;
import es.zalvivo.webel.components.listingLevelProgressBar.LevelIndicator;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class WebelLevelProgressBarBinding {
    public final View rootView;

    public WebelLevelProgressBarBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public WebelLevelProgressBarBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static WebelLevelProgressBarBinding bind(View view) {
        return new WebelLevelProgressBarBinding(view);
    }

    /**
     * The header row of the profile lists (client and professional): the parent (the list) gives
     * the layout params and adds the row itself.
     */
    public static WebelLevelProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_profile_header, parent, false);
        return new WebelLevelProgressBarBinding(root);
    }

    public static WebelLevelProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.webel_level_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new WebelLevelProgressBarBinding(root);
    }

    /** The content view: "content", or the profile header ("phlProfile") of a profile list's header row. */
    public View getContent() {
        View content = rootView.findViewById(R.id.content);
        return content != null ? content : rootView.findViewById(R.id.phlProfile);
    }

    public LevelIndicator getIndicator() {
        return rootView.findViewById(R.id.indicator);
    }

    public FrameLayout getLabels() {
        return rootView.findViewById(R.id.labels);
    }

    public View getPhlProfile() {
        return rootView.findViewById(R.id.phlProfile);
    }

    /** The rating view of the ratings screen ("wvRatings"). */
    public View getRating() {
        return rootView.findViewById(R.id.wvRatings);
    }

    public WebelUpperBar getUpperBar() {
        return rootView.findViewById(R.id.upperBar);
    }
}
