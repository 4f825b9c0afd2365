/*
 * ObjectBox schema metadata for CacheDataCategoryFaq. The static initializer builds, once, the
 * shared instance, six Property descriptors, the cursor factory and the id getter, and the
 * overridden getters just return those statics. CacheDataCategoryFaqCursor reads its property ids
 * and id getter from here, and class initialization guarantees they are set before the cursor's
 * own statics are read. dbId is both the first property and the id property.
 */
package es.zalvivo.webel.models.internal;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CacheDataCategoryFaq_ implements EntityInfo
{

    public static final String __DB_NAME = "CacheDataCategoryFaq";
    /**
     * Entity id that the store uses for this entity type, separate from the property ids below.
     */
    public static final int __ENTITY_ID = 18;
    public static final String __ENTITY_NAME = "CacheDataCategoryFaq";
    public static final CursorFactory __CURSOR_FACTORY;
    public static final Class<CacheDataCategoryFaq> __ENTITY_CLASS;
    static final CacheDataCategoryFaqIdGetter __ID_GETTER;
    public static final CacheDataCategoryFaq_ __INSTANCE;
    public static final Property categoryId;
    public static final Property callVersion;
    public static final Property dbId;
    public static final Property eTag;
    public static final Property schema;
    public static final Property type;
    public static final Property[] __ALL_PROPERTIES;
    public static final Property __ID_PROPERTY;


    @Override
    public final CursorFactory getCursorFactory()
    {
        return __CURSOR_FACTORY;
    }

    @Override
    public final IdGetter getIdGetter()
    {
        return __ID_GETTER;
    }

    @Override
    public final Property[] getAllProperties()
    {
        return __ALL_PROPERTIES;
    }

    @Override
    public final String getDbName()
    {
        return __DB_NAME;
    }

    @Override
    public final Class<CacheDataCategoryFaq> getEntityClass()
    {
        return __ENTITY_CLASS;
    }

    @Override
    public final int getEntityId()
    {
        return __ENTITY_ID;
    }

    public final String getEntityName()
    {
        return __ENTITY_NAME;
    }

    public final Property getIdProperty()
    {
        return __ID_PROPERTY;
    }

    static {
        // The instance is created first because every Property constructor below needs it as its
        // owning entity.
        CacheDataCategoryFaq_ cacheDataCategoryFaq = new CacheDataCategoryFaq_();
        __INSTANCE = cacheDataCategoryFaq;
        // The arguments are ordinal 0, property id 1, Java type long, name "dbId", true to mark it
        // as the id property, and the database name.
        Property property = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
        dbId = property;
        property = new Property(__INSTANCE, 1, 2, String.class, "schema");
        schema = property;
        property = new Property(__INSTANCE, 2, 3, String.class, "eTag");
        eTag = property;
        // The ordinal is the position in __ALL_PROPERTIES and the second number is the stored
        // property id, so the two need not match: callVersion is ordinal 3 but id 6, while type is
        // ordinal 4 with id 4 and categoryId is ordinal 5 with id 5.
        property = new Property(__INSTANCE, 3, 6, int.class, "callVersion");
        callVersion = property;
        // The value is stored as a String, and the converter class maps it to and from
        // CacheData.CacheDataType.
        property = new Property(__INSTANCE, 4, 4, String.class, "type", false, "type", ObjectBoxConverterUtils.Companion.CacheDataTypeConverter.class, CacheData.CacheDataType.class);
        type = property;
        property = new Property(__INSTANCE, 5, 5, String.class, "categoryId");
        categoryId = property;
        // Array order follows the ordinals 0 to 5 given above.
        Property p[] = {dbId, schema, eTag, callVersion, type, categoryId};
        __ALL_PROPERTIES = p;
        __CURSOR_FACTORY = new CacheDataCategoryFaqCursor.Factory();
        __ID_GETTER = new CacheDataCategoryFaqIdGetter();
        Class clazz = CacheDataCategoryFaq.class;
        __ENTITY_CLASS = clazz;
        __ID_PROPERTY = dbId;
    }


    /**
     * Returns an entity's id by reading getDbId; the Object overload casts first, so passing
     * another type throws ClassCastException.
     */
    public static final class CacheDataCategoryFaqIdGetter
    implements IdGetter
    {
        public final long getId(Object entity)
        {
            return getId( ((CacheDataCategoryFaq)entity) );
        }

        public final long getId(CacheDataCategoryFaq entity)
        {
            return entity.getDbId();
        }
    }
}
