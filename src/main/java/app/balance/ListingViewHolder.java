/*
 * Wraps a listing item view for a RecyclerView without binding any data.
 */
package app.balance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListingViewHolder extends RecyclerView.ViewHolder {
    public ListingViewHolder(View view) {
        super(view);
    }
}
