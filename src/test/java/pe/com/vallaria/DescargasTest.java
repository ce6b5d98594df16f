/*
 * Robolectric tests that logging in, starting MenuPrincipal again and the refresh menu item fill
 * the local store with the student's section data. Each test logs in through the shared base-class
 * helper and reads the stored rows back through ConexionBd. The counts are those expected for the
 * first test account.
 */
package pe.com.vallaria;

import org.junit.Test;
import org.robolectric.Robolectric;

import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.beans.Asistencia;
import pe.com.vallaria.beans.Curso;
import pe.com.vallaria.beans.Docentes;
import pe.com.vallaria.beans.Entrevista;
import pe.com.vallaria.beans.Modalidad;
import pe.com.vallaria.beans.Pensiones;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.Puestos;
import pe.com.vallaria.beans.Puntaje;
import pe.com.vallaria.beans.Puntajeporarea;
import pe.com.vallaria.beans.Reforzamiento;
import pe.com.vallaria.beans.Session;
import pe.com.vallaria.services.ConexionBd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class DescargasTest extends PruebaApp {

    @Test
    public void elIngresoDescargaCadaSeccionDelAlumno() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        ConexionBd conexionBd = new ConexionBd(menu);
        Persona persona = conexionBd.UltimoIngreso();
        // Each section has its own expected count for this account, and a session row for today's
        // date must exist afterwards.
        assertEquals(4, conexionBd.ListarPensiones(persona).size());
        assertEquals(4, conexionBd.ListarAsistencia(persona).size());
        assertEquals(3, conexionBd.ListarPuntaje(persona).size());
        assertEquals(6, Puntajeporarea.count(Puntajeporarea.class));
        assertEquals(2, conexionBd.ListarModalidad().size());
        assertEquals(2, conexionBd.ListarDocentes().size());
        assertEquals(3, Curso.count(Curso.class));
        assertEquals(2, conexionBd.ListarPuestos(persona).size());
        assertEquals(2, conexionBd.ListarReforzamientio().size());
        assertEquals(1, conexionBd.ListarEntrevista(persona).size());
        assertNotNull(conexionBd.session(persona.getIdpersona(), conexionBd.getConstantes().FechaActual()));
    }

    @Test
    public void elPrimerInicioDelDiaTraeLoNuevo() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        // Drops part of the attendance, every pension and every session, so that no session exists
        // for today. A fresh start of the menu must then download these rows again.
        Asistencia.executeQuery("DELETE FROM Asistencia WHERE iddiacla=5");
        Pensiones.deleteAll(Pensiones.class);
        Session.deleteAll(Session.class);

        Robolectric.buildActivity(MenuPrincipal.class).setup();
        ConexionBd conexionBd = new ConexionBd(menu);
        Persona persona = conexionBd.UltimoIngreso();
        esperar(() -> conexionBd.ListarAsistencia(persona).size() == 4);
        esperar(() -> conexionBd.ListarPensiones(persona).size() == 4);
        // Exactly one session is expected, so the start records today's session once.
        assertEquals(1, Session.count(Session.class));
    }

    @Test
    public void actualizarVuelveADescargarLaSeccionMostrada() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        abrir(menu, R.string.Item_Asistencia);
        Asistencia.deleteAll(Asistencia.class);
        // The refresh must reload attendance while the title stays on the section that was shown.
        shadowOf(menu).clickMenuItem(R.string.Menu_Actualizar);
        ConexionBd conexionBd = new ConexionBd(menu);
        esperar(() -> conexionBd.ListarAsistencia(conexionBd.UltimoIngreso()).size() == 4);
        esperar(() -> menu.getString(R.string.Item_Asistencia).equals(menu.getTitle().toString()));
    }
}
