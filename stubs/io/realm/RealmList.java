/*
 * Stand-in for Realm's io.realm.RealmList: a plain ArrayList held in an entity's field. The Realm
 * stand-in takes deleted objects out of it.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
