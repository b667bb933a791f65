/*
 * Stand-in for Realm's io.realm.DynamicRealm: what a migration receives; here only its schema.
 */
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
