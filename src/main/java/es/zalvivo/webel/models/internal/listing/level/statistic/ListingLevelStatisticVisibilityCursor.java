/*
 * Writes ListingLevelStatisticVisibility entities into the ObjectBox store. Each put stores the
 * one int field, percent, in a long slot through a single collect call with flag 3, which opens
 * and completes the write. The cursor then writes the returned id back into the entity. The store
 * gets instances through the nested Factory.
 */
package es.zalvivo.webel.models.internal.listing.level.statistic;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class ListingLevelStatisticVisibilityCursor extends Cursor<ListingLevelStatisticVisibility> {
    private static final ListingLevelStatisticVisibility_.ListingLevelStatisticVisibilityIdGetter ID_GETTER;
    private static final int __ID_percent;

    public ListingLevelStatisticVisibilityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ListingLevelStatisticVisibility_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ListingLevelStatisticVisibility entity) {
       return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ListingLevelStatisticVisibility entity) {
       // percent is widened into the first long slot, so 75 is stored as 75L. The other three long
       // slots have id 0 and are unused.
       long id = Cursor.collect004000(this.cursor, entity.getDbId(), 3, __ID_percent, entity.getPercent(), 0, 0L, 0, 0L, 0, 0L);
       // Storing the returned id lets a later put of the same object pass it as the key.
       entity.setDbId(id);
       return id;
    }

    static {
        ID_GETTER = ListingLevelStatisticVisibility_.__ID_GETTER;
        // Reads percent.id, which is property id 2, from ListingLevelStatisticVisibility_ when
        // this class is first initialized.
        __ID_percent = ListingLevelStatisticVisibility_.percent.id;
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<ListingLevelStatisticVisibility> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingLevelStatisticVisibilityCursor(tx, cursor, boxStore);
        }
    }
}
