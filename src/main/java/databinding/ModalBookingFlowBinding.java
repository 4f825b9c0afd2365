/*
 * Binds the booking-flow modal: inflate creates the layout with no parent and passes it to bind,
 * which looks up each required child by id in a fixed order. Only when all are found does the
 * private constructor run, keeping the root private behind getRoot and the children as public
 * fields. A missing child makes bind throw a NullPointerException naming its resource id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.ListingBookBanner;
import es.zalvivo.webel.components.WebelBackButton;
import es.zalvivo.webel.components.WebelCloseButton;
import views.ViewFinder;

/** View binding of {@code modal_booking_flow.xml}. */
public final class ModalBookingFlowBinding {

    /**
     * Private, so callers reach the root only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout loadingView;
    public final MaterialCardView mcvFrequency;
    public final ListingBookBanner professionalDetailsBookBanner;
    public final TextView txtFrequency;
    public final TextView txtServiceTitle;
    public final ViewPager2 vpPager;
    public final WebelBackButton wbtnBack;
    public final WebelCloseButton wcbClose;

    /**
     * Private: bind is the only way to build an instance, so every field has passed its null
     * check.
     */
    private ModalBookingFlowBinding(ConstraintLayout rootView, FrameLayout loadingView,
            MaterialCardView mcvFrequency, ListingBookBanner professionalDetailsBookBanner,
            TextView txtFrequency, TextView txtServiceTitle, ViewPager2 vpPager,
            WebelBackButton wbtnBack, WebelCloseButton wcbClose) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.mcvFrequency = mcvFrequency;
        this.professionalDetailsBookBanner = professionalDetailsBookBanner;
        this.txtFrequency = txtFrequency;
        this.txtServiceTitle = txtServiceTitle;
        this.vpPager = vpPager;
        this.wbtnBack = wbtnBack;
        this.wcbClose = wcbClose;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent with attachToRoot false leaves the root detached and without parent layout
     * params; the caller must attach it.
     */
    public static ModalBookingFlowBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.modal_booking_flow, null, false));
    }

    /** Binds the views of an inflated modal_booking_flow; throws naming the id it lacks. */
    public static ModalBookingFlowBinding bind(View view) {
        // id is set before each lookup, so after a break it names the view that was not found.
        int id;
        // Any null lookup breaks here to the shared throw; when several views are absent, the
        // lookup order decides which id is reported.
        missingId: {
            id = R.id.loadingView;
            FrameLayout loadingView = ViewFinder.findChildViewById(view, id);
            if (loadingView == null) break missingId;
            id = R.id.mcvFrequency;
            MaterialCardView mcvFrequency = ViewFinder.findChildViewById(view, id);
            if (mcvFrequency == null) break missingId;
            id = R.id.professionalDetailsBookBanner;
            ListingBookBanner professionalDetailsBookBanner = ViewFinder.findChildViewById(view, id);
            if (professionalDetailsBookBanner == null) break missingId;
            id = R.id.txtFrequency;
            TextView txtFrequency = ViewFinder.findChildViewById(view, id);
            if (txtFrequency == null) break missingId;
            id = R.id.txtServiceTitle;
            TextView txtServiceTitle = ViewFinder.findChildViewById(view, id);
            if (txtServiceTitle == null) break missingId;
            id = R.id.vpPager;
            ViewPager2 vpPager = ViewFinder.findChildViewById(view, id);
            if (vpPager == null) break missingId;
            id = R.id.wbtnBack;
            WebelBackButton wbtnBack = ViewFinder.findChildViewById(view, id);
            if (wbtnBack == null) break missingId;
            id = R.id.wcbClose;
            WebelCloseButton wcbClose = ViewFinder.findChildViewById(view, id);
            if (wcbClose == null) break missingId;
            // The root is cast, so a view that is not a ConstraintLayout throws ClassCastException
            // instead of binding.
            return new ModalBookingFlowBinding((ConstraintLayout) view, loadingView, mcvFrequency,
                    professionalDetailsBookBanner, txtFrequency, txtServiceTitle, vpPager, wbtnBack,
                    wcbClose);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
