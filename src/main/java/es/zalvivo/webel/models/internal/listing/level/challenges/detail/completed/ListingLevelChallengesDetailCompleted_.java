/*
 * Describes the ListingLevelChallengesDetailCompleted entity to ObjectBox: its database name,
 * entity id, seven properties, the cursor factory and the id getter. type and additional are
 * declared as String columns tied to converter classes. The store holds their converted form,
 * while the entity exposes PriceUnit and ListingLevelChallengesDetailProgressAdditional. Static
 * fields initialise in declaration order, which puts __INSTANCE before the properties that
 * reference it and the properties before __ALL_PROPERTIES and __ID_PROPERTY.
 * ListingLevelChallengesDetailCompletedCursor takes its property ids and id getter from these
 * constants.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.completed;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import app.model.PriceUnit;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ListingLevelChallengesDetailCompleted_ implements EntityInfo {
  /**
   * Internal DB name "ListingLevelChallengesDetailCompleted".
   */
  public static final String __DB_NAME = "ListingLevelChallengesDetailCompleted";

  /**
   * Internal id of the entity.
   */
  public static final int __ENTITY_ID = 29;

  public static final String __ENTITY_NAME = "ListingLevelChallengesDetailCompleted";

  public static final Class<ListingLevelChallengesDetailCompleted> __ENTITY_CLASS = ListingLevelChallengesDetailCompleted.class;

  public static final CursorFactory __CURSOR_FACTORY = new ListingLevelChallengesDetailCompletedCursor.Factory();

  static final ListingLevelChallengesDetailCompletedIdGetter __ID_GETTER = new ListingLevelChallengesDetailCompletedIdGetter();

  public static final ListingLevelChallengesDetailCompleted_ __INSTANCE = new ListingLevelChallengesDetailCompleted_();

  public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

  /**
   * This names LevelValueTypeConverter and PriceUnit, the same converter the cursor instantiates
   * to write type. Changing one side alone would make the stored column and the converter
   * disagree.
   */
  public static final Property type = new Property(__INSTANCE, 1, 2, String.class, "type", false, "type", ObjectBoxConverterUtils.Companion.LevelValueTypeConverter.class, PriceUnit.class);

  public static final Property min = new Property(__INSTANCE, 2, 3, double.class, "min");

  public static final Property max = new Property(__INSTANCE, 3, 4, double.class, "max");

  public static final Property current = new Property(__INSTANCE, 4, 5, double.class, "current");

  /**
   * Declared as boolean here, while the cursor's put sends it in a long slot as 1 or 0.
   */
  public static final Property fullfilled = new Property(__INSTANCE, 5, 6, boolean.class, "fullfilled");

  /**
   * Like type, this is a String column whose value comes from
   * ListingLevelChallengesDetailProgressAdditionalConverter. The cursor leaves it out when
   * additional is null.
   */
  public static final Property additional = new Property(__INSTANCE, 6, 7, String.class, "additional", false, "additional", ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressAdditionalConverter.class, ListingLevelChallengesDetailProgressAdditional.class);

  @Override
  public Property[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Class<ListingLevelChallengesDetailCompleted> getEntityClass() {
    return __ENTITY_CLASS;
  }

  public Property getIdProperty() {
    return __ID_PROPERTY;
  }

  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public IdGetter getIdGetter() {
    return __ID_GETTER;
  }

  /**
   * Entries follow the property ordinals 0 to 6. The array must stay below the seven Property
   * declarations, because placing it earlier would capture null entries during class
   * initialisation.
   */
  public static final Property[] __ALL_PROPERTIES = new Property[]{dbId, type, min, max, current, fullfilled, additional};

  public static final Property __ID_PROPERTY = dbId;

  /**
   * Works the same way as the other id getter. The Object overload casts, so an object of another
   * class throws ClassCastException. An entity that has not been put yet reports whatever dbId it
   * currently holds.
   */
  public static final class ListingLevelChallengesDetailCompletedIdGetter implements IdGetter {
    @Override
    public long getId(Object object) {
      return getId((ListingLevelChallengesDetailCompleted) object);
    }

    public long getId(ListingLevelChallengesDetailCompleted object) {
      return object.getDbId();
    }
  }
}
