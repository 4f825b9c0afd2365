/*
 * Wraps a view and finds its children by id each time a getter runs. bind is the only factory, so
 * the caller must inflate or obtain the view itself. Nothing is looked up or checked at bind time,
 * so a getter whose id the bound view lacks returns null.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class LevelUpBinding {
    /**
     * The one stored reference; every getter searches under it, the root included.
     */
    public final View rootView;

    public LevelUpBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public LevelUpBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * A single argument selects the non-varargs constructor; the view is wrapped as is, and a null
     * view makes every getter throw NullPointerException.
     */
    public static LevelUpBinding bind(View view) {
        return new LevelUpBinding(view);
    }

    /**
     * Each call runs findViewById again; a found view of another class than the declared return
     * type makes the getter throw ClassCastException.
     */
    public ConstraintLayout getClBackground() {
        return rootView.findViewById(R.id.clBackground);
    }

    public ConstraintLayout getClDiamond() {
        return rootView.findViewById(R.id.clDiamond);
    }

    public ConstraintLayout getClLevelBadges() {
        return rootView.findViewById(R.id.clLevelBadges);
    }

    public ConstraintLayout getClVisibilityFee() {
        return rootView.findViewById(R.id.clVisibilityFee);
    }

    public MaterialCardView getCvLevel() {
        return rootView.findViewById(R.id.cvLevel);
    }

    public MaterialCardView getCvNextLevel() {
        return rootView.findViewById(R.id.cvNextLevel);
    }

    /**
     * lavNext and lavNext1 are separate ids, so each getter returns its own view, or null,
     * independently of the other.
     */
    public LottieAnimationView getLavNext() {
        return rootView.findViewById(R.id.lavNext);
    }

    public LottieAnimationView getLavNext1() {
        return rootView.findViewById(R.id.lavNext1);
    }

    public TextView getTxtDiamondFee() {
        return rootView.findViewById(R.id.txtDiamondFee);
    }

    public TextView getTxtDiamondVisibility() {
        return rootView.findViewById(R.id.txtDiamondVisibility);
    }

    public TextView getTxtFee() {
        return rootView.findViewById(R.id.txtFee);
    }

    public TextView getTxtFeeInfo() {
        return rootView.findViewById(R.id.txtFeeInfo);
    }

    public TextView getTxtLevel() {
        return rootView.findViewById(R.id.txtLevel);
    }

    public TextView getTxtManagementFee() {
        return rootView.findViewById(R.id.txtManagementFee);
    }

    public TextView getTxtNextFee() {
        return rootView.findViewById(R.id.txtNextFee);
    }

    public TextView getTxtNextLevel() {
        return rootView.findViewById(R.id.txtNextLevel);
    }

    public TextView getTxtNextVisibility() {
        return rootView.findViewById(R.id.txtNextVisibility);
    }

    public TextView getTxtVisibility() {
        return rootView.findViewById(R.id.txtVisibility);
    }

    public TextView getTxtVisibilityInfo() {
        return rootView.findViewById(R.id.txtVisibilityInfo);
    }

    public TextView getTxtText() {
        return rootView.findViewById(R.id.txtText);
    }

    /**
     * Typed as View; a caller that needs its specific class must cast, and a mismatch throws
     * ClassCastException at that cast.
     */
    public View getWcbClose() {
        return rootView.findViewById(R.id.wcbClose);
    }
}
