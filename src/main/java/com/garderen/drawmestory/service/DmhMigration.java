/*
 * Upgrades the Realm schema one version at a time. Each block handles one old version, applies
 * that version's changes, and then increments oldVersion so the next block runs in the same call.
 * For example, a database at version 2 goes through the blocks for 2, 3 and 4 in turn. The version
 * before migrating is kept in a static field for later reading.
 */
package com.garderen.drawmestory.service;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class DmhMigration implements RealmMigration{
    /**
     * Holds -1 until a migration runs; after that it holds the schema version the database had
     * before migrating.
     */
    public static long version_anterior = -1;
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // Saved before the steps below increment oldVersion.
        version_anterior = oldVersion;

        // 0 to 1: adds the EstadoEsqueletoAgregadoentity type and a list of it on StoryEntity.
        if (oldVersion == 0) {
            RealmObjectSchema estadoEsqueletoAgregadoEntity = schema.create("EstadoEsqueletoAgregadoentity")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("frameDesde", int.class)
                    .addField("id_dibujo", String.class)
                    .addField("id_grupo", String.class)
                    .addField("isActive", boolean.class);
            // schema.get requires StoryEntity to already exist in the old schema.
            RealmObjectSchema storyEntity = schema.get("StoryEntity");
            storyEntity.addRealmListField("estadoEsqueletoAgregadoentities", estadoEsqueletoAgregadoEntity);
            oldVersion++;
        }
        // 1 to 2: adds flags to DibujoEntity and position, gravity and size fields to
        // NodoDibujoEntity.
        if (oldVersion == 1) {
            RealmObjectSchema dibujoEntity = schema.get("DibujoEntity");
            dibujoEntity.addField("isPredisenio", boolean.class);
            dibujoEntity.addField("isModificado", boolean.class);
            RealmObjectSchema nodoDibujoEntity = schema.get("NodoDibujoEntity");
            nodoDibujoEntity.addField("pos_x", float.class);
            nodoDibujoEntity.addField("pos_y", float.class);
            nodoDibujoEntity.addField("grav_x", float.class);
            nodoDibujoEntity.addField("grav_y", float.class);
            nodoDibujoEntity.addField("size_x", int.class);
            nodoDibujoEntity.addField("size_y", int.class);
            oldVersion++;
        }
        // 2 to 3: adds the accessory fields to NodoDibujoEntity and EstadoNodoEntity.
        if (oldVersion == 2) {
            RealmObjectSchema nodoDibujoEntity = schema.get("NodoDibujoEntity");
            nodoDibujoEntity.addField("is_accesorio", boolean.class);
            nodoDibujoEntity.addField("tipo_accesorio", int.class);
            RealmObjectSchema estadoNodoEntity = schema.get("EstadoNodoEntity");
            estadoNodoEntity.addField("estado_accesorio", int.class);
            oldVersion++;
        }
        // 3 to 4: adds two fields to EstadoEsqueletoEntity.
        if (oldVersion == 3) {
            RealmObjectSchema estadoEsqueletoEntity = schema.get("EstadoEsqueletoEntity");
            estadoEsqueletoEntity.addField("id_nodo_fondo_original", int.class);
            estadoEsqueletoEntity.addField("grupo_accesorio", String.class);
            oldVersion++;
        }
        // 4 to 5: creates RecordDataEntity and links it from StoryEntity as the "records" list.
        if (oldVersion == 4) {
            RealmObjectSchema recordData = schema.create("RecordDataEntity")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("min_frame", int.class)
                    .addField("max_frame", int.class)
                    .addField("max_frame_con_submatrix", int.class)
                    .addField("grupo_original", String.class)
                    .addField("estado_accesorio_original", int.class)
                    .addField("estado_accesorio_auxiliar", int.class)
                    .addField("nro_estado_nodo", int.class)
                    .addField("tipo_record", long.class)
                    .addField("nombre", String.class)
                    .addField("nro_audio", int.class);
            RealmObjectSchema storyEntity = schema.get("StoryEntity");
            storyEntity.addRealmListField("records", recordData);
        }
    }

    /**
     * Realm compares configurations, including their migration, so every DmhMigration instance
     * counts as equal to every other. The constant hashCode stays consistent with that.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DmhMigration;
    }

    @Override
    public int hashCode() {
        return 37;
    }
}
