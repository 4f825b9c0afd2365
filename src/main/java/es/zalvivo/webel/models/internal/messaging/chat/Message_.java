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

import internal.CursorFactory;
import internal.IdGetter;

/**
 * ObjectBox entity properties for {@link Message}.
 */
public final class Message_ implements EntityInfo<Message> {
    public static final String __DB_NAME = "Message";
    public static final int __ENTITY_ID = 21;
    public static final String __ENTITY_NAME = "Message";
    public static final Class<Message> __ENTITY_CLASS = Message.class;
    /**
     * The store uses this factory to open a MessageCursor per transaction.
     */
    public static final CursorFactory<Message> __CURSOR_FACTORY = new MessageCursor.Factory();
    static final MessageIdGetter __ID_GETTER = new MessageIdGetter();

    public static final Message_ __INSTANCE = new Message_();

    /**
     * dbId is the storage key; the string id below is a separate field that may be null.
     */
    public static final Property<Message> dbId =
            new Property<>(1, "dbId", "dbId");
    /**
     * For plain properties the first argument is the ordinal and the second the property id that
     * MessageCursor writes under.
     */
    public static final Property<Message> id = new Property<>(1,
            2, "id");
    public static final Property<Message> senderId = new Property<>(2,
            3, "senderId");
    public static final Property<Message> serviceId = new Property<>(3,
            21, "serviceId");
    public static final Property<Message> text = new Property<>(4,
            4, "text");
    public static final Property<Message> ticketId = new Property<>(5,
            20, "ticketId");
    public static final Property<Message> descriptionProfessional = new Property<>(6,
            15, "descriptionProfessional");
    public static final Property<Message> sendAt = new Property<>(7,
            7, "sendAt");
    /**
     * Converted properties use the ordinal as the first argument and store their Java type as a
     * string through the named converter.
     */
    public static final Property<Message> image = new Property<>(5,
            "image", "image", ObjectBoxConverterUtils.Companion.MessageImageConverter.class, Image.class);
    public static final Property<Message> messageType = new Property<>(6,
            "messageType", "messageType", ObjectBoxConverterUtils.Companion.MessageTypeConverter.class, ChatMessageType.class);
    public static final Property<Message> budgetStatus = new Property<>(13,
            "budgetStatus", "budgetStatus", ObjectBoxConverterUtils.Companion.MessageBudgetStatusConverter.class, OfferStatus.class);
    public static final Property<Message> recurrence = new Property<>(14,
            "recurrence", "recurrence", ObjectBoxConverterUtils.Companion.RecurrenceTypeConverter.class, RecurrenceType.class);
    public static final Property<Message> start = new Property<>(16,
            "start", "start", ObjectBoxConverterUtils.Companion.WebelDateConverter.class, WebelDate.class);
    public static final Property<Message> end = new Property<>(17,
            "end", "end", ObjectBoxConverterUtils.Companion.WebelDateConverter.class, WebelDate.class);
    public static final Property<Message> schedules = new Property<>(18,
            "schedules", "schedules", ObjectBoxConverterUtils.Companion.ObjectArrayListConverter.class, ArrayList.class);
    public static final Property<Message> cost = new Property<>(19,
            "cost", "cost", ObjectBoxConverterUtils.Companion.MessageCostConverter.class, Cost.class);
    public static final Property<Message> chatId = new Property<>(16,
            10, "chatId");
    public static final Property<Message> base64 = new Property<>(17,
            12, "base64");
    public static final Property<Message> type = new Property<>(8,
            "type", "type", ObjectBoxConverterUtils.Companion.ChatMessageTypeConverter.class, MessageType.class);
    public static final Property<Message> status = new Property<>(11,
            "status", "status", ObjectBoxConverterUtils.Companion.ChatMessageStatusTypeConverter.class, MessageState.class);

    /**
     * Listed in declaration order; getAllProperties returns exactly this array.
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

    /**
     * The same object as dbId, so an id lookup and a dbId query hit one column.
     */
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
     * Reads dbId, which is 0 until the first put assigns an id.
     */
    public static final class MessageIdGetter implements IdGetter<Message> {
        @Override
        public long getId(Message object) {
            return object.getDbId();
        }
    }

}
