/*
 * Writes CompletationListingProgress objects to ObjectBox; each object holds six optional
 * TaskState values, and each is stored as a String. A put converts every non-null state with its
 * own CompletationStatusConverter and sends the values in two native calls on the same cursor
 * handle: four values in the first call, then the last two plus the entity ID in the second. Both
 * calls must run in this order within one put, and only the second returns the ID, which is
 * written back to the entity. CompletationListingProgress_ supplies the property IDs and exposes
 * the nested Factory.
 */
package es.zalvivo.webel.models.internal.listing.completation;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.CompletationStatusConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import app.model.TaskState;

/**
 * Cursor class for CompletationListingProgress.
 */
public final class CompletationListingProgressCursor extends Cursor<CompletationListingProgress> {

    private static final CompletationListingProgress_.CompletationListingProgressIdGetter ID_GETTER = CompletationListingProgress_.__ID_GETTER;

    private static final int __ID_main = CompletationListingProgress_.main.id;
    private static final int __ID_extra = CompletationListingProgress_.extra.id;
    private static final int __ID_info = CompletationListingProgress_.info.id;
    private static final int __ID_gallery = CompletationListingProgress_.gallery.id;
    private static final int __ID_description = CompletationListingProgress_.description.id;
    private static final int __ID_remember = CompletationListingProgress_.remember.id;

    /**
     * Six converters of the same type, one per column, each called only for its own non-null
     * value.
     */
    private final CompletationStatusConverter mainConverter = new CompletationStatusConverter();
    private final CompletationStatusConverter extraConverter = new CompletationStatusConverter();
    private final CompletationStatusConverter infoConverter = new CompletationStatusConverter();
    private final CompletationStatusConverter galleryConverter = new CompletationStatusConverter();
    private final CompletationStatusConverter descriptionConverter = new CompletationStatusConverter();
    private final CompletationStatusConverter rememberConverter = new CompletationStatusConverter();

    public CompletationListingProgressCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CompletationListingProgress_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CompletationListingProgress entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Put an object into its ObjectBox instance.
     *
     * @return The ID of the object within its ObjectBox instance.
     */
    @Override
    public long put(CompletationListingProgress entity) {
        // Each TaskState is read once, and its property ID becomes 0 when the state is null. A 0
        // ID makes the collect call skip that slot and leaves the converter uncalled, so a null
        // state leaves its column unwritten.
        TaskState mainTaskState = entity.getMain();
        int __ID_mainTask = mainTaskState != null ? __ID_main : 0;

        TaskState extraTaskState = entity.getExtra();
        int __ID_extraTask = extraTaskState != null ? __ID_extra : 0;

        TaskState infoTaskState = entity.getInfo();
        int __ID_infoTask = infoTaskState != null ? __ID_info : 0;

        // gallery is the fourth value and fills the last of collect400000's four string slots.
        // That call comes next with key 0 and flag 1, which opens the put; the entity's ID is
        // passed only on the completing call.
        TaskState galleryTaskState = entity.getGallery();
        int __ID_galleryTask = galleryTaskState != null ? __ID_gallery : 0;

        // first part of the put: four string properties
        collect400000(
                this.cursor, 0, 1,
                __ID_mainTask, __ID_mainTask != 0 ? mainConverter.convertToDatabaseValue(mainTaskState) : null,
                __ID_extraTask, __ID_extraTask != 0 ? extraConverter.convertToDatabaseValue(extraTaskState) : null,
                __ID_infoTask, __ID_infoTask != 0 ? infoConverter.convertToDatabaseValue(infoTaskState) : null,
                __ID_galleryTask, __ID_galleryTask != 0 ? galleryConverter.convertToDatabaseValue(galleryTaskState) : null);

        // description and remember don't fit in the first call, so they go into collect313311 with
        // flag 2, which closes the put and carries the entity's dbId. For example, with only
        // description set, the first call writes nothing and the second writes property 6.
        TaskState descriptionTaskState = entity.getDescription();
        int __ID_descriptionTask = descriptionTaskState != null ? __ID_description : 0;

        TaskState rememberTokenTaskState = entity.getRemember();
        int __ID_rememberTokenTask = rememberTokenTaskState != null ? __ID_remember : 0;

        // completing part of the put
        long id = collect313311(
                this.cursor, entity.getDbId(), 2,
                __ID_descriptionTask, __ID_descriptionTask != 0 ? descriptionConverter.convertToDatabaseValue(descriptionTaskState) : null,
                __ID_rememberTokenTask, __ID_rememberTokenTask != 0 ? rememberConverter.convertToDatabaseValue(rememberTokenTaskState) : null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0, 0, 0,
                0, 0,
                0, 0,
                0, 0);
        // Storing the returned ID on the entity turns the next put of it into an update.
        entity.setDbId(id);
        return id;
    }

    /**
     * Factory creating cursors for CompletationListingProgress.
     */
    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<CompletationListingProgress> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CompletationListingProgressCursor(tx, cursor, boxStore);
        }
    }
}
