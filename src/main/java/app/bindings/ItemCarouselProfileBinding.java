package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ItemCarouselProfileBinding {
    public final View rootView;

    public ItemCarouselProfileBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ItemCarouselProfileBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemCarouselProfileBinding bind(View view) {
        return new ItemCarouselProfileBinding(view);
    }

    public static ItemCarouselProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_carousel_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemCarouselProfileBinding(root);
    }

    public View getContent() {
        return rootView.findViewById(R.id.content);
    }
}
