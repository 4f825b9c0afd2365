/*
 * ObjectBox schema metadata for CacheData. The static initializer builds, once, the shared
 * instance, five Property descriptors, the cursor factory and the id getter, and the getters only
 * return these statics. CacheDataCursor copies its property ids and id getter from here when it
 * loads. dbId serves as both the first property and the id property.
 */
package es.zalvivo.webel.models.internal;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CacheData_ implements EntityInfo
{

    public static final String __DB_NAME = "CacheData";
    /**
     * Entity id that the store uses for this entity type, separate from the property ids below.
     */
    public static final int __ENTITY_ID = 17;
    public static final String __ENTITY_NAME = "CacheData";
    public static final CursorFactory __CURSOR_FACTORY;
    public static final Class<CacheData> __ENTITY_CLASS;
    static final CacheDataIdGetter __ID_GETTER;
    public static final CacheData_ __INSTANCE;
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
    public final Class<CacheData> getEntityClass()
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
        // The instance must exist before the properties are built, since each Property takes it as
        // its owning entity.
        CacheData_ cacheData = new CacheData_();
        __INSTANCE = cacheData;
        // The arguments are ordinal 0, property id 1, Java type long, name "dbId", true to mark
        // the id property, and the database name.
        Property property = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
        dbId = property;
        property = new Property(__INSTANCE, 1, 2, String.class, "schema");
        schema = property;
        property = new Property(__INSTANCE, 2, 3, String.class, "eTag");
        eTag = property;
        // The ordinal is the position in __ALL_PROPERTIES and the second number is the stored
        // property id, so callVersion sits at ordinal 3 with id 5, while type is ordinal 4 with id
        // 4.
        property = new Property(__INSTANCE, 3, 5, int.class, "callVersion");
        callVersion = property;
        // Stored as a String; the converter class maps it to and from CacheData.CacheDataType.
        property = new Property(__INSTANCE, 4, 4, String.class, "type", false, "type", ObjectBoxConverterUtils.Companion.CacheDataTypeConverter.class, CacheData.CacheDataType.class);
        type = property;
        // Array order follows the ordinals 0 to 4.
        Property p[] = {dbId, schema, eTag, callVersion, type};
        __ALL_PROPERTIES = p;
        __CURSOR_FACTORY = new CacheDataCursor.Factory();
        __ID_GETTER = new CacheDataIdGetter();
        Class clazz = CacheData.class;
        __ENTITY_CLASS = clazz;
        __ID_PROPERTY = dbId;
    }


    /**
     * Reads an entity's id via getDbId; the Object overload casts first, so any other type throws
     * ClassCastException.
     */
    public static final class CacheDataIdGetter
    implements IdGetter
    {
        public final long getId(Object entity)
        {
            return getId( ((CacheData)entity) );
        }

        public final long getId(CacheData entity)
        {
            return entity.getDbId();
        }
    }
}
