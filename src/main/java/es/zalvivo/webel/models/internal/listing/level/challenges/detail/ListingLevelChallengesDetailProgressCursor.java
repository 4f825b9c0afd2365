/*
 * Writes ListingLevelChallengesDetailProgress objects into the ObjectBox store: a PriceUnit type,
 * min, max, current and the fullfilled flag. put splits the write into two collect calls on the
 * same native cursor. The first call carries the converted type, the flag and min; the second
 * carries max and current and completes the record. The id returned by the second call is stored
 * on the entity. ObjectBox creates this cursor through the nested Factory.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import app.model.PriceUnit;

/**
 * ObjectBox cursor for {@link ListingLevelChallengesDetailProgress}.
 */
public final class ListingLevelChallengesDetailProgressCursor extends Cursor<ListingLevelChallengesDetailProgress> {
    private static final ListingLevelChallengesDetailProgress_.ListingLevelChallengesDetailProgressIdGetter ID_GETTER = ListingLevelChallengesDetailProgress_.__ID_GETTER;

    /**
     * Turns the PriceUnit type into the String kept in the type property.
     */
    private final ObjectBoxConverterUtils.Companion.LevelValueTypeConverter typeConverter = new ObjectBoxConverterUtils.Companion.LevelValueTypeConverter();

    /**
     * Each id is read from ListingLevelChallengesDetailProgress_, so this cursor writes under the
     * same ids that the meta class declares.
     */
    private static final int __ID_type = ListingLevelChallengesDetailProgress_.type.id;

    private static final int __ID_min = ListingLevelChallengesDetailProgress_.min.id;

    private static final int __ID_max = ListingLevelChallengesDetailProgress_.max.id;

    private static final int __ID_current = ListingLevelChallengesDetailProgress_.current.id;

    private static final int __ID_fullfilled = ListingLevelChallengesDetailProgress_.fullfilled.id;

    @Override
    public long getId(ListingLevelChallengesDetailProgress entity) {
        return ID_GETTER.getId(entity);
    }


    public ListingLevelChallengesDetailProgressCursor(Transaction tx,
                                                      long cursor,
                                                      BoxStore boxStore) {
        super(tx, cursor, ListingLevelChallengesDetailProgress_.__INSTANCE, boxStore);

    }

    @Override
    public long put(ListingLevelChallengesDetailProgress entity) {

        // The first collect call below sends 0 instead of dbId and only PUT_FLAG_FIRST, so the
        // record is not written until the second call. A true fullfilled is sent as 1 and a false
        // one as 0.
        PriceUnit valueType = entity.getType();
        // A property id of 0 tells the collector to skip the value
        int typeId = valueType != null ? __ID_type : 0;

        // First pass collects type, fullfilled and min; the second one completes the put
        collect313311(cursor, 0,
                PUT_FLAG_FIRST,
                typeId, typeId != 0 ? typeConverter.convertToDatabaseValue(valueType) : null,
                0, null,
                0, null,
                0, null,
                __ID_fullfilled, entity.getFullfilled() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __ID_min, entity.getMin());

        // This call must follow the first call on the same cursor. PUT_FLAG_COMPLETE, together
        // with the real dbId, finishes the record begun above, and max and current fill the double
        // slots. When dbId is 0, a new id is assigned and returned here.
        long id = collect002033(cursor, entity.getDbId(),
                PUT_FLAG_COMPLETE,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __ID_max, entity.getMax(),
                __ID_current, entity.getCurrent(),
                0, 0);
        // Keeping the id on the entity makes the next put update this record rather than add a new
        // one.
        entity.setDbId(id);
        return id;
    }

    /**
     * ObjectBox reaches this through ListingLevelChallengesDetailProgress_.__CURSOR_FACTORY.
     */
    public final static class Factory implements CursorFactory<ListingLevelChallengesDetailProgress> {
        @Override
        public Cursor<ListingLevelChallengesDetailProgress> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingLevelChallengesDetailProgressCursor(tx, cursor, boxStore);
        }
    }
}
