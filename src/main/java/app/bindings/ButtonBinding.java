/*
 * Keeps a reference to one WebelMainButton. Both constructors store only that button, whatever
 * root view, text view or variant number they receive.
 */
package app.bindings;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.components.WebelMainButton;

public final class ButtonBinding {
  public final WebelMainButton button;

  public ButtonBinding(ConstraintLayout rootView, TextView item,
      WebelMainButton button) {
    this.button = button;
  }

  public ButtonBinding(ConstraintLayout rootView, WebelMainButton button, int variant) {
    this.button = button;
  }
}
