/*
 * Covers signing in four ways: online against the test school server, again with the server
 * stopped after signing out, with a blank field or a wrong password, and with an incoming event
 * that names a section. ConexionBd is read directly to see which login, if any, is stored on the
 * device.
 */
package pe.com.vallaria;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.activity.fragment.PensionesCima_Fragment;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.ConexionBd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IngresoTest extends PruebaApp {

    @Test
    public void ingresaConElServidorYLuegoSinConexionTrasCerrarSesion() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        assertEquals("Noticias", menu.getTitle().toString());
        ConexionBd conexionBd = new ConexionBd(menu);
        // After signing in, the stored last login is student 101, and that login's classroom image
        // has already been saved.
        assertEquals(101, conexionBd.UltimoIngreso().getIdalum());
        assertNotNull(conexionBd.ImagenAula(conexionBd.UltimoIngreso()));

        // Signing out clears the stored last login and brings the sign-in button back.
        shadowOf(menu).clickMenuItem(R.string.Menu_CerrarSesion);
        assertNull(conexionBd.UltimoIngreso());
        assertNotNull(menu.findViewById(R.id.Button_Ingresar));

        // With the server stopped, the same credentials still reach the menu and store 101 again.
        // The finally block restarts the server so later tests in the class can reach it.
        servidor.detener();
        try {
            escribir(menu, R.id.EditText_Usuario, "alumno1");
            escribir(menu, R.id.EditText_Password, "clave1");
            menu.findViewById(R.id.Button_Ingresar).performClick();
            esperar(() -> menu.findViewById(R.id.FrameLayout_Contenedor) != null);
            assertEquals(101, conexionBd.UltimoIngreso().getIdalum());
        } finally {
            servidor = new servidor.ServidorColegio().iniciar();
        }
    }

    @Test
    public void unCampoVacioNoEnviaNadaYUnaClaveErradaAvisa() throws Exception {
        MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        escribir(menu, R.id.EditText_Usuario, "alumno1");
        // With only the user filled in, the empty-field toast appears without any wait, since
        // nothing is sent.
        menu.findViewById(R.id.Button_Ingresar).performClick();
        assertEquals(menu.getString(R.string.TextView_MensajeVacioIngreso), aviso());

        escribir(menu, R.id.EditText_Password, "otra");
        menu.findViewById(R.id.Button_Ingresar).performClick();
        // The wrong password needs the server's answer, so the test waits for the toast.
        // Afterwards no login is stored and the sign-in screen stays.
        esperar(() -> menu.getString(R.string.TextView_MensajeIngresoIncorrecto).equals(aviso()));
        assertNull(new ConexionBd(menu).UltimoIngreso());
        assertNotNull(menu.findViewById(R.id.Button_Ingresar));
    }

    @Test
    public void elEventoRecibidoAbreSuSeccion() throws Exception {
        MenuPrincipal primero = ingresar("alumno1", "clave1");
        Persona persona = new ConexionBd(primero).UltimoIngreso();
        // The intent carries the stored person's id and the Pensiones section name under the keys
        // from resources. The new activity opens directly on that section's title and fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuPrincipal.class);
        intent.putExtra(primero.getString(R.string.EnviarPersona), persona.getId());
        intent.putExtra(primero.getString(R.string.EnviarEvento), primero.getString(R.string.Item_Pensiones));
        AppCompatActivity menu = Robolectric.buildActivity(MenuPrincipal.class, intent).setup().get();
        assertEquals(menu.getString(R.string.Item_Pensiones), menu.getTitle().toString());
        assertTrue(menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Contenedor) instanceof PensionesCima_Fragment);
    }
}
