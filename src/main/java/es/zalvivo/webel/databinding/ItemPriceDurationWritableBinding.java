/*
 * Binds the item_price_duration_writable layout: an inner clItem container, an info image with its
 * LinearLayout, text views for the average and the name, and two WebelEditText fields for duration
 * and price. Either inflate overload builds the tree and calls bind, which checks seven ids
 * through nested null tests in field order. Only the innermost branch constructs the binding. Any
 * null lookup drops through to one throw that names the id being checked. clItem comes from an id
 * lookup, unlike the root, which is the view passed in.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.components.WebelEditText;
import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding of layout item_price_duration_writable: a question's name with editable price and duration fields, the average price and the info button.
 */
public final class ItemPriceDurationWritableBinding {

    /**
     * Root given to bind; getRoot returns it.
     */
    private final ConstraintLayout rootView;
    /**
     * All seven public views are set only by the private constructor, after bind saw each one
     * non-null.
     */
    public final ConstraintLayout clItem;
    public final ImageView ivInfo;
    public final LinearLayout llInfo;
    public final TextView txtAverage;
    public final TextView txtNameForm;
    public final WebelEditText wetDuration;
    public final WebelEditText wetPrice;

    private ItemPriceDurationWritableBinding(ConstraintLayout rootView, ConstraintLayout clItem, ImageView ivInfo, LinearLayout llInfo, TextView txtAverage, TextView txtNameForm, WebelEditText wetDuration, WebelEditText wetPrice) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.ivInfo = ivInfo;
        this.llInfo = llInfo;
        this.txtAverage = txtAverage;
        this.txtNameForm = txtNameForm;
        this.wetDuration = wetDuration;
        this.wetPrice = wetPrice;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemPriceDurationWritableBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    public static ItemPriceDurationWritableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root; attaching is done by hand below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_price_duration_writable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated item_price_duration_writable; throws naming the first id it lacks. */
    public static ItemPriceDurationWritableBinding bind(View view) {
        // id follows the lookups, so a failed check leaves it on the missing view. Example:
        // clItem, ivInfo, llInfo, txtAverage and txtNameForm found, wetDuration null; wetPrice is
        // never searched and the message names wetDuration.
        int id;
        id = R.id.clItem;
        ConstraintLayout clItem = ViewFinder.findChildViewById(view, id);
        if (clItem != null) {
            id = R.id.ivInfo;
            ImageView ivInfo = ViewFinder.findChildViewById(view, id);
            if (ivInfo != null) {
                id = R.id.llInfo;
                LinearLayout llInfo = ViewFinder.findChildViewById(view, id);
                if (llInfo != null) {
                    id = R.id.txtAverage;
                    TextView txtAverage = ViewFinder.findChildViewById(view, id);
                    if (txtAverage != null) {
                        id = R.id.txtNameForm;
                        TextView txtNameForm = ViewFinder.findChildViewById(view, id);
                        if (txtNameForm != null) {
                            // The two edit fields are checked last, duration before price.
                            id = R.id.wetDuration;
                            WebelEditText wetDuration = ViewFinder.findChildViewById(view, id);
                            if (wetDuration != null) {
                                id = R.id.wetPrice;
                                WebelEditText wetPrice = ViewFinder.findChildViewById(view, id);
                                if (wetPrice != null) {
                                    // Casting the root to ConstraintLayout fails with
                                    // ClassCastException for any other root type.
                                    return new ItemPriceDurationWritableBinding((ConstraintLayout) view, clItem, ivInfo, llInfo, txtAverage, txtNameForm, wetDuration, wetPrice);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the id's resource name, not its int value,
        // goes in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
