/*
 * Provides one shared KotlinBuiltIns object, created in the static initializer with its own
 * lock-based storage manager. The Companion is set up before the instance is built.
 */
package builtins;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.FallbackBuiltIns$Companion;
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

public final class FallbackBuiltIns
extends KotlinBuiltIns {

    public static final FallbackBuiltIns$Companion Companion;
    public static final FallbackBuiltIns instance;

    @Override
    public final PlatformDependentDeclarationFilter getPlatformDependentDeclarationFilter() {
        return PlatformDependentDeclarationFilter.All.INSTANCE;
    }

    public FallbackBuiltIns(LockBasedStorageManager lockBasedStorageManager) {
        super(lockBasedStorageManager);
    }

    static {
        Companion = new FallbackBuiltIns$Companion(0);
        // The storage manager's name is only the label passed to its constructor.
        FallbackBuiltIns builtIns = new FallbackBuiltIns(new LockBasedStorageManager("FallbackBuiltIns"));
        // The built-ins module is created before the object is stored in instance, so the static
        // field only ever holds an instance that has already had its module built.
        builtIns.createBuiltInsModule(true);
        instance = builtIns;
    }
}
