/*
 * Renders one frame of the drawing and editing screen onto a Canvas, using the state held in a
 * MenuDraw. It first lets the animation and touch-effect services update that state. It then
 * paints one of two things: the image-configuration mode (background bitmap, its traces and the
 * crop rectangle), or the selected skeleton's nodes in a fixed render order followed by its
 * accessory nodes. After that it layers the colour icons, palette, menus, active path, item menu,
 * one open list, the resize button and the modal. Canvas draws in call order, so each later step
 * covers earlier ones where they overlap. Trace lists and m.unidadBitmaps are iterated while
 * holding their own locks, which only excludes other code that locks those same list objects.
 */
package com.garderen.drawmestory.OnDrawService;

import android.graphics.Canvas;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.model.ItemColor;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.UnidadBitmap;
import com.garderen.drawmestory.model.UnidadDibujo;
import com.garderen.drawmestory.service.AnimationPlusService;
import com.garderen.drawmestory.service.AnimationService;

/**
 * Manejador del modo dibujo y edicion (Canvas principal).
 * Renderiza nodos, trazos, elementos de menu, listas y managers.
 */
public class OnDrawServiceDibujo {


    /**
     * Reads many fields of m without null checks once their guarding flag or branch is taken. For
     * example, when is_colores_for_open is true, fondo_paleta, m.colores and every ItemColor
     * bitmap and position must already be set.
     */
    public static void drawFrameDibujo(Canvas canvas, MenuDraw m) {
        //*********************************************************************************************
        // manager animacion
        AnimationService.managerAnimation(m);
        // Both services run before any draw call, so whatever they change in m this frame is
        // already seen by the drawing below.
        AnimationPlusService.efectoTouchManager(m);

        //*********************************************************************************************
        // override pintar Nodos modo IMAGEN
        if (m.nodo_imagen_config != null && m.is_imagen_config) {
            // configuracion modo imagen para trazar
            if (m.nodo_imagen_config != null && m.nodo_imagen_config.getBitDibujo() != null) {
                // ----- fondo de la imagen, matriz con escalas ------
                canvas.drawBitmap(m.nodo_imagen_config.getBitDibujo(), m.nodo_imagen_config.matrixFondo, m.nodo_imagen_config.painDibujo);
                // ------------- opciones de los trazos --------------
                canvas.drawBitmap(m.btn_image_cancel.bitmap, m.btn_image_cancel.matrix,  null);
                // The cancel and ok buttons are drawn only when the configured node has a drawing
                // bitmap, and after it, so they appear over the image.
                canvas.drawBitmap(m.btn_image_ok.bitmap, m.btn_image_ok.matrix,  null);
            }

            // ---- en cada trazo dentro del modo imagen  ----
            if (m.nodo_imagen_config != null && m.nodo_imagen_config.getDibujos() != null) {
                // The lock is the list returned by getDibujos(), so it only blocks other code that
                // synchronizes on that same list while changing it.
                synchronized (m.nodo_imagen_config.getDibujos()) {
                    for (UnidadDibujo dibujo : m.nodo_imagen_config.getDibujos()) {
                        // Only traces whose estado is 4, 1 or 3 are painted, and any other value
                        // is skipped. Here the fill and stroke are used directly, so each painted
                        // trace needs getRelleno() and getTrazo() with a path and a paint.
                        if (dibujo.estado == 4 || dibujo.estado == 1 || dibujo.estado == 3) {
                            // pintar area
                            canvas.drawPath(dibujo.getRelleno().getPath(), dibujo.getRelleno().getPaint());
                            // The stroke is drawn after the fill, so the outline stays visible
                            // over the filled area.
                            canvas.drawPath(dibujo.getTrazo().getPath(), dibujo.getTrazo().getPaint());
                        }
                        // The field is read again after every trace. Once it reads null the loop
                        // stops, and the remaining traces are not drawn this frame.
                        if (m.nodo_imagen_config == null) {
                            break;
                        }
                    }
                }
            }

            //************************************************
            // pintar rectangulo de corte
            if (m.limite_cortar.enabled) {
                // The crop rectangle is drawn first, then its four edge handles at their own x/y
                // positions with no paint, so the handles sit over the rectangle.
                canvas.drawRect(m.limite_cortar.rect, m.limite_cortar.p);
                canvas.drawBitmap(m.limite_cortar.right_icon.bitmap, m.limite_cortar.right_icon.pos.getX(), m.limite_cortar.right_icon.pos.getY(), null);
                canvas.drawBitmap(m.limite_cortar.left_icon.bitmap, m.limite_cortar.left_icon.pos.getX(), m.limite_cortar.left_icon.pos.getY(), null);
                canvas.drawBitmap(m.limite_cortar.top_icon.bitmap, m.limite_cortar.top_icon.pos.getX(), m.limite_cortar.top_icon.pos.getY(), null);
                canvas.drawBitmap(m.limite_cortar.bottom_icon.bitmap, m.limite_cortar.bottom_icon.pos.getX(), m.limite_cortar.bottom_icon.pos.getY(), null);
                // mover y ok
                canvas.drawBitmap(m.move_cortar.bitmap, m.move_cortar.matrix,  null);
                // The move and confirm icons for cropping are placed by matrices rather than
                // positions, and are drawn last in this block, over the rectangle and handles.
                canvas.drawBitmap(m.cortar_ok.bitmap, m.cortar_ok.matrix,  null);
            }

        } else if (m.esqueleto_selected != null) {
            //**********************************************************************************************
            // --------- objeto con todos los nodos del esqueleto ------------------
            for (int i = 0; i < m.esqueleto_selected.orden_render_nodo.length; i++) {
                // orden_render_nodo holds indices into getNodos(), and walking it sets the paint
                // order, so a node listed later covers earlier ones. Each entry must be a valid
                // index. Example: with nodes A, B, C and order {2, 0, 1}, C is painted first and B
                // last, on top.
                Nodo nodo = m.esqueleto_selected.getNodos().get(m.esqueleto_selected.orden_render_nodo[i]);
                // A node with is_enabled_to_draw false is skipped entirely: its bitmaps, traces,
                // area path and delete icon are all left out.
                if (!nodo.is_enabled_to_draw) continue;
                // Per node, imagen goes first, then the drawing bitmap, then attached
                // UnidadBitmaps, then traces, so traces end up above the node's bitmaps.
                if (nodo.imagen != null)
                    canvas.drawBitmap(nodo.imagen, nodo.matrixImagen, nodo.painDibujo);
                if (nodo.getBitDibujo() != null)
                    canvas.drawBitmap(nodo.getBitDibujo(), nodo.matrixFondo, nodo.painDibujo);
                //pinta las unidades bitmaps
                synchronized (m.unidadBitmaps) {
                    // synchronized needs a non-null object, so m.unidadBitmaps must be set
                    // whenever a skeleton is selected; the isEmpty test then just skips the loop.
                    if (m.unidadBitmaps != null && !m.unidadBitmaps.isEmpty()) {
                        for (UnidadBitmap bitmap : m.unidadBitmaps) {
                            // A UnidadBitmap is drawn with this node only when its nodo has the
                            // same id and its estado is 5; one with a null nodo is never drawn
                            // here. The whole list is scanned once per node.
                            if(bitmap.nodo != null && bitmap.nodo.getId() == nodo.getId() && bitmap.estado == 5)
                                canvas.drawBitmap(bitmap.bitmap, bitmap.matrix, bitmap.paint);
                        }
                    }
                }
                //TRAZOS DEL OBJETO
                synchronized (nodo.getDibujos()) {
                    // The node's traces are read while holding the lock on that node's own list,
                    // as in image mode.
                    for (UnidadDibujo dibujo : nodo.getDibujos()) {
                        // pintar relleno
                        if (dibujo.estado == 4 || dibujo.estado == 1 || dibujo.estado == 3) {
                            //pinta el relleno
                            if (dibujo.getRelleno() != null && dibujo.getRelleno().getPaint() != null)
                                canvas.drawPath(dibujo.getRelleno().getPath(), dibujo.getRelleno().getPaint());
                            ///--------pinta las lineas
                            if (dibujo.getTrazo() != null)
                                canvas.drawPath(dibujo.getTrazo().getPath(), dibujo.getTrazo().getPaint());

                            // Each shape is drawn only when set, and a single trace may carry any
                            // mix of path, rectangle and oval. Filled rectangles come before
                            // outlined ones.
                            if (dibujo.getRect_relleno() != null) {
                                // si es rounded rect
                                if (dibujo.getRect_relleno().is_rect_round)
                                    canvas.drawRoundRect(dibujo.getRect_relleno().rect, 80, 80, dibujo.getRect_relleno().getPaint());
                                else
                                    canvas.drawRect(dibujo.getRect_relleno().rect, dibujo.getRect_relleno().getPaint());
                            }

                            if (dibujo.getRect() != null) {
                                // Rounded rectangles use a fixed corner radius of 80 on both axes;
                                // the filled rectangle above uses the same value.
                                if (dibujo.getRect().is_rect_round)
                                    canvas.drawRoundRect(dibujo.getRect().rect, 80, 80, dibujo.getRect().getPaint());
                                else
                                    canvas.drawRect(dibujo.getRect().rect, dibujo.getRect().getPaint());
                            }
                            // The oval fill is drawn before the oval outline, so the outline stays
                            // on top.
                            if(dibujo.getOval_relleno() != null)
                                canvas.drawOval(dibujo.getOval_relleno().oval, dibujo.getOval_relleno().getPaint());
                            if(dibujo.getOval() != null)
                                canvas.drawOval(dibujo.getOval().oval, dibujo.getOval().getPaint());

                        }
                    }
                }

                //**********************************************************************************************
                // orden de pintada

                // penta el area de articulacion
                if (m.frame_actual == 1) {
                    // si tiene anterior trazos tenue
                    if (m.nodo_pre_imagen != null)
                        canvas.drawBitmap(m.nodo_pre_imagen.getBitDibujo(),m.nodo_pre_imagen.matrixFondo, null);
                    // si es el nodo selected
                    if (m.nodo_selected != null && nodo.equals(m.nodo_selected)) {
                        // ---- pintar nodos poligonos -------
                        OnDrawDibujoAuxiliar.drawNodosEsqueleto(m, canvas, nodo);
                        //pintar borrar
                        if (nodo.delete_image != null)
                            canvas.drawBitmap(nodo.delete_image.bitmap, nodo.delete_image.matrix, null);
                    } else {
                        // Reached only when frame_actual is 1 and this node is not the selected
                        // one. It shows the articulation path while articulation mode is on,
                        // otherwise the area path with the inactive paint. With frame_actual 1 the
                        // nodo_pre_imagen bitmap above is drawn once for each enabled node. In any
                        // other frame, every node gets its area path with areaPaint plus its
                        // delete icon.
                        if (m.is_articulacion_active)
                            canvas.drawPath(nodo.articulacionPath, nodo.articulacionPaint);
                        else
                            canvas.drawPath(nodo.areaPath, nodo.areaNoActivePaint);
                    }
                } else {
                    // draw area
                    canvas.drawPath(nodo.areaPath, nodo.areaPaint);
                    // pintar borrar
                    if(nodo.delete_image != null)
                        canvas.drawBitmap(nodo.delete_image.bitmap,  nodo.delete_image.matrix, null);
                }
            }

            // NODOS ACCESORIOS. dibuja los accesorios con la imagen seleccionada despues de los nodos del esqueleto
            if(m.esqueleto_selected.getNodos().size() > m.esqueleto_selected.orden_render_nodo.length) {
                // Nodes whose index lies past the length of orden_render_nodo are drawn as
                // accessories, in list order and after all skeleton nodes, so they appear on top.
                // Example: 10 nodes and an order array of length 8 give indices 8 and 9 here.
                for (int i = m.esqueleto_selected.orden_render_nodo.length; i < m.esqueleto_selected.getNodos().size(); i++) {
                    Nodo nodo = m.esqueleto_selected.getNodos().get(i);
                    // Accessories are filtered by isEnabled, while the skeleton nodes above use
                    // is_enabled_to_draw.
                    if (!nodo.isEnabled) {
                        continue;
                    }
                    // For the selected accessory, the polygon nodes and delete icon are drawn
                    // before its bitmap, so the bitmap covers them where they overlap.
                    if (m.nodo_selected != null && nodo.equals(m.nodo_selected)) {
                        OnDrawDibujoAuxiliar.drawNodosEsqueleto(m, canvas, nodo);
                        // pintar borrar
                        if (nodo.delete_image != null)
                            canvas.drawBitmap(nodo.delete_image.bitmap,  nodo.delete_image.matrix, null);
                    }
                    // pinta la imagen
                    if (nodo.getBitDibujo() != null) {
                        // actualiza la matrix si tiene animation
                        AccesorioManager.makeAnimation(nodo);
                        // makeAnimation is called once per frame, and only for an enabled
                        // accessory that has a bitmap, just before that bitmap is drawn with
                        // matrixFondo.
                        canvas.drawBitmap(nodo.getBitDibujo(), nodo.matrixFondo, nodo.painDibujo);
                    }
                }
            }
        }

        //************************************************
        // iconos para cambiar el color activo y brillo no dibuja si estoy pintando(touch_down)
        if (m.colorSelectedIcon != null)
            if (m.colorSelectedIcon.move_icon.isEnabled) {
                // While any of the four direction icons is touched, the central move icon is
                // hidden but the four direction icons still show. All five use move_icon's paint.
                if (!m.touch_color_left_icon && !m.touch_color_right_icon && !m.touch_color_top_icon && !m.touch_color_bottom_icon) {
                    canvas.drawBitmap(m.colorSelectedIcon.move_icon.bitmap, m.colorSelectedIcon.move_icon.pos.getX(), m.colorSelectedIcon.move_icon.pos.getY(), m.colorSelectedIcon.move_icon.paint);
                }
                canvas.drawBitmap(m.colorSelectedIcon.right_icon.bitmap, m.colorSelectedIcon.right_icon.pos.getX(), m.colorSelectedIcon.right_icon.pos.getY(), m.colorSelectedIcon.move_icon.paint);
                canvas.drawBitmap(m.colorSelectedIcon.left_icon.bitmap, m.colorSelectedIcon.left_icon.pos.getX(), m.colorSelectedIcon.left_icon.pos.getY(), m.colorSelectedIcon.move_icon.paint);
                canvas.drawBitmap(m.colorSelectedIcon.top_icon.bitmap, m.colorSelectedIcon.top_icon.pos.getX(), m.colorSelectedIcon.top_icon.pos.getY(), m.colorSelectedIcon.move_icon.paint);
                canvas.drawBitmap(m.colorSelectedIcon.bottom_icon.bitmap, m.colorSelectedIcon.bottom_icon.pos.getX(), m.colorSelectedIcon.bottom_icon.pos.getY(), m.colorSelectedIcon.move_icon.paint);

            }


        //************************************************
        // paleta de colores

        if (m.is_colores_for_open) {
            // The palette background goes first and each colour swatch is drawn on it at its own
            // position.
            canvas.drawBitmap(m.fondo_paleta.bitmap, m.fondo_paleta.pos.getX(), m.fondo_paleta.pos.getY(), null);
            for (ItemColor color: m.colores) {
                canvas.drawBitmap(color.bitmap, color.pos.getX(), color.pos.getY(), null);
            }
        }

        //************************************************
        // MENU PRINCIPAL Y MENU DE TIPO TRAZO
        if(m.fondo_menu_izq != null) {
            // TIPOS DE TRAZOS
            boolean not_null = m.fondo_menu_tipo_trazo != null;
            // The stroke-type submenu is drawn before the main menu backgrounds, so those
            // backgrounds cover any part of it that overlaps. It shows only when fondo_menu_izq
            // exists, and not_null guards the isEnabled read.
            if (not_null && m.fondo_menu_tipo_trazo.isEnabled) {
                canvas.drawBitmap(m.fondo_menu_tipo_trazo.bitmap, m.fondo_menu_tipo_trazo.matrix, null);

                // Nine stroke-type buttons, each placed by its own matrix.
                canvas.drawBitmap(m.btn_trazo_libre.bitmap, m.btn_trazo_libre.matrix, null);
                canvas.drawBitmap(m.btn_trazo_rectangular.bitmap, m.btn_trazo_rectangular.matrix, null);
                canvas.drawBitmap(m.btn_trazo_rectangular_round.bitmap, m.btn_trazo_rectangular_round.matrix, null);
                canvas.drawBitmap(m.btn_trazo_oval.bitmap, m.btn_trazo_oval.matrix, null);
                canvas.drawBitmap(m.btn_trazo_recto.bitmap, m.btn_trazo_recto.matrix, null);
                canvas.drawBitmap(m.btn_trazo_libre_relleno.bitmap, m.btn_trazo_libre_relleno.matrix, null);
                canvas.drawBitmap(m.btn_trazo_rectangular_relleno.bitmap, m.btn_trazo_rectangular_relleno.matrix, null);
                canvas.drawBitmap(m.btn_trazo_oval_relleno.bitmap, m.btn_trazo_oval_relleno.matrix, null);
                canvas.drawBitmap(m.btn_trazo_rectangular_relleno_round.bitmap, m.btn_trazo_rectangular_relleno_round.matrix, null);
            }

            // MENU PRINCIPAL
            canvas.drawBitmap(m.fondo_menu_izq.bitmap, m.fondo_menu_izq.matrix, null);
            canvas.drawBitmap(m.fondo_menu_der.bitmap, m.fondo_menu_der.matrix, null);

            //************************************************
            // botones
            if (!m.is_imagen_config) {
                // Outside image mode the regular tool buttons are shown; inside it, invert, crop
                // and rotate replace them. btn_articula is the only button here checked for null.
                canvas.drawBitmap(m.btn_lapiz.bitmap, m.btn_lapiz.matrix, null);
                canvas.drawBitmap(m.btn_borrar.bitmap, m.btn_borrar.matrix,  null);
                canvas.drawBitmap(m.btn_colores.bitmap, m.btn_colores.matrix, null);
                canvas.drawBitmap(m.btn_pintura.bitmap, m.btn_pintura.matrix,  null);
                canvas.drawBitmap(m.btn_esq_dib.bitmap, m.btn_esq_dib.matrix,  null);
                canvas.drawBitmap(m.btn_file.bitmap, m.btn_file.matrix, null);
                if(m.btn_articula != null)
                    canvas.drawBitmap(m.btn_articula.bitmap, m.btn_articula.matrix, null);
                canvas.drawBitmap(m.btn_image.bitmap, m.btn_image.matrix, null);
            } else {
                // opciones de la configuracion
                canvas.drawBitmap(m.btn_invertir.bitmap, m.btn_invertir.matrix, null);
                canvas.drawBitmap(m.btn_cortar.bitmap, m.btn_cortar.matrix, null);
                canvas.drawBitmap(m.btn_rotar.bitmap, m.btn_rotar.matrix, null);
            }

        }

        // first draw - (Start)
        if (m.level_icon != null) {
            // level_icon, level_ball_icon and prev_draw are drawn at plain positions with no
            // paint, after the menus, so they lie above them.
            canvas.drawBitmap(m.level_icon.bitmap, m.level_icon.pos.getX(), m.level_icon.pos.getY(), null);
        }

        // isloating draw - (esq dib)
        if (m.level_ball_icon != null) {
            canvas.drawBitmap(m.level_ball_icon.bitmap, m.level_ball_icon.pos.getX(), m.level_ball_icon.pos.getY(), null);
        }

        // nodo anterior para copiar
        if (m.prev_draw != null && m.prev_draw.isEnabled){
           // prev_draw also needs isEnabled to be shown.
           canvas.drawBitmap(m.prev_draw.bitmap, m.prev_draw.pos.getX(), m.prev_draw.pos.getY(), null);
        }

        //************************************************
        // draw path activo
        if (m.colorSelectedIcon != null) {
            // The active path is drawn above all earlier layers. With isPathEnabled, the stroke
            // goes first and the fill path over it only when is_relleno_activo is set. Otherwise
            // the eraser icon is drawn through matrix_goma instead of any path.
            if (m.colorSelectedIcon.isPathEnabled) {
                // ----------- pintar trazo ---------------
                canvas.drawPath(m.colorSelectedIcon.path, m.colorSelectedIcon.paint);
                if (m.is_relleno_activo) canvas.drawPath(m.colorSelectedIcon.path_fill, m.colorSelectedIcon.paint_fill);
            } else {
                 canvas.drawBitmap(m.colorSelectedIcon.goma_icon, m.colorSelectedIcon.matrix_goma, null);
            }
        }

        //************************************************
        // ---------------------- MENU ITEM DERECHO E IZQUIERDO ----------------------------

        if (m.is_item_menu_for_open) {
            // The optional third and accessories items come first, each drawing its frame and then
            // its picture. The left and right frames are drawn before both of their pictures, so
            // the pictures overlay the frames. exit_lista is also drawn by the lists below.
            if (m.item_tercero != null && m.item_tercero.isEnabled) {
                canvas.drawBitmap(m.item_tercero.bitmap, m.item_tercero.matrix, null);
                canvas.drawBitmap(m.item_tercero.bitmap_dibujo, m.item_tercero.matrix_dibujo, null);
            }
            if (m.item_accesorios_draw != null && m.item_accesorios_draw.isEnabled) {
                canvas.drawBitmap(m.item_accesorios_draw.bitmap, m.item_accesorios_draw.matrix, null);
                canvas.drawBitmap(m.item_accesorios_draw.bitmap_dibujo, m.item_accesorios_draw.matrix_dibujo, null);
            }
            canvas.drawBitmap(m.item_izq.bitmap, m.item_izq.matrix, null);
            canvas.drawBitmap(m.item_der.bitmap, m.item_der.matrix, null);
            canvas.drawBitmap(m.item_izq.bitmap_dibujo, m.item_izq.matrix_dibujo, null);
            canvas.drawBitmap(m.item_der.bitmap_dibujo, m.item_der.matrix_dibujo, null);
            canvas.drawBitmap(m.exit_lista.bitmap,   m.exit_lista.pos.getX(), m.exit_lista.pos.getY(), null);
        }

        // ---------------------- listas ----------------------------
        if (m.is_lista_dibujos_for_open) {
            // Only one list is drawn per frame. The flags are tested in the order drawings,
            // skeletons, designs, accessories, so if several are true the first one wins. Each
            // list shows the next and prev arrows only when enabled, and always shows the exit
            // button.
            if (m.next_lista.isEnabled)
                canvas.drawBitmap(m.next_lista.bitmap,   m.next_lista.pos.getX(), m.next_lista.pos.getY(), null);
            if (m.prev_lista.isEnabled)
                canvas.drawBitmap(m.prev_lista.bitmap,   m.prev_lista.pos.getX(), m.prev_lista.pos.getY(), null);
            canvas.drawBitmap(m.exit_lista.bitmap,   m.exit_lista.pos.getX(), m.exit_lista.pos.getY(), null);
            // Each enabled drawing item draws its frame, its optional picture and then its icon.
            // The icon is read directly, so every enabled drawing item needs one.
            for (ItemMenu dibj: m.dibujos) {
                if (dibj.isEnabled) {
                    canvas.drawBitmap(dibj.bitmap, dibj.pos.getX(), dibj.pos.getY(), dibj.paint);
                    if (dibj.bitmap_dibujo != null)
                        canvas.drawBitmap(dibj.bitmap_dibujo, dibj.pos_imagen.getX(), dibj.pos_imagen.getY(), dibj.paint);
                    canvas.drawBitmap(dibj.icon.bitmap, dibj.icon.pos.getX(), dibj.icon.pos.getY(), dibj.paint);
                }
            }
        } else if (m.is_lista_esqueletos_for_open) {
            if (m.next_lista.isEnabled)
                canvas.drawBitmap(m.next_lista.bitmap,   m.next_lista.pos.getX(), m.next_lista.pos.getY(), null);
            if (m.prev_lista.isEnabled)
                canvas.drawBitmap(m.prev_lista.bitmap,   m.prev_lista.pos.getX(), m.prev_lista.pos.getY(), null);
            canvas.drawBitmap(m.exit_lista.bitmap,   m.exit_lista.pos.getX(), m.exit_lista.pos.getY(), null);
            // Skeleton items draw only the frame and the optional picture, with no icon.
            for (ItemMenu esq: m.esqueletos) {
                if (esq.isEnabled) {
                    canvas.drawBitmap(esq.bitmap, esq.pos.getX(), esq.pos.getY(), esq.paint);
                    if (esq.bitmap_dibujo != null)
                        canvas.drawBitmap(esq.bitmap_dibujo, esq.pos_imagen.getX(), esq.pos_imagen.getY(), esq.paint);
                }
            }
        } else if (m.is_lista_disenio_for_open) {
            if (m.next_lista.isEnabled)
                canvas.drawBitmap(m.next_lista.bitmap,   m.next_lista.pos.getX(), m.next_lista.pos.getY(), null);
            if (m.prev_lista.isEnabled)
                canvas.drawBitmap(m.prev_lista.bitmap,   m.prev_lista.pos.getX(), m.prev_lista.pos.getY(), null);
            canvas.drawBitmap(m.exit_lista.bitmap,   m.exit_lista.pos.getX(), m.exit_lista.pos.getY(), null);
            for (ItemMenu dis: m.disenios) {
                if (dis.isEnabled) {
                    canvas.drawBitmap(dis.bitmap, dis.pos.getX(), dis.pos.getY(), dis.paint);
                    if (dis.bitmap_dibujo != null){
                        canvas.drawBitmap(dis.bitmap_dibujo, dis.pos_imagen.getX(), dis.pos_imagen.getY(), dis.paint);
                        // A design's icon is drawn only when the item has a picture and the icon
                        // exists and is enabled.
                        if (dis.icon != null && dis.icon.isEnabled) {
                            canvas.drawBitmap(dis.icon.bitmap, dis.icon.pos.getX(), dis.icon.pos.getY(), dis.paint);
                        }
                    }
                }
            }
        } else if (m.is_lista_accesorios_for_open) {
            if (m.next_lista.isEnabled)
                canvas.drawBitmap(m.next_lista.bitmap,   m.next_lista.pos.getX(), m.next_lista.pos.getY(), null);
            if (m.prev_lista.isEnabled)
                canvas.drawBitmap(m.prev_lista.bitmap,   m.prev_lista.pos.getX(), m.prev_lista.pos.getY(), null);
            canvas.drawBitmap(m.exit_lista.bitmap,   m.exit_lista.pos.getX(), m.exit_lista.pos.getY(), null);
            for (ItemMenu acc: m.accesorios) {
                if (acc.isEnabled) {
                    canvas.drawBitmap(acc.bitmap, acc.pos.getX(), acc.pos.getY(), acc.paint);
                    if (acc.bitmap_dibujo != null) {

                        // draw efecto animation
                        AccesorioManager.animationSubMenu(!m.isAminationListaAccesorio, acc);
                        // animationSubMenu runs just before each enabled accessory's picture is
                        // drawn and receives the negation of isAminationListaAccesorio. The icon
                        // then follows the same rule as for designs.
                        canvas.drawBitmap(acc.bitmap_dibujo, acc.pos_imagen.getX(), acc.pos_imagen.getY(), acc.paint);
                        if (acc.icon != null && acc.icon.isEnabled) {
                            canvas.drawBitmap(acc.icon.bitmap, acc.icon.pos.getX(), acc.icon.pos.getY(), acc.paint);
                        }

                    }



                }
            }
        }

        // The resize back button shows only when it exists and is enabled, above everything but
        // the modal.
        if (m.btn_back_recize != null && m.btn_back_recize.isEnabled) {
            canvas.drawBitmap(m.btn_back_recize.bitmap, m.btn_back_recize.pos.getX(), m.btn_back_recize.pos.getY(), null);
        }
        //************************************************
        // DRAWS GENERALES
        if (m.modal != null && m.modal.isActive) {
            // Drawn last, so while the modal is active its rectangle and paint cover every other
            // layer of the frame.
            canvas.drawRect(m.modal.rect, m.modal.paint);
        }

    }
}
