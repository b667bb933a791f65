/*
 * Stand-in for Realm's io.realm.RealmSchema: the class schemas of a DynamicRealm, by class name.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> schemas = new HashMap<>();

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema(className);
        schemas.put(className, schema);
        return schema;
    }

    /** Null when no class has that name. */
    public RealmObjectSchema get(String className) {
        return schemas.get(className);
    }
}
