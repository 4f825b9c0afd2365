/*
 * Gives typed access to the booking-requested modal: six child views on a ConstraintLayout root.
 * Only the three-argument inflate exists, so callers state the parent and whether to attach. It
 * inflates the layout and passes the root to bind, which checks the six ids in order inside a
 * labeled block and throws on the first one that is absent.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelLowerBar;
import views.ViewFinder;

/** View binding of {@code modal_booking_requested.xml}. */
public final class ModalBookingRequestedBinding {

    /**
     * Reached through getRoot; it is the same view bind received, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout clVerifiedPhone;
    public final LottieAnimationView lavPhone;
    public final TextView txtBookingRequest;
    public final TextView txtPhone;
    public final WebelCloseButton wbtnClose;
    public final WebelLowerBar wlbUnderstood;

    private ModalBookingRequestedBinding(ConstraintLayout rootView, ConstraintLayout clVerifiedPhone,
            LottieAnimationView lavPhone, TextView txtBookingRequest, TextView txtPhone,
            WebelCloseButton wbtnClose, WebelLowerBar wlbUnderstood) {
        this.rootView = rootView;
        this.clVerifiedPhone = clVerifiedPhone;
        this.lavPhone = lavPhone;
        this.txtBookingRequest = txtBookingRequest;
        this.txtPhone = txtPhone;
        this.wbtnClose = wbtnClose;
        this.wlbUnderstood = wlbUnderstood;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing true for attachToParent requires a non-null parent, since addView is called on it.
     */
    public static ModalBookingRequestedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach false keeps the returned view the layout root for bind. A non-null parent still
        // gives it layout params.
        View root = inflater.inflate(R.layout.modal_booking_requested, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated modal_booking_requested; throws naming the id it lacks. */
    public static ModalBookingRequestedBinding bind(View view) {
        // Updated before every lookup so the exception below can name the id that failed.
        int id;
        // Each failed check breaks out of the block and skips the constructor. With lavPhone
        // absent, the block is left with id equal to R.id.lavPhone and the four later ids are not
        // looked up.
        missingId: {
            id = R.id.clVerifiedPhone;
            ConstraintLayout clVerifiedPhone = ViewFinder.findChildViewById(view, id);
            if (clVerifiedPhone == null) break missingId;
            id = R.id.lavPhone;
            LottieAnimationView lavPhone = ViewFinder.findChildViewById(view, id);
            if (lavPhone == null) break missingId;
            id = R.id.txtBookingRequest;
            TextView txtBookingRequest = ViewFinder.findChildViewById(view, id);
            if (txtBookingRequest == null) break missingId;
            id = R.id.txtPhone;
            TextView txtPhone = ViewFinder.findChildViewById(view, id);
            if (txtPhone == null) break missingId;
            id = R.id.wbtnClose;
            WebelCloseButton wbtnClose = ViewFinder.findChildViewById(view, id);
            if (wbtnClose == null) break missingId;
            id = R.id.wlbUnderstood;
            WebelLowerBar wlbUnderstood = ViewFinder.findChildViewById(view, id);
            if (wlbUnderstood == null) break missingId;
            // Reached only when all six views were found. A root that is not a ConstraintLayout
            // still throws ClassCastException at this cast.
            return new ModalBookingRequestedBinding((ConstraintLayout) view, clVerifiedPhone,
                    lavPhone, txtBookingRequest, txtPhone, wbtnClose, wlbUnderstood);
        }
        // The id's full resource name, in package:type/entry form, is put into the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
