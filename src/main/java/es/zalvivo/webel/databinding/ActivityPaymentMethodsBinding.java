package es.zalvivo.webel.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.components.WebelEmptyRecyclerView;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.components.WebelUpperBar;

/**
 * View binding of {@code activity_payment_methods.xml}: the cards list, the upper bar and the empty
 * view shown when there are no cards.
 */
public final class ActivityPaymentMethodsBinding {

    private final ConstraintLayout rootView;
    public final WebelLoadingRecyclerView rvCard;
    public final WebelUpperBar upperBar;
    public final WebelEmptyRecyclerView webelEmptyRecyclerView;

    public ActivityPaymentMethodsBinding(ConstraintLayout rootView, WebelLoadingRecyclerView rvCard,
            WebelUpperBar upperBar, WebelEmptyRecyclerView webelEmptyRecyclerView) {
        this.rootView = rootView;
        this.rvCard = rvCard;
        this.upperBar = upperBar;
        this.webelEmptyRecyclerView = webelEmptyRecyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
