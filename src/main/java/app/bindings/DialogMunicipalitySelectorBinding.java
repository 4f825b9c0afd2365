/*
 * Binds the municipality picker's layout by finding each required child once and keeping it in a
 * final field. inflate creates the view and passes it to bind, which checks the five children in a
 * fixed order and builds the binding only when all of them are found. The root itself is cast to
 * ConstraintLayout, so a root of any other type throws ClassCastException.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding of dialog_municipality_selector.xml.
 */
public final class DialogMunicipalitySelectorBinding {

    public final ConstraintLayout rootView;
    public final EditText etSearch;
    public final ImageView ivClose;
    public final ProgressBar pbLoading;
    public final RecyclerView rvCountry;
    public final TextView txtNoMatch;

    public DialogMunicipalitySelectorBinding(ConstraintLayout rootView, EditText etSearch, ImageView ivClose, ProgressBar pbLoading, RecyclerView rvCountry, TextView txtNoMatch) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivClose = ivClose;
        this.pbLoading = pbLoading;
        this.rvCountry = rvCountry;
        this.txtNoMatch = txtNoMatch;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Parent may be null only when attachToParent is false.
     */
    public static DialogMunicipalitySelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_municipality_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the id being searched, so at the first null lookup it names that child; if
     * pbLoading is missing, id is R.id.pbLoading and the message ends with that resource's name.
     */
    public static DialogMunicipalitySelectorBinding bind(View rootView) {
        int id = R.id.etSearch;
        EditText etSearch = (EditText) ViewFinder.findChildView(rootView, id);
        if (etSearch != null) {
            id = R.id.ivClose;
            ImageView ivClose = (ImageView) ViewFinder.findChildView(rootView, id);
            if (ivClose != null) {
                id = R.id.pbLoading;
                ProgressBar pbLoading = (ProgressBar) ViewFinder.findChildView(rootView, id);
                if (pbLoading != null) {
                    id = R.id.rvCountry;
                    RecyclerView rvCountry = (RecyclerView) ViewFinder.findChildView(rootView, id);
                    if (rvCountry != null) {
                        id = R.id.txtNoMatch;
                        TextView txtNoMatch = (TextView) ViewFinder.findChildView(rootView, id);
                        if (txtNoMatch != null) {
                            return new DialogMunicipalitySelectorBinding((ConstraintLayout) rootView, etSearch, ivClose, pbLoading, rvCountry, txtNoMatch);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
