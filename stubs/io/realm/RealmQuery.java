/*
 * Stand-in for Realm's io.realm.RealmQuery: conditions on the in-memory store of the Realm
 * stand-in, read by reflection on the entity's fields; the query runs when findAll, findFirst, max
 * or count is called.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;

/**
 * Each condition is ANDed into one predicate that compares a field's value, read by reflection,
 * with the given value, and the predicate runs only when findAll, findFirst, max or count is
 * called. sort keeps a single ascending field, and max and count ignore it.
 */
public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private Predicate<Object> test = row -> true;
    private String sortField;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return condition(fieldName, value, false);
    }

    private RealmQuery<E> condition(String fieldName, final Object value, final boolean equal) {
        final Field field = Realm.field(clazz, fieldName);
        test = test.and(row -> Realm.same(Realm.value(row, field), value) == equal);
        return this;
    }

    /** Ascending. */
    public RealmQuery<E> sort(String fieldName) {
        Realm.field(clazz, fieldName);
        sortField = fieldName;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, Realm.rows(clazz, test, sortField));
    }

    /** Null when nothing matches. */
    public E findFirst() {
        List<E> rows = Realm.rows(clazz, test, sortField);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Long for integer fields, Double for float and double fields, null when nothing matches. */
    public Number max(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        Class<?> type = field.getType();
        boolean decimal = type == float.class || type == double.class || type == Float.class || type == Double.class;
        Number max = null;
        for (E row : Realm.rows(clazz, test, null)) {
            Number v = (Number) Realm.value(row, field);
            if (v == null)
                continue;
            Number n = decimal ? (Number) v.doubleValue() : (Number) v.longValue();
            if (max == null || (decimal ? n.doubleValue() > max.doubleValue() : n.longValue() > max.longValue()))
                max = n;
        }
        return max;
    }

    public long count() {
        return Realm.rows(clazz, test, null).size();
    }
}
