/*
 * Holds typed references to the views of the category selector layout, so callers need no id
 * lookups. Instances come only from bind, which both inflate methods call once the layout is
 * inflated. bind looks up each required child in a fixed order, stops at the first absent one and
 * throws. A returned binding therefore has every field non-null, and getRoot gives the root view a
 * caller adds to a container or sets as content.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.categorySelector.WebelCategoryImage;
import es.zalvivo.webel.core.designables.TouchableRecyclerView;
import views.ViewFinder;

/** View binding of {@code component_category_selector.xml}. */
public final class ComponentCategorySelectorBinding {

    /**
     * The layout's root, kept private and reached through getRoot; bind casts the bound view to
     * this type.
     */
    private final ConstraintLayout rootView;
    /**
     * Each public field is final and filled from a lookup that bind has already checked for null.
     */
    public final Button btnSearch;
    public final ConstraintLayout clChildCategories;
    public final ConstraintLayout clParentCategoriesInW;
    public final ImageView imageView;
    public final ImageView imageView6;
    public final WebelCategoryImage ivBeauty;
    public final WebelCategoryImage ivSport;
    public final WebelCategoryImage ivCare;
    public final WebelCategoryImage ivLesson;
    public final WebelCategoryImage ivHome;
    public final WebelCategoryImage ivPet;
    public final WebelCategoryImage ivOther;
    public final LinearLayout llBack;
    public final TouchableRecyclerView rvCategories;
    public final TextView txtCategoryName;

    /**
     * Private, so bind is the only way to build a binding.
     */
    private ComponentCategorySelectorBinding(ConstraintLayout rootView, Button btnSearch, ConstraintLayout clChildCategories, ConstraintLayout clParentCategoriesInW, ImageView imageView, ImageView imageView6, WebelCategoryImage ivBeauty, WebelCategoryImage ivSport, WebelCategoryImage ivCare, WebelCategoryImage ivLesson, WebelCategoryImage ivHome, WebelCategoryImage ivPet, WebelCategoryImage ivOther, LinearLayout llBack, TouchableRecyclerView rvCategories, TextView txtCategoryName) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.clChildCategories = clChildCategories;
        this.clParentCategoriesInW = clParentCategoriesInW;
        this.imageView = imageView;
        this.imageView6 = imageView6;
        this.ivBeauty = ivBeauty;
        this.ivSport = ivSport;
        this.ivCare = ivCare;
        this.ivLesson = ivLesson;
        this.ivHome = ivHome;
        this.ivPet = ivPet;
        this.ivOther = ivOther;
        this.llBack = llBack;
        this.rvCategories = rvCategories;
        this.txtCategoryName = txtCategoryName;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout params are not resolved against any container, and the
     * root is not attached.
     */
    public static ComponentCategorySelectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and addView attaches instead. So when
     * attachToParent is true the parent must be non-null; when it is false, the parent only
     * supplies layout params for the root.
     */
    public static ComponentCategorySelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_category_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated component_category_selector; throws naming the first id it lacks. */
    public static ComponentCategorySelectorBinding bind(View view) {
        // Each step sets id before its lookup, and a break leaves it unchanged. After the block,
        // id holds the id whose view was absent: if btnSearch is found but clChildCategories is
        // not, id is R.id.clChildCategories at the throw.
        int id;
        // A null lookup breaks out of this labeled block, and only a full pass reaches the return
        // inside it, so the code after the block runs only for a missing view.
        missingId: {
            // Lookups run in field order, so when several views are missing, the earliest in this
            // sequence is the one reported.
            id = R.id.btnSearch;
            Button btnSearch = ViewFinder.findChildViewById(view, id);
            if (btnSearch == null) {
                break missingId;
            }
            id = R.id.clChildCategories;
            ConstraintLayout clChildCategories = ViewFinder.findChildViewById(view, id);
            if (clChildCategories == null) {
                break missingId;
            }
            id = R.id.clParentCategoriesInW;
            ConstraintLayout clParentCategoriesInW = ViewFinder.findChildViewById(view, id);
            if (clParentCategoriesInW == null) {
                break missingId;
            }
            id = R.id.imageView;
            ImageView imageView = ViewFinder.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.imageView6;
            ImageView imageView6 = ViewFinder.findChildViewById(view, id);
            if (imageView6 == null) {
                break missingId;
            }
            id = R.id.ivBeauty;
            WebelCategoryImage ivBeauty = ViewFinder.findChildViewById(view, id);
            if (ivBeauty == null) {
                break missingId;
            }
            id = R.id.ivSport;
            WebelCategoryImage ivSport = ViewFinder.findChildViewById(view, id);
            if (ivSport == null) {
                break missingId;
            }
            id = R.id.ivCare;
            WebelCategoryImage ivCare = ViewFinder.findChildViewById(view, id);
            if (ivCare == null) {
                break missingId;
            }
            id = R.id.ivLesson;
            WebelCategoryImage ivLesson = ViewFinder.findChildViewById(view, id);
            if (ivLesson == null) {
                break missingId;
            }
            id = R.id.ivHome;
            WebelCategoryImage ivHome = ViewFinder.findChildViewById(view, id);
            if (ivHome == null) {
                break missingId;
            }
            id = R.id.ivPet;
            WebelCategoryImage ivPet = ViewFinder.findChildViewById(view, id);
            if (ivPet == null) {
                break missingId;
            }
            id = R.id.ivOther;
            WebelCategoryImage ivOther = ViewFinder.findChildViewById(view, id);
            if (ivOther == null) {
                break missingId;
            }
            id = R.id.llBack;
            LinearLayout llBack = ViewFinder.findChildViewById(view, id);
            if (llBack == null) {
                break missingId;
            }
            id = R.id.rvCategories;
            TouchableRecyclerView rvCategories = ViewFinder.findChildViewById(view, id);
            if (rvCategories == null) {
                break missingId;
            }
            id = R.id.txtCategoryName;
            TextView txtCategoryName = ViewFinder.findChildViewById(view, id);
            if (txtCategoryName == null) {
                break missingId;
            }
            // The cast assumes the bound view is a ConstraintLayout; any other root type fails
            // here with a ClassCastException instead of the missing-id error.
            return new ComponentCategorySelectorBinding((ConstraintLayout) view, btnSearch, clChildCategories, clParentCategoriesInW, imageView, imageView6, ivBeauty, ivSport, ivCare, ivLesson, ivHome, ivPet, ivOther, llBack, rvCategories, txtCategoryName);
        }
        // Turns the numeric id into its full resource name, so the message names the view rather
        // than a number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
