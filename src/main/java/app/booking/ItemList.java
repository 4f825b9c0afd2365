/*
 * Wraps a copy of an item list with a revision number and a pending flag; equals and hashCode
 * compare only the items and the flag, so two snapshots with equal items and different revisions
 * compare equal.
 */
package app.booking;

import java.util.ArrayList;

public final class ItemList
{

    public final ArrayList items;
    public final boolean pending;
    public final int revision;

    public ItemList(int revision, ArrayList items)
    {
        // Copying the list means later changes to the caller's list do not reach this snapshot.
        this.items = new ArrayList( items );
        this.revision = revision;
        this.pending = false;
    }

    @Override
    public final boolean equals(Object object) {

        if (!(object instanceof ItemList)) return false;
        return this.items.equals(((ItemList)object).items) && this.pending == ((ItemList)object).pending;
    }

    @Override
    public final int hashCode()
    {
        return this.items.hashCode() ^ Boolean.valueOf(this.pending).hashCode();
    }

    @Override
    public final String toString()
    {
        return "{ " + this.items + " }";
    }
}
