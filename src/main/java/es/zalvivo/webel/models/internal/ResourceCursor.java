/*
 * ObjectBox cursor that writes Resource entities, built for a transaction by its Factory. put
 * sends the url and the converted media type together with the id in a single native collect call,
 * then stores the returned id on the entity. A null field is sent with property id 0, so that
 * value is not written.
 */
package es.zalvivo.webel.models.internal;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import app.model.MediaType;

public final class ResourceCursor extends Cursor<Resource>
{

    private static final Resource_.ResourceIdGetter ID_GETTER = Resource_.__ID_GETTER;
    private static final int __ID_type = Resource_.type.id;
    private static final int __ID_url = Resource_.url.id;
    /**
     * Per-cursor converter from MediaType to the String that is stored.
     */
    private final ObjectBoxConverterUtils.Companion.ChangeLogResourceTypeConverter typeConverter;

    public ResourceCursor(Transaction tx, long cursor, BoxStore boxStore)
    {
        super(tx, cursor, Resource_.__INSTANCE, boxStore);
        typeConverter
        = new ObjectBoxConverterUtils.Companion.ChangeLogResourceTypeConverter();
    }

    @Override
    public final long getId(Resource entity)
    {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Resource entity)
    {
        String text = entity.getUrl();
        // A null url or type replaces the real property id with 0, and the native call skips that
        // value.
        int urlPropId = text != null ? __ID_url : 0;
        MediaType type = entity.getType();
        int typePropId = type != null ? __ID_type : 0;
        // Flag 3 marks this call as both first and complete. Only two string slots are used, and
        // every other string, long, int, float and double slot is 0 or null. A dbId of 0 makes
        // ObjectBox assign a new id.
        long id = Cursor.collect313311( cursor, entity.getDbId(), 3, urlPropId, text, typePropId, typePropId != 0 ? typeConverter.convertToDatabaseValue(type) : null, 0,
                                        null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F,
                                        0, 0.0 );
        // Writing the id back means a later put of this object updates it instead of inserting a
        // copy.
        entity.setDbId( id );
        return id;
    }


    public static final class Factory
    implements CursorFactory
    {
        @Override
        public final Cursor<Resource> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore)
        {
            return new ResourceCursor( tx, cursorHandle, boxStore );
        }
    }
}
