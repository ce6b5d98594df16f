/*
 * Builds WebService requests directly and runs them against the test server through a Volley queue
 * of its own, then checks the local tables through ConexionBd. One test downloads attendance,
 * pensions, scores, merit and interviews for a Persona made of placeholder values. It expects the
 * attendance and pension tables to end empty while the score, position and interview rows remain.
 * The other test sends the answers of simulacro 31 three times and checks the body received, the
 * simulacro's state and the stored answers. The third send is for an unknown simulacro 77.
 */
package pe.com.vallaria;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.junit.Before;
import org.junit.Test;

import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.beans.Asistencia;
import pe.com.vallaria.beans.Pensiones;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.Puestos;
import pe.com.vallaria.beans.Puntaje;
import pe.com.vallaria.beans.RespuestaSimulacro;
import pe.com.vallaria.beans.Simulacro;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.WebService;

import static org.junit.Assert.assertEquals;

public class WebServiceTest extends PruebaApp {
    private MenuPrincipal menu;
    private WebService webService;
    private ConexionBd conexionBd;

    /**
     * Runs before each test, so every test starts signed in as alumno1 with a new WebService and
     * the ConexionBd it exposes.
     */
    @Before
    public void ingresarAlumno() throws Exception {
        menu = ingresar("alumno1", "clave1");
        webService = new WebService(menu);
        conexionBd = webService.getconexionBD();
    }

    /** Sends the requests to the server and waits until each has been answered. */
    private static void enviar(Activity activity, Request<?>... requests) throws Exception {
        // A one-element array lets the listener lambda decrement the count. Volley calls the
        // finished listener once per request whether it succeeded or failed, so the wait ends only
        // when every request has finished.
        int[] pendientes = {requests.length};
        RequestQueue cola = Volley.newRequestQueue(activity);
        // The listener is registered before any request is queued, so no request can finish
        // uncounted.
        cola.addRequestFinishedListener(request -> pendientes[0]--);
        for (Request<?> request : requests) cola.add(request);
        esperar(() -> pendientes[0] == 0);
    }

    @Test
    public void unaRespuestaNullVaciaSoloLasTablasQueSeLimpianAntes() throws Exception {
        // Every field is a placeholder value; the test only needs the requests to be built from
        // this Persona rather than from the signed-in one.
        Persona desconocido = new Persona(9, 999, "", "", "", "", "", "x", "x", true, 0, 0, 7, "", "", 0, 0, "Z9", 0, new byte[0], 1, 0);
        enviar(menu, webService.BajarAsistencia(desconocido), webService.BajarPensiones(desconocido),
                webService.BajarPuntaje(desconocido), webService.BajarMerito(desconocido), webService.BajarEntrevista(desconocido));
        assertEquals(0, Asistencia.count(Asistencia.class));
        assertEquals(0, Pensiones.count(Pensiones.class));
        // The remaining tables are not emptied: 3 Puntaje rows, 2 Puestos rows and one interview
        // for the UltimoIngreso person must still be present.
        assertEquals(3, Puntaje.count(Puntaje.class));
        assertEquals(2, Puestos.count(Puestos.class));
        assertEquals(1, conexionBd.ListarEntrevista(conexionBd.UltimoIngreso()).size());
    }

    @Test
    public void elEnvioDeRespuestasSeAceptaConDoscientosYDoscientosDos() throws Exception {
        Persona persona = conexionBd.UltimoIngreso();
        // Run first so that simulacro 31 can be read back from the local database on the next
        // line.
        enviar(menu, webService.Rendir_Simulacro_Alumno(persona));
        Simulacro simulacro = conexionBd.simulacro(31);

        new RespuestaSimulacro(31, 101, 160, "E").save();
        enviar(menu, webService.EnviarEvaluacion(persona, simulacro));
        assertEquals(1, conexionBd.simulacro(31).getEstado());
        // With a single answer, E for question 160, the body is "{101-" (5 chars), then 159 bare
        // dashes, then "E-" and "}". That gives 5 + 159 + 2 + 1 = 167 characters, and index 162
        // starts at question 158's dash, giving "--E-}".
        assertEquals(167, servidor.respuestaRecibida(101, 31).length());
        assertEquals("--E-}", servidor.respuestaRecibida(101, 31).substring(162));

        // Resets the state so that the second send of the same simulacro must set it to 1 again by
        // itself.
        Simulacro.executeQuery("update simulacro set estado=0");
        enviar(menu, webService.EnviarEvaluacion(persona, simulacro));
        assertEquals(1, conexionBd.simulacro(31).getEstado());

        Simulacro.executeQuery("update simulacro set estado=0");
        new RespuestaSimulacro(31, 101, 1, "A").save();
        Simulacro desconocido = new Simulacro(77, 1, "", "", "", 5, 11, 0, 1, 1);
        enviar(menu, webService.EnviarEvaluacion(persona, desconocido));
        // The send for simulacro 77 leaves simulacro 31 at state 0, yet the answer saved for 31 is
        // gone afterwards.
        assertEquals(0, conexionBd.simulacro(31).getEstado());
        assertEquals(0, RespuestaSimulacro.count(RespuestaSimulacro.class));
    }
}
