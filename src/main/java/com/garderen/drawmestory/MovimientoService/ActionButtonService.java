/*
 * Builds the lists of action icons shown next to the action icon for the selected skeleton, and
 * clears them again. actionButtonsManager first checks the selected id with isEnabledMove, then
 * lets createListAction choose a list by skeleton type and stores it in v.animation.actions.
 * actionSubButtonsManager stores the face list in the selected action's bitsNodos. Each builder
 * decodes a drawable, scales it to the action icon's size, and lays the items out in columns to
 * the right of action.pos, so action.bitmap and action.pos must already be set. hideActions clears
 * the list when a touch misses every listed item.
 */
package com.garderen.drawmestory.MovimientoService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Animation;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;

import java.util.ArrayList;
import java.util.List;

public class ActionButtonService {






    /**
     * Keeps the parent's x and takes the y halfway between the two y values. A parent y of 100 and
     * a relative y of 40 give 40 + 60/2 = 70.
     */
    public static Coordenada getCoordenadaRelativa(Coordenada padre, Coordenada ubicacion_en_padre_relativa){
        return new Coordenada(padre.getX(), ubicacion_en_padre_relativa.getY()+ (padre.getY()- ubicacion_en_padre_relativa.getY())/2);
    }


    /**
     * The id check reads esqueleto_selected, but the list is chosen from estadoEsqueletoSelected,
     * so both must be set. For a blocked id a long toast is shown and the current actions are left
     * as they were.
     */
    public static void actionButtonsManager(MenuDraw v){

        if(ActionButtonService.isEnabledMove(v.esqueleto_selected.id)){
            v.animation.actions = createListAction(v);
        }else{
            Toast.makeText(v.context.getApplicationContext(),  R.string.mensaje_not_move_default,
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Replaces the bitsNodos of the currently selected action, so action_selected must not be
     * null.
     */
    public static void actionSubButtonsManager(MenuDraw v){

        v.animation.action_selected.bitsNodos = createListSubAction(v);

    }

    public static List<ItemMenu> createListAction(MenuDraw v){
        List<ItemMenu> items;
        // Types 2 and 19 get the same list, and any type not listed falls through to the generic
        // one. Type 4 gets the door list only when its drawing is a background accessory.
        switch (v.estadoEsqueletoSelected.tipo_esqueleto){
            case 4:
                if(v.estadoEsqueletoSelected.dibujo.is_accesorio_fondo){
                    // Places the button at the right edge of the first node and vertically centred
                    // on it. A node at (100, 50) sized 80x60 with a 40-high icon gives (180, 60).
                    // estados_nodos must not be empty.
                    Coordenada posicion = new Coordenada(
                            v.estadoEsqueletoSelected.estados_nodos.get(0).pos.getX()+v.estadoEsqueletoSelected.estados_nodos.get(0).tamanio.getWidth(),
                            v.estadoEsqueletoSelected.estados_nodos.get(0).pos.getY()+v.estadoEsqueletoSelected.estados_nodos.get(0).tamanio.getHeigth()/2-v.action_icon.bitmap.getHeight()/2);

                    items = itemsUninodalPuertas(v.context, v.action_icon,posicion);
                }else {
                    items = itemsUninodal( v.context, v.action_icon);
                }
                break;
            case 2:
                items = itemsHombreFrente(v.context, v.action_icon);
                break;
            case 19:
                items = itemsHombreFrente(v.context, v.action_icon);
                break;
            case 5:
                items = itemsPajaro( v.context, v.action_icon);
                break;
            default:
                items = itemsGenerico( v.context, v.action_icon);
        }

        return items;
    }


    public static List<ItemMenu> createListSubAction(MenuDraw v){
        return itemsHombreFrenteCara( v.context, v.action_icon);
    }


    /**
     * Two items in one column, with ids 1 and 4.
     */
    private static List<ItemMenu> itemsUninodal(Context context,
                                                    ItemMenu action){


        List<ItemMenu> items_circulo_menu_bitmaps = new ArrayList<>();

        // Every item is scaled to exactly the action icon's width and height, whatever the
        // proportions of the source image.
        ItemMenu item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.move_uni_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 1;
        // The column sits 1.2 icon widths right of the action icon, with rows 1.1 heights apart.
        // For a 100x100 icon at (20, 300) the rows land at (140, 300), (140, 410) and (140, 520).
        float pos_x = action.pos.getX() + action.bitmap.getWidth() * 1.2f;
        float pos_y = action.pos.getY();
        item.pos = new Coordenada(pos_x, pos_y);
        items_circulo_menu_bitmaps.add(0, item);

        item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.rotation_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 4;
        pos_x = action.pos.getX() + action.bitmap.getWidth() * 1.2f;
        pos_y = action.pos.getY() + action.bitmap.getHeight() * 1.1f;
        item.pos = new Coordenada(pos_x, pos_y);
        items_circulo_menu_bitmaps.add(1, item);

        return items_circulo_menu_bitmaps;
    }


    /**
     * One item with id 5, placed at pos_boton instead of relative to action.pos.
     */
    private static List<ItemMenu> itemsUninodalPuertas(Context context,
                                                ItemMenu action, Coordenada pos_boton){


        List<ItemMenu> items_circulo_menu_bitmaps = new ArrayList<>();

        ItemMenu item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_action_puerta), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 5;
        float pos_x = pos_boton.getX();
        float pos_y = pos_boton.getY();
        item.pos = new Coordenada(pos_x, pos_y);
        items_circulo_menu_bitmaps.add(0, item);


        return items_circulo_menu_bitmaps;
    }




    /**
     * Two items in one column, with ids 1 and 3.
     */
    private static List<ItemMenu> itemsPajaro(Context context,
                                              ItemMenu action){


        List<ItemMenu> items_circulo_menu_bitmaps = new ArrayList<>();

        ItemMenu item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.caminar_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 1;
        float pos_x = action.pos.getX() + action.bitmap.getWidth() * 1.2f;
        float pos_y = action.pos.getY();
        item.pos = new Coordenada(pos_x, pos_y);
        items_circulo_menu_bitmaps.add(0, item);

        item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.volar_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 3;
        pos_x = action.pos.getX() + action.bitmap.getWidth() * 1.2f;
        pos_y = action.pos.getY() + action.bitmap.getHeight() * 1.1f;
        item.pos = new Coordenada(pos_x, pos_y);
        items_circulo_menu_bitmaps.add(1, item);

        return items_circulo_menu_bitmaps;
    }

    /**
     * Two items with ids 1 and 2, the same icons and layout as the first two of itemsHombreFrente.
     */
    private static List<ItemMenu> itemsGenerico(Context context,
                                                ItemMenu action){


        List<ItemMenu> items_circulo_menu_bitmaps = new ArrayList<>();

        ItemMenu item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.caminar_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 1;
        float pos_x = action.pos.getX() + action.bitmap.getWidth() * 1.2f;
        float pos_y = action.pos.getY();
        item.pos = new Coordenada(pos_x, pos_y);
        items_circulo_menu_bitmaps.add(0, item);

        item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.correr_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 2;
        pos_x = action.pos.getX() + action.bitmap.getWidth() * 1.2f;
        pos_y = action.pos.getY() + action.bitmap.getHeight() * 1.1f;
        item.pos = new Coordenada(pos_x, pos_y);
        items_circulo_menu_bitmaps.add(1, item);

        return items_circulo_menu_bitmaps;
    }

    /**
     * Three items with ids 1, 2 and 5. Only the third is flagged is_accesorio_sub_menu.
     */
    private static List<ItemMenu> itemsHombreFrente(Context context,
                                                ItemMenu action){


        List<ItemMenu> items_circulo_menu_bitmaps = new ArrayList<>();

        ItemMenu item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.caminar_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 1;
        float pos_x = action.pos.getX() + action.bitmap.getWidth() * 1.2f;
        float pos_y = action.pos.getY();
        item.pos = new Coordenada(pos_x, pos_y);
        items_circulo_menu_bitmaps.add(0, item);

        item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.correr_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 2;
        pos_x = action.pos.getX() + action.bitmap.getWidth() * 1.2f;
        pos_y = action.pos.getY() + action.bitmap.getHeight() * 1.1f;
        item.pos = new Coordenada(pos_x, pos_y);
        items_circulo_menu_bitmaps.add(1, item);

        item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.cara_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 5;
        pos_x = action.pos.getX() + action.bitmap.getWidth() * 1.2f;
        pos_y = action.pos.getY() + action.bitmap.getHeight() * 2.2f;
        item.pos = new Coordenada(pos_x, pos_y);
        item.is_accesorio_sub_menu = true;
        items_circulo_menu_bitmaps.add(2, item);

        return items_circulo_menu_bitmaps;
    }



    /**
     * Six items, all with id 5, told apart only by etapa. They sit in two columns at 2.4 and 3.6
     * icon widths, beside the first column at 1.2. List position does not match etapa: indexes 0,
     * 1 and 2 carry etapa 1, 2 and 0, and indexes 3 to 5 carry etapa 3 to 5.
     */
    private static List<ItemMenu> itemsHombreFrenteCara(Context context,
                                                    ItemMenu action){

        List<ItemMenu> items_circulo_menu_bitmaps = new ArrayList<>();

        ItemMenu item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.cara_risa_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 5;
        float pos_x = action.pos.getX() + action.bitmap.getWidth() * 2.4f;
        float pos_y = action.pos.getY();
        item.pos = new Coordenada(pos_x, pos_y);
        item.is_accesorio_simple_animation = true;
        item.etapa = 1;
        items_circulo_menu_bitmaps.add(0, item);

        item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.cara_triste_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 5;
        pos_x = action.pos.getX() + action.bitmap.getWidth() * 2.4f;
        pos_y = action.pos.getY() + action.bitmap.getHeight() * 1.1f;
        item.pos = new Coordenada(pos_x, pos_y);
        item.is_accesorio_simple_animation = true;
        item.etapa = 2;
        items_circulo_menu_bitmaps.add(1, item);

        item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.cara_init_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 5;
        pos_x = action.pos.getX() + action.bitmap.getWidth() * 2.4f;
        pos_y = action.pos.getY() + action.bitmap.getHeight() * 2.2f;
        item.pos = new Coordenada(pos_x, pos_y);
        item.is_accesorio_simple_animation = true;
        item.etapa = 0;
        items_circulo_menu_bitmaps.add(2, item);




        item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.cara_asombro_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 5;
        pos_x = action.pos.getX() + action.bitmap.getWidth() * 3.6f;
        pos_y = action.pos.getY();
        item.pos = new Coordenada(pos_x, pos_y);
        item.is_accesorio_simple_animation = true;
        item.etapa = 3;
        items_circulo_menu_bitmaps.add(3, item);



        item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.cara_enojo_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 5;
        pos_x = action.pos.getX() + action.bitmap.getWidth() * 3.6f;
        pos_y = action.pos.getY() + action.bitmap.getHeight() * 1.1f;
        item.pos = new Coordenada(pos_x, pos_y);
        item.is_accesorio_simple_animation = true;
        item.etapa = 4;
        items_circulo_menu_bitmaps.add(4, item);


        item = new ItemMenu(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(),
                R.drawable.cara_miedo_icon), action.bitmap.getWidth(), action.bitmap.getHeight(), false),
                1.f);
        item.id = 5;
        pos_x = action.pos.getX() + action.bitmap.getWidth() * 3.6f;
        pos_y = action.pos.getY() + action.bitmap.getHeight() * 2.2f;
        item.pos = new Coordenada(pos_x, pos_y);
        item.is_accesorio_simple_animation = true;
        item.etapa = 5;
        items_circulo_menu_bitmaps.add(5, item);




        return items_circulo_menu_bitmaps;
    }

    /**
     * Acts only while a skeleton is selected, the action icon is enabled and the action list is
     * non-empty. The && order keeps isEmpty from running on a null list. A touch at (x, y) that
     * MenuService does not match to an item in v.animation clears the list.
     */
    public static void hideActions(MenuDraw v, float x, float y){
        if(v.esqueleto_selected != null){
            boolean is_move = v.action_icon.isEnabled //estaba habilitado
                    && (v.animation.actions != null) // exite un movimiento
                    && !v.animation.actions.isEmpty(); // la lista tiene items
            if(is_move){
                boolean is_ui_action = MenuService.detectedTouchItemByPosicionList(v.animation, x, y);
                if(!is_ui_action){
                    disabledActions(v.animation);
                }
            }
        }
    }

    /**
     * The list is set to null rather than emptied, so code reading actions must handle null, as
     * hideActions does.
     */
    public static void disabledActions( Animation animation){

        animation.actions = null;

    }


    /**
     * Returns false only for ids 9 through 12, and true for every other value, including zero and
     * negative ids.
     */
    public static boolean isEnabledMove(int id_selected){
        boolean is_enabled = true;
        if(id_selected == 9
                || id_selected == 10
                || id_selected == 11
                || id_selected == 12){
            is_enabled = false;
        }
        return is_enabled;
    }





}
