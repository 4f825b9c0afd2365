/*
 * Binds the item_price_duration_readable layout to typed fields: an info image and its
 * LinearLayout, and text views for duration, name and price. Both inflate overloads end in bind.
 * bind looks the five ids up through nested null checks, in the order ivInfo, llInfo, txtDuration,
 * txtNameForm, txtPrice. Only the innermost branch builds the binding; leaving any branch reaches
 * a shared throw naming the last id tried.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding of layout item_price_duration_readable: a question's name, price and duration, with its info button.
 */
public final class ItemPriceDurationReadableBinding {

    /**
     * Root handed to bind, exposed by getRoot.
     */
    private final ConstraintLayout rootView;
    /**
     * The five public views are non-null: the private constructor runs only after bind found each
     * one.
     */
    public final ImageView ivInfo;
    public final LinearLayout llInfo;
    public final TextView txtDuration;
    public final TextView txtNameForm;
    public final TextView txtPrice;

    private ItemPriceDurationReadableBinding(ConstraintLayout rootView, ImageView ivInfo, LinearLayout llInfo, TextView txtDuration, TextView txtNameForm, TextView txtPrice) {
        this.rootView = rootView;
        this.ivInfo = ivInfo;
        this.llInfo = llInfo;
        this.txtDuration = txtDuration;
        this.txtNameForm = txtNameForm;
        this.txtPrice = txtPrice;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemPriceDurationReadableBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    public static ItemPriceDurationReadableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false means the layout root is returned; parent only lends layout params
        // and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_price_duration_readable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated item_price_duration_readable; throws naming the first id it lacks. */
    public static ItemPriceDurationReadableBinding bind(View view) {
        // id is reassigned just before each lookup, so when a check fails the throw below names
        // that view. Example: ivInfo and llInfo found, txtDuration null; txtNameForm and txtPrice
        // are not searched and the message names txtDuration.
        int id;
        id = R.id.ivInfo;
        ImageView ivInfo = ViewFinder.findChildViewById(view, id);
        if (ivInfo != null) {
            id = R.id.llInfo;
            LinearLayout llInfo = ViewFinder.findChildViewById(view, id);
            if (llInfo != null) {
                id = R.id.txtDuration;
                TextView txtDuration = ViewFinder.findChildViewById(view, id);
                if (txtDuration != null) {
                    id = R.id.txtNameForm;
                    TextView txtNameForm = ViewFinder.findChildViewById(view, id);
                    if (txtNameForm != null) {
                        id = R.id.txtPrice;
                        TextView txtPrice = ViewFinder.findChildViewById(view, id);
                        if (txtPrice != null) {
                            // The root is cast to ConstraintLayout; another type throws
                            // ClassCastException.
                            return new ItemPriceDurationReadableBinding((ConstraintLayout) view, ivInfo, llInfo, txtDuration, txtNameForm, txtPrice);
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
