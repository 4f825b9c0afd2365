/*
 * Saves ListingLevelChallengesAcceptance objects through an ObjectBox cursor. Two fields, type and
 * additional, hold custom types, so the cursor keeps one converter for each and turns their values
 * into database values before the write. put divides the six values between two native calls on
 * the same cursor. The first call carries type, additional, fullfilled and min, and the second
 * carries max, current and the real id. The id that comes back is written onto the object. The
 * nested Factory is the meta class's cursor factory, which builds one of these cursors per
 * transaction.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.acceptance;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor Java class for ListingLevelChallengesAcceptance.
 */
@SuppressWarnings("unused")
public final class ListingLevelChallengesAcceptanceCursor extends Cursor<ListingLevelChallengesAcceptance> {
    
    /**
     * Shared with the meta class, so getId and the meta class both read the id through getDbId.
     */
    private final static ListingLevelChallengesAcceptance_.ListingLevelChallengesAcceptanceIdGetter ID_GETTER = ListingLevelChallengesAcceptance_.__ID_GETTER;
    
    /**
     * Read once from the meta class's Property objects when this class loads. put uses them to
     * name each value it writes.
     */
    private final static int __ID_type = ListingLevelChallengesAcceptance_.type.id;
    private final static int __ID_min = ListingLevelChallengesAcceptance_.min.id;
    private final static int __ID_max = ListingLevelChallengesAcceptance_.max.id;
    private final static int __ID_current = ListingLevelChallengesAcceptance_.current.id;
    private final static int __ID_fullfilled = ListingLevelChallengesAcceptance_.fullfilled.id;
    private final static int __ID_additional = ListingLevelChallengesAcceptance_.additional.id;
    
    /**
     * Each cursor gets its own converters, and put uses them only for non-null values. They are
     * the same converter classes that the meta class names for type and additional.
     */
    private final ObjectBoxConverterUtils.Companion.LevelValueTypeConverter typeConverter = new ObjectBoxConverterUtils.Companion.LevelValueTypeConverter();
    private final ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressAdditionalConverter additionalConverter = new ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressAdditionalConverter();
    
    public ListingLevelChallengesAcceptanceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ListingLevelChallengesAcceptance_.__INSTANCE, boxStore);
    }
    
    @Override
    public long getId(ListingLevelChallengesAcceptance entity) {
        // Returns the object's dbId without changing it.
        return ID_GETTER.getId(entity);
    }
    
    
    /**
     * When type or additional is null, the first call passes property id 0 with a null value, as
     * the unused slots do, and the converter is not called. For example, if type is null and
     * additional is set, only the additional slot carries __ID_additional and a converted value.
     * fullfilled is sent as 1 or 0, and min is sent as it stands.
     */
    @Override
    public long put(ListingLevelChallengesAcceptance entity) {
        long __assignedId;
        
        // Writing this entity takes two native calls. The first carries PUT_FLAG_FIRST
        // and the second carries PUT_FLAG_COMPLETE, so they must run in this order on the same
        // cursor. Only the second call passes the real id, so the first one uses 0.
        collect313311(cursor, 0,
                PUT_FLAG_FIRST,
                (entity.getType() != null)
                        ? __ID_type
                        : 0,
                (entity.getType() != null)
                        ? typeConverter.convertToDatabaseValue(entity.getType())
                        : null,
                (entity.getAdditional() != null)
                        ? __ID_additional
                        : 0,
                (entity.getAdditional() != null)
                        ? additionalConverter.convertToDatabaseValue(entity.getAdditional())
                        : null,
                0,
                null,
                0,
                null,
                __ID_fullfilled,
                    entity.getFullfilled()
                            ? 1
                            : 0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                __ID_min,
                    entity.getMin()
                );
        
        // This call passes the object's own dbId. Its return value is the id the store used, and
        // that is the one kept. The zero id and value pairs fill slots this entity does not need.
        __assignedId = collect002033(cursor, entity.getDbId(),
                PUT_FLAG_COMPLETE,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                __ID_max,
                    entity.getMax()
                ,
                __ID_current,
                    entity.getCurrent()
                ,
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
    public static final class Factory implements CursorFactory<ListingLevelChallengesAcceptance> {
        @Override
        public Cursor<ListingLevelChallengesAcceptance> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingLevelChallengesAcceptanceCursor(tx, cursor, boxStore);
        }
    }
}
