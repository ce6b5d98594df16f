/*
 * Covers the remaining sections: prospectus rows that open PDF links, sending a suggestion, a push
 * message that is stored, shown and leads to its section, and the interview detail with its
 * grades. Each test signs in through PruebaApp, then follows the intents the app starts, building
 * the next activity from them with Robolectric.
 */
package pe.com.vallaria;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Session;

import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.activity.detalle_activity.DetalleEntrevista;
import pe.com.vallaria.activity.detalle_activity.DetalleNotificaciones;
import pe.com.vallaria.beans.Notificaciones;
import pe.com.vallaria.services.firebase_message.MyFirebaseMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtrosTest extends PruebaApp {

    @Test
    public void cadaProspectoAbreSuDocumento() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        abrir(menu, R.string.Item_Prospecto);
        menu.findViewById(R.id.LinearLayout_oficiales_2016).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // The prospectus row starts a view intent whose data is the document's URL from resources,
        // typed as a PDF.
        assertEquals(menu.getString(R.string.url_oficiales_2016), intent.getDataString());
        assertEquals("application/pdf", intent.getType());

        abrir(menu, R.string.Item_ProspectoPreu);
        menu.findViewById(R.id.LinearLayout_preu_3).performClick();
        assertEquals(menu.getString(R.string.url_preu_3), shadowOf(menu).getNextStartedActivity().getDataString());

        // checkActivities(true) makes Robolectric resolve started intents against installed
        // activities. With no PDF viewer installed, the same clicks now show the SinVisorPdf toast
        // instead.
        shadowOf(menu.getApplication()).checkActivities(true);
        menu.findViewById(R.id.LinearLayout_preu_3).performClick();
        assertEquals(menu.getString(R.string.SinVisorPdf), aviso());
        // Resetting the toasts means the next check can only pass on a new toast from the other
        // prospectus section.
        ShadowToast.reset();
        abrir(menu, R.string.Item_Prospecto);
        menu.findViewById(R.id.LinearLayout_oficiales_2016).performClick();
        assertEquals(menu.getString(R.string.SinVisorPdf), aviso());
    }

    @Test
    public void laSugerenciaSeEnviaYUnaVaciaSeRechaza() throws Exception {
        // The app also mails the suggestion through the default mail session; it is pointed at a
        // closed port of this machine so that the mail fails here instead of going out.
        Properties correo = new Properties();
        correo.put("mail.smtp.host", "127.0.0.1");
        correo.put("mail.smtp.port", "1");
        correo.put("mail.smtp.socketFactory.port", "1");
        // Session.getDefaultInstance keeps the first properties it receives, so this call has to
        // come before the app asks for the default session.
        Session.getDefaultInstance(correo, new Authenticator() { });

        MenuPrincipal menu = ingresar("alumno1", "clave1");
        abrir(menu, R.string.Item_Sugerencia);
        // Blank text counts as empty, so the rejection toast appears without waiting for any
        // reply.
        escribir(menu, R.id.EditText_Sugerencia, "   ");
        menu.findViewById(R.id.Button_EnviarSugerencia).performClick();
        assertEquals(menu.getString(R.string.TextView_MensajeVacioSugerencia), aviso());

        escribir(menu, R.id.EditText_Sugerencia, "Más horas de física");
        menu.findViewById(R.id.Button_EnviarSugerencia).performClick();
        // The field is cleared once the send is handled. The server then holds exactly one
        // suggestion, prefixed with the student id 101.
        esperar(() -> ((TextView) menu.findViewById(R.id.EditText_Sugerencia)).getText().length() == 0);
        assertEquals(Collections.singletonList("101: Más horas de física"), servidor.sugerencias());
    }

    @Test
    public void unaNotificacionSeGuardaSeMuestraYLlevaASuSeccion() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        shadowOf(menu).clickMenuItem(R.string.Menu_Notificaciones);
        // The notifications screen is built before the message arrives. Pausing it later and
        // reading its list checks that the new row shows up there.
        ActivityController<DetalleNotificaciones> abierta = Robolectric.buildActivity(DetalleNotificaciones.class, shadowOf(menu).getNextStartedActivity()).setup();
        MyFirebaseMessagingService servicio = Robolectric.setupService(MyFirebaseMessagingService.class);
        servicio.onMessageReceived(new RemoteMessage(Collections.singletonMap("data",
                "{\"timestamp\":\"2026-12-12 08:30:00\",\"title\":\"Pensiones\",\"message\":\"Vence su pensión\",\"plataforma\":\"Pensiones\"}")));
        assertEquals(1, Notificaciones.count(Notificaciones.class));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The system notification with id 0 carries the message text, and its pending intent opens
        // DetalleNotificaciones.
        Notification aviso = shadowOf(manager).getNotification(0);
        assertEquals("Vence su pensión", shadowOf(aviso).getContentText().toString());
        Intent abre = shadowOf(aviso.contentIntent).getSavedIntent();
        assertEquals(DetalleNotificaciones.class.getName(), abre.getComponent().getClassName());

        DetalleNotificaciones lista = abierta.pause().get();
        RecyclerView notificaciones = (RecyclerView) lista.findViewById(R.id.RecyclerView_Notificaciones);
        assertEquals(1, notificaciones.getAdapter().getItemCount());
        // Clicking the stored row starts MenuPrincipal on the section named in the message's
        // plataforma field, here Pensiones.
        fila(notificaciones, 0).performClick();
        MenuPrincipal seccion = Robolectric.buildActivity(MenuPrincipal.class, shadowOf(lista).getNextStartedActivity()).setup().get();
        assertEquals("Pensiones", seccion.getTitle().toString());
    }

    @Test
    public void laEntrevistaMuestraSusNotas() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        shadowOf(menu).clickMenuItem(R.string.Menu_Entrevista);
        Intent[] intent = new Intent[1];
        // The interview activity is started only after a download. The wait keeps the started
        // intent in a one-element array, because a lambda cannot assign a local variable.
        esperar(() -> (intent[0] = shadowOf(menu).getNextStartedActivity()) != null);
        DetalleEntrevista entrevista = Robolectric.buildActivity(DetalleEntrevista.class, intent[0]).setup().get();
        // The screen shows the average of 16, the second comment in upper case and the first grade
        // as the letter A.
        assertEquals("Nota promedio de entrevista : 16", ((TextView) entrevista.findViewById(R.id.tvPromedio)).getText().toString());
        assertEquals("MEJORAR LA VOZ", ((TextView) entrevista.findViewById(R.id.TextView_Comentario2)).getText().toString());
        assertTrue(((TextView) entrevista.findViewById(R.id.TextView_Nota1)).getText().toString().equals("A"));
    }
}
