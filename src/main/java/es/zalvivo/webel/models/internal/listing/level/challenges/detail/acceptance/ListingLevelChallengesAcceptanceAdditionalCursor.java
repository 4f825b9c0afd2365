/*
 * Saves ListingLevelChallengesAcceptanceAdditional objects through an ObjectBox cursor. Its static
 * fields take the property ids and the id getter from the
 * ListingLevelChallengesAcceptanceAdditional_ meta class. put hands the three values to the store
 * in one native call and then writes the returned id back onto the object. The nested Factory is
 * the meta class's cursor factory, which builds one of these cursors for a given transaction and
 * native cursor handle.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.acceptance;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor Java class for ListingLevelChallengesAcceptanceAdditional.
 */
@SuppressWarnings("unused")
public final class ListingLevelChallengesAcceptanceAdditionalCursor extends Cursor<ListingLevelChallengesAcceptanceAdditional> {
    
    /**
     * Shared with the meta class, so getId and the meta class both read the id through getDbId.
     */
    private final static ListingLevelChallengesAcceptanceAdditional_.ListingLevelChallengesAcceptanceAdditionalIdGetter ID_GETTER = ListingLevelChallengesAcceptanceAdditional_.__ID_GETTER;
    
    /**
     * Read once from the meta class's Property objects when this class loads. put passes them so
     * each value reaches its own property.
     */
    private final static int __ID_accepted = ListingLevelChallengesAcceptanceAdditional_.accepted.id;
    private final static int __ID_total = ListingLevelChallengesAcceptanceAdditional_.total.id;
    private final static int __ID_hasGoogleSync = ListingLevelChallengesAcceptanceAdditional_.hasGoogleSync.id;
    
    public ListingLevelChallengesAcceptanceAdditionalCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ListingLevelChallengesAcceptanceAdditional_.__INSTANCE, boxStore);
    }
    
    @Override
    public long getId(ListingLevelChallengesAcceptanceAdditional entity) {
        // Returns the object's dbId without changing it.
        return ID_GETTER.getId(entity);
    }
    
    
    @Override
    public long put(ListingLevelChallengesAcceptanceAdditional entity) {
        long __assignedId;
        
        // A single collect call writes all three values, so it carries both the first and
        // complete flags. The trailing zero id and value fill an unused slot.
        __assignedId = collect004000(cursor, entity.getDbId(),
                PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __ID_accepted,
                    entity.getAccepted(),
                __ID_total,
                    entity.getTotal(),
                __ID_hasGoogleSync,
                    entity.getHasGoogleSync()
                            ? 1
                            : 0,
                0,
                0
                );
        
        // Storing the returned id on the object means a later put updates the same row rather than
        // adding a new one.
        entity.setDbId(__assignedId);
        return __assignedId;
    }
    
    /**
     * Gives the store a way to build this cursor type for a transaction and a native cursor
     * handle.
     */
    public static final class Factory implements CursorFactory<ListingLevelChallengesAcceptanceAdditional> {
        @Override
        public Cursor<ListingLevelChallengesAcceptanceAdditional> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingLevelChallengesAcceptanceAdditionalCursor(tx, cursor, boxStore);
        }
    }
}
