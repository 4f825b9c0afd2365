package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.skydoves.androidveil.VeilLayout;
import es.zalvivo.webel.components.WebelMainButton;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ListingItemBinding {
    public final View rootView;

    public ListingItemBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ListingItemBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ListingItemBinding bind(View view) {
        return new ListingItemBinding(view);
    }

    public static ListingItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listing_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ListingItemBinding(root);
    }

    public ConstraintLayout getClAvgRating() {
        return rootView.findViewById(R.id.clAvgRating);
    }

    public ConstraintLayout getClChat() {
        return rootView.findViewById(R.id.clChat);
    }

    public ConstraintLayout getClNumServices() {
        return rootView.findViewById(R.id.clNumServices);
    }

    public ConstraintLayout getClParent() {
        return rootView.findViewById(R.id.clParent);
    }

    public ConstraintLayout getClProfTop() {
        return rootView.findViewById(R.id.clProfTop);
    }

    public ConstraintLayout getClVerifiedProfile() {
        return rootView.findViewById(R.id.clVerifiedProfile);
    }

    public ImageView getIvAvgRatingTitle() {
        return rootView.findViewById(R.id.ivAvgRatingTitle);
    }

    public ImageView getIvEstimatedArrival() {
        return rootView.findViewById(R.id.ivEstimatedArrival);
    }

    public ImageView getIvImage() {
        return rootView.findViewById(R.id.ivImage);
    }

    public ImageView getIvNumServicesTitle() {
        return rootView.findViewById(R.id.ivNumServicesTitle);
    }

    public ImageView getIvProfTopTitle() {
        return rootView.findViewById(R.id.ivProfTopTitle);
    }

    public ImageView getIvSendRefund() {
        return rootView.findViewById(R.id.ivSendRefund);
    }

    public ImageView getIvVerifiedProfileTitle() {
        return rootView.findViewById(R.id.ivVerifiedProfileTitle);
    }

    public TextView getTxtAvgRatingTitle() {
        return rootView.findViewById(R.id.txtAvgRatingTitle);
    }

    public TextView getTxtNumServicesTitle() {
        return rootView.findViewById(R.id.txtNumServicesTitle);
    }

    public TextView getTxtProtect() {
        return rootView.findViewById(R.id.txtProtect);
    }

    public TextView getTxtSubTitle() {
        return rootView.findViewById(R.id.txtSubTitle);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public VeilLayout getVeilView() {
        return rootView.findViewById(R.id.veilView);
    }

    public WebelMainButton getWbtnChat() {
        return rootView.findViewById(R.id.wbtnChat);
    }

    public WebelMainButton getWbtnShowProof() {
        return rootView.findViewById(R.id.wbtnShowProof);
    }

    public ProgressBar getPbRefundArrival() {
        return rootView.findViewById(R.id.pbRefundArrival);
    }

    public TextView getTxtNotReceivedMoney() {
        return rootView.findViewById(R.id.txtNotReceivedMoney);
    }

    /** The root of component_refund_details, which is its veil. */
    public VeilLayout getVeilLayout() {
        return (VeilLayout) rootView;
    }

    /** In component_refund_details: the refunded amount (txtQuantity). */
    public TextView getAmountText() {
        return rootView.findViewById(R.id.txtQuantity);
    }

    /** In component_refund_details: the payment method refunded to (txtPaymentMethod). */
    public TextView getMethodText() {
        return rootView.findViewById(R.id.txtPaymentMethod);
    }

    /** In component_refund_details: the day the refund was processed (txtRefundProcessed). */
    public TextView getDateText() {
        return rootView.findViewById(R.id.txtRefundProcessed);
    }

    /** In component_refund_details: the day the refund was sent (txtRefundSend). */
    public TextView getStartDateText() {
        return rootView.findViewById(R.id.txtRefundSend);
    }

    /** In component_refund_details: the estimated arrival day (txtEstimatedArrival). */
    public TextView getEndDateText() {
        return rootView.findViewById(R.id.txtEstimatedArrival);
    }

    /** In component_refund_details: the arrival status icon (ivEstimatedArrival). */
    public ImageView getStatusImage() {
        return rootView.findViewById(R.id.ivEstimatedArrival);
    }
}
