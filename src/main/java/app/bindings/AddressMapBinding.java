package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
public final class AddressMapBinding {
    public final View rootView;

    public AddressMapBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public AddressMapBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static AddressMapBinding bind(View view) {
        return new AddressMapBinding(view);
    }

    public ConstraintLayout getClAddress() {
        return rootView.findViewById(R.id.clAddress);
    }

    public ConstraintLayout getClAreaNotAvailable() {
        return rootView.findViewById(R.id.clAreaNotAvailable);
    }

    public com.google.android.material.card.MaterialCardView getClBack() {
        return rootView.findViewById(R.id.clBack);
    }

    public ConstraintLayout getClDirection() {
        return rootView.findViewById(R.id.clDirection);
    }

    public ConstraintLayout getClInvalidAddress() {
        return rootView.findViewById(R.id.clInvalidAddress);
    }

    public ConstraintLayout getClLoading() {
        return rootView.findViewById(R.id.clLoading);
    }

    public com.google.android.material.card.MaterialCardView getClMyLocation() {
        return rootView.findViewById(R.id.clMyLocation);
    }

    public ConstraintLayout getClProfessionalNotInWorkArea() {
        return rootView.findViewById(R.id.clProfessionalNotInWorkArea);
    }

    public ConstraintLayout getClValidArea() {
        return rootView.findViewById(R.id.clValidArea);
    }

    public EditText getEtDirection() {
        return rootView.findViewById(R.id.etDirection);
    }

    public ImageView getIvCenterPin() {
        return rootView.findViewById(R.id.ivCenterPin);
    }

    public ImageView getIvGoMaps() {
        return rootView.findViewById(R.id.ivGoMaps);
    }

    public LottieAnimationView getPbLoad() {
        return rootView.findViewById(R.id.pbLoad);
    }

    public TextView getTxtAddAddressDetails() {
        return rootView.findViewById(R.id.txtAddAddressDetails);
    }

    public TextView getTxtAddress() {
        return rootView.findViewById(R.id.txtAddress);
    }

    public TextView getTxtCp() {
        return rootView.findViewById(R.id.txtCp);
    }

    public TextView getTxtInfo() {
        return rootView.findViewById(R.id.txtInfo);
    }

    public TextView getTxtNotInAreaText() {
        return rootView.findViewById(R.id.txtNotInAreaText);
    }

    public TextView getTxtNotInAreaTitle() {
        return rootView.findViewById(R.id.txtNotInAreaTitle);
    }

    public WebelMainButton getWbtnConfirm() {
        return rootView.findViewById(R.id.wbtnConfirm);
    }

    public WebelMainButton getWbtnRequestOpening() {
        return rootView.findViewById(R.id.wbtnRequestOpening);
    }

    /** The address detail field (etDirection), under the name the map's helpers read. */
    public EditText getAddressField() {
        return rootView.findViewById(R.id.etDirection);
    }

    /** The confirm button (wbtnConfirm), under the name the map's helpers read. */
    public WebelMainButton getMainButton() {
        return rootView.findViewById(R.id.wbtnConfirm);
    }
}
