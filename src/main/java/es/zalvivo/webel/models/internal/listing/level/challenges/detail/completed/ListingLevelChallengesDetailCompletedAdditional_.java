/*
 * Describes the ListingLevelChallengesDetailCompletedAdditional entity to ObjectBox: its database
 * name, entity id, the dbId, completed and total properties, the cursor factory and the id getter.
 * Static fields are built in declaration order. That order puts __INSTANCE before the Property
 * objects that reference it, and puts the properties before __ALL_PROPERTIES and __ID_PROPERTY
 * collect them. The cursor class reads its property ids and id getter from here. Every EntityInfo
 * method returns one of these shared constants.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.completed;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ListingLevelChallengesDetailCompletedAdditional_ implements EntityInfo {
  /**
   * Internal DB name "ListingLevelChallengesDetailCompletedAdditional".
   */
  public static final String __DB_NAME = "ListingLevelChallengesDetailCompletedAdditional";

  /**
   * Internal id of the entity.
   */
  public static final int __ENTITY_ID = 30;

  public static final String __ENTITY_NAME = "ListingLevelChallengesDetailCompletedAdditional";

  public static final Class<ListingLevelChallengesDetailCompletedAdditional> __ENTITY_CLASS = ListingLevelChallengesDetailCompletedAdditional.class;

  public static final CursorFactory __CURSOR_FACTORY = new ListingLevelChallengesDetailCompletedAdditionalCursor.Factory();

  static final ListingLevelChallengesDetailCompletedAdditionalIdGetter __ID_GETTER = new ListingLevelChallengesDetailCompletedAdditionalIdGetter();

  public static final ListingLevelChallengesDetailCompletedAdditional_ __INSTANCE = new ListingLevelChallengesDetailCompletedAdditional_();

  /**
   * The true flag marks dbId as the id property. It is the field the id getter reads and the
   * cursor's put writes back.
   */
  public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

  public static final Property completed = new Property(__INSTANCE, 1, 2, int.class, "completed");

  public static final Property total = new Property(__INSTANCE, 2, 3, int.class, "total");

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
  public Class<ListingLevelChallengesDetailCompletedAdditional> getEntityClass() {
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
   * This must stay below the three Property fields. Static initialisers run in textual order, so
   * moving the array above them would fill it with nulls.
   */
  public static final Property[] __ALL_PROPERTIES = new Property[]{dbId, completed, total};

  public static final Property __ID_PROPERTY = dbId;

  /**
   * Reads the id straight from the dbId field. The Object overload casts first, so passing an
   * object of another class throws ClassCastException.
   */
  public static final class ListingLevelChallengesDetailCompletedAdditionalIdGetter implements IdGetter {
    @Override
    public long getId(Object object) {
      return getId((ListingLevelChallengesDetailCompletedAdditional) object);
    }

    public long getId(ListingLevelChallengesDetailCompletedAdditional object) {
      return object.getDbId();
    }
  }
}
