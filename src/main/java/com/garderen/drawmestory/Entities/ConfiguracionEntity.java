/*
 * Realm-persisted settings record keyed by a unique id, holding three key/value pairs whose values
 * differ in type: text, long and int.
 */
package com.garderen.drawmestory.Entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ConfiguracionEntity extends RealmObject {

    /**
     * Realm's primary key, so two records with the same id cannot both be stored.
     */
    @PrimaryKey
    private String id;

    private String key;

    private String valor;

    /**
     * The second pair stores a long value and the third an int, so each key must be read with the
     * getter of its matching type.
     */
    private String key2;

    private long valor2;

    private String key3;

    private int valor3;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getKey2() {
        return key2;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public long getValor2() {
        return valor2;
    }

    public void setValor2(long valor2) {
        this.valor2 = valor2;
    }

    public String getKey3() {
        return key3;
    }

    public void setKey3(String key3) {
        this.key3 = key3;
    }

    public int getValor3() {
        return valor3;
    }

    public void setValor3(int valor3) {
        this.valor3 = valor3;
    }

}
