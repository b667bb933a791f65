package com.garderen.drawmestory.service;

import com.garderen.drawmestory.model.Modal;

/**
 * Opens and closes the blocking overlay (model.Modal). While it is active, touches are swallowed.
 */
public class ModalService {

    public static void activarModal(Modal modal, String mensaje) {
        modal.isActive = true;
        modal.mensaje = mensaje;
        modal.cant_activo = 0;
    }

    public static void desactivarModalEvent(Modal modal) {
        modal.isActive = false;
        modal.mensaje = null;
        modal.cant_activo = 0;
    }

    public static boolean isBlockModal(Modal modal) {
        return modal != null && modal.isActive;
    }
}
