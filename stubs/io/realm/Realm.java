/*
 * Stand-in for Realm's io.realm.Realm: an in-memory store, one per process, shared by every
 * instance. Each entity class keeps its objects in insertion order, and the objects stored are the
 * very instances createObject made (no proxies), so setters on them persist. Fields are read by
 * reflection under their Java names. One lock guards the store; a write transaction holds it from
 * begin to commit, so other threads wait for the commit.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

public class Realm {

    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    private static final ReentrantLock LOCK = new ReentrantLock();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    /** Undo steps of the open write transaction; null while none is open. */
    private static List<Runnable> undo;

    private Realm() {
    }

    /** Nothing to load: the store lives in memory. */
    public static void init(Context context) {
    }

    /**
     * Every instance works on the same store. A new in-memory store holds no older schema, so the
     * configuration's migration never runs.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm();
    }

    /** The store outlives its instances; closing one changes nothing. */
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        LOCK.lock();
        if (undo != null) {
            LOCK.unlock();
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        undo = new ArrayList<>();
    }

    public void commitTransaction() {
        checkInTransaction();
        undo = null;
        LOCK.unlock();
    }

    /** Undoes the objects created and deleted since beginTransaction (field edits stay). */
    private static void cancelTransaction() {
        for (int i = undo.size() - 1; i >= 0; i--)
            undo.get(i).run();
        undo = null;
        LOCK.unlock();
    }

    /**
     * Makes an object through the class's no-arg constructor, sets its @PrimaryKey field and stores
     * it. Throws outside a write transaction and when the key is already taken.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field primaryKey = null;
        for (Field f : fields(clazz))
            if (f.isAnnotationPresent(PrimaryKey.class))
                primaryKey = f;
        if (primaryKey == null)
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key defined.");
        List<RealmObject> rows = STORE.computeIfAbsent(clazz, c -> new ArrayList<>());
        for (RealmObject row : rows)
            if (Objects.equals(value(row, primaryKey), primaryKeyValue))
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        final E object;
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create " + clazz.getSimpleName(), e);
        }
        set(object, primaryKey, primaryKeyValue);
        rows.add(object);
        undo.add(() -> remove(object, false));
        return object;
    }

    /**
     * Runs the transaction at once on the calling thread, then posts onSuccess, or onError after the
     * changes are undone, to the calling thread's Looper. A cancelled task posts nothing more.
     */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        final Handler handler = new Handler(Looper.myLooper());
        final Task task = new Task();
        Runnable callback;
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
            callback = onSuccess::onSuccess;
        } catch (Throwable error) {
            cancelTransaction();
            callback = () -> onError.onError(error);
        }
        final Runnable result = callback;
        handler.post(() -> {
            if (!task.isCancelled())
                result.run();
        });
        return task;
    }

    /** For tests: empties the store and drops a write transaction the calling thread left open. */
    public static void deleteAllForTests() {
        LOCK.lock();
        try {
            STORE.clear();
            if (undo != null && LOCK.getHoldCount() > 1) {
                undo = null;
                while (LOCK.getHoldCount() > 1)
                    LOCK.unlock();
            }
        } finally {
            LOCK.unlock();
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private static final class Task implements RealmAsyncTask {
        private volatile boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    // ---- used by RealmObject, RealmQuery and RealmResults ----

    static void delete(RealmObject object) {
        checkInTransaction();
        remove(object, true);
    }

    /**
     * Takes the object out of the store, out of every RealmList of the stored objects and out of
     * their links to it (no cascade). With record, each step is noted for the undo.
     */
    @SuppressWarnings("unchecked")
    private static void remove(final RealmObject object, boolean record) {
        final List<RealmObject> rows = STORE.get(object.getClass());
        final int index = rows == null ? -1 : indexOf(rows, object);
        if (index < 0)
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        rows.remove(index);
        if (record)
            undo.add(() -> rows.add(index, object));
        for (List<RealmObject> others : STORE.values())
            for (final RealmObject other : others)
                for (final Field f : fields(other.getClass())) {
                    Object v = value(other, f);
                    if (v instanceof RealmList) {
                        final List<Object> list = (List<Object>) v;
                        for (int i = list.size() - 1; i >= 0; i--)
                            if (list.get(i) == object) {
                                list.remove(i);
                                final int at = i;
                                if (record)
                                    undo.add(() -> list.add(at, object));
                            }
                    } else if (v == object) {
                        set(other, f, null);
                        if (record)
                            undo.add(() -> set(other, f, object));
                    }
                }
    }

    /** The objects of the class that pass the test, in insertion order or sorted by sortField. */
    @SuppressWarnings("unchecked")
    static <E> List<E> rows(Class<E> clazz, Predicate<Object> test, String sortField) {
        List<E> result = new ArrayList<>();
        LOCK.lock();
        try {
            List<RealmObject> rows = STORE.get(clazz);
            if (rows != null)
                for (RealmObject row : rows)
                    if (test.test(row))
                        result.add((E) row);
        } finally {
            LOCK.unlock();
        }
        if (sortField != null)
            sort(result, clazz, sortField);
        return result;
    }

    /** Ascending, nulls first; equal values keep their order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void sort(List<?> rows, Class<?> clazz, String fieldName) {
        final Field field = field(clazz, fieldName);
        rows.sort((a, b) -> {
            Object x = value(a, field), y = value(b, field);
            if (x == null || y == null)
                return x == null ? (y == null ? 0 : -1) : 1;
            return ((Comparable) x).compareTo(y);
        });
    }

    /** Equality as Realm compares: numbers by value whatever their boxed type. */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double)
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz))
            if (f.getName().equals(name))
                return f;
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object value(Object row, Field field) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object row, Field field, Object value) {
        try {
            field.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The instance fields of the entity class and its superclasses up to RealmObject. */
    private static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> result = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass())
                for (Field f : k.getDeclaredFields())
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        result.add(f);
                    }
            return result;
        });
    }

    private static int indexOf(List<RealmObject> rows, RealmObject object) {
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i) == object)
                return i;
        return -1;
    }

    private static void checkInTransaction() {
        if (undo == null || !LOCK.isHeldByCurrentThread())
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }
}
