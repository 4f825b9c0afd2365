/*
 * Wraps the inflated enable-notifications screen and looks up its close, enable, no-more,
 * animation and text views by id on each call, without caching them.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import es.zalvivo.webel.components.WebelMainButton;

import es.zalvivo.webel.R;

/**
 * Binding of activity_enable_notifications, the screen asking to turn notifications on.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives it.
 */
public final class ActivityEnableNotificationsBinding {
    /**
     * All getters search from this root; bind does not check which layout it is.
     */
    public final View rootView;

    public ActivityEnableNotificationsBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityEnableNotificationsBinding bind(View view) {
        return new ActivityEnableNotificationsBinding(view);
    }

    public static ActivityEnableNotificationsBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout params on the XML root are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static ActivityEnableNotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done by addView below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_enable_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityEnableNotificationsBinding(root);
    }

    public ImageView getCloseButton() {
        return rootView.findViewById(R.id.closeButton);
    }

    public WebelMainButton getEnableButton() {
        return rootView.findViewById(R.id.enableButton);
    }

    /**
     * lottieView comes back as a LottieAnimationView; starting its animation is left to the
     * caller.
     */
    public LottieAnimationView getLottieView() {
        return rootView.findViewById(R.id.lottieView);
    }

    public WebelMainButton getNoMoreButton() {
        return rootView.findViewById(R.id.noMoreButton);
    }

    public TextView getTextView() {
        return rootView.findViewById(R.id.textView);
    }
}
