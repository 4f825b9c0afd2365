/*
 * ObjectBox cursor that writes CacheData entities. Property ids come from CacheData_, whose
 * Factory creates this cursor for a transaction. put sends the schema, eTag, type and call version
 * together with the id in a single native collect call, and writes the resulting id back into the
 * entity. Any null field is sent with property id 0, so that value is not written.
 */
package es.zalvivo.webel.models.internal;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CacheDataCursor extends Cursor<CacheData>
{

    private static final CacheData_.CacheDataIdGetter ID_GETTER = CacheData_.__ID_GETTER;
    private static final int __ID_callVersion = CacheData_.callVersion.id;
    private static final int __ID_eTag = CacheData_.eTag.id;
    private static final int __ID_schema = CacheData_.schema.id;
    private static final int __ID_type = CacheData_.type.id;
    /**
     * Per-cursor converter that turns the CacheDataType enum into its stored String.
     */
    private final ObjectBoxConverterUtils.Companion.CacheDataTypeConverter typeConverter;

    public CacheDataCursor(Transaction tx, long cursor, BoxStore boxStore)
    {
        super(tx, cursor, CacheData_.__INSTANCE, boxStore);
        typeConverter
        = new ObjectBoxConverterUtils.Companion.CacheDataTypeConverter();
    }

    @Override
    public final long getId(CacheData entity)
    {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CacheData entity)
    {
        String text = entity.getSchema();
        // A null field gets property id 0 in place of its real id, so the collect call skips its
        // value.
        int schemaPropId = text != null ? __ID_schema : 0;
        String eTag = entity.getETag();
        int eTagPropId = eTag != null ? __ID_eTag : 0;
        CacheData.CacheDataType type = entity.getType();
        int typePropId = type == null ? 0 : __ID_type;
        // A single call carries everything: flag 3 is first (1) plus complete (2). It fills three
        // string slots and leaves a fourth at 0 and null, passes the int callVersion, and zeroes
        // the unused long, int, float and double slots. A dbId of 0 makes ObjectBox assign a new
        // id.
        long id = Cursor.collect313311( cursor, entity.getDbId(), 3, schemaPropId, text,
                                        eTagPropId, eTag, typePropId,
                                        typePropId != 0 ? typeConverter.convertToDatabaseValue(type) : null, 0, null, __ID_callVersion, entity.getCallVersion(), 0, 0L,
                                        0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0 );
        // Storing the returned id makes a later put of the same object update its row.
        entity.setDbId( id );
        return id;
    }


    public static final class Factory
    implements CursorFactory
    {
        @Override
        public final Cursor<CacheData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore)
        {
            return new CacheDataCursor( tx, cursorHandle, boxStore );
        }

    }
}
