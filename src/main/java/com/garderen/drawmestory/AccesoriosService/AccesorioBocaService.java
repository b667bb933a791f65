/*
 * Builds the mouth accessory node inside a zone node. It sizes and places the node from the zone's
 * matrix and size, attaches a sprite list, and scales the node's matrices so the first frame fills
 * the computed box. It then links the node into the zone's children and into the flat node list.
 * Sprite lists come from a cache kept on the menu's accessory manager and are decoded from
 * drawables only when that cache has no frames. createNodo places a new mouth and selects it,
 * while createNodoSaved rebuilds one from stored geometry.
 */
package com.garderen.drawmestory.AccesoriosService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Accesorio;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;

import java.util.ArrayList;
import java.util.List;

public class AccesorioBocaService {

  /**
   * Width is the zone width divided by 2.5 and truncated. Height keeps the aspect ratio of a
   * separately decoded backs_disenio_icon, the same drawable that createBitmaps puts at frame 0.
   * For example, a zone 250 wide and a 200x100 bitmap give width 100, ratio 2.0 and height 50.
   */
  public static void createNodo(List<Nodo> nodos, MenuDraw menuDraw, Nodo zoneAccesorio) {

    float[] mMatrixValues;
    mMatrixValues = new float[9];
    zoneAccesorio.matrixFondo.getValues(mMatrixValues);
    Bitmap accesorio_bitmap = BitmapFactory.decodeResource(menuDraw.context.getResources(),
        R.drawable.backs_disenio_icon);
    int ancho_boca_zone = (int) (zoneAccesorio.getTamanio().getWidth() / 2.5);
    int new_ancho_boca = ancho_boca_zone;
    float proporcion =
        (float) accesorio_bitmap.getWidth() / (float) accesorio_bitmap.getHeight();
    int new_alto_boca_zone = (int) (new_ancho_boca / proporcion);
    // Centres the node horizontally in the zone: the zone's translation plus half its width minus
    // half the node width, both halves by integer division. With translation 10 and the numbers
    // above, 10 + 125 - 50 = 85.
    float posicion_x =
        (mMatrixValues[Matrix.MTRANS_X]) + (zoneAccesorio.getTamanio().getWidth() / 2)
            - (new_ancho_boca / 2);
    // The top edge sits two thirds of the way down the zone. The division by 3 is integer, so a
    // height of 200 gives 66 * 2 = 132 below the zone's translated top.
    float posicion_y =
        mMatrixValues[Matrix.MTRANS_Y] + ((zoneAccesorio.getTamanio().getHeigth() / 3) * 2);
    // The id is the current list size, which is the index the node takes when it is appended
    // below.
    Nodo nodo_boca = new Nodo(menuDraw.bits, nodos.size(),
        new Coordenada(posicion_x, posicion_y),
        new Tamanio(new_ancho_boca, new_alto_boca_zone), zoneAccesorio, 3, 0, 0, null, 0, 0);

    nodo_boca.accesorio = AccesorioBocaService.createActionAccesorioBoca(1,
        menuDraw.context, menuDraw);
    // The scale factors map the first sprite frame onto the computed box, so a 400x200 frame into
    // 100x50 gives 0.25 on both axes. The pivot is the node's top-left, so that corner stays put
    // while the image shrinks or grows.
    float newScaleX =
        (float) new_ancho_boca / nodo_boca.accesorio.sprite_animation.get(0).getWidth();
    float newScaleY =
        (float) new_alto_boca_zone / nodo_boca.accesorio.sprite_animation.get(0).getHeight();

    nodo_boca.matrixFondo.postScale(newScaleX, newScaleY, posicion_x, posicion_y);

    // Both matrices receive the identical scale about the same pivot.
    nodo_boca.matrix_original.postScale(newScaleX, newScaleY, posicion_x, posicion_y);
    nodo_boca.setBitDibujo(nodo_boca.accesorio.sprite_animation.get(0));

    nodo_boca.nodoOverZone = zoneAccesorio;
    // The zone's child list is created lazily when its first accessory is added.
    if (zoneAccesorio.nodos_hijos == null) {
      zoneAccesorio.nodos_hijos = new ArrayList<>();
    }
    zoneAccesorio.nodos_hijos.add(nodo_boca);

    nodo_boca.is_accesorio = true;
    nodo_boca.is_update_accesorio = true;

    /**inicio crear accesorios mover y agregar**/
    List<Nodo> nodos_add = new ArrayList<>();
    nodos_add.add(nodo_boca);
    // Appending at nodos.size() puts the node last, matching the id given at construction, and the
    // node is selected only after it is in the list.
    nodos.add(nodos.size(), nodo_boca);
    AccesorioService.putNodoSelected(menuDraw, nodo_boca);
    /**fin crear accesorios mover y agregar**/

  }

  /**
   * Rebuilds a mouth node from a stored position and size instead of deriving them from the zone,
   * using the stored values as they are. Unlike createNodo, it leaves is_update_accesorio unset
   * and does not select the node.
   */
  public static void createNodoSaved(List<Nodo> nodos, MenuDraw menuDraw, Nodo zoneAccesorio,
      float posicion_x, float posicion_y, int new_ancho_boca, int new_alto_boca_zone) {
    float[] mMatrixValues;
    mMatrixValues = new float[9];
    zoneAccesorio.matrixFondo.getValues(mMatrixValues);
    Nodo nodo_boca = new Nodo(menuDraw.bits, nodos.size(),
        new Coordenada(posicion_x, posicion_y),
        new Tamanio(new_ancho_boca, new_alto_boca_zone), zoneAccesorio, 3, 0, 0, null, 0, 0);

    nodo_boca.accesorio = AccesorioBocaService.createActionAccesorioBoca(1,
        menuDraw.context, menuDraw);
    float newScaleX =
        (float) new_ancho_boca / nodo_boca.accesorio.sprite_animation.get(0).getWidth();
    float newScaleY =
        (float) new_alto_boca_zone / nodo_boca.accesorio.sprite_animation.get(0).getHeight();

    nodo_boca.matrixFondo.postScale(newScaleX, newScaleY, posicion_x, posicion_y);

    nodo_boca.matrix_original.postScale(newScaleX, newScaleY, posicion_x, posicion_y);
    nodo_boca.setBitDibujo(nodo_boca.accesorio.sprite_animation.get(0));

    nodo_boca.nodoOverZone = zoneAccesorio;
    if (zoneAccesorio.nodos_hijos == null) {
      zoneAccesorio.nodos_hijos = new ArrayList<>();
    }
    zoneAccesorio.nodos_hijos.add(nodo_boca);

    nodo_boca.is_accesorio = true;

    /**inicio crear accesorios mover y agregar**/
    List<Nodo> nodos_add = new ArrayList<>();
    nodos_add.add(nodo_boca);
    nodos.add(nodos.size(), nodo_boca);
    /**fin crear accesorios mover y agregar**/
  }

  /**
   * Only tipo 1 yields an accessory, and any other value returns null. menuDraw.accesorioManager
   * is read without a null check, so it must be non-null here.
   */
  public static Accesorio createActionAccesorioBoca(int tipo, Context context, MenuDraw menuDraw) {
    List<Bitmap> bitmaps;
    switch (tipo) {
      case 1:
        // The cached frame list is reused only when the cached accessory exists and its list is
        // non-empty. Otherwise the frames are decoded again, and the cache is filled only if no
        // cached accessory exists at all. A cached accessory with an empty list therefore stays as
        // it is, and each call decodes afresh.
        if (menuDraw.accesorioManager.accesorio_boca != null
            && menuDraw.accesorioManager.accesorio_boca != null
            && menuDraw.accesorioManager.accesorio_boca.sprite_animation != null
            && !menuDraw.accesorioManager.accesorio_boca.sprite_animation.isEmpty()) {
          bitmaps = menuDraw.accesorioManager.accesorio_boca.sprite_animation;
        } else {
          bitmaps = createBitmaps(context);
          if (menuDraw.accesorioManager.accesorio_boca == null) {
            menuDraw.accesorioManager.accesorio_boca = new Accesorio(17, 1, bitmaps);
          }
        }
        // The returned accessory is a new object of type 17, built over the list chosen above.
        Accesorio accesorioFirstAction = new Accesorio(17, 1, bitmaps);
        return accesorioFirstAction;
      default:
        return null;
    }
  }

  /**
   * Decodes the six mouth frames at their native size in a fixed order. Index 0 is the frame used
   * for scaling and is the first image drawn.
   */
  public static List<Bitmap> createBitmaps(Context context) {
    List<Bitmap> array_body = new ArrayList<>();
    Bitmap back_1 = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.backs_disenio_icon);
    Bitmap body_1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bear_brown);
    Bitmap body_2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bear_pirate_icon);
    Bitmap body_3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_up_icon);
    Bitmap body_5 =
        BitmapFactory.decodeResource(context.getResources(), R.drawable.avd_show_password);
    Bitmap body_4 =
        BitmapFactory.decodeResource(context.getResources(), R.drawable.barril);
    array_body.add(0, back_1);
    array_body.add(1, body_1);
    array_body.add(2, body_2);
    array_body.add(3, body_3);
    array_body.add(4, body_5);
    array_body.add(5, body_4);

    return array_body;
  }

  /**
   * Decodes three drawables and scales each to exactly the given width and height, ignoring their
   * aspect ratio and without filtering.
   */
  public static List<Bitmap> createBitmapsIcon(Context context, int new_ancho_boca,
      int new_alto_boca_zone) {
    List<Bitmap> array_body = new ArrayList<>();
    Bitmap back_1 =
        Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
            R.drawable.backs_icon), new_ancho_boca, new_alto_boca_zone, false);
    Bitmap body_1 =
        Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
            R.drawable.bear_pirate), new_ancho_boca, new_alto_boca_zone, false);
    Bitmap body_2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
        R.drawable.backs_accesorio_icon), new_ancho_boca, new_alto_boca_zone, false);
    array_body.add(0, back_1);
    array_body.add(1, body_1);
    array_body.add(2, body_2);
    return array_body;
  }
}
