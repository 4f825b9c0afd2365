/*
 * Gives typed access, by resource id, to the views of whichever layout a caller binds through this
 * class: the address list built by inflate, or any tree wrapped by bind. All state is the root
 * view. Each getter searches from it on every call, returning null when the bound layout lacks the
 * id, or throwing ClassCastException when the view found is of another class than declared.
 * getVeilLayout is the one getter that tests the root's own type before searching. getIvBack and
 * getPgi return plain View, so they do no cast. Callers pick the getters that match the layout
 * they bound.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.skydoves.androidveil.VeilLayout;
import es.zalvivo.webel.components.WebelCallOut;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelWorkAreasMap;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelTextInputLayout;
import es.zalvivo.webel.components.WebelUpperBar;
import es.zalvivo.webel.components.WebelProfileDetails;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class MyAddressesBinding {
    /**
     * Final and set once by a constructor; the binding is nothing more than this reference, so two
     * bindings of the same tree see the same views.
     */
    public final View rootView;

    /**
     * A null root is not rejected here; it fails with a NullPointerException at the first getter.
     */
    public MyAddressesBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public MyAddressesBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * No inflation or check happens; the given tree decides which getters find anything.
     */
    public static MyAddressesBinding bind(View view) {
        return new MyAddressesBinding(view);
    }

    public static MyAddressesBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_width and layout_height from the file are dropped, and a parent it is later added
        // to gives it default params instead.
        return new MyAddressesBinding(inflater.inflate(R.layout.my_addresses, null, false));
    }

    public static MyAddressesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false; the root is added only
        // below and only when asked. A null parent with attachToParent true throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.my_addresses, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MyAddressesBinding(root);
    }

    public WebelCallOut getCallOut() {
        // Each call repeats the tree search, so keep the returned view when it is used more than
        // once.
        return rootView.findViewById(R.id.callOut);
    }

    public ConstraintLayout getClAddAddress() {
        return rootView.findViewById(R.id.clAddAddress);
    }

    public ConstraintLayout getClEmpty() {
        return rootView.findViewById(R.id.clEmpty);
    }

    public ConstraintLayout getClItem() {
        return rootView.findViewById(R.id.clItem);
    }

    public ConstraintLayout getClPunctual() {
        return rootView.findViewById(R.id.clPunctual);
    }

    public ConstraintLayout getClRecurrent() {
        return rootView.findViewById(R.id.clRecurrent);
    }

    public EditText getEtSearch() {
        // etSearch and searchEdit are separate ids, so a layout that has one of them gets null
        // from the other getter.
        return rootView.findViewById(R.id.etSearch);
    }

    public ImageView getIvAction() {
        return rootView.findViewById(R.id.ivAction);
    }

    /** The back button: an ImageView or, on the guide step, a WebelBackButton. */
    public View getIvBack() {
        // Because the return type is View, no cast happens here and this works whatever class the
        // back button has; a caller needing a specific class has to check and cast it itself.
        return rootView.findViewById(R.id.ivBack);
    }

    public ImageView getIvCard() {
        return rootView.findViewById(R.id.ivCard);
    }

    public ImageView getIvClear() {
        return rootView.findViewById(R.id.ivClear);
    }

    public ImageView getIvClose() {
        return rootView.findViewById(R.id.ivClose);
    }

    public ImageView getIvImage() {
        return rootView.findViewById(R.id.ivImage);
    }

    public ImageView getIvPhoto() {
        return rootView.findViewById(R.id.ivPhoto);
    }

    public ImageView getIvTick() {
        return rootView.findViewById(R.id.ivTick);
    }

    public LottieAnimationView getLavIcon() {
        return rootView.findViewById(R.id.lavIcon);
    }

    public LinearLayout getLlBody() {
        return rootView.findViewById(R.id.llBody);
    }

    public LinearLayout getLlParent() {
        return rootView.findViewById(R.id.llParent);
    }

    /** The guide step's progress bar (activity_guide_step's guideProgressBar), read by its step animations. */
    public View getPgi() {
        // The id looked up differs from the getter's name, and the View return type leaves the
        // class unchecked, so a caller needing the progress type must cast it itself.
        return rootView.findViewById(R.id.guideProgressBar);
    }

    public RecyclerView getRvAddress() {
        // A plain RecyclerView under rvAddress, while getRvWorkAreas looks up the app's loading
        // list component under rvWorkAreas; the two are independent lookups.
        return rootView.findViewById(R.id.rvAddress);
    }

    public WebelLoadingRecyclerView getRvWorkAreas() {
        return rootView.findViewById(R.id.rvWorkAreas);
    }

    public NestedScrollView getScrollView() {
        return rootView.findViewById(R.id.scrollView);
    }

    public EditText getSearchEdit() {
        return rootView.findViewById(R.id.searchEdit);
    }

    public NestedScrollView getSvNotEmpty() {
        return rootView.findViewById(R.id.svNotEmpty);
    }

    public TextView getTxtContactUs() {
        return rootView.findViewById(R.id.txtContactUs);
    }

    public TextView getTxtForgotPass() {
        return rootView.findViewById(R.id.txtForgotPass);
    }

    public TextView getTxtInfo() {
        return rootView.findViewById(R.id.txtInfo);
    }

    public TextView getTxtMyMessageTime() {
        return rootView.findViewById(R.id.txtMyMessageTime);
    }

    public TextView getTxtRequestInfo() {
        return rootView.findViewById(R.id.txtRequestInfo);
    }

    public TextView getTxtSubtitle() {
        return rootView.findViewById(R.id.txtSubtitle);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public TextView getTxtWhatIsCvv() {
        return rootView.findViewById(R.id.txtWhatIsCvv);
    }

    public WebelUpperBar getUpperBar() {
        return rootView.findViewById(R.id.upperBar);
    }

    public VeilLayout getVeilView() {
        // Looks up the id veilView, which is not the id getVeilLayout uses, so which of the two
        // returns a view depends on the layout bound.
        return rootView.findViewById(R.id.veilView);
    }

    public ConstraintLayout getClList() {
        return rootView.findViewById(R.id.clList);
    }

    public ConstraintLayout getClMap() {
        return rootView.findViewById(R.id.clMap);
    }

    public TextView getTxtAreasInfo() {
        return rootView.findViewById(R.id.txtAreasInfo);
    }

    public WebelWorkAreasMap getWamWorkAreas() {
        return rootView.findViewById(R.id.wamWorkAreas);
    }

    public WebelMainButton getWbtn() {
        // wbtn is a generic id; in a tree where it appears more than once, the first match in
        // depth-first order is returned.
        return rootView.findViewById(R.id.wbtn);
    }

    public WebelMainButton getWbtnAddAddress() {
        return rootView.findViewById(R.id.wbtnAddAddress);
    }

    public WebelMainButton getWbtnCurrentLocation() {
        return rootView.findViewById(R.id.wbtnCurrentLocation);
    }

    public WebelMainButton getWbtnDelete() {
        return rootView.findViewById(R.id.wbtnDelete);
    }

    public WebelMainButton getWbtnUpdate() {
        return rootView.findViewById(R.id.wbtnUpdate);
    }

    public WebelLowerBar getWlbNext() {
        return rootView.findViewById(R.id.wlbNext);
    }

    public WebelLowerBar getWlbSave() {
        return rootView.findViewById(R.id.wlbSave);
    }

    public WebelTextInputLayout getWtilCardNumber() {
        return rootView.findViewById(R.id.wtilCardNumber);
    }

    public WebelTextInputLayout getWtilCvvCard() {
        return rootView.findViewById(R.id.wtilCvvCard);
    }

    public WebelTextInputLayout getWtilEmail() {
        return rootView.findViewById(R.id.wtilEmail);
    }

    public WebelTextInputLayout getWtilExpiryDate() {
        return rootView.findViewById(R.id.wtilExpiryDate);
    }

    public WebelTextInputLayout getWtilName() {
        return rootView.findViewById(R.id.wtilName);
    }

    public WebelTextInputLayout getWtilPassword() {
        return rootView.findViewById(R.id.wtilPassword);
    }

    public WebelTextInputLayout getWtilPhone() {
        return rootView.findViewById(R.id.wtilPhone);
    }

    public ImageView getIvShare() {
        return rootView.findViewById(R.id.ivShare);
    }

    public LottieAnimationView getLavAction() {
        return rootView.findViewById(R.id.lavAction);
    }

    public LinearLayout getLlBanner() {
        return rootView.findViewById(R.id.llBanner);
    }

    public LinearLayout getLlCards() {
        return rootView.findViewById(R.id.llCards);
    }

    public NestedScrollView getNsvContent() {
        return rootView.findViewById(R.id.nsvContent);
    }

    public ConstraintLayout getRootLayout() {
        // Unlike the root cast in MessagingBinding, this is an id lookup; findViewById also checks
        // the root itself, so a root carrying the rootLayout id is returned, and otherwise a
        // descendant or null.
        return rootView.findViewById(R.id.rootLayout);
    }

    public TextView getTvTitle() {
        return rootView.findViewById(R.id.tvTitle);
    }

    public TextView getTxtExit() {
        return rootView.findViewById(R.id.txtExit);
    }

    public ImageView getIvChangePhoto() {
        return rootView.findViewById(R.id.ivChangePhoto);
    }

    public TextView getTxtDeleteAccount() {
        return rootView.findViewById(R.id.txtDeleteAccount);
    }

    public ConstraintLayout getClLeadClient() {
        return rootView.findViewById(R.id.clLeadClient);
    }

    public ConstraintLayout getClLeadProfessional() {
        return rootView.findViewById(R.id.clLeadProfessional);
    }

    public TextView getTxtStatus() {
        return rootView.findViewById(R.id.txtStatus);
    }

    /** The lead card's root is its veil; other layouts name theirs veilLayout. */
    public VeilLayout getVeilLayout() {
        // Because the root test comes first, a root that is a VeilLayout is returned even when a
        // descendant carries the veilLayout id; the lookup below runs only for other roots.
        if (rootView instanceof VeilLayout) {
            return (VeilLayout) rootView;
        }
        return rootView.findViewById(R.id.veilLayout);
    }

    /** The lead card's profile header (wpdClient). */
    public WebelProfileDetails getProfileDetails() {
        // The id wpdClient differs from the getter's name; layouts without it give null.
        return rootView.findViewById(R.id.wpdClient);
    }

    public TextView getTxtReceivedRatings() {
        return rootView.findViewById(R.id.txtReceivedRatings);
    }

    public TextView getTxtBeProfessional() {
        // Like every TextView getter here, the cast accepts any subclass, so a Button under this
        // id is returned without error, while a view outside the TextView family throws
        // ClassCastException.
        return rootView.findViewById(R.id.txtBeProfessional);
    }

    public TextView getTxtBeOnTime() {
        return rootView.findViewById(R.id.txtBeOnTime);
    }

    public TextView getTxtBePolite() {
        return rootView.findViewById(R.id.txtBePolite);
    }
}
