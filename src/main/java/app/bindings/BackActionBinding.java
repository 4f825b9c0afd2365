/*
 * Holds a back button, a title text view and a main action button, taken from the constructor. The
 * binding keeps only those three references and does no view lookup of its own.
 */
package app.bindings;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.components.WebelBackButton;
import es.zalvivo.webel.components.WebelMainButton;

public final class BackActionBinding {

    public final WebelBackButton backButton;
    public final TextView titleText;
    public final WebelMainButton actionButton;

    public BackActionBinding(ConstraintLayout constraintLayout, WebelBackButton webelBackButton, TextView textView, WebelMainButton webelMainButton, int n) {
        this.backButton = webelBackButton;
        this.titleText = textView;
        this.actionButton = webelMainButton;
    }
}
