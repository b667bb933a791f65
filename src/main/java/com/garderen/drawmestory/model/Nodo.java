package com.garderen.drawmestory.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.garderen.drawmestory.service.AnimationPlusService;
import com.garderen.drawmestory.service.ArticulaEsqueletoService;

import java.util.ArrayList;
import java.util.List;

/**
 * Una parte del dibujo: nodo del esqueleto, accesorio o capa de fondo. posicion es la esquina
 * superior izquierda y tamanio el ancho por alto; de ellos salen posicionFinal, el area y las
 * matrices. El id coincide con el indice del nodo en esqueleto.nodos.
 */
public class Nodo {

    private int id;
    private Tamanio tamanio;
    private Bitmap bitDibujo;
    private Nodo nodoPadre;
    private float porcentajeResize = 1;
    // Tambien sirve de cerrojo: quien recorre o cambia la lista se sincroniza sobre ella.
    private final List<UnidadDibujo> dibujos = new ArrayList<>();

    public Coordenada posicion;
    public Coordenada posicionFinal;
    public Coordenada posicionArticulacion;
    public Coordenada posUltimaRotation;
    public Coordenada init;
    public Tamanio tamanio_original;

    public Bitmap articulacion; // marca de la articulacion (bits.get(2)), solo se lee su alto
    public Bitmap imagen;
    public Matrix matrixImagen = new Matrix();

    public RectF areaRect = new RectF();
    public RectF areaRect_init = new RectF();
    public Path areaPath = new Path();
    public Path articulacionPath = new Path();
    public List<RectF> rectas;

    public Matrix matrixFondo = new Matrix();
    public Matrix matrixFondo_init = new Matrix();
    public Matrix matrix_original = new Matrix();
    public Matrix matrixArticulacion = new Matrix();
    public Matrix matrixRelative = new Matrix();

    public Paint painDibujo = new Paint();
    public Paint areaPaint = new Paint();
    public Paint areaNoActivePaint = new Paint();
    public Paint articulacionPaint = new Paint();

    public int tipo_articulacion;
    public float margen_articulacion;
    public float size_articulacion;
    public float grados_rotation;

    public List<Nodo> nodos_hijos;
    public Nodo nodoOverZone;
    public Accesorio accesorio;
    public ItemMenu delete_image;
    public String end_path;

    public long estado;
    public int nro_list_fill_rect;

    public boolean isEnabled = true;
    public boolean is_enabled_to_draw = true;
    public boolean is_oculto;
    public boolean isBorrado;
    public boolean isAreaRectActive;
    public boolean isInverted;
    public boolean is_accesorio;
    public boolean is_accesorio_fondo;
    public boolean is_update;
    public boolean is_update_img;
    public boolean is_update_size;
    public boolean is_update_accesorio;

    // Pinturas del area (activa e inactiva) y del segmento de articulacion.
    {
        areaPaint.setStyle(Paint.Style.STROKE);
        areaPaint.setAntiAlias(true);
        areaPaint.setColor(Color.rgb(2, 176, 251));
        areaPaint.setStrokeWidth(AnimationPlusService.convertDpToPixel(Constantes.STROKE_AREA_DPI));

        areaNoActivePaint.set(areaPaint);
        areaNoActivePaint.setColor(Color.LTGRAY);

        articulacionPaint.setStyle(Paint.Style.STROKE);
        articulacionPaint.setAntiAlias(true);
        articulacionPaint.setStrokeCap(Paint.Cap.ROUND);
        articulacionPaint.setColor(Color.RED);
        articulacionPaint.setStrokeWidth(AnimationPlusService.convertDpToPixel(Constantes.STROKE_ARTICULACION_DPI));
    }

    /**
     * Nodo vacio: solo guarda tamanio, posicion y bitmap que se le asignen despues.
     */
    public Nodo() {
    }

    /**
     * Nodo liviano para la imagen a configurar y su vista previa: sin articulacion.
     */
    public Nodo(int id, Coordenada posicion, Tamanio tamanio) {
        iniciarGeometria(id, posicion, tamanio);
    }

    /**
     * bits.get(2) es la marca de la articulacion. La articulacion va en el borde que indica
     * tipo_articulacion (ARTICULACION_DESDE_*), a margen_articulacion de ese borde; con padre y
     * ladoPadre (NODO_PADRE_*) se coloca a borde de la articulacion del padre.
     */
    public Nodo(List<Bitmap> bits, int id, Coordenada posicion, Tamanio tamanio, Nodo padre, int tipo_articulacion,
                float margen_articulacion, float grados_rotation, Bitmap imagen, float borde, int ladoPadre) {
        iniciarGeometria(id, posicion, tamanio);
        this.articulacion = bits.get(2);
        this.nodoPadre = padre;
        this.tipo_articulacion = tipo_articulacion;
        this.margen_articulacion = margen_articulacion;
        this.grados_rotation = grados_rotation;
        this.imagen = imagen;

        float x = areaRect.centerX();
        float y = areaRect.centerY();
        if (tipo_articulacion == Constantes.ARTICULACION_DESDE_ARRIBA) {
            y = areaRect.top + margen_articulacion;
        } else if (tipo_articulacion == Constantes.ARTICULACION_DESDE_IZQUIERDA) {
            x = areaRect.left + margen_articulacion;
        } else if (tipo_articulacion == Constantes.ARTICULACION_DESDE_ABAJO) {
            y = areaRect.bottom - margen_articulacion;
        } else if (tipo_articulacion == Constantes.ARTICULACION_DESDE_DERECHA) {
            x = areaRect.right - margen_articulacion;
        }
        if (padre != null) {
            if (ladoPadre == Constantes.NODO_PADRE_DERECHA) {
                x = padre.posicionArticulacion.getX() - borde;
            } else if (ladoPadre == Constantes.NODO_PADRE_IZQUIERDA) {
                x = padre.posicionArticulacion.getX() + borde;
            } else if (ladoPadre == Constantes.NODO_PADRE_ARRIBA) {
                y = padre.posicionArticulacion.getY() + borde;
            } else if (ladoPadre == Constantes.NODO_PADRE_ABAJO) {
                y = padre.posicionArticulacion.getY() - borde;
            }
        }
        iniciarArticulacion(x, y);
    }

    /**
     * Como el anterior, pero con la articulacion ya dada y sin marca de articulacion.
     */
    public Nodo(int id, Coordenada posicion, Coordenada posicionArticulacion, Tamanio tamanio, int tipo_articulacion,
                float margen_articulacion, Bitmap imagen) {
        iniciarGeometria(id, posicion, tamanio);
        this.tipo_articulacion = tipo_articulacion;
        this.margen_articulacion = margen_articulacion;
        this.imagen = imagen;
        iniciarArticulacion(posicionArticulacion.getX(), posicionArticulacion.getY());
    }

    private void iniciarGeometria(int id, Coordenada posicion, Tamanio tamanio) {
        this.id = id;
        this.posicion = new Coordenada(posicion.getX(), posicion.getY());
        this.init = new Coordenada(posicion.getX(), posicion.getY());
        this.tamanio = new Tamanio(tamanio.getWidth(), tamanio.getHeigth());
        this.posicionFinal = new Coordenada(posicion.getX() + tamanio.getWidth(), posicion.getY() + tamanio.getHeigth());

        areaRect.set(posicion.getX(), posicion.getY(), posicionFinal.getX(), posicionFinal.getY());
        areaRect_init.set(areaRect);
        areaPath.addRoundRect(areaRect, Constantes.ROUND_RECT, Constantes.ROUND_RECT, Path.Direction.CW);

        matrixFondo.setTranslate(posicion.getX(), posicion.getY());
        matrixFondo_init.set(matrixFondo);
        matrix_original.set(matrixFondo);
        matrixImagen.set(matrixFondo);
    }

    /**
     * Igual que ArticulaEsqueletoService.returnStateNoArticulado y resetArticulacion: matriz en la
     * articulacion (girada -90 para el tipo 2 y 90 para el 4), segmento de articulacion y punto
     * inicial de rotacion.
     */
    private void iniciarArticulacion(float x, float y) {
        posicionArticulacion = new Coordenada(x, y);
        matrixArticulacion.setTranslate(x, y);
        if (tipo_articulacion == Constantes.ARTICULACION_DESDE_IZQUIERDA) {
            matrixArticulacion.postRotate(-90, x, y);
        } else if (tipo_articulacion == Constantes.ARTICULACION_DESDE_DERECHA) {
            matrixArticulacion.postRotate(90, x, y);
        }
        ArticulaEsqueletoService.createArticulacion(tipo_articulacion, this);

        if (tipo_articulacion == Constantes.ARTICULACION_DESDE_ARRIBA) {
            posUltimaRotation = new Coordenada(x, posicion.getY() + (tamanio.getHeigth() / 2) + margen_articulacion);
        } else {
            posUltimaRotation = new Coordenada(x, posicionFinal.getY() - margen_articulacion);
        }
    }

    /**
     * Agrega al final de dibujos un trazo libre (figura 0), un rectangulo (1) o un ovalo (2).
     * colorRelleno -1 es sin relleno.
     */
    public void createUnidadDibujo(int color, int colorRelleno, float width, Nodo nodo, Coordenada init, int figura, boolean isRectRound) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(width);

        Paint paintRelleno = null;
        if (colorRelleno != -1) {
            paintRelleno = new Paint();
            paintRelleno.setAntiAlias(true);
            paintRelleno.setStyle(Paint.Style.FILL);
            paintRelleno.setColor(colorRelleno);
        }

        UnidadDibujo unidad;
        if (figura == 1) {
            unidad = UnidadDibujo.createUnidadDIbujoRectangle(color, width, paint, paintRelleno, nodo, init, isRectRound);
        } else if (figura == 2) {
            unidad = UnidadDibujo.createUnidadDIbujoOval(color, width, paint, paintRelleno, nodo, init);
        } else {
            unidad = new UnidadDibujo(color, width, paint, paintRelleno, nodo, init);
        }
        synchronized (dibujos) {
            dibujos.add(unidad);
        }
    }

    /**
     * Si el punto cae dentro del area actual del nodo (areaPath, que puede estar rotada) o dentro
     * de alguno de los rectangulos dados.
     */
    public boolean controlDibujoDentroArea(float x, float y, List<RectF> rectas) {
        RectF bounds = new RectF();
        areaPath.computeBounds(bounds, true);
        Region region = new Region();
        region.setPath(areaPath, new Region((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom)));
        if (region.contains((int) x, (int) y)) {
            return true;
        }
        if (rectas != null) {
            for (RectF recta : rectas) {
                if (recta.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Transforma el area del nodo; el icono de borrar sigue a su esquina sin cambiar de tamanio.
     */
    public void transformPath(Matrix matrix, float scale) {
        areaPath.transform(matrix);
        if (delete_image != null) {
            float[] values = new float[9];
            delete_image.matrix.getValues(values);
            float[] punto = {values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
            matrix.mapPoints(punto);
            delete_image.matrix.setTranslate(punto[0], punto[1]);
        }
    }

    /**
     * Transforma el segmento de articulacion; scale -1 es solo traslacion, si no el largo del
     * segmento se escala con el.
     */
    public void transformPathArticulacion(Matrix matrix, float scale) {
        articulacionPath.transform(matrix);
        if (scale != -1) {
            size_articulacion = size_articulacion * scale;
        }
    }

    public Bitmap getBitDibujo() {
        return bitDibujo;
    }

    public void setBitDibujo(Bitmap bitDibujo) {
        this.bitDibujo = bitDibujo;
    }

    public List<UnidadDibujo> getDibujos() {
        return dibujos;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Nodo getNodoPadre() {
        return nodoPadre;
    }

    public Coordenada getPosicion() {
        return posicion;
    }

    public Coordenada getPosicionArticulacion() {
        return posicionArticulacion;
    }

    public Coordenada getPosicionFinal() {
        return posicionFinal;
    }

    public Tamanio getTamanio() {
        return tamanio;
    }

    public void setTamanio(Tamanio tamanio) {
        this.tamanio = tamanio;
    }

    /**
     * Relacion entre el tamanio del bitmap del nodo y el del nodo; 1 despues de hornear el dibujo.
     */
    public void setPorcentajeResize(float porcentajeResize) {
        this.porcentajeResize = porcentajeResize;
    }
}
