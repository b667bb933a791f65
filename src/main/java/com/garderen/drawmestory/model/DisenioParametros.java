/*
 * Holds fourteen public float values for a design: five prop_* values and nine fac_pos_* values,
 * with no logic beyond storing them. Two constructors fill the same fields. The shorter one sets
 * the vertical factors fac_pos_torso_y and fac_pos_pierna_y to fixed defaults, while the longer
 * one takes them from the caller. The fields stay public and mutable after construction, so any
 * holder can change them later.
 */
package com.garderen.drawmestory.model;

public class DisenioParametros {
    public float prop_brazo;
    public float prop_cabeza;
    public float prop_pierna;
    public float prop_tronco;
    public float prop_pantorrilla;

    public float fac_pos_brazo_izquierdo;
    public float fac_pos_torso;
    public float fac_pos_pierna_der;
    public float fac_pos_pantorrilla;
    public float fac_pos_brazo_derecho;
    public float fac_pos_ante_brazo_izquierdo;
    public float fac_pos_pierna_izq;
    public float fac_pos_torso_y;
    public float fac_pos_pierna_y;

    /**
     * Arguments are positional and do not follow field order: prop_pantorrilla comes before
     * prop_tronco, and since both are float, swapping them at a call site compiles silently.
     */
    public DisenioParametros(float prop_brazo, float prop_cabeza, float prop_pierna, float prop_pantorrilla,float prop_tronco,
                             float fac_pos_brazo_izquierdo,float fac_pos_torso, float fac_pos_pierna_der, float fac_pos_pantorrilla, float fac_pos_brazo_derecho,
                             float fac_pos_ante_brazo_izquierdo, float fac_pos_pierna_izq){
        this.prop_brazo=prop_brazo;
        this.prop_cabeza=prop_cabeza;
        this.prop_pierna=prop_pierna;
        this.prop_tronco=prop_tronco;
        this.prop_pantorrilla=prop_pantorrilla;

        this.fac_pos_brazo_izquierdo=fac_pos_brazo_izquierdo;
        this.fac_pos_torso=fac_pos_torso;
        this.fac_pos_pierna_der=fac_pos_pierna_der;
        this.fac_pos_pantorrilla=fac_pos_pantorrilla;
        this.fac_pos_brazo_derecho=fac_pos_brazo_derecho;
        this.fac_pos_ante_brazo_izquierdo=fac_pos_ante_brazo_izquierdo;
        this.fac_pos_pierna_izq=fac_pos_pierna_izq;

        // Without explicit vertical factors the torso gets 0 and the leg gets 1, the same result
        // as calling the longer constructor with 0f and 1f as its last two arguments.
        this.fac_pos_torso_y=0f;
        this.fac_pos_pierna_y=1f;

    }

    /**
     * Takes the same arguments in the same order as the shorter constructor, with the two vertical
     * factors added last.
     */
    public DisenioParametros(float prop_brazo, float prop_cabeza, float prop_pierna, float prop_pantorrilla, float prop_tronco,
                             float fac_pos_brazo_izquierdo, float fac_pos_torso, float fac_pos_pierna_der, float fac_pos_pantorrilla, float fac_pos_brazo_derecho,
                             float fac_pos_ante_brazo_izquierdo, float fac_pos_pierna_izq, float fac_pos_torso_y, float fac_pos_pierna_y){
        this.prop_brazo=prop_brazo;
        this.prop_cabeza=prop_cabeza;
        this.prop_pierna=prop_pierna;
        this.prop_tronco=prop_tronco;
        this.prop_pantorrilla=prop_pantorrilla;

        this.fac_pos_brazo_izquierdo=fac_pos_brazo_izquierdo;
        this.fac_pos_torso=fac_pos_torso;
        this.fac_pos_pierna_der=fac_pos_pierna_der;
        this.fac_pos_pantorrilla=fac_pos_pantorrilla;
        this.fac_pos_brazo_derecho=fac_pos_brazo_derecho;
        this.fac_pos_ante_brazo_izquierdo=fac_pos_ante_brazo_izquierdo;
        this.fac_pos_pierna_izq=fac_pos_pierna_izq;

        this.fac_pos_torso_y=fac_pos_torso_y;
        this.fac_pos_pierna_y=fac_pos_pierna_y;

    }
}
