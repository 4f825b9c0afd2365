/*
 * Writes ListingLevelChallenges objects into the ObjectBox store. ObjectBox gets this cursor from
 * the nested Factory, which ListingLevelChallenges_ exposes. put converts the detail object into a
 * database value and sends it in one native collect call, together with completed and total, each
 * paired with its property id. It then stores the returned id back on the entity.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetail;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link ListingLevelChallenges}.
 */
public final class ListingLevelChallengesCursor extends Cursor<ListingLevelChallenges> {
    /**
     * This is the same IdGetter instance the meta class exposes, so getId and the store both read
     * the key from dbId.
     */
    private static final ListingLevelChallenges_.ListingLevelChallengesIdGetter ID_GETTER = ListingLevelChallenges_.__ID_GETTER;

    /**
     * Turns a ListingLevelChallengesDetail into the value stored in the detail property; each
     * cursor holds its own instance.
     */
    private final ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailConverter detailConverter = new ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailConverter();

    /**
     * Property ids are read from the Property objects in ListingLevelChallenges_, so the meta
     * class and this cursor use the same ids.
     */
    private static final int __ID_completed = ListingLevelChallenges_.completed.id;

    private static final int __ID_total = ListingLevelChallenges_.total.id;

    private static final int __ID_detail = ListingLevelChallenges_.detail.id;

    @Override
    public long getId(ListingLevelChallenges entity) {
        return ID_GETTER.getId(entity);
    }


    public ListingLevelChallengesCursor(Transaction tx,
                                        long cursor,
                                        BoxStore boxStore) {
        super(tx, cursor, ListingLevelChallenges_.__INSTANCE, boxStore);

    }

    @Override
    public long put(ListingLevelChallenges entity) {

        ListingLevelChallengesDetail valueDetail = entity.getDetail();
        // A property id of 0 tells the collector to skip the value
        int detailId = valueDetail != null ? __ID_detail : 0;

        // Both flags are set, so this one call starts and also finishes the put. The detail goes
        // in the first string slot, completed and total go in the next id/value pairs, and every
        // unused slot is a pair with id 0. When dbId is 0, ObjectBox assigns a new id; otherwise
        // it overwrites the object with that id.
        long id = collect313311(cursor, entity.getDbId(),
                PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                detailId, detailId != 0 ? detailConverter.convertToDatabaseValue(valueDetail) : null,
                0, null,
                0, null,
                0, null,
                __ID_completed, entity.getCompleted(),
                __ID_total, entity.getTotal(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        // Writing the id back means a second put of the same object updates its record instead of
        // inserting another.
        entity.setDbId(id);
        return id;
    }

    /**
     * Gives ObjectBox a new cursor for each native cursor handle it opens in a transaction.
     */
    public final static class Factory implements CursorFactory<ListingLevelChallenges> {
        @Override
        public Cursor<ListingLevelChallenges> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingLevelChallengesCursor(tx, cursor, boxStore);
        }
    }
}
