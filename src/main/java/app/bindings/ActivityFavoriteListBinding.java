package app.bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.components.WebelEmptyRecyclerView;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.components.WebelUpperBar;

/**
 * Binding of activity_favorite_list: the header bar, the favourites list and the empty view shown
 * in its place. The activity looks the views up itself and hands them in.
 */
public final class ActivityFavoriteListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebelEmptyRecyclerView emptyView;

  @NonNull
  public final WebelLoadingRecyclerView listView;

  @NonNull
  public final WebelUpperBar headerView;

  /** The same views under their layout ids, as view binding names them. */
  @NonNull
  public final WebelEmptyRecyclerView emptyRecyclerView;

  @NonNull
  public final WebelLoadingRecyclerView<Object> rvProfessionals;

  @NonNull
  public final WebelUpperBar wubHeader;

  /** The trailing int is not read; the caller passes a fixed value. */
  public ActivityFavoriteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebelEmptyRecyclerView emptyView, @NonNull WebelLoadingRecyclerView listView,
      @NonNull WebelUpperBar headerView, int variant) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.listView = listView;
    this.headerView = headerView;
    this.emptyRecyclerView = emptyView;
    this.rvProfessionals = listView;
    this.wubHeader = headerView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}
