/*
 * Holds references to an upper bar, a main button and a text input layout, assigned once in the
 * constructor. The root view and variant arguments are received but not kept.
 */
package app.bindings;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelTextInputLayout;
import es.zalvivo.webel.components.WebelUpperBar;

public final class ToolbarFormBinding {
  public final WebelUpperBar upperBar;

  public final WebelMainButton mainButton;

  public final WebelTextInputLayout inputLayout;

  public ToolbarFormBinding(ConstraintLayout rootView,
      WebelUpperBar upperBar, WebelMainButton mainButton,
      WebelTextInputLayout inputLayout, int variant) {
    this.upperBar = upperBar;
    this.mainButton = mainButton;
    this.inputLayout = inputLayout;
  }
}
