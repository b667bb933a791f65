package com.garderen.drawmestory.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garderen.drawmestory.R;

/**
 * Iconos del nodo seleccionado en modo dibujo. Fuera del modo area, move_icon (si esta habilitado)
 * activa el modo area del nodo. En modo area, move_icon queda en el centro del area y mueve el nodo,
 * y los otros cuatro quedan en el medio de cada borde y lo cambian de tamanio.
 */
public class NodoSelectedIcons {

    public ItemMenu move_icon;
    public ItemMenu left_icon;
    public ItemMenu right_icon;
    public ItemMenu top_icon;
    public ItemMenu bottom_icon;
    public boolean is_move_icon_show;

    /**
     * move_icon mide la mitad de sizeMenu y los de los bordes un tercio. Todos empiezan ocultos.
     */
    public NodoSelectedIcons(int sizeMenu, Context context) {
        move_icon = createIcon(context, R.drawable.move_icon, sizeMenu / 2);
        left_icon = createIcon(context, R.drawable.icon_nodo_recize, sizeMenu / 3);
        right_icon = createIcon(context, R.drawable.icon_nodo_recize, sizeMenu / 3);
        top_icon = createIcon(context, R.drawable.icon_nodo_recize, sizeMenu / 3);
        bottom_icon = createIcon(context, R.drawable.icon_nodo_recize, sizeMenu / 3);
        move_icon.isEnabled = false;
    }

    private static ItemMenu createIcon(Context context, int drawable, int size) {
        ItemMenu icon = new ItemMenu(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), drawable), size, size, false), 1);
        icon.pos = new Coordenada();
        return icon;
    }

    private static void centrar(ItemMenu icon, float x, float y) {
        icon.pos.setCord(x - icon.bitmap.getWidth() / 2f, y - icon.bitmap.getHeight() / 2f);
    }

    /**
     * Al seleccionar un nodo: muestra move_icon sobre el, habilitado solo para accesorios y partes
     * de un disenio.
     */
    public void activeNodo(Nodo nodo, boolean isPreDisenio) {
        activarVIewMoveIconByNodo(nodo, isPreDisenio);
    }

    /**
     * Vuelve a mostrar move_icon sobre el nodo, por ejemplo al salir del modo area o al terminar un
     * gesto con dos dedos.
     */
    public void activarVIewMoveIconByNodo(Nodo nodo, boolean isPreDisenio) {
        move_icon.isEnabled = nodo.is_accesorio || isPreDisenio;
        showMoveIcon(nodo);
    }

    /**
     * Entra al modo area: el area se rearma con posicion y posicionFinal, los cuatro iconos van al
     * medio de cada borde y move_icon al centro.
     */
    public void activeRezise(Nodo nodo) {
        nodo.isAreaRectActive = true;
        nodo.areaRect.set(nodo.posicion.getX(), nodo.posicion.getY(), nodo.posicionFinal.getX(), nodo.posicionFinal.getY());
        centrar(left_icon, nodo.areaRect.left, nodo.areaRect.centerY());
        centrar(right_icon, nodo.areaRect.right, nodo.areaRect.centerY());
        centrar(top_icon, nodo.areaRect.centerX(), nodo.areaRect.top);
        centrar(bottom_icon, nodo.areaRect.centerX(), nodo.areaRect.bottom);
        centrar(move_icon, nodo.areaRect.centerX(), nodo.areaRect.centerY());
        move_icon.isEnabled = true;
        is_move_icon_show = true;
    }

    public void showMoveIcon(Nodo nodo) {
        posicionarMoveIcon(nodo);
        is_move_icon_show = true;
    }

    /**
     * Lleva move_icon al centro del area del nodo sin cambiar si se muestra.
     */
    public void posicionarMoveIcon(Nodo nodo) {
        centrar(move_icon, nodo.areaRect.centerX(), nodo.areaRect.centerY());
    }

    /**
     * Despues de arrastrar un borde: move_icon vuelve al centro entre los cuatro iconos.
     */
    public void activarVIewMoveIcon() {
        centrar(move_icon, (left_icon.pos.getX() + right_icon.pos.getX() + right_icon.bitmap.getWidth()) / 2f,
                (top_icon.pos.getY() + bottom_icon.pos.getY() + bottom_icon.bitmap.getHeight()) / 2f);
        is_move_icon_show = true;
    }
}
