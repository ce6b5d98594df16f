/*
 * Feeds push messages straight into the messaging service and counts the Notificaciones rows it
 * stores.
 */
package pe.com.vallaria;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import pe.com.vallaria.beans.Notificaciones;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.firebase_message.MyFirebaseMessagingService;

import static org.junit.Assert.assertEquals;

public class NotificacionesTest extends PruebaApp {

    /**
     * Builds a message for the Noticias section whose minute and title both carry numero. Only
     * single digits keep the timestamp well formed.
     */
    private static RemoteMessage mensaje(int numero) {
        return new RemoteMessage(Collections.singletonMap("data", "{\"timestamp\":\"2026-12-12 08:0" + numero
                + ":00\",\"title\":\"Aviso " + numero + "\",\"message\":\"Texto\",\"plataforma\":\"Noticias\"}"));
    }

    @Test
    public void sinAlumnoNoSeGuardaYConAlumnoQuedanLasMasNuevas() {
        MyFirebaseMessagingService servicio = Robolectric.setupService(MyFirebaseMessagingService.class);
        servicio.onMessageReceived(mensaje(0));
        // No Persona is stored yet, so nothing is kept.
        assertEquals(0, Notificaciones.count(Notificaciones.class));

        new Persona(1, 101, "Luis", "Quispe", "", "", "", "alumno1", "clave1", true, 3, 1, 7, "", "", 80, 50, "A1", 1, new byte[0], 1, 1).save();
        for (int i = 1; i <= 7; i++) servicio.onMessageReceived(mensaje(i));
        // Seven messages arrive with a Persona stored, and six rows remain. The first row read
        // back is "Aviso 2", so "Aviso 1" is the one not kept.
        assertEquals(6, Notificaciones.count(Notificaciones.class));
        assertEquals("Aviso 2", Notificaciones.first(Notificaciones.class).getTitulo());
    }
}
