/*
 * Wraps a review item view for a RecyclerView without binding any data.
 */
package app.balance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ReviewViewHolder extends RecyclerView.ViewHolder {
    public ReviewViewHolder(View view) {
        super(view);
    }
}
