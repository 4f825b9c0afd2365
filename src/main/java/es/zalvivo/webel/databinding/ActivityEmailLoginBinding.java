/*
 * Binds the email login screen into one object: email and password inputs, a main button, two text
 * views and an upper bar. inflate inflates the layout without a parent and hands the root to bind,
 * and bind can also be given a root inflated elsewhere. Lookups go in a fixed order, each nested
 * inside the previous null check. The binding is built only after all six succeed; otherwise a
 * NullPointerException names the first id not found.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelTextInputLayout;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/** View binding of {@code activity_email_login.xml}. */
public final class ActivityEmailLoginBinding {

    private final ConstraintLayout rootView;
    public final WebelTextInputLayout emailInput;
    public final WebelMainButton mainButton;
    public final WebelTextInputLayout passwordInput;
    public final TextView txtForgotPass;
    public final TextView txtNoAccountSignUp;
    public final WebelUpperBar upperBar;

    private ActivityEmailLoginBinding(ConstraintLayout rootView, WebelTextInputLayout emailInput,
            WebelMainButton mainButton, WebelTextInputLayout passwordInput, TextView txtForgotPass,
            TextView txtNoAccountSignUp, WebelUpperBar upperBar) {
        this.rootView = rootView;
        this.emailInput = emailInput;
        this.mainButton = mainButton;
        this.passwordInput = passwordInput;
        this.txtForgotPass = txtForgotPass;
        this.txtNoAccountSignUp = txtNoAccountSignUp;
        this.upperBar = upperBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityEmailLoginBinding inflate(LayoutInflater inflater) {
        // Inflating without a parent leaves the root detached and without layout parameters from
        // any parent; the caller attaches getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_email_login, null, false));
    }

    /** Binds the views of an inflated activity_email_login; throws naming the first id it lacks. */
    public static ActivityEmailLoginBinding bind(View view) {
        // Because id is set before each lookup, a null result leaves it naming that view. With
        // emailInput, mainButton and passwordInput found but txtForgotPass absent, the message
        // names txtForgotPass, and the last two ids are not looked up.
        int id = R.id.emailInput;
        WebelTextInputLayout emailInput = ViewFinder.findChildViewById(view, id);
        if (emailInput != null) {
            id = R.id.mainButton;
            WebelMainButton mainButton = ViewFinder.findChildViewById(view, id);
            if (mainButton != null) {
                id = R.id.passwordInput;
                WebelTextInputLayout passwordInput = ViewFinder.findChildViewById(view, id);
                if (passwordInput != null) {
                    id = R.id.txtForgotPass;
                    TextView txtForgotPass = ViewFinder.findChildViewById(view, id);
                    if (txtForgotPass != null) {
                        id = R.id.txtNoAccountSignUp;
                        TextView txtNoAccountSignUp = ViewFinder.findChildViewById(view, id);
                        if (txtNoAccountSignUp != null) {
                            id = R.id.upperBar;
                            WebelUpperBar upperBar = ViewFinder.findChildViewById(view, id);
                            if (upperBar != null) {
                                // Every view was found; the cast still requires the root to be a
                                // ConstraintLayout.
                                return new ActivityEmailLoginBinding((ConstraintLayout) view, emailInput,
                                        mainButton, passwordInput, txtForgotPass, txtNoAccountSignUp, upperBar);
                            }
                        }
                    }
                }
            }
        }
        // This is the only exit besides the return above; getResourceName converts id to its
        // package:id/name string for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
