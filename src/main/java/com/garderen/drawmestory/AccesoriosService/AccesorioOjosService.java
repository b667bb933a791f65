/*
 * Creates eye accessory nodes inside a zone node: either a left and right pair placed from the
 * zone's geometry, or a single eye restored from stored geometry. Each node gets a sprite
 * accessory and has both of its matrices scaled so the first frame fits its box. It is then linked
 * into the zone's child list and appended to the flat node list. Left and right frame lists are
 * cached separately on the menu's accessory manager and decoded from drawables only when the cache
 * has no frames. Only the paired path marks nodes for update and selects one.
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

public class AccesorioOjosService {

  /**
   * Both eyes share one size: a quarter of the zone width by integer division, with height taken
   * from image_icon's aspect ratio. A zone 200 wide and a 100x50 image give width 50, ratio 2.0
   * and height 25.
   */
  public static void createNodo(List<Nodo> nodos, MenuDraw menuDraw, Nodo zoneAccesorio) {
    float[] mMatrixValues;
    mMatrixValues = new float[9];
    zoneAccesorio.matrixFondo.getValues(mMatrixValues);
    Bitmap accesorio_bitmap = BitmapFactory.decodeResource(menuDraw.context.getResources(),
        R.drawable.image_icon);
    int ancho_boca_zone = zoneAccesorio.getTamanio().getWidth() / 4;
    int new_ancho_boca = ancho_boca_zone;
    float proporcion =
        (float) accesorio_bitmap.getWidth() / (float) accesorio_bitmap.getHeight();
    int new_alto_boca_zone = (int) (new_ancho_boca / proporcion);
    // The left eye ends exactly at the zone's centre line: translation plus half the width minus
    // one full eye width. With translation 0 that is 100 - 50 = 50.
    float posicion_x =
        (mMatrixValues[Matrix.MTRANS_X]) + (zoneAccesorio.getTamanio().getWidth() / 2)
            - new_ancho_boca;
    // Both eyes sit a quarter of the way down the zone, using integer division on its height.
    float posicion_y =
        mMatrixValues[Matrix.MTRANS_Y] + (zoneAccesorio.getTamanio().getHeigth() / 4);
    Tamanio nuevo_tamanio_ojos = new Tamanio(new_ancho_boca, new_alto_boca_zone);
    Nodo nodo_ojo_izquierdo = new Nodo(menuDraw.bits, nodos.size(),
        new Coordenada(posicion_x, posicion_y),
        nuevo_tamanio_ojos, zoneAccesorio, 3, 0, 0, null, 0, 0);

    // The right eye starts a fifth of an eye width past the centre line. With width 50 it begins
    // at 100 + 10 = 110, leaving a 10 px gap after the left eye's edge.
    float posicion_x_derecho =
        (mMatrixValues[Matrix.MTRANS_X]) + (zoneAccesorio.getTamanio().getWidth() / 2)
            + (new_ancho_boca * 0.2f);
    // The right eye takes the next id, matching the order in which the two nodes are appended
    // below.
    Nodo nodo_ojo_derecho = new Nodo(menuDraw.bits, nodos.size() + 1,
        new Coordenada(posicion_x_derecho, posicion_y),
        nuevo_tamanio_ojos, zoneAccesorio, 3, 0, 0, null, 0, 0);

    // Types 19 and 20 tell the left and right eye accessories apart, and each draws on its own
    // cached frame list.
    nodo_ojo_izquierdo.accesorio =
        AccesorioOjosService.createActionAccesorioOjoIzquierdo(19, 1,
            menuDraw.context, menuDraw);
    nodo_ojo_derecho.accesorio =
        AccesorioOjosService.createActionAccesorioOjoDerecho(20, 1,
            menuDraw.context, menuDraw);
    // One uniform factor, the eye width over the left eye's first frame width, is used for both
    // axes and both eyes. The drawn height therefore follows the frame's own aspect ratio rather
    // than new_alto_boca_zone. Both first frames are decoded from image_icon when freshly built,
    // so the same factor fits either eye.
    float newScaleX =
        (float) nuevo_tamanio_ojos.getWidth() / nodo_ojo_izquierdo.accesorio.sprite_animation.get(
            0).getWidth();
    float newScaleY = newScaleX;

    // Each eye is scaled around its own top-left corner so its computed placement is kept.
    nodo_ojo_izquierdo.matrixFondo.postScale(newScaleX, newScaleY, posicion_x, posicion_y);
    nodo_ojo_derecho.matrixFondo.postScale(newScaleX, newScaleY, posicion_x_derecho, posicion_y);

    nodo_ojo_izquierdo.matrix_original.postScale(newScaleX, newScaleY, posicion_x, posicion_y);
    nodo_ojo_derecho.matrix_original.postScale(newScaleX, newScaleY, posicion_x_derecho,
        posicion_y);
    nodo_ojo_izquierdo.setBitDibujo(nodo_ojo_izquierdo.accesorio.sprite_animation.get(0));

    nodo_ojo_izquierdo.nodoOverZone = zoneAccesorio;

    nodo_ojo_derecho.setBitDibujo(nodo_ojo_izquierdo.accesorio.sprite_animation.get(0));
    nodo_ojo_derecho.nodoOverZone = zoneAccesorio;
    if (zoneAccesorio.nodos_hijos == null) {
      zoneAccesorio.nodos_hijos = new ArrayList<>();
    }
    // The left eye is added before the right in both the zone's children and the flat list.
    zoneAccesorio.nodos_hijos.add(nodo_ojo_izquierdo);
    zoneAccesorio.nodos_hijos.add(nodo_ojo_derecho);

    nodo_ojo_izquierdo.is_accesorio = true;
    nodo_ojo_derecho.is_accesorio = true;
    nodo_ojo_izquierdo.is_update_accesorio = true;
    nodo_ojo_derecho.is_update_accesorio = true;

    /**inicio crear accesorios mover y agregar**/
    nodos.add(nodos.size(), nodo_ojo_izquierdo);
    nodos.add(nodos.size(), nodo_ojo_derecho);
    // Only the left eye is made the selected node.
    AccesorioService.putNodoSelected(menuDraw, nodo_ojo_izquierdo);
    /**fin crear accesorios mover y agregar**/
  }

  /**
   * Restores one eye from a stored position and size, choosing the accessory by type. It scales
   * the axes independently from the stored width and height, does not set is_update_accesorio and
   * selects nothing. The local named for the left eye holds whichever eye was built.
   */
  public static void createNodoUnOjo(List<Nodo> nodos, MenuDraw menuDraw, Nodo zoneAccesorio,
      float
          posicion_x, float posicion_y, int new_ancho_boca, int new_alto_boca_zone, int
      accesorio_tipo) {

    float[] mMatrixValues;
    mMatrixValues = new float[9];
    zoneAccesorio.matrixFondo.getValues(mMatrixValues);

    Nodo nodo_ojo_izquierdo = new Nodo(menuDraw.bits, nodos.size(),
        new Coordenada(posicion_x, posicion_y),
        new Tamanio(new_ancho_boca, new_alto_boca_zone), zoneAccesorio, 3, 0, 0, null, 0, 0);

    // tipo 20 is the right eye, anything else the left one
    if (accesorio_tipo == 20) {
      nodo_ojo_izquierdo.accesorio =
          AccesorioOjosService.createActionAccesorioOjoDerecho(accesorio_tipo, 1,
              menuDraw.context, menuDraw);
    } else {
      nodo_ojo_izquierdo.accesorio =
          AccesorioOjosService.createActionAccesorioOjoIzquierdo(accesorio_tipo, 1,
              menuDraw.context, menuDraw);
    }

    // A stored size of 50x30 with a 100x50 first frame scales by 0.5 horizontally and 0.6
    // vertically.
    float newScaleX =
        (float) new_ancho_boca / nodo_ojo_izquierdo.accesorio.sprite_animation.get(0).getWidth();
    float newScaleY =
        (float) new_alto_boca_zone / nodo_ojo_izquierdo.accesorio.sprite_animation.get(0).getHeight();

    nodo_ojo_izquierdo.matrixFondo.postScale(newScaleX, newScaleY, posicion_x, posicion_y);

    nodo_ojo_izquierdo.matrix_original.postScale(newScaleX, newScaleY, posicion_x, posicion_y);
    nodo_ojo_izquierdo.setBitDibujo(
        nodo_ojo_izquierdo.accesorio.sprite_animation.get(0));

    nodo_ojo_izquierdo.nodoOverZone = zoneAccesorio;

    if (zoneAccesorio.nodos_hijos == null) {
      zoneAccesorio.nodos_hijos = new ArrayList<>();
    }
    zoneAccesorio.nodos_hijos.add(nodo_ojo_izquierdo);

    nodo_ojo_izquierdo.is_accesorio = true;
    /**inicio crear accesorios mover y agregar**/
    nodos.add(nodos.size(), nodo_ojo_izquierdo);
    /**fin crear accesorios mover y agregar**/
  }

  /**
   * Only accesorio_action_1 == 1 builds an accessory, and other values return null. A null
   * accessory manager is tolerated: the frames are then decoded on every call and nothing is
   * cached.
   */
  public static Accesorio createActionAccesorioOjoIzquierdo(int accesorio_tipo,
      int accesorio_action_1, Context context, MenuDraw menuDraw) {
    List<Bitmap> bitmaps;
    switch (accesorio_action_1) {
      case 1:
        // Reusing the cached left-eye frames also requires a cached mouth accessory. Without one,
        // fresh frames are decoded even when left-eye frames are cached.
        if (menuDraw.accesorioManager != null
            && menuDraw.accesorioManager.accesorio_boca != null
            && menuDraw.accesorioManager.accesorio_ojo_izquierdo != null
            && menuDraw.accesorioManager.accesorio_ojo_izquierdo.sprite_animation != null
            && !menuDraw.accesorioManager.accesorio_ojo_izquierdo.sprite_animation.isEmpty()) {
          bitmaps = menuDraw.accesorioManager.accesorio_ojo_izquierdo.sprite_animation;
        } else {
          bitmaps = createBitmaps(context);
          // The cache is set only when no left-eye accessory is cached, so it keeps the type of
          // the first caller. Later returned accessories take the type passed in.
          if (menuDraw.accesorioManager != null
              && menuDraw.accesorioManager.accesorio_ojo_izquierdo == null) {
            menuDraw.accesorioManager.accesorio_ojo_izquierdo =
                new Accesorio(accesorio_tipo, 1, bitmaps);
          }
        }
        return new Accesorio(accesorio_tipo, 1, bitmaps);
      default:
        return null;
    }
  }

  /**
   * Decodes the six left-eye frames at native size in a fixed order. Frame 0 drives the scaling
   * and is the initial image.
   */
  public static List<Bitmap> createBitmaps(Context context) {
    List<Bitmap> array_bitmaps = new ArrayList<>();
    Bitmap bitmap_1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_icon);
    Bitmap bitmap_2 = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.indi_girl_mano_izq);
    Bitmap bitmap_3 = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.indi_girl_pierna);
    Bitmap bitmap_4 =
        BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_submenu_esqueleto);
    Bitmap bitmap_5 = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.icon_trazo_libre_relleno);
    Bitmap bitmap_6 =
        BitmapFactory.decodeResource(context.getResources(), R.drawable.indi_girl_brazo_der);
    array_bitmaps.add(0, bitmap_1);
    array_bitmaps.add(1, bitmap_2);
    array_bitmaps.add(2, bitmap_3);
    array_bitmaps.add(3, bitmap_4);
    array_bitmaps.add(4, bitmap_5);
    array_bitmaps.add(5, bitmap_6);

    return array_bitmaps;
  }

  /**
   * The right-eye frames follow the same layout, with the same drawable at index 0 as the left
   * list and different drawables after it.
   */
  public static List<Bitmap> createBitmapsDerecho(Context context) {
    List<Bitmap> array_bitmaps = new ArrayList<>();
    Bitmap bitmap_1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_icon);
    Bitmap bitmap_2 = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.indi_girl_pantorrilla);
    Bitmap bitmap_3 = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.indi_girl_torzo);
    Bitmap bitmap_4 =
        BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_tiburon);
    Bitmap bitmap_5 = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.icon_tutorial);
    Bitmap bitmap_6 =
        BitmapFactory.decodeResource(context.getResources(), R.drawable.indi_girl_brazo_izq);
    array_bitmaps.add(0, bitmap_1);
    array_bitmaps.add(1, bitmap_2);
    array_bitmaps.add(2, bitmap_3);
    array_bitmaps.add(3, bitmap_4);
    array_bitmaps.add(4, bitmap_5);
    array_bitmaps.add(5, bitmap_6);

    return array_bitmaps;
  }

  /**
   * Decodes three drawables and stretches each to exactly the given size without filtering.
   */
  public static List<Bitmap> createBitmapsIconsIcon(Context context, int new_ancho_boca,
      int new_alto_boca_zone) {
    List<Bitmap> array_bitmaps = new ArrayList<>();
    Bitmap bitmap_1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
        R.drawable.image_ok), new_ancho_boca, new_alto_boca_zone, false);
    Bitmap bitmap_2 =
        Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
            R.drawable.indi_girl_mano_der), new_ancho_boca, new_alto_boca_zone, false);
    Bitmap bitmap_3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
        R.drawable.icon_uninodal), new_ancho_boca, new_alto_boca_zone, false);
    array_bitmaps.add(0, bitmap_1);
    array_bitmaps.add(1, bitmap_2);
    array_bitmaps.add(2, bitmap_3);
    return array_bitmaps;
  }

  /**
   * Mirrors the left-eye builder for the right eye, but reuse depends only on the right-eye cache
   * being present with at least one frame. That cache is set from createBitmapsDerecho only when
   * no right-eye accessory is cached yet.
   */
  public static Accesorio createActionAccesorioOjoDerecho(int accesorio_tipo,
      int accesorio_action_1, Context context, MenuDraw menuDraw) {
    List<Bitmap> bitmaps;
    switch (accesorio_action_1) {
      case 1:
        if (menuDraw.accesorioManager != null
            && menuDraw.accesorioManager.accesorio_ojo_derecho != null
            && menuDraw.accesorioManager.accesorio_ojo_derecho.sprite_animation != null
            && !menuDraw.accesorioManager.accesorio_ojo_derecho.sprite_animation.isEmpty()) {
          bitmaps = menuDraw.accesorioManager.accesorio_ojo_derecho.sprite_animation;
        } else {
          bitmaps = createBitmapsDerecho(context);
          if (menuDraw.accesorioManager != null
              && menuDraw.accesorioManager.accesorio_ojo_derecho == null) {
            menuDraw.accesorioManager.accesorio_ojo_derecho =
                new Accesorio(accesorio_tipo, 1, bitmaps);
          }
        }
        return new Accesorio(accesorio_tipo, 1, bitmaps);
      default:
        return null;
    }
  }
}
