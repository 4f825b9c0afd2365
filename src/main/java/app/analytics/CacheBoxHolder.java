/*
 * Owns the one process-wide ObjectBox store. The shared instance comes from the fallback factory
 * when the class loads, and boxStore stays null until init runs. init takes any object that has
 * getApplicationContext and getFilesDir, called by reflection, checks that an objectbox folder can
 * exist under the files dir, builds the store from the application context, and only then calls
 * QualityOfLife.needAdminObjectBox. Any failing step throws before boxStore is assigned.
 */
package app.analytics;

import android.content.Context;

import es.zalvivo.webel.models.internal.MyObjectBox;
import es.zalvivo.webel.models.internal.QualityOfLife;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

import java.io.File;
import java.lang.reflect.Method;

public final class CacheBoxHolder {

    /**
     * Assigned in the static block and cast from whatever the fallback factory returns; a value of
     * another type fails with ClassCastException when the class initializes.
     */
    public static final CacheBoxHolder instance;
    /**
     * Null until init finishes. Each later init call builds a new store and replaces this
     * reference.
     */
    public BoxStore boxStore;

    // Opens the ObjectBox store under <filesDir>/objectbox, resolving Android APIs reflectively
    public final void init(final Context context) {
        BoxStoreBuilder builder = MyObjectBox.builder();
        {
            Object applicationContext;
            try {
                // Reflection lets the caller pass any object with this method; a missing method or
                // a failed call is wrapped, so callers see only RuntimeException.
                applicationContext = context.getClass().getMethod("getApplicationContext").invoke(context);
            } catch (Exception e1) {
                throw new RuntimeException("context must be a valid Android Context", e1);
            }
            builder.androidContext(applicationContext);
        }
        {
            File filesDir;
                try {
                    final Method filesDirMethod = context.getClass().getMethod("getFilesDir");
                    filesDir = (File) filesDirMethod.invoke(context);
                    // A null files dir gets exactly one more call; a second null is rejected by
                    // the check below.
                    if (filesDir == null) {
                        System.err.println("getFilesDir() returned null - retrying once...");
                        filesDir = (File) filesDirMethod.invoke(context);
                    }
                } catch (final Exception e2) {
                    throw new RuntimeException("Could not init with given Android context (must be sub class of android.content.Context)", e2);
                }
            if (filesDir == null) {
                throw new IllegalStateException("Android files dir is null");
            }
            // The files dir must already exist and is never created here; only the objectbox child
            // folder is made.
            if (!filesDir.exists()) {
                throw new IllegalStateException("Android files dir does not exist");
            }
            String dbDirName = "objectbox";
            File dbDir = new File(filesDir, dbDirName);
            // The result of mkdir is ignored; the exists check that follows decides whether
            // creation worked.
            if (!dbDir.exists()) {
                dbDir.mkdir();
                if (!dbDir.exists()) {
                    throw new RuntimeException("Could not init Android base dir at " + dbDir.getAbsolutePath());
                }
            }
            if (!dbDir.isDirectory()) {
                throw new RuntimeException("Android base dir is not a dir: " + dbDir.getAbsolutePath());
            }
            // The store is built from the builder set up with the application context above; dbDir
            // is used only for the checks before this line.
            BoxStore store = builder.build();
            this.boxStore = store;
        }
        QualityOfLife.Companion.needAdminObjectBox(context);
    }

    static {
        instance = (CacheBoxHolder) SingletonFactory.Companion.getFallbackFactory().invoke();
    }
}
