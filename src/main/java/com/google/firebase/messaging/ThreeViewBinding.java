package com.google.firebase.messaging;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding shared by the layouts made of a root and three child views (a category card, an hour
 * slot, a name row, a number selector, ...). variant tells which layout it was built from.
 */
public final class ThreeViewBinding {
    public final int a;
    public final ViewGroup b;
    public final View c;
    /** A view, or the binding of an included layout (as the register flow's header). */
    public final Object d;
    public final View e;

    public ThreeViewBinding(ViewGroup root, View first, Object second, View third, int variant) {
        this.a = variant;
        this.b = root;
        this.c = first;
        this.d = second;
        this.e = third;
    }

    /** The root view of the bound layout. */
    public View getRoot() {
        return this.b;
    }

    /**
     * Binds item_category_card (a category card: the card, its image and its name); the card is
     * the root and also the first view.
     */
    public static ThreeViewBinding inflateCategoryCard(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        MaterialCardView clParent = (MaterialCardView) root;
        int id = R.id.ivImage;
        ImageView ivImage = ViewFinder.findChildViewById(root, id);
        if (ivImage != null) {
            id = R.id.txtName;
            TextView txtName = ViewFinder.findChildViewById(root, id);
            if (txtName != null) {
                return new ThreeViewBinding(clParent, clParent, ivImage, txtName, 0);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
