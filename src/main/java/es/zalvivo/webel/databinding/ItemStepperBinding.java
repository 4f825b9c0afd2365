/*
 * Binds the item_stepper layout, a ConstraintLayout root with six child views. inflate inflates
 * the layout and passes its root to bind. bind looks the children up one by one through ViewFinder
 * and builds the binding only when every lookup returns a view. The private constructor stores the
 * found views in final fields, so a binding never holds a missing view.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.components.WebelNumberSelector;
import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding of layout item_stepper: a question's name, price and time with its number stepper and info button.
 */
public final class ItemStepperBinding {

    /**
     * Unannotated here, but bind only ever passes the view it was given, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final ImageView ivInfo;
    public final LinearLayout llInfo;
    public final TextView txtNameForm;
    public final TextView txtPrice;
    public final TextView txtTime;
    public final WebelNumberSelector wnsStepper;

    private ItemStepperBinding(ConstraintLayout rootView, ImageView ivInfo, LinearLayout llInfo, TextView txtNameForm, TextView txtPrice, TextView txtTime, WebelNumberSelector wnsStepper) {
        this.rootView = rootView;
        this.ivInfo = ivInfo;
        this.llInfo = llInfo;
        this.txtNameForm = txtNameForm;
        this.txtPrice = txtPrice;
        this.txtTime = txtTime;
        this.wnsStepper = wnsStepper;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemStepperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemStepperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself. A non-null parent only
        // contributes layout params, and attaching is left to addView.
        View root = inflater.inflate(R.layout.item_stepper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated item_stepper; throws naming the first id it lacks. */
    public static ItemStepperBinding bind(View view) {
        // id is reassigned before each lookup. When a nested check fails, control drops out of
        // every if to the throw below with id still set to that lookup's id.
        int id;
        id = R.id.ivInfo;
        ImageView ivInfo = ViewFinder.findChildViewById(view, id);
        // Each lookup sits inside the previous one's success branch, so a later id is searched
        // only when all earlier ones were found. A missing txtPrice, for example, stops the search
        // before txtTime and wnsStepper.
        if (ivInfo != null) {
            id = R.id.llInfo;
            LinearLayout llInfo = ViewFinder.findChildViewById(view, id);
            if (llInfo != null) {
                id = R.id.txtNameForm;
                TextView txtNameForm = ViewFinder.findChildViewById(view, id);
                if (txtNameForm != null) {
                    id = R.id.txtPrice;
                    TextView txtPrice = ViewFinder.findChildViewById(view, id);
                    if (txtPrice != null) {
                        id = R.id.txtTime;
                        TextView txtTime = ViewFinder.findChildViewById(view, id);
                        if (txtTime != null) {
                            id = R.id.wnsStepper;
                            WebelNumberSelector wnsStepper = ViewFinder.findChildViewById(view, id);
                            if (wnsStepper != null) {
                                // The cast throws ClassCastException if the given root is not a
                                // ConstraintLayout, even though every child was found.
                                return new ItemStepperBinding((ConstraintLayout) view, ivInfo, llInfo, txtNameForm, txtPrice, txtTime, wnsStepper);
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the failed id, in package:type/entry form, goes into the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
