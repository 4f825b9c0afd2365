// Stand-in for ObjectBox's BoxStoreBuilder: ObjectBox's native store is replaced here by an
// in-memory one (stubs/android/io/objectbox), because no native library for Arm is served. Takes
// the generated model (which the in-memory store has no use for) and the entities MyObjectBox
// registers, and gives the store of <filesDir>/objectbox/objectbox for an Android context.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {

    private final List<EntityInfo<?>> entityInfos = new ArrayList<>();
    private File baseDirectory;

    public BoxStoreBuilder(byte[] model) {
    }

    public BoxStoreBuilder entity(EntityInfo<?> entityInfo) {
        entityInfos.add(entityInfo);
        return this;
    }

    /** Places the store under the context's files dir, in objectbox/. */
    public BoxStoreBuilder androidContext(Object context) {
        baseDirectory = new File(((Context) context).getFilesDir(), "objectbox");
        return this;
    }

    public BoxStore build() {
        return BoxStore.open(new File(baseDirectory, "objectbox"), entityInfos);
    }
}
