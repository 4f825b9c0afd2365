/*
 * Writes ListingLevelStatistic entities into the ObjectBox store. Both the visibility and the fee
 * object are converted into String columns, and the store gets an instance through the nested
 * Factory. put stores both columns and completes the write in a single collect call. It then puts
 * the returned id back into the entity. The property ids are cached once from
 * ListingLevelStatistic_.
 */
package es.zalvivo.webel.models.internal.listing.level.statistic;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ListingLevelStatisticFeeConverter;
import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ListingLevelStatisticVisibilityConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class ListingLevelStatisticCursor extends Cursor<ListingLevelStatistic> {
    private static final ListingLevelStatistic_.ListingLevelStatisticIdGetter ID_GETTER;
    private static final int __ID_visibility;
    private static final int __ID_fee;
    /**
     * The converters are created per cursor in the constructor and are called only for values that
     * are not null.
     */
    private final ListingLevelStatisticVisibilityConverter visibilityConverter;
    private final ListingLevelStatisticFeeConverter feeConverter;

    @Override
    public long getId(ListingLevelStatistic entity) {
       return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ListingLevelStatistic entity) {
       ListingLevelStatisticVisibility visibility = entity.getVisibility();
       int visibilityId;
       // A null visibility gives slot id 0 and a null value, so the column is skipped and the
       // converter is never called with null.
       if (visibility != null) {
          visibilityId = __ID_visibility;
       } else {
          visibilityId = 0;
       }

       ListingLevelStatisticFee fee = entity.getFee();
       int feeId;
       // fee follows the same rule: when it is null, id 0 leaves its column unwritten.
       if (fee != null) {
          feeId = __ID_fee;
       } else {
          feeId = 0;
       }

       // Flag 3 opens and completes the put in one call. Only the first two string slots carry
       // data, and every other slot has id 0.
       long id = Cursor.collect313311(this.cursor, entity.getDbId(), 3, visibilityId, visibilityId != 0 ? this.visibilityConverter.convertToDatabaseValue(visibility) : null, feeId, feeId != 0 ? this.feeConverter.convertToDatabaseValue(fee) : null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
       // Writing the id back lets a later put of the same entity pass this id as its key.
       entity.setDbId(id);
       return id;
    }

    public ListingLevelStatisticCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ListingLevelStatistic_.__INSTANCE, boxStore);
        this.visibilityConverter = new ListingLevelStatisticVisibilityConverter();
        this.feeConverter = new ListingLevelStatisticFeeConverter();
    }

    static {
        // The ids are read from ListingLevelStatistic_ the first time this class is initialized,
        // which happens when a cursor is first built rather than when the Factory is created.
        ID_GETTER = ListingLevelStatistic_.__ID_GETTER;
        __ID_visibility = ListingLevelStatistic_.visibility.id;
        __ID_fee = ListingLevelStatistic_.fee.id;
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<ListingLevelStatistic> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingLevelStatisticCursor(tx, cursor, boxStore);
        }
    }
}
