/*
 * Stand-in for Realm's io.realm.FieldAttribute: the attribute a migration gives a new field.
 */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
