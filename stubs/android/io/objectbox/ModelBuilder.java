// Stand-in for ObjectBox's ModelBuilder: ObjectBox's native store is replaced here by an in-memory
// one (stubs/android/io/objectbox), because no native library for Arm is served. Writes the model
// that MyObjectBox declares (entities, properties and their id/uid pairs) as lines of text, one
// call a line; build() gives them as UTF-8 bytes.
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {

    private final StringBuilder text = new StringBuilder();

    private void line(String line) {
        text.append(line).append('\n');
    }

    public void lastEntityId(int id, long uid) {
        line("lastEntityId " + id + ":" + uid);
    }

    public void lastIndexId(int id, long uid) {
        line("lastIndexId " + id + ":" + uid);
    }

    public void lastRelationId(int id, long uid) {
        line("lastRelationId " + id + ":" + uid);
    }

    public EntityBuilder entity(String name) {
        line("entity " + name);
        return new EntityBuilder();
    }

    public byte[] build() {
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {

        public EntityBuilder id(int id, long uid) {
            line("  id " + id + ":" + uid);
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            line("  lastPropertyId " + id + ":" + uid);
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            line("  property " + name + " type " + type);
            return new PropertyBuilder();
        }

        public void entityDone() {
            line("entityDone");
        }
    }

    public class PropertyBuilder {

        public PropertyBuilder id(int id, long uid) {
            line("    id " + id + ":" + uid);
            return this;
        }

        public PropertyBuilder flags(int flags) {
            line("    flags " + flags);
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            line("    indexId " + id + ":" + uid);
            return this;
        }
    }
}
