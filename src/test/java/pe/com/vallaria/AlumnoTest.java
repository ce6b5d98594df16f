/*
 * Robolectric tests that log in with a test account, open a section of MenuPrincipal and check
 * what the screen shows. The section data comes back through the shared base-class helpers. They
 * cover editing personal data, the attendance calendar and its day dialog, the pensions list with
 * its total, and the teachers list.
 */
package pe.com.vallaria;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.telerik.widget.calendar.RadCalendarView;
import com.telerik.widget.calendar.events.Event;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.services.ConexionBd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlumnoTest extends PruebaApp {

    /**
     * Reads a view's current text by id. The cast fails if the id is not a TextView.
     */
    private static String texto(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void losDatosPersonalesSeMuestranYSeActualizanEnElServidor() throws Exception {
        MenuPrincipal menu = ingresar("alumno2", "clave2");
        abrir(menu, R.string.Item_DatosPersonales);
        assertEquals("Ana", texto(menu, R.id.TextView_Nombre));
        assertEquals("102", texto(menu, R.id.TextView_CodigoAlumno));

        menu.findViewById(R.id.fab).performClick();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.EditText_Correo)).setText("ana.torres@correo.example");
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the confirmation message before reading the field, then reopens the section to
        // check that the new email was kept.
        esperar(() -> "Datos actualizados".equals(aviso()));
        assertEquals("ana.torres@correo.example", texto(menu, R.id.TextView_Correo));
        abrir(menu, R.string.Item_DatosPersonales);
        assertEquals("ana.torres@correo.example", texto(menu, R.id.TextView_Correo));

        // Clearing group 1 removes Persona, ImagenAula and Session, as ConexionBdTest shows. The
        // email read after logging in again must therefore have come back with the new login.
        new ConexionBd(menu).ElimarDatosBaseDb(1);
        MenuPrincipal otra = ingresar("alumno2", "clave2");
        assertEquals("ana.torres@correo.example", new ConexionBd(otra).UltimoIngreso().getEmail());

        abrir(otra, R.string.Item_DatosPersonales);
        // Inside sinServidor, the test only needs the save attempt to reach a ProgressDialog
        // before leaving the menu.
        sinServidor(() -> {
            otra.findViewById(R.id.fab).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The button's click comes as a message: the main thread runs up to the one that sends.
            while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)) shadowOf(Looper.getMainLooper()).runOneTask();
            salir(otra);
        });
    }

    @Test
    public void laAsistenciaMarcaCadaDiaYUnDiaTocadoMuestraSusRegistros() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        abrir(menu, R.string.Item_Asistencia);
        RadCalendarView calendario = (RadCalendarView) menu.findViewById(R.id.RadCalendarView_Asistencia);
        // The adapter fills once the data arrives, so the test waits for all four events. The
        // colours below are then checked by position: index 0 green, 1 blue, 2 red.
        esperar(() -> calendario.getEventAdapter().getEvents().size() == 4);
        List<Event> eventos = calendario.getEventAdapter().getEvents();
        assertEquals(menu.getResources().getColor(R.color.md_red_600), eventos.get(2).getEventColor());
        assertEquals(menu.getResources().getColor(R.color.md_blue_500), eventos.get(1).getEventColor());
        assertEquals(menu.getResources().getColor(R.color.md_green_600), eventos.get(0).getEventColor());

        Calendar hoy = Calendar.getInstance();
        Calendar primera = (Calendar) hoy.clone();
        primera.set(Calendar.DAY_OF_MONTH, 1);
        // The grid starts on Sunday, so today's cell is the weekday offset of the 1st plus the day
        // minus one. For example, a month starting on Wednesday (4 − 1 = 3) puts the 10th in cell
        // 12, which is column 5, row 1.
        int celda = primera.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + hoy.get(Calendar.DAY_OF_MONTH) - 1;
        float ancho = calendario.getWidth() / 7f, alto = (calendario.getHeight() - 60) / 7f;
        // A cell is tapped at its centre. The y value adds 1.5 rows, so for cell 12 it becomes 60
        // + 2.5 × alto.
        float x = (celda % 7 + 0.5f) * ancho, y = 60 + (celda / 7 + 1.5f) * alto;
        calendario.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendario.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        Dialog dialogo = ShadowDialog.getLatestDialog();
        RecyclerView registros = (RecyclerView) dialogo.findViewById(R.id.listaAsistencia);
        // Tapping today is expected to list exactly one record, dated with the app's current date.
        assertEquals(1, registros.getAdapter().getItemCount());
        assertEquals(new ConexionBd(menu).getConstantes().FechaActual(), ((TextView) dialogo.findViewById(R.id.tvFecha)).getText().toString());
    }

    @Test
    public void lasPensionesSumanLaDeuda() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        abrir(menu, R.string.Item_Pensiones);
        assertEquals(4, ((RecyclerView) menu.findViewById(R.id.RecyclerView_Pensiones)).getAdapter().getItemCount());
        // The four pension rows are expected to add up to this shown total.
        assertEquals("S/400.0", texto(menu, R.id.TextView_DeudaAcumulada));
    }

    @Test
    public void losDocentesMuestranSusCursos() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        // The section is left before its answer arrives. The next opening must still fill the
        // list.
        salirAntesDeLaRespuesta(menu, R.string.Item_DocentesCima);
        abrir(menu, R.string.Item_DocentesCima);
        RecyclerView lista = (RecyclerView) menu.findViewById(R.id.RecyclerView_Docente);
        // The adapter stays null until the teachers arrive.
        esperar(() -> lista.getAdapter() != null);
        assertEquals(2, lista.getAdapter().getItemCount());
        String cursos = ((TextView) fila(lista, 0).findViewById(R.id.TextView_NombreCurso)).getText().toString();
        // Both courses of the first teacher appear in one text field. The message shows the actual
        // text on failure.
        assertTrue(cursos, cursos.contains("Matemática") && cursos.contains("Física"));
        assertEquals("Docente: María Soto", ((TextView) fila(lista, 1).findViewById(R.id.TextView_NombreDocente)).getText().toString());
    }
}
