/*
 * Wraps the inflated activity_iban layout in a binding whose final fields give typed access to the
 * info text, the upper and save bars and seven WebelTextInputLayout fields. inflate creates the
 * view tree with no parent and hands it to bind. bind fetches every child by id in a fixed order
 * and constructs the binding only once all ten have been found. The fields are assigned once in
 * the private constructor, so a binding always refers to the views of the tree it was built from.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelTextInputLayout;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * View binding of {@code activity_iban.xml}: the IBAN and billing address fields, the info text, the
 * upper bar and the save bar.
 */
public final class ActivityIbanBinding {

    /**
     * Kept private and returned by getRoot; it is the same object bind received, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final TextView txtInfo;
    public final WebelUpperBar upperBar;
    public final WebelLowerBar wlbSaveBillingMethod;
    public final WebelTextInputLayout wtilBuildingFloorDoor;
    public final WebelTextInputLayout wtilCity;
    public final WebelTextInputLayout wtilIban;
    public final WebelTextInputLayout wtilName;
    public final WebelTextInputLayout wtilPostalCode;
    public final WebelTextInputLayout wtilProvince;
    public final WebelTextInputLayout wtilStreet;

    private ActivityIbanBinding(ConstraintLayout rootView, TextView txtInfo, WebelUpperBar upperBar, WebelLowerBar wlbSaveBillingMethod, WebelTextInputLayout wtilBuildingFloorDoor, WebelTextInputLayout wtilCity, WebelTextInputLayout wtilIban, WebelTextInputLayout wtilName, WebelTextInputLayout wtilPostalCode, WebelTextInputLayout wtilProvince, WebelTextInputLayout wtilStreet) {
        this.rootView = rootView;
        this.txtInfo = txtInfo;
        this.upperBar = upperBar;
        this.wlbSaveBillingMethod = wlbSaveBillingMethod;
        this.wtilBuildingFloorDoor = wtilBuildingFloorDoor;
        this.wtilCity = wtilCity;
        this.wtilIban = wtilIban;
        this.wtilName = wtilName;
        this.wtilPostalCode = wtilPostalCode;
        this.wtilProvince = wtilProvince;
        this.wtilStreet = wtilStreet;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityIbanBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a container and is
        // attached to nothing, so the caller has to place it.
        return bind(inflater.inflate(R.layout.activity_iban, null, false));
    }

    /** Binds the views of an inflated activity_iban; throws naming the first id it lacks. */
    public static ActivityIbanBinding bind(View view) {
        // id is reassigned before each lookup so that, when the nesting falls through, it holds
        // the id that failed. Lookups run as txtInfo, upperBar, wlbSaveBillingMethod, then the
        // wtil fields alphabetically. If both wtilCity and wtilStreet were missing, only wtilCity
        // would be reported, because the search stops at the first null.
        int id = R.id.txtInfo;
        TextView txtInfo = ViewFinder.findChildViewById(view, id);
        if (txtInfo != null) {
            id = R.id.upperBar;
            WebelUpperBar upperBar = ViewFinder.findChildViewById(view, id);
            if (upperBar != null) {
                id = R.id.wlbSaveBillingMethod;
                WebelLowerBar wlbSaveBillingMethod = ViewFinder.findChildViewById(view, id);
                if (wlbSaveBillingMethod != null) {
                    id = R.id.wtilBuildingFloorDoor;
                    WebelTextInputLayout wtilBuildingFloorDoor = ViewFinder.findChildViewById(view, id);
                    if (wtilBuildingFloorDoor != null) {
                        id = R.id.wtilCity;
                        WebelTextInputLayout wtilCity = ViewFinder.findChildViewById(view, id);
                        if (wtilCity != null) {
                            id = R.id.wtilIban;
                            WebelTextInputLayout wtilIban = ViewFinder.findChildViewById(view, id);
                            if (wtilIban != null) {
                                id = R.id.wtilName;
                                WebelTextInputLayout wtilName = ViewFinder.findChildViewById(view, id);
                                if (wtilName != null) {
                                    id = R.id.wtilPostalCode;
                                    WebelTextInputLayout wtilPostalCode = ViewFinder.findChildViewById(view, id);
                                    if (wtilPostalCode != null) {
                                        id = R.id.wtilProvince;
                                        WebelTextInputLayout wtilProvince = ViewFinder.findChildViewById(view, id);
                                        if (wtilProvince != null) {
                                            id = R.id.wtilStreet;
                                            WebelTextInputLayout wtilStreet = ViewFinder.findChildViewById(view, id);
                                            if (wtilStreet != null) {
                                                // Reached only when all ten lookups succeeded; the
                                                // cast requires the layout's root to be a
                                                // ConstraintLayout.
                                                return new ActivityIbanBinding((ConstraintLayout) view, txtInfo, upperBar, wlbSaveBillingMethod, wtilBuildingFloorDoor, wtilCity, wtilIban, wtilName, wtilPostalCode, wtilProvince, wtilStreet);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the error from the resource name of the failing id, a string of the form
        // package:id/entry, for example ending in id/wtilProvince when that view is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
