package com.garderen.drawmestory.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.garderen.drawmestory.R;

/**
 * Muestra de la herramienta activa junto a la barra de grosor (el trazo con su color y, si hay
 * relleno, el relleno; con la goma, su icono) y los iconos para mover y estirar el rectangulo u
 * ovalo recien dibujado. move_icon.isEnabled indica que esos iconos estan activos.
 */
public class ColorSelectedIcon {

    public ItemMenu move_icon;
    public ItemMenu left_icon;
    public ItemMenu right_icon;
    public ItemMenu top_icon;
    public ItemMenu bottom_icon;

    public Path path = new Path();
    public Path path_fill = new Path();
    public Paint paint = new Paint();
    public Paint paint_fill = new Paint();
    public boolean isPathEnabled;
    public boolean isRectRound;

    public Bitmap goma_icon;
    public Matrix matrix_goma = new Matrix();

    // Lado minimo con el que nace un rectangulo u ovalo al tocar.
    public float SIZE_FIGURA_MIN;

    // Cuadro de la muestra, dentro del cuadrado de lado size en (x, y), y el del relleno.
    private final RectF area;
    private final RectF area_fill;

    /**
     * La muestra ocupa un cuadrado de lado size con esquina en (x, y); la goma se escala a ese
     * cuadrado. Los iconos miden sizeMenu/2 (mover) y sizeMenu/3 (bordes) y empiezan inactivos.
     * Arranca con la muestra del trazo libre.
     */
    public ColorSelectedIcon(int size, int x, int y, int colorTrazo, int colorRelleno, Bitmap goma_icon, int sizeMenu, Context context) {
        float ancho = size / 8f;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(ancho);
        paint.setColor(colorTrazo);
        paint_fill.setAntiAlias(true);
        paint_fill.setStyle(Paint.Style.FILL);
        paint_fill.setColor(colorRelleno);

        area = new RectF(x, y, x + size, y + size);
        area.inset(ancho / 2, ancho / 2);
        area_fill = new RectF(area);
        area_fill.inset(ancho / 2, ancho / 2);

        this.goma_icon = goma_icon;
        matrix_goma.setScale((float) size / goma_icon.getWidth(), (float) size / goma_icon.getHeight());
        matrix_goma.postTranslate(x, y);

        SIZE_FIGURA_MIN = sizeMenu / 4f;
        move_icon = createIcon(context, R.drawable.move_icon, sizeMenu / 2);
        left_icon = createIcon(context, R.drawable.icon_nodo_recize, sizeMenu / 3);
        right_icon = createIcon(context, R.drawable.icon_nodo_recize, sizeMenu / 3);
        top_icon = createIcon(context, R.drawable.icon_nodo_recize, sizeMenu / 3);
        bottom_icon = createIcon(context, R.drawable.icon_nodo_recize, sizeMenu / 3);
        move_icon.isEnabled = false;

        createTrazoLibre();
    }

    private static ItemMenu createIcon(Context context, int drawable, int size) {
        ItemMenu icon = new ItemMenu(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), drawable), size, size, false), 1);
        icon.pos = new Coordenada();
        return icon;
    }

    private static void centrar(ItemMenu icon, float x, float y) {
        icon.pos.setCord(x - icon.bitmap.getWidth() / 2f, y - icon.bitmap.getHeight() / 2f);
    }

    public void changeColor(int color) {
        paint.setColor(color);
    }

    public void changeColorFill(int color) {
        paint_fill.setColor(color);
    }

    // Una curva en S de lado a lado del cuadro.
    private static void curva(Path p, RectF r) {
        p.reset();
        p.moveTo(r.left, r.centerY());
        p.quadTo(r.left + r.width() / 4, r.top, r.centerX(), r.centerY());
        p.quadTo(r.right - r.width() / 4, r.bottom, r.right, r.centerY());
    }

    public void createTrazoLibre() {
        curva(path, area);
        isPathEnabled = true;
    }

    public void createTrazoLibreFill() {
        curva(path_fill, area);
        path_fill.close();
        isPathEnabled = true;
    }

    public void createTrazoRecta() {
        path.reset();
        path.moveTo(area.left, area.bottom);
        path.lineTo(area.right, area.top);
        isPathEnabled = true;
    }

    public void createRectangule() {
        path.reset();
        path.addRect(area, Path.Direction.CW);
        isPathEnabled = true;
    }

    public void createRectanguleFill() {
        path_fill.reset();
        path_fill.addRect(area_fill, Path.Direction.CW);
        isPathEnabled = true;
    }

    public void createRectanguleRound() {
        path.reset();
        path.addRoundRect(area, area.width() / 4, area.height() / 4, Path.Direction.CW);
        isPathEnabled = true;
    }

    public void createRectanguleRoundFill() {
        path_fill.reset();
        path_fill.addRoundRect(area_fill, area_fill.width() / 4, area_fill.height() / 4, Path.Direction.CW);
        isPathEnabled = true;
    }

    public void createOval() {
        path.reset();
        path.addOval(area, Path.Direction.CW);
        isPathEnabled = true;
    }

    public void createOvalFill() {
        path_fill.reset();
        path_fill.addOval(area_fill, Path.Direction.CW);
        isPathEnabled = true;
    }

    public void positionInitRect(UnidadDibujo unidadDibujo) {
        positionInit(unidadDibujo.getRect().rect);
    }

    public void positionInitOval(UnidadDibujo unidadDibujo) {
        positionInit(unidadDibujo.getOval().oval);
    }

    /**
     * Cada icono de borde queda centrado en el medio de su borde y move_icon en el centro, y se
     * activan.
     */
    private void positionInit(RectF figura) {
        centrar(left_icon, figura.left, figura.centerY());
        centrar(right_icon, figura.right, figura.centerY());
        centrar(top_icon, figura.centerX(), figura.top);
        centrar(bottom_icon, figura.centerX(), figura.bottom);
        centrar(move_icon, figura.centerX(), figura.centerY());
        move_icon.isEnabled = true;
    }

    /**
     * Despues de estirar un borde: move_icon vuelve al centro entre los cuatro iconos.
     */
    public void posIconMove() {
        centrar(move_icon, (left_icon.pos.getX() + right_icon.pos.getX() + right_icon.bitmap.getWidth()) / 2f,
                (top_icon.pos.getY() + bottom_icon.pos.getY() + bottom_icon.bitmap.getHeight()) / 2f);
    }
}
