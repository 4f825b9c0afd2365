/*
 * Writes CompletationListing objects to ObjectBox through the native cursor handle. Each put turns
 * progress into a String with CompletationListingProgressConverter and sends it, percent and the
 * entity's dbId in a single collect313311 call. The returned ID is stored on the entity and
 * returned. Property IDs come from CompletationListing_, which also exposes the nested Factory.
 */
package es.zalvivo.webel.models.internal.listing.completation;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.CompletationListingProgressConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for CompletationListing.
 */
public final class CompletationListingCursor extends Cursor<CompletationListing> {

    private static final CompletationListing_.CompletationListingIdGetter ID_GETTER = CompletationListing_.__ID_GETTER;

    private static final int __ID_percent = CompletationListing_.percent.id;
    private static final int __ID_progress = CompletationListing_.progress.id;

    /**
     * One converter per cursor instance, called only when progress is non-null.
     */
    private final CompletationListingProgressConverter progressConverter = new CompletationListingProgressConverter();

    public CompletationListingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CompletationListing_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CompletationListing entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Put an object into its ObjectBox instance.
     *
     * @return The ID of the object within its ObjectBox instance.
     */
    @Override
    public long put(CompletationListing entity) {
        CompletationListingProgress progressDirect = entity.getProgress();
        // a property ID of 0 means the value is not written
        int progressToOneId = progressDirect != null ? __ID_progress : 0;

        // Flag 3 marks this single call as both the first and the completing part of the put,
        // because every property fits in one call. progress takes the first string slot, the next
        // three string/byte pairs stay empty, and percent goes in the slot after them. With dbId 0
        // the store assigns a new ID: a new listing with percent 40 and no progress writes only
        // property 2.
        long id = collect313311(
                this.cursor, entity.getDbId(), 3,
                progressToOneId, progressToOneId != 0 ? progressConverter.convertToDatabaseValue(progressDirect) : null,
                0, null,
                0, null,
                0, null,
                __ID_percent, entity.getPercent(),
                0, 0,
                0, 0,
                0, 0, 0, 0,
                0, 0,
                0, 0,
                0, 0);
        // Writing the ID back makes a later put of the same object update its row instead of
        // adding one.
        entity.setDbId(id);
        return id;
    }

    /**
     * Factory creating cursors for CompletationListing.
     */
    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<CompletationListing> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CompletationListingCursor(tx, cursor, boxStore);
        }
    }
}
