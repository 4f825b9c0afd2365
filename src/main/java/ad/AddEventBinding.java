package ad;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Binding of component_not_logged (variant 12): its root, the login and register buttons, the two
 * guidelines, the image, the title and the subtitle. The caller looks the views up itself.
 */
public final class AddEventBinding {
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View btnLogin;

  @NonNull
  public final View btnRegister;

  @NonNull
  public final View ivImage;

  @NonNull
  public final View txtSubTitle;

  @NonNull
  public final View txtTitle;

  public AddEventBinding(@NonNull ViewGroup rootView, @NonNull View btnLogin,
      @NonNull View btnRegister, @NonNull ViewGroup container, @NonNull View guideline33,
      @NonNull View guideline34, @NonNull View ivImage, @NonNull View txtSubTitle,
      @NonNull View txtTitle, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.ivImage = ivImage;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }
}
