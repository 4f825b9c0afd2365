/*
 * Wraps the sign-in layout's root and hands out its child views on demand. Only the root is
 * stored: each getter runs findViewById on the root at call time, so every call is a fresh lookup,
 * and it returns null if the bound layout lacks that id. inflate and bind are the two ways to get
 * one, and both end in the one-argument constructor.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.login.widget.LoginButton;
import es.zalvivo.webel.components.WebelMainButton;

import es.zalvivo.webel.R;

/**
 * Binding of dialog_login, the sign-in sheet (Facebook, Google and email).
 * Each view getter finds the view with that id in the bound layout, the name view binding gives it.
 */
public final class DialogLoginBinding {
    public final View rootView;

    public DialogLoginBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogLoginBinding bind(View view) {
        return new DialogLoginBinding(view);
    }

    /**
     * Inflates with attachToParent false so the parent still supplies layout params without taking
     * the view, then adds the view itself only when asked; parent must be non-null in that case.
     */
    public static DialogLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogLoginBinding(root);
    }

    public ConstraintLayout getClFacebookDesign() {
        return rootView.findViewById(R.id.clFacebookDesign);
    }

    public ConstraintLayout getClFbLoginButton() {
        return rootView.findViewById(R.id.clFbLoginButton);
    }

    public ConstraintLayout getClGlLoginButton() {
        return rootView.findViewById(R.id.clGlLoginButton);
    }

    public LottieAnimationView getFacebookLoading() {
        return rootView.findViewById(R.id.facebookLoading);
    }

    /**
     * The typed getters rely on findViewById's generic return type, so if the view under this id
     * is of another class, the ClassCastException comes up at the caller's assignment.
     */
    public LoginButton getFbLoginButton() {
        return rootView.findViewById(R.id.fbLoginButton);
    }

    public ImageView getIvClose() {
        return rootView.findViewById(R.id.ivClose);
    }

    public TextView getTxtNoAccountSignUp() {
        return rootView.findViewById(R.id.txtNoAccountSignUp);
    }

    public TextView getTxtTermsCancellation() {
        return rootView.findViewById(R.id.txtTermsCancellation);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public WebelMainButton getWbtnEmailLogin() {
        return rootView.findViewById(R.id.wbtnEmailLogin);
    }
}
