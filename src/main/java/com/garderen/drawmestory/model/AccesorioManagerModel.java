/*
 * Groups Accesorio instances as a list plus one named reference for each item, sorted into the
 * sombrero_, face-part, barba_, pelo_, bigote_ and icon groups. Every named reference starts null.
 * Nothing in this class links the list to the named fields, so adding an item to one does not
 * change the other.
 */
package com.garderen.drawmestory.model;

import java.util.ArrayList;
import java.util.List;

public class AccesorioManagerModel {
    /**
     * Starts as an empty list, so items can be added without a null check.
     */
    public List<Accesorio> accesorios = new ArrayList<>();

    //CARA
    public Accesorio accesorio_sombrero_policia;
    public Accesorio accesorio_sombrero_pirata;
    public Accesorio accesorio_sombrero_gorra;
    public Accesorio accesorio_sombrero_pirata_chica;
    public Accesorio accesorio_sombrero_boina;
    public Accesorio accesorio_sombrero_caballero;
    public Accesorio accesorio_sombrero_hoya;
    public Accesorio accesorio_sombrero_santa;
    public Accesorio accesorio_sombrero_vaquero_claro;
    public Accesorio accesorio_sombrero_vaquero_oscuro;
    public Accesorio accesorio_sombrero_tripulante;
    public Accesorio accesorio_sombrero_casco;

    /**
     * Single references for the face parts, separate from the sombrero_ group above.
     */
    public Accesorio accesorio_boca;
    public Accesorio accesorio_ojo_izquierdo;
    public Accesorio accesorio_ojo_derecho;
    public Accesorio accesorio_nariz;
    public Accesorio accesorio_cara;

    /**
     * The barba_, numbered pelo_ and bigote_ groups. Each member is its own field, so adding a
     * style means adding a field.
     */
    public Accesorio accesorio_barba_negra;
    public Accesorio accesorio_barba_pirata;
    public Accesorio accesorio_barba_santa;
    public Accesorio accesorio_barba_rubia;
    public Accesorio accesorio_pelo_1;
    public Accesorio accesorio_pelo_2;
    public Accesorio accesorio_pelo_3;
    public Accesorio accesorio_pelo_4;
    public Accesorio accesorio_pelo_5;
    public Accesorio accesorio_pelo_6;
    public Accesorio accesorio_pelo_7;
    public Accesorio accesorio_pelo_8;
    public Accesorio accesorio_pelo_9;
    public Accesorio accesorio_pelo_10;
    public Accesorio accesorio_pelo_11;
    public Accesorio accesorio_pelo_12;
    public Accesorio accesorio_pelo_13;
    public Accesorio accesorio_pelo_chica;
    public Accesorio accesorio_pelo_chico;
    public Accesorio accesorio_bigote_pirata;
    public Accesorio accesorio_bigote_santa;
    public Accesorio accesorio_bigote_negro;
    public Accesorio accesorio_bigote_rubia;

    /**
     * Icon entries, kept apart from the items they stand for.
     */
    public Accesorio accesorio_boca_icon;
    public Accesorio accesorio_ojos_icon;

}
