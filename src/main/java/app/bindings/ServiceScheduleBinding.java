package app.bindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;

import es.zalvivo.webel.components.WebelBackButton;

/**
 * Holds the schedule screen's views. The two constructors accept many views, such as icons,
 * labels, the guideline and the inner layouts, and drop them without storing them. Only the ten
 * fields below are kept.
 */
public final class ServiceScheduleBinding {
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final View startView;

  @NonNull
  public final View endView;

  @NonNull
  public final View cardView;

  @NonNull
  public final ViewGroup backButtonContainer;

  @NonNull
  public final View timeRowView;

  @NonNull
  public final View timePicker;

  @NonNull
  public final TextView titleText;

  /**
   * In this overload, timeRowView and timePicker are TextViews and cardView is an ImageView. Code
   * that expects a TimePicker in timePicker must only use instances built by the other
   * constructor.
   */
  public ServiceScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout innerLayout, @NonNull Guideline guideline,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon, @NonNull ImageView sixthIcon,
      @NonNull ImageView startView, @NonNull ImageView endView,
      @NonNull WebelBackButton backButtonContainer, @NonNull ImageView cardView,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel,
      @NonNull TextView titleText, @NonNull TextView timeRowView, @NonNull TextView timePicker) {
    this.mainLayout = mainLayout;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.startView = startView;
    this.endView = endView;
    this.backButtonContainer = backButtonContainer;
    this.cardView = cardView;
    this.titleText = titleText;
    this.timeRowView = timeRowView;
    this.timePicker = timePicker;
  }

  /**
   * In this overload, the timePicker field holds a real TimePicker and the timeRowView field holds
   * a LinearLayout. Both cardView and backButtonContainer are MaterialCardViews here.
   */
  public ServiceScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout innerLayout, @NonNull ConstraintLayout extraLayout,
      @NonNull ConstraintLayout startView, @NonNull ConstraintLayout endView,
      @NonNull MaterialCardView cardView, @NonNull MaterialCardView backButtonContainer,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon, @NonNull ImageView sixthIcon,
      @NonNull LinearLayout timeRowView, @NonNull TimePicker timePicker,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel,
      @NonNull TextView titleText) {
    this.mainLayout = mainLayout;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.startView = startView;
    this.endView = endView;
    this.cardView = cardView;
    this.backButtonContainer = backButtonContainer;
    this.timeRowView = timeRowView;
    this.timePicker = timePicker;
    this.titleText = titleText;
  }
}
