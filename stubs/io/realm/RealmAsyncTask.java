/*
 * Stand-in for Realm's io.realm.RealmAsyncTask: the handle executeTransactionAsync of the Realm
 * stand-in returns. Cancelling it keeps the pending callback from being called.
 */
package io.realm;

public interface RealmAsyncTask {

    void cancel();

    boolean isCancelled();
}
