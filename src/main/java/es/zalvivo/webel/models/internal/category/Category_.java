package es.zalvivo.webel.models.internal.category;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import app.model.PricingMode;
import app.model.VisibilityState;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.ArrayList;

import internal.CursorFactory;
import internal.IdGetter;

/**
 * Entity metadata for Category: names, ids, properties and the cursor factory the box uses.
 */
public final class Category_ implements EntityInfo<Category> {
    public static final String __DB_NAME = "Category";
    public static final int __ENTITY_ID = 49;
    public static final String __ENTITY_NAME = "Category";
    public static final Class<Category> __ENTITY_CLASS = Category.class;
    public static final CursorFactory<Category> __CURSOR_FACTORY = new CategoryCursor.Factory();
    static final CategoryIdGetter __ID_GETTER = new CategoryIdGetter();
    public static final Category_ __INSTANCE = new Category_();
    /**
     * dbCategoryId is the id property; id (property 2) is a separate string field, not the store
     * id.
     */
    public static final Property<Category> dbCategoryId = new Property<>(18, "dbCategoryId", "dbCategoryId");
    public static final Property<Category> id = new Property<>(1, 2, "id");
    public static final Property<Category> name = new Property<>(2, 3, "name");
    public static final Property<Category> shortName = new Property<>(3, 4, "shortName");
    public static final Property<Category> parentId = new Property<>(4, 5, "parentId");
    public static final Property<Category> formId = new Property<>(5, 6, "formId");
    public static final Property<Category> order = new Property<>(6, 7, "order");
    public static final Property<Category> icon = new Property<>(7, 8, "icon");
    public static final Property<Category> rememberTextProfessional = new Property<>(8, 9, "rememberTextProfessional");
    public static final Property<Category> rememberTextClient = new Property<>(9, 10, "rememberTextClient");
    /**
     * status, alias, categoryTree and type are stored as converter output; each Property records
     * its converter and the entity-side type.
     */
    public static final Property<Category> status = new Property<>(11, "status", "status", ObjectBoxConverterUtils.Companion.CategoryStatusConverter.class, VisibilityState.class);
    /**
     * alias and categoryTree both use ObjectArrayListConverter, for ArrayList values.
     */
    public static final Property<Category> alias = new Property<>(12, "alias", "alias", ObjectBoxConverterUtils.Companion.ObjectArrayListConverter.class, ArrayList.class);
    public static final Property<Category> categoryTree = new Property<>(13, "categoryTree", "categoryTree", ObjectBoxConverterUtils.Companion.ObjectArrayListConverter.class, ArrayList.class);
    public static final Property<Category> type = new Property<>(14, "type", "type", ObjectBoxConverterUtils.Companion.CategoryTypeConverter.class, PricingMode.class);
    public static final Property<Category> headerText = new Property<>(14, 15, "headerText");
    /**
     * Property ids are not in declaration order (20 comes before 16), so the id from .d is used,
     * not the position.
     */
    public static final Property<Category> sizePaddingCategoryDivider = new Property<>(15, 20, "sizePaddingCategoryDivider");
    public static final Property<Category> showMoreCategoriesClient = new Property<>(16, 16, "showMoreCategoriesClient");
    /**
     * The id property comes first, then the others in declaration order.
     */
    public static final Property<Category>[] __ALL_PROPERTIES = new Property[]{dbCategoryId, id, name, shortName, parentId, formId, order, icon, rememberTextProfessional, rememberTextClient, status, alias, categoryTree, type, headerText, sizePaddingCategoryDivider, showMoreCategoriesClient};
    public static final Property<Category> __ID_PROPERTY = dbCategoryId;

    public static final class CategoryIdGetter implements IdGetter<Category> {
        public long getId(Category entity) {
            return entity.getDbCategoryId();
        }
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 49; it must stay equal to __ENTITY_ID.
        return 49;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<Category> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<Category> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Category> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<Category> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<Category>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
}
