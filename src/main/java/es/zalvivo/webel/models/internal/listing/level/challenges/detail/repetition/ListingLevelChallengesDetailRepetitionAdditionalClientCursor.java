/*
 * Writes one client record per put call, holding two int counters named repeated and total. It
 * takes the property ids and the shared id getter from
 * ListingLevelChallengesDetailRepetitionAdditionalClient_. The store gets this cursor for a
 * transaction through the nested Factory. put then passes the key and both values to one native
 * collect call and writes the key it returns back onto the object.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class ListingLevelChallengesDetailRepetitionAdditionalClientCursor extends Cursor<ListingLevelChallengesDetailRepetitionAdditionalClient> {
    /**
     * This is the metadata class's single getter instance, so getId here and the store's own id
     * lookups both read dbId.
     */
    private static final ListingLevelChallengesDetailRepetitionAdditionalClient_.ListingLevelChallengesDetailRepetitionAdditionalClientIdGetter ID_GETTER = ListingLevelChallengesDetailRepetitionAdditionalClient_.__ID_GETTER;
    private static final int __ID_repeated = ListingLevelChallengesDetailRepetitionAdditionalClient_.repeated.id;
    private static final int __ID_total = ListingLevelChallengesDetailRepetitionAdditionalClient_.total.id;

    public ListingLevelChallengesDetailRepetitionAdditionalClientCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ListingLevelChallengesDetailRepetitionAdditionalClient_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ListingLevelChallengesDetailRepetitionAdditionalClient entity) {
        return ID_GETTER.getId(entity);
    }

    /**
    * Puts an object into its box.
    *
    * @return The ID of the object within its box.
    */
    @Override
    public long put(ListingLevelChallengesDetailRepetitionAdditionalClient entity) {
        // Each int goes into a long slot paired with its property id. The last two 0, 0L pairs
        // carry id 0, so they write nothing. The current dbId is passed as the key, and the call
        // returns the key the record was stored under.
        long __assignedId = collect004000(this.cursor, entity.getDbId(), 3, __ID_repeated, entity.getRepeated(), __ID_total, entity.getTotal(), 0, 0L, 0, 0L);
        // Keeping the returned key on the object means a second put of the same object updates
        // that record instead of adding a new one.
        entity.setDbId(__assignedId);
        return __assignedId;
    }


    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<ListingLevelChallengesDetailRepetitionAdditionalClient> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingLevelChallengesDetailRepetitionAdditionalClientCursor(tx, cursor, boxStore);
        }
    }
}
