/*
 * Holds typed references to the root and the four required children of the category FAQ layout.
 * bind builds them from an inflated or existing view tree and throws if any child is missing.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelFAQ;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of layout activity_category_faqs.
 */
public final class ActivityCategoryFaqsBinding {

    /**
     * Private and returned by getRoot; the public fields are all non-null once bind returns.
     */
    private final ConstraintLayout rootView;
    public final WebelUpperBar upperBar;
    public final ImageView ivCategory;
    public final TextView txtTitle;
    public final WebelFAQ faqs;

    private ActivityCategoryFaqsBinding(ConstraintLayout rootView, WebelUpperBar upperBar, ImageView ivCategory, TextView txtTitle, WebelFAQ faqs) {
        this.rootView = rootView;
        this.upperBar = upperBar;
        this.ivCategory = ivCategory;
        this.txtTitle = txtTitle;
        this.faqs = faqs;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityCategoryFaqsBinding inflate(LayoutInflater inflater) {
        // With no parent the root stays detached, and its XML layout parameters are not resolved
        // against a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityCategoryFaqsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added by hand, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_category_faqs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static ActivityCategoryFaqsBinding bind(View rootView) {
        // The nested checks stop at the first null. If ivCategory is absent, id still holds
        // R.id.ivCategory when control falls through to the throw, and txtTitle and faqs are never
        // looked up.
        int id = R.id.upperBar;
        WebelUpperBar upperBar = ViewFinder.findChildViewById(rootView, id);
        if (upperBar != null) {
            id = R.id.ivCategory;
            ImageView ivCategory = ViewFinder.findChildViewById(rootView, id);
            if (ivCategory != null) {
                id = R.id.txtTitle;
                TextView txtTitle = ViewFinder.findChildViewById(rootView, id);
                if (txtTitle != null) {
                    id = R.id.faqs;
                    WebelFAQ faqs = ViewFinder.findChildViewById(rootView, id);
                    if (faqs != null) {
                        // Casting the root throws ClassCastException unless it is a
                        // ConstraintLayout.
                        return new ActivityCategoryFaqsBinding((ConstraintLayout) rootView, upperBar, ivCategory, txtTitle, faqs);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
