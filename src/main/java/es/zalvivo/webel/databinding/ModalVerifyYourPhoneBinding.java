/*
 * Binds the verify-your-phone modal, whose root is a ConstraintLayout holding two WebelMainButton
 * views. The single inflate has no parent parameter, so the root is never attached here. bind
 * builds the binding from two nested lookups.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import views.ViewFinder;

/** View binding of {@code modal_verify_your_phone.xml}. */
public final class ModalVerifyYourPhoneBinding {

    private final ConstraintLayout rootView;
    public final WebelMainButton wbtnClose;
    public final WebelMainButton wbtnVerifyPhone;

    private ModalVerifyYourPhoneBinding(ConstraintLayout rootView, WebelMainButton wbtnClose,
            WebelMainButton wbtnVerifyPhone) {
        this.rootView = rootView;
        this.wbtnClose = wbtnClose;
        this.wbtnVerifyPhone = wbtnVerifyPhone;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ModalVerifyYourPhoneBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflater gives the root no layout params from its layout_
        // attributes. The container the caller adds it to supplies them.
        return bind(inflater.inflate(R.layout.modal_verify_your_phone, null, false));
    }

    /** Binds the views of an inflated modal_verify_your_phone; throws naming the first id it lacks. */
    public static ModalVerifyYourPhoneBinding bind(View view) {
        // id starts at wbtnClose and changes to wbtnVerifyPhone only once wbtnClose is found, so
        // the throw below names whichever lookup failed.
        int id = R.id.wbtnClose;
        WebelMainButton wbtnClose = ViewFinder.findChildViewById(view, id);
        if (wbtnClose != null) {
            id = R.id.wbtnVerifyPhone;
            WebelMainButton wbtnVerifyPhone = ViewFinder.findChildViewById(view, id);
            if (wbtnVerifyPhone != null) {
                // The cast throws ClassCastException if the root is not a ConstraintLayout.
                return new ModalVerifyYourPhoneBinding((ConstraintLayout) view, wbtnClose, wbtnVerifyPhone);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
