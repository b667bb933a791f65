/*
 * Stand-in for Realm's io.realm.RealmObject: the base class of the entities kept by the Realm
 * stand-in.
 */
package io.realm;

public abstract class RealmObject {

    /**
     * Removes this object from the store and from every RealmList and link of the stored objects
     * that holds it; nothing it refers to is deleted. Only inside a write transaction.
     */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
