/*
 * Describes the Message entity to ObjectBox: its store name, entity id 21, a long key and nineteen
 * further properties, plus the factory and id getter used to build MessageCursor and read keys.
 * Ordinals run 0 to 19 in declaration order, but property ids do not. MessageCursor must therefore
 * look ids up here rather than assume position. Properties of enum, date, image, list and Cost
 * type are declared as strings with a converter class and the Java type, matching the strings
 * MessageCursor.put writes.
 */
package es.zalvivo.webel.models.internal.messaging.chat;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;
import es.zalvivo.webel.models.internal.WebelDate;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.ArrayList;

import app.model.MessageType;
import app.model.OfferStatus;
import app.model.ChatMessageType;
import app.model.RecurrenceType;
import app.model.MessageState;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity properties for {@link Message}.
 */
public final class Message_ implements EntityInfo<Message> {
    public static final String __DB_NAME = "Message";
    public static final int __ENTITY_ID = 21;
    public static final String __ENTITY_NAME = "Message";
    public static final Class<Message> __ENTITY_CLASS = Message.class;
    public static final CursorFactory<Message> __CURSOR_FACTORY = new MessageCursor.Factory();
    static final MessageIdGetter __ID_GETTER = new MessageIdGetter();

    /**
     * Placed before the properties, which pass it to their constructors. Java initializes static
     * fields top to bottom, so moving it lower would give them null.
     */
    public static final Message_ __INSTANCE = new Message_();

    /**
     * The true flag makes dbId the id property, with ordinal 0 and id 1.
     */
    public static final Property<Message> dbId =
            new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    /**
     * For plain properties the argument after __INSTANCE is the ordinal and the next one the
     * property id that MessageCursor writes under.
     */
    public static final Property<Message> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");
    public static final Property<Message> senderId = new Property<>(__INSTANCE, 2, 3, String.class, "senderId");
    /**
     * Example of ordinal and id differing: ordinal 3 but id 21, so MessageCursor writes serviceId
     * under 21.
     */
    public static final Property<Message> serviceId = new Property<>(__INSTANCE, 3, 21, String.class, "serviceId");
    public static final Property<Message> text = new Property<>(__INSTANCE, 4, 4, String.class, "text");
    public static final Property<Message> ticketId = new Property<>(__INSTANCE, 5, 20, String.class, "ticketId");
    public static final Property<Message> descriptionProfessional = new Property<>(__INSTANCE, 6, 15, String.class, "descriptionProfessional");
    /**
     * The only non-string property besides the key: a Date that MessageCursor stores as epoch
     * milliseconds under id 7.
     */
    public static final Property<Message> sendAt = new Property<>(__INSTANCE, 7, 7, java.util.Date.class, "sendAt");
    /**
     * Converted properties store their Java type as a string through the named converter.
     */
    public static final Property<Message> image = new Property<>(__INSTANCE, 8, 5, String.class, "image", false, "image", ObjectBoxConverterUtils.Companion.MessageImageConverter.class, Image.class);
    public static final Property<Message> messageType = new Property<>(__INSTANCE, 9, 6, String.class, "messageType", false, "messageType", ObjectBoxConverterUtils.Companion.MessageTypeConverter.class, ChatMessageType.class);
    public static final Property<Message> budgetStatus = new Property<>(__INSTANCE, 10, 13, String.class, "budgetStatus", false, "budgetStatus", ObjectBoxConverterUtils.Companion.MessageBudgetStatusConverter.class, OfferStatus.class);
    public static final Property<Message> recurrence = new Property<>(__INSTANCE, 11, 14, String.class, "recurrence", false, "recurrence", ObjectBoxConverterUtils.Companion.RecurrenceTypeConverter.class, RecurrenceType.class);
    public static final Property<Message> start = new Property<>(__INSTANCE, 12, 16, String.class, "start", false, "start", ObjectBoxConverterUtils.Companion.WebelDateConverter.class, WebelDate.class);
    public static final Property<Message> end = new Property<>(__INSTANCE, 13, 17, String.class, "end", false, "end", ObjectBoxConverterUtils.Companion.WebelDateConverter.class, WebelDate.class);
    /**
     * Only ArrayList is named as the Java type; the converter alone decides how the list's
     * elements become a string.
     */
    public static final Property<Message> schedules = new Property<>(__INSTANCE, 14, 18, String.class, "schedules", false, "schedules", ObjectBoxConverterUtils.Companion.ObjectArrayListConverter.class, ArrayList.class);
    /**
     * Cost is kept inside the message as one converted string, not as a link to a stored Cost
     * entity.
     */
    public static final Property<Message> cost = new Property<>(__INSTANCE, 15, 19, String.class, "cost", false, "cost", ObjectBoxConverterUtils.Companion.MessageCostConverter.class, Cost.class);
    public static final Property<Message> chatId = new Property<>(__INSTANCE, 16, 10, String.class, "chatId");
    public static final Property<Message> base64 = new Property<>(__INSTANCE, 17, 12, String.class, "base64");
    /**
     * type holds a MessageType through ChatMessageTypeConverter, while messageType holds a
     * ChatMessageType through MessageTypeConverter. MessageCursor uses the same pairing in its
     * converter fields.
     */
    public static final Property<Message> type = new Property<>(__INSTANCE, 18, 8, String.class, "type", false, "type", ObjectBoxConverterUtils.Companion.ChatMessageTypeConverter.class, MessageType.class);
    public static final Property<Message> status = new Property<>(__INSTANCE, 19, 11, String.class, "status", false, "status", ObjectBoxConverterUtils.Companion.ChatMessageStatusTypeConverter.class, MessageState.class);

    /**
     * Listed in ordinal order, 0 through 19, after every property exists.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            dbId,
            id,
            senderId,
            serviceId,
            text,
            ticketId,
            descriptionProfessional,
            sendAt,
            image,
            messageType,
            budgetStatus,
            recurrence,
            start,
            end,
            schedules,
            cost,
            chatId,
            base64,
            type,
            status
    };

    public static final Property<Message> __ID_PROPERTY = dbId;

    @Override
    public Property<Message>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Message> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<Message> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<Message> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Message> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns dbId, the field MessageCursor.put sets to the assigned id.
     */
    public static final class MessageIdGetter implements IdGetter<Message> {
        @Override
        public long getId(Message object) {
            return object.getDbId();
        }
    }

}
