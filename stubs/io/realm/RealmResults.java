/*
 * Stand-in for Realm's io.realm.RealmResults: an unmodifiable snapshot of the objects a query of
 * the Realm stand-in found (the objects themselves are the stored ones). Later changes to the store
 * do not show in it.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Class<?> clazz;
    private final List<E> rows;

    RealmResults(Class<?> clazz, List<E> rows) {
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** A new result sorted ascending on the field; this one is left as it is. */
    public RealmResults<E> sort(String fieldName) {
        List<E> sorted = new ArrayList<>(rows);
        Realm.sort(sorted, clazz, fieldName);
        return new RealmResults<>(clazz, sorted);
    }
}
