/*
 * ObjectBox schema metadata for Resource. The static initializer builds, once, the shared
 * instance, three Property descriptors, the cursor factory and the id getter, and the getters
 * return these statics. ResourceCursor reads the url and type property ids and the id getter from
 * here. dbId is the id property, and type is stored through a converter to MediaType.
 */
package es.zalvivo.webel.models.internal;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import app.model.MediaType;

public final class Resource_ implements EntityInfo
{

    public static final String __DB_NAME = "Resource";
    /**
     * Entity id that the store uses for Resource, separate from the property ids.
     */
    public static final int __ENTITY_ID = 20;
    public static final String __ENTITY_NAME = "Resource";
    public static final CursorFactory __CURSOR_FACTORY;
    public static final Class<Resource> __ENTITY_CLASS;
    static final ResourceIdGetter __ID_GETTER;
    public static final Resource_ __INSTANCE;
    public static final Property dbId;
    public static final Property type;
    public static final Property url;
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
    public final Class<Resource> getEntityClass()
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
        // Created first because each Property below takes this instance as its owning entity.
        Resource_ resource = new Resource_();
        __INSTANCE = resource;
        // The arguments are ordinal 0, property id 1, Java type long, name "dbId", true to mark it
        // as the id, and the database name.
        Property property = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
        dbId = property;
        property = new Property(__INSTANCE, 1, 2, String.class, "url");
        url = property;
        // type is stored as a String, and ChangeLogResourceTypeConverter maps it to and from
        // MediaType.
        property = new Property(__INSTANCE, 2, 3, String.class, "type", false, "type", ObjectBoxConverterUtils.Companion.ChangeLogResourceTypeConverter.class, MediaType.class);
        type = property;
        // Array order follows the ordinals 0 to 2.
        Property p[] = {dbId, url, type};
        __ALL_PROPERTIES = p;
        __CURSOR_FACTORY = new ResourceCursor.Factory();
        __ID_GETTER = new ResourceIdGetter();
        Class clazz = Resource.class;
        __ENTITY_CLASS = clazz;
        __ID_PROPERTY = dbId;
    }


    /**
     * Reads an entity's id via getDbId; the Object overload casts, so a non-Resource argument
     * throws ClassCastException.
     */
    public static final class ResourceIdGetter
    implements IdGetter
    {
        public final long getId(Object entity)
        {
            return getId( ((Resource)entity) );
        }

        public final long getId(Resource entity)
        {
            return entity.getDbId();
        }
    }
}
