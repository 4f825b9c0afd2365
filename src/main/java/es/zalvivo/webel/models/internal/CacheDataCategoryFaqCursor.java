/*
 * ObjectBox cursor that writes CacheDataCategoryFaq entities to native storage. Property ids are
 * read once from CacheDataCategoryFaq_, whose Factory creates this cursor for a transaction. put
 * splits one entity across two native collect calls: the strings go in the first call, and the int
 * call version and the id go in the second. For any null field it passes property id 0, so that
 * value is not written.
 */
package es.zalvivo.webel.models.internal;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CacheDataCategoryFaqCursor extends Cursor<CacheDataCategoryFaq>
{

    /**
     * These static ids are copied from CacheDataCategoryFaq_ when the class loads, so the metadata
     * class must already have its properties set.
     */
    private static final CacheDataCategoryFaq_.CacheDataCategoryFaqIdGetter ID_GETTER = CacheDataCategoryFaq_.__ID_GETTER;
    private static final int __ID_callVersion = CacheDataCategoryFaq_.callVersion.id;
    private static final int __ID_categoryId = CacheDataCategoryFaq_.categoryId.id;
    private static final int __ID_eTag = CacheDataCategoryFaq_.eTag.id;
    private static final int __ID_schema = CacheDataCategoryFaq_.schema.id;
    private static final int __ID_type = CacheDataCategoryFaq_.type.id;
    /**
     * Each cursor creates its own converter, which turns the type enum into the value stored in
     * the database.
     */
    private final ObjectBoxConverterUtils.Companion.CacheDataTypeConverter typeConverter;

    public CacheDataCategoryFaqCursor(Transaction tx, long cursor, BoxStore boxStore)
    {
        super(tx, cursor, CacheDataCategoryFaq_.__INSTANCE, boxStore);
        typeConverter
        = new ObjectBoxConverterUtils.Companion.CacheDataTypeConverter();
    }

    @Override
    public final long getId(CacheDataCategoryFaq entity)
    {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CacheDataCategoryFaq entity)
    {
        String text = entity.getSchema();
        // A null field gets property id 0 instead of its real id, so the collect call skips that
        // value rather than storing it.
        int schemaPropId = text != null ? __ID_schema : 0;
        String eTag = entity.getETag();
        int eTagPropId = eTag != null ? __ID_eTag : 0;
        CacheData.CacheDataType type = entity.getType();
        int typePropId = type == null ? 0 : __ID_type;

        String categoryId = entity.getCategoryId();
        int categoryIdPropId = categoryId == null ? 0 : __ID_categoryId;
        // First half of the put: flag 1 marks the first of several calls, and the id slot is 0
        // because the real id goes in the final call. The converter runs only when type is
        // non-null.
        collect400000( cursor, 0L, 1, schemaPropId, text, eTagPropId, eTag, typePropId,
                       typePropId != 0 ? typeConverter.convertToDatabaseValue(type) : null, categoryIdPropId, categoryId );
        // Final call: flag 2 completes the put, passing the entity's dbId and the int call
        // version, whose id is always non-zero because an int cannot be null. A dbId of 0 makes
        // ObjectBox assign a new id, and the stored id is returned.
        long id = Cursor.collect004000( cursor, entity.getDbId(), 2, __ID_callVersion,
                                        entity.getCallVersion(), 0, 0L, 0, 0L, 0,
                                        0L );
        // Writing the id back means a later put of the same object updates its row instead of
        // inserting a new one.
        entity.setDbId( id );
        return id;
    }


    public static final class Factory
    implements CursorFactory
    {
        @Override
        public final Cursor<CacheDataCategoryFaq> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore)
        {
            return new CacheDataCategoryFaqCursor( tx, cursorHandle, boxStore );
        }
    }
}
