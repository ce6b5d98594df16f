/*
 * Tests the local queries of ConexionBd on rows saved directly through the bean classes. Before
 * each test a student with code 101 is stored with related pensions, attendance, a teacher, a
 * course, news and a session. Each test then calls one ConexionBd method and checks counts or
 * fields, so every expected number follows from these fixed rows.
 */
package pe.com.vallaria;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import pe.com.vallaria.beans.Asignaturas;
import pe.com.vallaria.beans.Asistencia;
import pe.com.vallaria.beans.Curso;
import pe.com.vallaria.beans.Docentes;
import pe.com.vallaria.beans.ImagenAula;
import pe.com.vallaria.beans.Noticias;
import pe.com.vallaria.beans.Notificaciones;
import pe.com.vallaria.beans.Pensiones;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.Puntaje;
import pe.com.vallaria.beans.Reforzamiento;
import pe.com.vallaria.beans.Session;
import pe.com.vallaria.beans.Simulacro;
import pe.com.vallaria.services.ConexionBd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ConexionBdTest extends PruebaApp {
    private ConexionBd conexionBd;
    private Persona persona;

    @Before
    public void guardarDatos() {
        // An activity that is built but not started is enough to construct ConexionBd.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        conexionBd = new ConexionBd(activity);
        // The 101 and the 7 among these fields reappear in the rows below, which the filters match
        // against.
        persona = new Persona(1, 101, "Luis", "Quispe", "", "", "", "alumno1", "clave1", true, 3, 1, 7, "", "", 80, 50, "A1", 1, new byte[0], 1, 1);
        persona.save();
        new ImagenAula(101, new byte[0], "").save();
        new Session(1, "2026-12-12").save();
        new Pensiones(1, "250", "0", "2026-12-05", "Pensión", 101, "Vencido", "3", 2, 7).save();
        new Pensiones(2, "250", "0", "2026-12-05", "Pensión", 101, "Vencido", "3", 2, 6).save();
        new Asistencia(1, "2026-12-10", "07:45", 7, "Asistió", "1", "Mañana", 101, "").save();
        new Asistencia(9, "2026-12-11", "07:45", 7, "Asistió", "1", "Mañana", 101, "").save();
        new Docentes(21, "Carlos Díaz", "", "", "").save();
        new Curso(21, "Matemática").save();
        new Noticias("Aviso", "", "2026-12-01", "", "", "status", "1", new byte[0]).save();
    }

    @Test
    public void cadaGrupoBorraSoloSusTablas() {
        // Group 13 clears only pensions here: teachers and both attendance rows remain.
        conexionBd.ElimarDatosBaseDb(13);
        assertEquals(0, Pensiones.count(Pensiones.class));
        assertEquals(1, Docentes.count(Docentes.class));
        assertEquals(2, Asistencia.count(Asistencia.class));

        // Group 10 clears attendance and courses but keeps news and the student.
        conexionBd.ElimarDatosBaseDb(10);
        assertEquals(0, Asistencia.count(Asistencia.class));
        assertEquals(0, Curso.count(Curso.class));
        assertEquals(1, Noticias.count(Noticias.class));
        assertEquals(1, Persona.count(Persona.class));

        // Group 16 leaves news untouched.
        conexionBd.ElimarDatosBaseDb(16);
        assertEquals(1, Noticias.count(Noticias.class));

        // Group 1 removes the student, the classroom image and the session.
        conexionBd.ElimarDatosBaseDb(1);
        assertEquals(0, Persona.count(Persona.class));
        assertEquals(0, ImagenAula.count(ImagenAula.class));
        assertEquals(0, Session.count(Session.class));
    }

    @Test
    public void losFiltrosSiguenAlAlumnoYSuCiclo() {
        // Of the two pensions, only one is expected, and they differ only in a last field of 7 or
        // 6. The date filter likewise keeps one attendance row of two.
        assertEquals(1, conexionBd.ListarPensiones(persona).size());
        assertEquals(1, conexionBd.ListarAsistencia(persona, "2026-12-11").size());
        // The highest attendance id saved is 9. With no simulacros stored, the maximum is expected
        // to be 0.
        assertEquals(9, conexionBd.maxAsistencia());
        assertEquals(0, conexionBd.maxSimulacro());
        assertEquals(persona.getId(), conexionBd.Logearse("alumno1", "clave1").getId());
        // A wrong password gives null rather than a student.
        assertNull(conexionBd.Logearse("alumno1", "otra"));

        conexionBd.cerrarsession();
        // After cerrarsession no last login is found.
        assertNull(conexionBd.UltimoIngreso());
    }

    @Test
    public void elReforzamientoValeDesdeSuInicioHastaSuFinIncluidos() {
        String hoy = LocalDate.now().toString();
        new Reforzamiento(1, "Termina hoy", "2026-01-01", hoy, new byte[0]).save();
        new Reforzamiento(2, "Empieza hoy", hoy, "2099-01-01", new byte[0]).save();
        new Reforzamiento(3, "Ya pasó", "2026-01-01", LocalDate.now().minusDays(1).toString(), new byte[0]).save();
        // Both ends count: the row ending today and the row starting today are listed, while the
        // one that ended yesterday is not, giving 2.
        assertEquals(2, conexionBd.ListarReforzamientio().size());
    }

    @Test
    public void lasNotificacionesNuevasSonLasNoLeidas() {
        new Notificaciones(101, "Leída", "", "2026-12-01 08:00:00", "Noticias").save();
        // Only rows present at this point get estadonotificacion 0. The two saved afterwards keep
        // whatever state save gives them.
        Notificaciones.executeQuery("update Notificaciones set estadonotificacion=0");
        new Notificaciones(101, "Nueva", "", "2026-12-02 08:00:00", "Noticias").save();
        new Notificaciones(102, "De otro", "", "2026-12-03 08:00:00", "Noticias").save();
        assertEquals("Nueva", conexionBd.ListarNotificaciones(persona).get(0).getTitulo());
        // Only the unread row of student 101 is expected as new, while the total counts both of
        // that student's rows and not code 102's.
        assertEquals(1, conexionBd.ListarNotificaciones(persona).size());
        assertEquals(2, conexionBd.ListarNotificacionesTotales(persona).size());
    }

    @Test
    public void lasAsignaturasDeUnSimulacroSeAbrevian() {
        // With no subjects the result is an empty string. Otherwise the short names are uppercased
        // and joined with ", ".
        assertEquals("", conexionBd.Asignaturas(31));
        new Asignaturas(31, 1, "Matemática", "mat").save();
        new Asignaturas(31, 2, "Física", "fis").save();
        assertEquals("MAT, FIS", conexionBd.Asignaturas(31));
    }

    @Test
    public void soloElSimulacroIndicadoCambiaDeEstado() {
        new Simulacro(31, 1, "Simulacro 1", "2026-12-20", "", 5, 11, 0, 1, 1).save();
        new Simulacro(32, 2, "Simulacro 2", "2026-12-21", "", 5, 11, 0, 1, 1).save();
        // Only simulacro 31 is changed; 32 keeps estado 0.
        conexionBd.ModificarSimulacro(conexionBd.simulacro(31), 1);
        assertEquals(1, conexionBd.simulacro(31).getEstado());
        assertEquals(0, conexionBd.simulacro(32).getEstado());
    }
}
