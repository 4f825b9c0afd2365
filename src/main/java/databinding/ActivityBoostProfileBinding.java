/*
 * Wraps an inflated activity_boost_profile layout in one object whose public fields point straight
 * at its views. inflate creates the view tree with no parent and hands it to bind. bind looks up
 * each required id in turn, wraps the two included panels in ContactUsBinding, and calls the
 * private constructor only when all fifteen lookups succeed. The object keeps no state beyond
 * these final references. getRoot returns the top view, which the caller attaches.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.bindings.ContactUsBinding;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelShareReferral;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * View binding of {@code activity_boost_profile.xml}: the header (animation or image), the three
 * boost rows, the advantages texts, the two share cards and the two included info panels.
 */
public final class ActivityBoostProfileBinding {

    /**
     * The layout's top view, the same object that was passed to bind; kept private and exposed
     * only through getRoot.
     */
    private final ConstraintLayout rootView;
    /**
     * Not a view but the nested binding of an included panel, built by ContactUsBinding.bind from
     * the view found under this id. Both panels share that type and differ only in which included
     * view they were bound from.
     */
    public final ContactUsBinding ipHowWorks;
    public final ContactUsBinding ipWinsWebel;
    public final ImageView ivBoost1;
    public final ImageView ivBoost2;
    public final ImageView ivBoost3;
    /**
     * bind requires ivHeader and lavHeader to exist together. A layout variant with only one of
     * them makes bind throw.
     */
    public final ImageView ivHeader;
    public final LottieAnimationView lavHeader;
    public final TextView txtBoost1;
    public final TextView txtBoost2;
    public final TextView txtBoost3;
    public final TextView txtBoostAdvantage3;
    public final TextView txtBoostAdvantage4;
    public final WebelUpperBar upperBar;
    public final WebelShareReferral wsrShare1;
    public final WebelShareReferral wsrShare2;

    /**
     * Private, so instances come only from bind, and every argument is a view that bind found
     * non-null.
     */
    private ActivityBoostProfileBinding(ConstraintLayout rootView, ContactUsBinding ipHowWorks,
            ContactUsBinding ipWinsWebel, ImageView ivBoost1, ImageView ivBoost2, ImageView ivBoost3,
            ImageView ivHeader, LottieAnimationView lavHeader, TextView txtBoost1, TextView txtBoost2,
            TextView txtBoost3, TextView txtBoostAdvantage3, TextView txtBoostAdvantage4,
            WebelUpperBar upperBar, WebelShareReferral wsrShare1, WebelShareReferral wsrShare2) {
        this.rootView = rootView;
        this.ipHowWorks = ipHowWorks;
        this.ipWinsWebel = ipWinsWebel;
        this.ivBoost1 = ivBoost1;
        this.ivBoost2 = ivBoost2;
        this.ivBoost3 = ivBoost3;
        this.ivHeader = ivHeader;
        this.lavHeader = lavHeader;
        this.txtBoost1 = txtBoost1;
        this.txtBoost2 = txtBoost2;
        this.txtBoost3 = txtBoost3;
        this.txtBoostAdvantage3 = txtBoostAdvantage3;
        this.txtBoostAdvantage4 = txtBoostAdvantage4;
        this.upperBar = upperBar;
        this.wsrShare1 = wsrShare1;
        this.wsrShare2 = wsrShare2;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and without attaching. LayoutInflater then gives the root no
     * layout params from a container, so the caller must add the root somewhere itself.
     */
    public static ActivityBoostProfileBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_boost_profile, null, false));
    }

    /** Binds the views of an inflated activity_boost_profile; throws naming the first id it lacks. */
    public static ActivityBoostProfileBinding bind(View view) {
        // id is overwritten before every lookup, so when a check fails it still holds the id of
        // the view that was not found; the throw at the end relies on this.
        int id = R.id.ipHowWorks;
        View ipHowWorks = ViewFinder.findChildViewById(view, id);
        if (ipHowWorks != null) {
            // The included panel is bound as soon as it is found, before later ids are checked. If
            // a later view is missing, this nested binding is discarded along with the exception.
            ContactUsBinding ipHowWorksBinding = ContactUsBinding.bind(ipHowWorks);
            id = R.id.ipWinsWebel;
            View ipWinsWebel = ViewFinder.findChildViewById(view, id);
            if (ipWinsWebel != null) {
                ContactUsBinding ipWinsWebelBinding = ContactUsBinding.bind(ipWinsWebel);
                id = R.id.ivBoost1;
                ImageView ivBoost1 = ViewFinder.findChildViewById(view, id);
                if (ivBoost1 != null) {
                    id = R.id.ivBoost2;
                    ImageView ivBoost2 = ViewFinder.findChildViewById(view, id);
                    if (ivBoost2 != null) {
                        id = R.id.ivBoost3;
                        ImageView ivBoost3 = ViewFinder.findChildViewById(view, id);
                        if (ivBoost3 != null) {
                            id = R.id.ivHeader;
                            ImageView ivHeader = ViewFinder.findChildViewById(view, id);
                            if (ivHeader != null) {
                                id = R.id.lavHeader;
                                LottieAnimationView lavHeader = ViewFinder.findChildViewById(view, id);
                                if (lavHeader != null) {
                                    id = R.id.txtBoost1;
                                    TextView txtBoost1 = ViewFinder.findChildViewById(view, id);
                                    if (txtBoost1 != null) {
                                        id = R.id.txtBoost2;
                                        TextView txtBoost2 = ViewFinder.findChildViewById(view, id);
                                        if (txtBoost2 != null) {
                                            id = R.id.txtBoost3;
                                            TextView txtBoost3 = ViewFinder.findChildViewById(view, id);
                                            if (txtBoost3 != null) {
                                                id = R.id.txtBoostAdvantage3;
                                                TextView txtBoostAdvantage3 = ViewFinder.findChildViewById(view, id);
                                                if (txtBoostAdvantage3 != null) {
                                                    id = R.id.txtBoostAdvantage4;
                                                    TextView txtBoostAdvantage4 = ViewFinder.findChildViewById(view, id);
                                                    if (txtBoostAdvantage4 != null) {
                                                        id = R.id.upperBar;
                                                        WebelUpperBar upperBar = ViewFinder.findChildViewById(view, id);
                                                        if (upperBar != null) {
                                                            id = R.id.wsrShare1;
                                                            WebelShareReferral wsrShare1 = ViewFinder.findChildViewById(view, id);
                                                            if (wsrShare1 != null) {
                                                                id = R.id.wsrShare2;
                                                                WebelShareReferral wsrShare2 = ViewFinder.findChildViewById(view, id);
                                                                if (wsrShare2 != null) {
                                                                    // Reached only after all lookups succeed. The cast
                                                                    // requires the passed view to be a ConstraintLayout;
                                                                    // any other root fails here with ClassCastException
                                                                    // instead of the missing-view message.
                                                                    return new ActivityBoostProfileBinding((ConstraintLayout) view,
                                                                            ipHowWorksBinding, ipWinsWebelBinding, ivBoost1, ivBoost2,
                                                                            ivBoost3, ivHeader, lavHeader, txtBoost1, txtBoost2, txtBoost3,
                                                                            txtBoostAdvantage3, txtBoostAdvantage4, upperBar, wsrShare1,
                                                                            wsrShare2);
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
                        }
                    }
                }
            }
        }
        // Example: if txtBoost2 is absent, id equals R.id.txtBoost2 and getResourceName yields a
        // name of the form package:id/txtBoost2, which becomes the message. Only the first missing
        // view in lookup order is reported, even when later ones are absent too.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
