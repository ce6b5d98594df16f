package pe.com.vallaria;

import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;

import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.activity.detalle_activity.SlideshowDialogFragment;
import pe.com.vallaria.beans.Dia;
import pe.com.vallaria.beans.Horario;
import pe.com.vallaria.beans.RespuestaSimulacro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HorariosTest extends PruebaApp {

    @Test
    public void laImagenDelHorarioDelAulaSeAbreAPantallaCompleta() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        abrir(menu, R.string.Item_HoraiosCima);
        ImageView imagen = (ImageView) menu.findViewById(R.id.ImageView_Horario);
        assertTrue(imagen.isShown());
        assertNotNull(imagen.getDrawable());

        imagen.performClick();
        menu.getFragmentManager().executePendingTransactions();
        SlideshowDialogFragment slideshow = (SlideshowDialogFragment) menu.getFragmentManager().findFragmentByTag("slideshow");
        assertTrue(slideshow.getDialog().isShowing());
        assertNotNull(((ImageView) slideshow.getView()).getDrawable());
    }

    @Test
    public void elHorarioDeLaAcademiaSeAgrupaPorDiaConSuDocente() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        new RespuestaSimulacro(31, 101, 1, "A").save();
        for (int vez = 0; vez < 2; vez++) {
            abrir(menu, R.string.Item_HorarioAcademia);
            ExpandableListView dias = (ExpandableListView) menu.findViewById(R.id.elvHorarios);
            esperar(() -> dias.getExpandableListAdapter() != null);
        }
        ExpandableListView dias = (ExpandableListView) menu.findViewById(R.id.elvHorarios);
        assertEquals(2, dias.getExpandableListAdapter().getGroupCount());
        assertEquals("Lunes", ((Dia) dias.getExpandableListAdapter().getGroup(0)).getDescripcion());
        assertEquals(2, dias.getExpandableListAdapter().getChildrenCount(0));
        TextView docente = (TextView) dias.getExpandableListAdapter().getChildView(0, 0, false, null, dias).findViewById(R.id.tvDocente);
        assertEquals("DÍAZ, CARLOS", docente.getText().toString());
        assertTrue(dias.isShown());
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
    }
}
