/*
 * Wraps a booking item view for a RecyclerView without binding any data.
 */
package app.balance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BookingViewHolder extends RecyclerView.ViewHolder {
    public BookingViewHolder(View view) {
        super(view);
    }
}
