package com.garderen.drawmestory.BotonService;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.MovimientoService.ActionButtonService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;
import com.garderen.drawmestory.service.NodoService;

import java.util.List;

/**
 * Edit icons around the selection. In the story editor (frame 3) they surround the selected
 * drawing: move top left, resize top right, mirror bottom left, remove bottom right, action and
 * record half-way up the left and right sides, reorder between mirror and remove; selected_icon
 * marks the other drawings. In the background editor (frame 2) move, resize, remove and mirror
 * surround the selected background object.
 */
public class IconService {

    static final int ID_ACCESORIO_BOCA = 17;

    /**
     * The story editor gets all eight icons, the background editor the four node icons. Icons with
     * a touch-grow effect (remove, action, mirror, selected) grow to 1.3. All start hidden and,
     * except the marker selected_icon, disabled until something is selected.
     */
    public static void instanceIcons(MenuDraw menu, boolean isAnimation) {
        int size = menu.SIZE_MENU / 2;
        menu.move_icon = createIcon(menu, R.drawable.move_icon, size, 1);
        menu.resize_icon = createIcon(menu, R.drawable.icon_nodo_recize, size, 1);
        menu.remove_icon = createIcon(menu, R.drawable.remove_icon, size, 1.3f);
        menu.inverse_icon = createIcon(menu, R.drawable.invert_cortar, size, 1.3f);
        disabledIconsNodo(menu);
        if (isAnimation) {
            menu.reorder_icon = createIcon(menu, R.drawable.arrow_up_icon, size, 1);
            menu.action_icon = createIcon(menu, R.drawable.move_actions_icon, size, 1.3f);
            menu.record_icon = createIcon(menu, R.drawable.micro_red_icon, size, 1);
            menu.selected_icon = createIcon(menu, R.drawable.touch_tutorial, size, 1.3f);
            menu.reorder_icon.isEnabled = false;
            menu.action_icon.isEnabled = false;
            menu.record_icon.isEnabled = false;
            IconManager.setFalseAllIconEstadoEsqueleto(menu);
        } else {
            IconManager.setFalseAllIconNodo(menu);
        }
    }

    private static ItemMenu createIcon(MenuDraw menu, int drawable, int size, float coef) {
        Bitmap bitmap = BitmapFactory.decodeResource(menu.context.getResources(), drawable);
        ItemMenu icon = new ItemMenu(Bitmap.createScaledBitmap(bitmap, size, size, false), coef);
        icon.pos = new Coordenada(0, 0);
        icon.paint = new Paint();
        return icon;
    }

    // pos and matrix move together, kept inside the strip between the side menus
    private static void colocar(MenuDraw menu, ItemMenu icon, float x, float y) {
        float max_x = menu.screen_size_x - menu.fondo_menu_der.bitmap.getWidth() - icon.bitmap.getWidth();
        float max_y = menu.screen_size_y - icon.bitmap.getHeight();
        x = Math.max(menu.fondo_menu_izq.bitmap.getWidth(), Math.min(x, max_x));
        y = Math.max(0, Math.min(y, max_y));
        icon.pos.setCord(x, y);
        icon.matrix.setTranslate(x, y);
    }

    private static void mover(ItemMenu icon, float dx, float dy) {
        icon.pos.setCord(icon.pos.getX() + dx, icon.pos.getY() + dy);
        icon.matrix.setTranslate(icon.pos.getX(), icon.pos.getY());
    }

    /**
     * The box a drawing covers on screen: the union of its nodes' bitmaps under their matrices.
     * Null when no node has a bitmap.
     */
    private static RectF calcularCaja(EstadoEsqueleto ee) {
        RectF caja = null;
        for (EstadoNodo estadoNodo : ee.estados_nodos) {
            Bitmap bitmap = estadoNodo.nodo.getBitDibujo();
            if (bitmap == null || !estadoNodo.nodo.isEnabled) {
                continue;
            }
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            estadoNodo.matrixDibujo.mapRect(rect);
            if (caja == null) {
                caja = rect;
            } else {
                caja.union(rect);
            }
        }
        return caja;
    }

    private static void colocarIconsDibujo(MenuDraw menu, RectF caja) {
        float size = menu.move_icon.bitmap.getWidth();
        colocar(menu, menu.move_icon, caja.left - size, caja.top - size);
        colocar(menu, menu.resize_icon, caja.right, caja.top - size);
        colocar(menu, menu.inverse_icon, caja.left - size, caja.bottom);
        colocar(menu, menu.remove_icon, caja.right, caja.bottom);
        Coordenada action = ActionButtonService.getCoordenadaRelativa(menu.inverse_icon.pos, menu.resize_icon.pos);
        colocar(menu, menu.action_icon, action.getX(), action.getY());
        Coordenada record = ActionButtonService.getCoordenadaRelativa(menu.remove_icon.pos, menu.resize_icon.pos);
        colocar(menu, menu.record_icon, record.getX(), record.getY());
        colocar(menu, menu.reorder_icon, menu.inverse_icon.pos.getX() + (menu.remove_icon.pos.getX() - menu.inverse_icon.pos.getX()) / 2.0f, menu.remove_icon.pos.getY());
    }

    /**
     * Places and shows the icons of the selected drawing of the story. The boxes and markers of
     * every drawing of the frame are first brought up to date with their nodes. A background
     * object (a door) has no icons: its door button (animation.actions) shows at once, and its
     * touch is AnimacionEventService's background-object branch. Record is offered to drawings
     * with a mouth.
     * Reorder keeps the state AnimationMenuService.checkSuperposicionEvent gives it.
     * While the view is at its own size, the joints are also kept as the fixed points a later
     * zoom returns to (EsqueletoService.putPosicionPreviaEstadosEsqueletos).
     */
    public static void showIconsDibujo(MenuDraw menu) {
        List<EstadoEsqueleto> estados = menu.animation.estados.get(menu.animation.nro_frame);
        if (estados != null) {
            for (EstadoEsqueleto ee : estados) {
                if (ee.isEnabled) {
                    calcularPosicionBotonesEsqueletoRespectoNodos(ee, menu.screen_size_x, menu.screen_size_y, menu.selected_icon, menu.fondo_menu_izq.bitmap.getWidth());
                }
            }
        }
        if (!menu.btn_back_recize.isEnabled) {
            EsqueletoService.putPosicionPreviaEstadosEsqueletos(menu);
        }

        EstadoEsqueleto ee = menu.estadoEsqueletoSelected;
        if (ee == null) {
            return;
        }
        // The door button of a door selected before would stay beside it, under another drawing.
        ActionButtonService.disabledActions(menu.animation);
        if (ee.dibujo.is_accesorio_fondo) {
            IconManager.setFalseAllIconEstadoEsqueleto(menu);
            menu.move_icon.isEnabled = false;
            menu.resize_icon.isEnabled = false;
            menu.remove_icon.isEnabled = false;
            menu.inverse_icon.isEnabled = false;
            menu.reorder_icon.isEnabled = false;
            menu.record_icon.isEnabled = false;
            setPosicionIconFondoWithMatrixEstadoEsqueleto(menu, ee);
            menu.action_icon.isEnabled = false;
            ActionButtonService.actionButtonsManager(menu);
            return;
        }

        colocarIconsDibujo(menu, new RectF(ee.pos.getX(), ee.pos.getY(), ee.pos.getX() + ee.tamanio.getWidth(), ee.pos.getY() + ee.tamanio.getHeigth()));
        boolean has_boca = false;
        for (EstadoNodo estadoNodo : ee.estados_nodos) {
            if (estadoNodo.nodo.accesorio != null && estadoNodo.nodo.accesorio.id == ID_ACCESORIO_BOCA) {
                has_boca = true;
            }
        }
        menu.move_icon.isEnabled = true;
        menu.resize_icon.isEnabled = true;
        menu.remove_icon.isEnabled = true;
        menu.inverse_icon.isEnabled = true;
        menu.action_icon.isEnabled = true;
        menu.record_icon.isEnabled = has_boca;
        menu.is_move_icon_show = true;
        menu.is_resize_icon_show = true;
        menu.is_remove_icon_show = true;
        menu.is_invert_icon_show = true;
        menu.is_action_icon_show = true;
        menu.is_record_icon_show = has_boca;
    }

    public static void hideIconos(MenuDraw menu) {
        IconManager.setFalseAllIconEstadoEsqueleto(menu);
    }

    /**
     * The drawing's pos, tamanio and posCentro become the box its nodes cover now, and its
     * selected_pos the marker centred on it. A drawing without any drawn node keeps them.
     */
    public static void calcularPosicionBotonesEsqueletoRespectoNodos(EstadoEsqueleto ee, int sizeX, int sizeY, ItemMenu selected_icon, int widthMenu) {
        if (ee == null) {
            return;
        }
        RectF caja = calcularCaja(ee);
        if (caja == null) {
            return;
        }
        ee.pos.setCord(caja.left, caja.top);
        ee.tamanio = new Tamanio((int) caja.width(), (int) caja.height());
        ee.posCentro = new Coordenada(caja.centerX(), caja.centerY());
        ee.selected_pos = new Coordenada(caja.centerX() - selected_icon.bitmap.getWidth() / 2f, caja.centerY() - selected_icon.bitmap.getHeight() / 2f);
        controlPosicionSelectedIcon(ee, widthMenu, sizeX, sizeY, selected_icon);
    }

    /**
     * Keeps the marker on screen, between the two side menus (both widthMenu wide).
     */
    public static void controlPosicionSelectedIcon(EstadoEsqueleto ee, int widthMenu, int sizeX, int sizeY, ItemMenu selected_icon) {
        float max_x = sizeX - widthMenu - selected_icon.bitmap.getWidth();
        float max_y = sizeY - selected_icon.bitmap.getHeight();
        ee.selected_pos.setCord(Math.max(widthMenu, Math.min(ee.selected_pos.getX(), max_x)),
                Math.max(0, Math.min(ee.selected_pos.getY(), max_y)));
    }

    public static boolean detectedSelectedTouch(EstadoEsqueleto ee, int x, int y) {
        RectF caja = calcularCaja(ee);
        return caja != null && caja.contains(x, y);
    }

    /**
     * The touch must fall on one of the nodes' bitmaps as they are drawn, rotation included.
     */
    public static boolean detectedSelectedTouchWithRegionCalculada(EstadoEsqueleto ee, int x, int y) {
        for (EstadoNodo estadoNodo : ee.estados_nodos) {
            Bitmap bitmap = estadoNodo.nodo.getBitDibujo();
            Matrix inversa = new Matrix();
            if (bitmap == null || !estadoNodo.nodo.isEnabled || !estadoNodo.matrixDibujo.invert(inversa)) {
                continue;
            }
            float[] punto = new float[]{x, y};
            inversa.mapPoints(punto);
            if (punto[0] >= 0 && punto[0] < bitmap.getWidth() && punto[1] >= 0 && punto[1] < bitmap.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * After a zoom of the frame, the marker follows the drawing.
     */
    public static void setPosicionSelectedIconWithMatrixEstadoEsqueleto(MenuDraw menu, EstadoEsqueleto ee) {
        RectF caja = calcularCaja(ee);
        if (caja == null) {
            return;
        }
        ee.selected_pos = new Coordenada(caja.centerX() - menu.selected_icon.bitmap.getWidth() / 2f, caja.centerY() - menu.selected_icon.bitmap.getHeight() / 2f);
        controlPosicionSelectedIcon(ee, menu.fondo_menu_izq.bitmap.getWidth(), menu.screen_size_x, menu.screen_size_y, menu.selected_icon);
    }

    /**
     * After a zoom of the frame, the icons follow the selected drawing.
     */
    public static void setPosicionIconsWithMatrixEstadoEsqueleto(MenuDraw menu, EstadoEsqueleto ee) {
        RectF caja = calcularCaja(ee);
        if (caja != null) {
            colocarIconsDibujo(menu, caja);
        }
    }

    /**
     * A background object only has the action icon, at its right, half-way down.
     */
    public static void setPosicionIconFondoWithMatrixEstadoEsqueleto(MenuDraw menu, EstadoEsqueleto ee) {
        RectF caja = calcularCaja(ee);
        if (caja != null) {
            colocar(menu, menu.action_icon, caja.right, caja.centerY() - menu.action_icon.bitmap.getHeight() / 2f);
        }
    }

    public static void movePositionSelectedIcon(EstadoEsqueleto ee, float dx, float dy) {
        ee.selected_pos.setCord(ee.selected_pos.getX() + dx, ee.selected_pos.getY() + dy);
    }

    public static void movePositionIconsWithMatrix(MenuDraw menu, float dx, float dy) {
        for (ItemMenu icon : new ItemMenu[]{menu.move_icon, menu.resize_icon, menu.remove_icon, menu.inverse_icon, menu.reorder_icon, menu.action_icon, menu.record_icon}) {
            mover(icon, dx, dy);
        }
    }

    /**
     * Background editor: the node's position and area follow its matrix, and move, resize,
     * remove and mirror are placed around it, shown and enabled.
     */
    public static void showIconNodo(MenuDraw menu, Nodo nodo) {
        float[] values = new float[9];
        nodo.matrixFondo.getValues(values);
        NodoService.setPosicionTamanioByMatrix(nodo, values);
        setPosicionIconWithMatrix(menu, values, nodo);
        menu.is_move_icon_show = true;
        menu.is_resize_icon_show = true;
        menu.is_remove_icon_show = true;
        menu.is_invert_icon_show = true;
        enabledIconsNodo(menu);
    }

    /**
     * The four node icons go to the corners of the box the node's bitmap covers under the matrix
     * values given: move top left, resize top right, mirror bottom left, remove bottom right.
     */
    public static void setPosicionIconWithMatrix(MenuDraw menu, float[] values, Nodo nodo) {
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        RectF caja = nodo.getBitDibujo() != null ? new RectF(0, 0, nodo.getBitDibujo().getWidth(), nodo.getBitDibujo().getHeight())
                : new RectF(0, 0, nodo.getTamanio().getWidth(), nodo.getTamanio().getHeigth());
        matrix.mapRect(caja);
        float size = menu.move_icon.bitmap.getWidth();
        colocar(menu, menu.move_icon, caja.left - size, caja.top - size);
        colocar(menu, menu.resize_icon, caja.right, caja.top - size);
        colocar(menu, menu.inverse_icon, caja.left - size, caja.bottom);
        colocar(menu, menu.remove_icon, caja.right, caja.bottom);
    }

    public static void enabledIconsNodo(MenuDraw menu) {
        menu.move_icon.isEnabled = true;
        menu.resize_icon.isEnabled = true;
        menu.remove_icon.isEnabled = true;
        menu.inverse_icon.isEnabled = true;
    }

    public static void disabledIconsNodo(MenuDraw menu) {
        // The cartoon editor (frame 1) builds none of these icons.
        if (menu.move_icon == null) {
            return;
        }
        menu.move_icon.isEnabled = false;
        menu.resize_icon.isEnabled = false;
        menu.remove_icon.isEnabled = false;
        menu.inverse_icon.isEnabled = false;
    }

    /**
     * Touch-down on resize of a background object: only the resize icon stays, and it grows.
     */
    public static void activeRecizeShow(MenuDraw menu) {
        IconManager.setFalseAllIconNodo(menu);
        menu.is_resize_icon_show = true;
        menu.is_resize_icon_touch = true;
        menu.resize_icon.is_increment = true;
    }

    /**
     * Touch-down on resize of a drawing of the story: only the resize icon stays, and it grows.
     * The drawing scales about the bottom-left corner of its box (AnimationService
     * .parametrizarImagen), which becomes the resize anchor.
     */
    public static void activeRecizeFullShow(MenuDraw menu) {
        IconManager.setFalseAllIconEstadoEsqueleto(menu);
        menu.is_resize_icon_show = true;
        menu.is_resize_icon_touch = true;
        menu.resize_icon.is_increment = true;
        EstadoEsqueleto ee = menu.estadoEsqueletoSelected;
        menu.resize_icon.cord_auxiliar = new Coordenada(ee.pos.getX(), Math.min(ee.pos.getY() + ee.tamanio.getHeigth(), menu.screen_size_y));
    }

    /**
     * The resize icon may not pass the anchor: cota is the least x, cota_2 the greatest y.
     */
    public static void createCotaResize(ItemMenu resize_icon) {
        resize_icon.cota = resize_icon.cord_auxiliar.getX();
        resize_icon.cota_2 = resize_icon.cord_auxiliar.getY();
    }

    /**
     * Background editor: the icons of the selected background object.
     */
    public static void drawIcons(MenuDraw menu, Canvas canvas) {
        drawIcon(canvas, menu.move_icon, menu.is_move_icon_show);
        drawIcon(canvas, menu.resize_icon, menu.is_resize_icon_show);
        drawIcon(canvas, menu.remove_icon, menu.is_remove_icon_show);
        drawIcon(canvas, menu.inverse_icon, menu.is_invert_icon_show);
    }

    private static void drawIcon(Canvas canvas, ItemMenu icon, boolean is_show) {
        if (is_show && icon.isEnabled) {
            canvas.drawBitmap(icon.bitmap, icon.pos.getX(), icon.pos.getY(), icon.paint);
        }
    }
}
