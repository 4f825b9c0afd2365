/*
 * Looks up the five views of the budget-description layout by id and keeps them with the root as
 * public final fields. inflate inflates the layout and passes the root to bind; bind finds each
 * view in turn and either builds the binding or throws naming the first id it could not find.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelBackButton;
import es.zalvivo.webel.components.WebelLowerBar;
import views.ViewFinder;

/**
 * Binding of fragment_budget_description.xml; the description's TextInputLayout is inputLayout.
 */
public final class BudgetDescriptionBinding {

    /**
     * Public here, so callers can read the root either directly or through getRoot; both give the
     * same object.
     */
    public final ConstraintLayout rootView;
    public final TextInputEditText descriptionEt;
    /**
     * Filled from R.id.descriptionTil: the field name and the id differ, so search the layout for
     * descriptionTil, not inputLayout.
     */
    public final TextInputLayout inputLayout;
    public final WebelBackButton ivBack;
    public final ImageView ivInfo;
    public final WebelLowerBar wlbNext;

    public BudgetDescriptionBinding(ConstraintLayout rootView, TextInputEditText descriptionEt, TextInputLayout inputLayout, WebelBackButton ivBack, ImageView ivInfo, WebelLowerBar wlbNext) {
        this.rootView = rootView;
        this.descriptionEt = descriptionEt;
        this.inputLayout = inputLayout;
        this.ivBack = ivBack;
        this.ivInfo = ivInfo;
        this.wlbNext = wlbNext;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BudgetDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters here; the root is attached below when asked, and
        // that needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_budget_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BudgetDescriptionBinding bind(View rootView) {
        int id = R.id.descriptionEt;
        // The result of findChildView is cast to the field's type, so a view with this id but
        // another class throws ClassCastException here instead of reaching the missing-id message;
        // a null result passes the cast and ends in the throw below.
        TextInputEditText descriptionEt = (TextInputEditText) ViewFinder.findChildView(rootView, id);
        if (descriptionEt != null) {
            id = R.id.descriptionTil;
            TextInputLayout inputLayout = (TextInputLayout) ViewFinder.findChildView(rootView, id);
            if (inputLayout != null) {
                id = R.id.ivBack;
                WebelBackButton ivBack = (WebelBackButton) ViewFinder.findChildView(rootView, id);
                if (ivBack != null) {
                    id = R.id.ivInfo;
                    ImageView ivInfo = (ImageView) ViewFinder.findChildView(rootView, id);
                    if (ivInfo != null) {
                        id = R.id.wlbNext;
                        WebelLowerBar wlbNext = (WebelLowerBar) ViewFinder.findChildView(rootView, id);
                        if (wlbNext != null) {
                            return new BudgetDescriptionBinding((ConstraintLayout) rootView, descriptionEt, inputLayout, ivBack, ivInfo, wlbNext);
                        }
                    }
                }
            }
        }
        // id still holds the lookup that returned null; with descriptionEt and descriptionTil
        // found but ivBack missing, the message names ivBack.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
