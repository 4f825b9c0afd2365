/*
 * Represents JSON null as the single INSTANCE, whose JSON text is the literal null. Its serializer
 * sits in a Lazy created with PUBLICATION thread-safety mode and is read through serializer() at
 * each call.
 */
package serialization;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import views.ViewFinder;

@Serializable(with=ContractPresenter.class)
public final class JsonNull
extends JsonValue {

    public static final JsonNull INSTANCE = new JsonNull();
    public static final Lazy serializerDelegate = ViewFinder.createLazy(LazyThreadSafetyMode.PUBLICATION, NullLazyFactory.j);

    public final KSerializer serializer() {
        return (KSerializer)serializerDelegate.getValue();
    }

    @Override
    public final String getJsonText() {
        return "null";
    }
}
