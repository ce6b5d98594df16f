/*
 * Drives three timetable sections of the signed-in app: the classroom schedule image, the academy
 * schedule with its grouped and table views, and this week's reinforcement list. Each test signs
 * in as alumno1 through PruebaApp and opens a section from the main menu. It then waits on the
 * main looper while downloads arrive and checks the shown views and the rows stored locally.
 */
package pe.com.vallaria;

import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;

import java.time.LocalDate;

import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.activity.detalle_activity.SlideshowDialogFragment;
import pe.com.vallaria.beans.Dia;
import pe.com.vallaria.beans.Horario;
import pe.com.vallaria.beans.ImagenAula;
import pe.com.vallaria.beans.Reforzamiento;
import pe.com.vallaria.beans.RespuestaSimulacro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HorariosTest extends PruebaApp {

    @Test
    public void laImagenDelHorarioDelAulaSeAbreAPantallaCompleta() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        abrir(menu, R.string.Item_HoraiosCima);
        ImageView imagen = (ImageView) menu.findViewById(R.id.ImageView_Horario);
        assertTrue(imagen.isShown());
        assertNotNull(imagen.getDrawable());

        // Clicking the image opens the dialog under the tag "slideshow".
        // executePendingTransactions commits it at once, so findFragmentByTag can find it on the
        // next line.
        imagen.performClick();
        menu.getFragmentManager().executePendingTransactions();
        SlideshowDialogFragment slideshow = (SlideshowDialogFragment) menu.getFragmentManager().findFragmentByTag("slideshow");
        assertTrue(slideshow.getDialog().isShowing());
        assertNotNull(((ImageView) slideshow.getView()).getDrawable());

        // An image row for student 102 is stored before the refresh. The counts below then show
        // that the refresh leaves another student's row in place and keeps exactly one row for
        // 101.
        new ImagenAula(102, new byte[]{1}, "").save();
        menu.findViewById(R.id.ActualizarHorario).performClick();
        // The refresh button reads as disabled while its download runs. Waiting for it to be
        // enabled again marks the reply as handled.
        esperar(() -> menu.findViewById(R.id.ActualizarHorario).isEnabled());
        assertEquals(1, ImagenAula.find(ImagenAula.class, "idalumno=?", "101").size());
        assertEquals(1, ImagenAula.find(ImagenAula.class, "idalumno=?", "102").size());
        // A second refresh goes out with the server stopped, and the section is left right away.
        // The test only needs this failure path to run without throwing while the fragment is
        // replaced.
        sinServidor(() -> {
            menu.findViewById(R.id.ActualizarHorario).performClick();
            salir(menu);
        });
    }

    @Test
    public void elHorarioDeLaAcademiaSeAgrupaPorDiaConSuDocente() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        // The first visit switches to the simple view and then leaves through salir, which lets
        // pending replies reach a fragment that is no longer shown.
        shadowOf(menu).clickMenuItem(R.string.Item_HorarioAcademia);
        menu.getFragmentManager().executePendingTransactions();
        menu.findViewById(R.id.rbSimple).performClick();
        salir(menu);
        // A stored simulation answer must survive the schedule downloads; the final count checks
        // that it is still the only one.
        new RespuestaSimulacro(31, 101, 1, "A").save();
        // The section is opened twice, so the second download meets rows already stored by the
        // first. The Horario count of 3 further down shows that they are not stored twice.
        for (int vez = 0; vez < 2; vez++) {
            abrir(menu, R.string.Item_HorarioAcademia);
            ExpandableListView dias = (ExpandableListView) menu.findViewById(R.id.elvHorarios);
            esperar(() -> dias.getExpandableListAdapter() != null);
        }
        ExpandableListView dias = (ExpandableListView) menu.findViewById(R.id.elvHorarios);
        // The grouped view expects two day groups. The first is Lunes, with two classes, and its
        // first class shows the teacher in upper case.
        assertEquals(2, dias.getExpandableListAdapter().getGroupCount());
        assertEquals("Lunes", ((Dia) dias.getExpandableListAdapter().getGroup(0)).getDescripcion());
        assertEquals(2, dias.getExpandableListAdapter().getChildrenCount(0));
        TextView docente = (TextView) dias.getExpandableListAdapter().getChildView(0, 0, false, null, dias).findViewById(R.id.tvDocente);
        assertEquals("DÍAZ, CARLOS", docente.getText().toString());
        assertTrue(dias.isShown());
        // The rbSimple button switches to the table view. Row 1, column 1 holds the course and the
        // teacher's surname on two lines; row 2, column 2 is an empty slot.
        menu.findViewById(R.id.rbSimple).performClick();
        TableLayout tabla = (TableLayout) menu.findViewById(R.id.country_table);
        assertTrue(tabla.isShown());
        assertEquals("Matemática\nDíaz", ((TextView) ((TableRow) tabla.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals("", ((TextView) ((TableRow) tabla.getChildAt(2)).getChildAt(2)).getText().toString());
        assertEquals(3, Horario.count(Horario.class));
        assertEquals(1, RespuestaSimulacro.count(RespuestaSimulacro.class));
    }

    @Test
    public void elReforzamientoMuestraSoloElDeEstaSemana() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        abrir(menu, R.string.Item_Reforzamiento);
        assertEquals("Reforzamiento de Matemática", ((TextView) menu.findViewById(R.id.TextView_NombreSemana)).getText().toString());
        assertEquals(2, ((RecyclerView) menu.findViewById(R.id.RecyclerView_Reforzamiento)).getAdapter().getItemCount());

        // A reinforcement dated today with an empty image is added. reciclada binds it into a
        // holder that first showed position 0, so the null drawable after dejarPasar shows the
        // earlier image is not left on the reused row.
        String hoy = LocalDate.now().toString();
        new Reforzamiento(9, "Sin imagen", hoy, hoy, new byte[0]).save();
        abrir(menu, R.string.Item_Reforzamiento);
        RecyclerView semana = (RecyclerView) menu.findViewById(R.id.RecyclerView_Reforzamiento);
        ImageView imagen = (ImageView) reciclada(semana, 0, 2).findViewById(R.id.ImageView_Reforzamiento);
        dejarPasar();
        assertNull(imagen.getDrawable());
    }
}
