package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import es.zalvivo.webel.components.WebelMainButton;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ItemListingCardBinding {
    public final View rootView;

    public ItemListingCardBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ItemListingCardBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemListingCardBinding bind(View view) {
        return new ItemListingCardBinding(view);
    }

    public static ItemListingCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_listing_card, parent, false);
        parent.addView(root);
        return new ItemListingCardBinding(root);
    }

    public ConstraintLayout getClAppliedProfs() {
        return rootView.findViewById(R.id.clAppliedProfs);
    }

    public ConstraintLayout getClButtons() {
        return rootView.findViewById(R.id.clButtons);
    }

    public ConstraintLayout getClDays() {
        return rootView.findViewById(R.id.clDays);
    }

    public ConstraintLayout getClHours() {
        return rootView.findViewById(R.id.clHours);
    }

    public ConstraintLayout getClNoAppliedProfs() {
        return rootView.findViewById(R.id.clNoAppliedProfs);
    }

    public ConstraintLayout getClStatusLabel() {
        return rootView.findViewById(R.id.clStatusLabel);
    }

    public ConstraintLayout getClValidatePayment() {
        return rootView.findViewById(R.id.clValidatePayment);
    }

    public ConstraintLayout getClWeekly() {
        return rootView.findViewById(R.id.clWeekly);
    }

    public ImageView getIvCategory() {
        return rootView.findViewById(R.id.ivCategory);
    }

    public ImageView getIvImage() {
        return rootView.findViewById(R.id.ivImage);
    }

    public LottieAnimationView getLavApply() {
        return rootView.findViewById(R.id.lavApply);
    }

    public LottieAnimationView getLavSearching() {
        return rootView.findViewById(R.id.lavSearching);
    }

    public View getParent() {
        return rootView.findViewById(R.id.parent);
    }

    public TextView getTxtDays() {
        return rootView.findViewById(R.id.txtDays);
    }

    public TextView getTxtHours() {
        return rootView.findViewById(R.id.txtHours);
    }

    public TextView getTxtNumProfessionalsApply() {
        return rootView.findViewById(R.id.txtNumProfessionalsApply);
    }

    public TextView getTxtStatusLabel() {
        return rootView.findViewById(R.id.txtStatusLabel);
    }

    public TextView getTxtSubTitle() {
        return rootView.findViewById(R.id.txtSubTitle);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public WebelMainButton getWbtnRate() {
        return rootView.findViewById(R.id.wbtnRate);
    }

    public WebelMainButton getWbtnRepeat() {
        return rootView.findViewById(R.id.wbtnRepeat);
    }

    public WebelMainButton getWbtnValidatePayment() {
        return rootView.findViewById(R.id.wbtnValidatePayment);
    }
}
