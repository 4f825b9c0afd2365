/*
 * One binding type serves two layouts. The single-argument inflate builds
 * agenda_synchronization_info, and the three-argument inflate builds
 * transfer_professional_balance. Every getter calls findViewById on the root each time, so which
 * getters return a view, and which return null, depends on the inflate that built the root or the
 * view passed to bind. A view found under an id but of another type makes the getter throw
 * ClassCastException. No views are held besides the root.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelRadioButton;
import es.zalvivo.webel.components.WebelUpperBar;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class AgendaSynchronizationInfoBinding {
    /**
     * The only state; every getter searches from it, covering the root and all its descendants.
     */
    public final View rootView;

    public AgendaSynchronizationInfoBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public AgendaSynchronizationInfoBinding(View rootView, Object... views) {
        // The passed views are ignored; they are found again by id when a getter is called.
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static AgendaSynchronizationInfoBinding bind(View view) {
        // Wraps any view without checking for ids, so a wrong view only shows up later as null
        // getter results.
        return new AgendaSynchronizationInfoBinding(view);
    }

    public static AgendaSynchronizationInfoBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not applied, and the view is
        // returned unattached.
        return new AgendaSynchronizationInfoBinding(inflater.inflate(R.layout.agenda_synchronization_info, null, false));
    }

    /** The professional's balance transfer sheet (its one caller) has a layout of its own. */
    public static AgendaSynchronizationInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // This overload ignores the layout the other inflate uses. The parent, even when not
        // attached, supplies layout parameters, and false keeps the inflated root as the returned
        // view.
        View root = inflater.inflate(R.layout.transfer_professional_balance, parent, false);
        // A true flag needs a non-null parent, or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return new AgendaSynchronizationInfoBinding(root);
    }

    public ConstraintLayout getClDescription() {
        // Null if the root in use was built from a layout with no clDescription.
        return rootView.findViewById(R.id.clDescription);
    }

    public ConstraintLayout getClGallery() {
        return rootView.findViewById(R.id.clGallery);
    }

    public ConstraintLayout getClInfo() {
        return rootView.findViewById(R.id.clInfo);
    }

    public ConstraintLayout getClInstant() {
        return rootView.findViewById(R.id.clInstant);
    }

    public ConstraintLayout getClMain() {
        return rootView.findViewById(R.id.clMain);
    }

    public ConstraintLayout getClRemember() {
        return rootView.findViewById(R.id.clRemember);
    }

    public ConstraintLayout getClStandard() {
        return rootView.findViewById(R.id.clStandard);
    }

    public ConstraintLayout getClSynchronize() {
        return rootView.findViewById(R.id.clSynchronize);
    }

    public ImageView getIvClose() {
        return rootView.findViewById(R.id.ivClose);
    }

    public ImageView getIvDescription() {
        return rootView.findViewById(R.id.ivDescription);
    }

    public ImageView getIvGallery() {
        return rootView.findViewById(R.id.ivGallery);
    }

    public ImageView getIvInfo() {
        return rootView.findViewById(R.id.ivInfo);
    }

    public ImageView getIvMain() {
        return rootView.findViewById(R.id.ivMain);
    }

    public ImageView getIvRemember() {
        return rootView.findViewById(R.id.ivRemember);
    }

    public TextView getTxtAccount() {
        return rootView.findViewById(R.id.txtAccount);
    }

    public TextView getTxtDescription() {
        return rootView.findViewById(R.id.txtDescription);
    }

    public TextView getTxtGallery() {
        return rootView.findViewById(R.id.txtGallery);
    }

    public TextView getTxtInfo() {
        return rootView.findViewById(R.id.txtInfo);
    }

    public TextView getTxtInstantPrice() {
        // This and the free-price text below are two separate ids; the binding does not decide
        // which of them is shown.
        return rootView.findViewById(R.id.txtInstantPrice);
    }

    public TextView getTxtInstantPriceFree() {
        return rootView.findViewById(R.id.txtInstantPriceFree);
    }

    public TextView getTxtMain() {
        return rootView.findViewById(R.id.txtMain);
    }

    public TextView getTxtQuantity() {
        return rootView.findViewById(R.id.txtQuantity);
    }

    public TextView getTxtRemember() {
        return rootView.findViewById(R.id.txtRemember);
    }

    public WebelUpperBar getUpperBar() {
        return rootView.findViewById(R.id.upperBar);
    }

    public WebelMainButton getWbtnClose() {
        return rootView.findViewById(R.id.wbtnClose);
    }

    public WebelMainButton getWbtnNoMore() {
        return rootView.findViewById(R.id.wbtnNoMore);
    }

    public WebelMainButton getWbtnTransfer() {
        // Looked up fresh on every call, so listeners must be set on the returned button, not on a
        // copy.
        return rootView.findViewById(R.id.wbtnTransfer);
    }

    public WebelRadioButton getWrbInstant() {
        // Each radio button is looked up on its own; the binding keeps no state about which one is
        // checked.
        return rootView.findViewById(R.id.wrbInstant);
    }

    public WebelRadioButton getWrbStandard() {
        return rootView.findViewById(R.id.wrbStandard);
    }
}
