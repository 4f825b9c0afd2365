/*
 * Stores Image entities in ObjectBox. The nested Factory creates an ImageCursor for a given
 * transaction and native cursor handle. put writes the thumbnail and complete strings directly,
 * with no converter, in one native call, then copies the assigned id back into the entity.
 * Property ids come from Image_.
 */
package es.zalvivo.webel.models.internal.messaging.chat;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link Image}.
 */
public final class ImageCursor extends Cursor<Image> {
    private static final Image_.ImageIdGetter ID_GETTER = Image_.__ID_GETTER;

    private static final int __ID_thumbnail = Image_.thumbnail.id;
    private static final int __ID_complete = Image_.complete.id;

    public ImageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Image_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Image entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Image entity) {
        String thumbnail = entity.getThumbnail();
        // Null strings map to property id 0, so the native call leaves that property unset.
        // Non-null values use ids 2 and 3 from Image_.
        int __id1 = thumbnail != null ? __ID_thumbnail : 0;
        String complete = entity.getComplete();
        int __id2 = complete != null ? __ID_complete : 0;

        // Flag 3 makes this a single, complete put. The remaining string, long, int and
        // floating-point slots all have id 0 and are ignored.
        long __assignedId = collect313311(this.cursor, entity.getDbId(), 3, __id1, thumbnail, __id2, complete, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setDbId(__assignedId);
        return __assignedId;
    }

    /**
     * Creates {@link ImageCursor} instances.
     */
    public static final class Factory implements CursorFactory<Image> {
        @Override
        public Cursor<Image> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ImageCursor(tx, cursor, boxStore);
        }
    }

}
