/*
 * Writes WebelChangeLog entities to the store through the native cursor handle held by the
 * ObjectBox Cursor base class. Factory builds one cursor for each transaction and handle. put
 * gathers title, body and the converted resource, sends them in a single native call keyed by the
 * entity's current dbId, and then writes the returned id back into the entity. The property ids
 * come from WebelChangeLog_, so that class and this one must describe the same columns.
 */
package es.zalvivo.webel.models.internal;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class WebelChangeLogCursor extends Cursor<WebelChangeLog> {
    private static final WebelChangeLog_.WebelChangeLogIdGetter ID_GETTER = WebelChangeLog_.__ID_GETTER;

    /**
     * Cached once, when the class loads, from the metadata class: title is 2, body is 3 and
     * resource is 4.
     */
    private static final int __ID_title = WebelChangeLog_.title.id;
    private static final int __ID_body = WebelChangeLog_.body.id;
    private static final int __ID_resource = WebelChangeLog_.resource.id;
    /**
     * Turns a Resource into the String stored in the resource column; put calls it only for a
     * non-null resource.
     */
    private final ObjectBoxConverterUtils.Companion.ResourceChangeLogConverter resourceConverter = new ObjectBoxConverterUtils.Companion.ResourceChangeLogConverter();

    public WebelChangeLogCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WebelChangeLog_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(WebelChangeLog entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(WebelChangeLog entity) {
        String title = entity.getTitle();
        // Example: a title of "Hi" and a null body give __id2 = 2 and __id3 = 0, so the title is
        // written and the body slot is left unused.
        int __id2 = title != null ? __ID_title : 0;
        String body = entity.getBody();
        int __id3 = body != null ? __ID_body : 0;
        Resource resource = entity.getResource();
        int __id4 = resource != null ? __ID_resource : 0;
        String resource_data = __id4 != 0 ? resourceConverter.convertToDatabaseValue(resource) : null;
        // A property id of 0 marks an unused slot in the native put call.
        long id = collect313311(this.cursor, entity.getDbId(), 3, __id2, title, __id3, body, __id4, resource_data, 0, (byte[]) null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Storing the returned id means a later put of the same object passes that id as its key.
        entity.setDbId(id);
        return id;
    }

    public static final class Factory implements CursorFactory<WebelChangeLog> {
        @Override
        public Cursor<WebelChangeLog> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new WebelChangeLogCursor(transaction, cursor, boxStore);
        }
    }
}
