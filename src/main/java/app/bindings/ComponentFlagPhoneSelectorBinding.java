package app.bindings;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import es.obtera.components.countryselector.components.FlagDialSelector;
import es.zalvivo.webel.components.WebelEditText;

/**
 * View binding of R.layout.component_flag_phone_selector, the field WebelFlagPhoneSelector shows: the
 * country's flag and dial code, and the number's layout with its edit text. WebelFlagPhoneSelector
 * looks the views up itself and passes them in (with the slot-holder id it was given, 13, unused).
 */
public final class ComponentFlagPhoneSelectorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlagDialSelector flagDialSelector;

  @NonNull
  public final WebelEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  public ComponentFlagPhoneSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull FlagDialSelector flagDialSelector,
      @NonNull WebelEditText textInputEditText, @NonNull TextInputLayout textInputLayout, int classId) {
    this.rootView = rootView;
    this.flagDialSelector = flagDialSelector;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
