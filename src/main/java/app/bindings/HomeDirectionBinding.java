package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import es.zalvivo.webel.components.WebelMainButton;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.androidveil.VeilLayout;
import es.zalvivo.webel.components.WebelTextInputLayout;
import es.zalvivo.webel.components.scheduleSelector.WebelScheduleSelector;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelProfileDetails;
import es.zalvivo.webel.components.WebelShareReferral;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class HomeDirectionBinding {
    public final View rootView;

    public HomeDirectionBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public HomeDirectionBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static HomeDirectionBinding bind(View view) {
        return new HomeDirectionBinding(view);
    }

    /**
     * Added to a view's own layout; a list (RecyclerView) adds its rows itself. A list's row is a
     * profile menu title (R.layout.item_profile_title), a share-referral view's layout
     * R.layout.component_share_referral, a profile details view's its vertical layout.
     */
    public static HomeDirectionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        int layout = parent instanceof androidx.recyclerview.widget.RecyclerView ? R.layout.item_profile_title
                : parent instanceof WebelShareReferral ? R.layout.component_share_referral
                : parent instanceof WebelProfileDetails ? R.layout.component_profile_details_vertical
                : R.layout.home_direction;
        View root = inflater.inflate(layout, parent, false);
        if (!(parent instanceof androidx.recyclerview.widget.RecyclerView)) parent.addView(root);
        return new HomeDirectionBinding(root);
    }

    public View getBtnSeeMore() {
        return rootView.findViewById(R.id.btnSeeMore);
    }

    public ConstraintLayout getClAddAddress() {
        return rootView.findViewById(R.id.clAddAddress);
    }

    public ConstraintLayout getClCopied() {
        return rootView.findViewById(R.id.clCopied);
    }

    public ConstraintLayout getClDirection() {
        return rootView.findViewById(R.id.clDirection);
    }

    public ConstraintLayout getClItem() {
        return rootView.findViewById(R.id.clItem);
    }

    /** The gallery screen's close button (its layout's webelCloseButton). */
    public View getCloseView() {
        return rootView.findViewById(R.id.webelCloseButton);
    }

    public ImageView getIvDelete() {
        return rootView.findViewById(R.id.ivDelete);
    }

    /** The gallery screen's grid (its layout's rvGallery). */
    public RecyclerView getListView() {
        return rootView.findViewById(R.id.rvGallery);
    }

    public LinearLayout getLlParent() {
        return rootView.findViewById(R.id.llParent);
    }

    public MaterialCardView getMaterialCardView() {
        return rootView.findViewById(R.id.materialCardView);
    }

    public View getParent() {
        return rootView.findViewById(R.id.parent);
    }

    public View getQuestionsContainer() {
        return rootView.findViewById(R.id.questionsContainer);
    }

    public WebelScheduleSelector getScheduleSelector() {
        return rootView.findViewById(R.id.scheduleSelector);
    }

    /** The gallery screen's title (its layout's txtTitle). */
    public TextView getTitleView() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public TextView getTxtCopied() {
        return rootView.findViewById(R.id.txtCopied);
    }

    public TextView getTxtDirection() {
        return rootView.findViewById(R.id.txtDirection);
    }

    public TextView getTxtExpire() {
        return rootView.findViewById(R.id.txtExpire);
    }

    public TextView getTxtOtherMessageTime() {
        return rootView.findViewById(R.id.txtOtherMessageTime);
    }

    public EditText getTxtSince() {
        return rootView.findViewById(R.id.txtSince);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public EditText getTxtUntil() {
        return rootView.findViewById(R.id.txtUntil);
    }

    public VeilLayout getVeilLayout() {
        return rootView.findViewById(R.id.veilLayout);
    }

    public View getWcoExpiresLt24() {
        return rootView.findViewById(R.id.wcoExpiresLt24);
    }

    public View getWdiImage() {
        return rootView.findViewById(R.id.wdiImage);
    }

    public WebelTextInputLayout getWtilCode() {
        return rootView.findViewById(R.id.wtilCode);
    }

    public ImageView getIvQr() {
        return rootView.findViewById(R.id.ivQr);
    }

    public WebelMainButton getWbtnShare() {
        return rootView.findViewById(R.id.wbtnShare);
    }

    // The vertical profile details (WebelProfileDetails).
    public ImageView getIvVerified() {
        return rootView.findViewById(R.id.ivVerified);
    }

    public TextView getTxtCategory() {
        return rootView.findViewById(R.id.txtCategory);
    }

    public TextView getTxtName() {
        return rootView.findViewById(R.id.txtName);
    }

    public ImageView getIvImage() {
        return rootView.findViewById(R.id.ivImage);
    }
}
