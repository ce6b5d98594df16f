/*
 * Checks the score sections: precadet simulations with their chart and per-area detail, preu
 * scores split into control and simulation tabs, the merit table, the final record, and scores by
 * specialty. Answer sheets are read through hojaDeRespuestas, which takes the last intent a screen
 * started, checks its simulation id and question range, and builds DetalleSimulacro from it. Some
 * tests first open a section and leave before its reply arrives, then open it again. That way the
 * second load runs after the first reply has landed on a fragment that is no longer shown.
 */
package pe.com.vallaria;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.robolectric.Robolectric;

import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.activity.detalle_activity.DetallePunatjeArea;
import pe.com.vallaria.activity.detalle_activity.DetalleSimulacro;
import pe.com.vallaria.activity.fragment.PuntajesPreu_Control;
import pe.com.vallaria.activity.fragment.PuntajesPreu_Simulacro;
import pe.com.vallaria.beans.Docentes;
import pe.com.vallaria.beans.Puntaje;
import pe.com.vallaria.services.ConexionBd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PuntajesTest extends PruebaApp {

    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /** Opens the answer sheet that the screen started, checks its range and returns its rows. */
    private static TableLayout hojaDeRespuestas(android.app.Activity origen, int idsimulacro, String min, String max) {
        // getNextStartedActivity removes the intent from the started queue. Each call therefore
        // has to follow exactly one click that starts a sheet, or it reads the wrong intent.
        Intent intent = shadowOf(origen).getNextStartedActivity();
        assertEquals(DetalleSimulacro.class.getName(), intent.getComponent().getClassName());
        assertEquals(idsimulacro, intent.getIntExtra(origen.getString(R.string.EnviarPuntaje), 0));
        assertEquals(min, intent.getStringExtra("min"));
        assertEquals(max, intent.getStringExtra("max"));
        DetalleSimulacro hoja = Robolectric.buildActivity(DetalleSimulacro.class, intent).setup().get();
        return (TableLayout) hoja.findViewById(R.id.TableLayout_Respuestas);
    }

    /**
     * The row's background must be a ColorDrawable, or the cast fails.
     */
    private static int color(TableLayout tabla, int fila) {
        return ((ColorDrawable) tabla.getChildAt(fila).getBackground()).getColor();
    }

    @Test
    public void losPuntajesPrecadeteSeListanGraficanYDetallanPorArea() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        abrir(menu, R.string.Item_Simulacro);
        // The list and chart views appear after the fragment itself, so the test waits for them
        // before waiting on the list's adapter.
        esperar(() -> menu.findViewById(R.id.RecyclerView_ListaPuntaje) != null && menu.findViewById(R.id.BarChart_Estadistica) != null);
        RecyclerView lista = (RecyclerView) menu.findViewById(R.id.RecyclerView_ListaPuntaje);
        esperar(() -> lista.getAdapter() != null);
        assertEquals(3, lista.getAdapter().getItemCount());
        assertEquals("Control 1-Matemática", texto(fila(lista, 0), R.id.TextView_DetalleSimulacro));

        BarChart grafico = (BarChart) menu.findViewById(R.id.BarChart_Estadistica);
        assertEquals(3, grafico.getData().getDataSetByIndex(0).getEntryCount());
        // The left axis tops out at 100 and has two limit lines, at 50 and 80. The highest score
        // shown is also 80.
        assertEquals(100f, grafico.getAxisLeft().getAxisMaximum(), 0);
        assertEquals(50f, grafico.getAxisLeft().getLimitLines().get(0).getLimit(), 0);
        assertEquals(80f, grafico.getAxisLeft().getLimitLines().get(1).getLimit(), 0);
        assertEquals("80", texto(menu.getWindow().getDecorView(), R.id.TextView_PuntajeMaximo));

        // Clicking the second row opens the area detail. Its table holds a header row plus one
        // area, Comunicación.
        fila(lista, 1).findViewById(R.id.llGeneral).performClick();
        DetallePunatjeArea area = Robolectric.buildActivity(DetallePunatjeArea.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        TableLayout areas = (TableLayout) area.findViewById(R.id.TableLayout_Cliente);
        assertEquals(2, areas.getChildCount());
        assertEquals("Comunicación", texto(areas.getChildAt(1), R.id.TextView_Asignatura));

        area.findViewById(R.id.Button_VisualizarRespuesta).performClick();
        // The whole-sheet button sends min "1" and max "0". The sheet then has 11 rows, with row
        // 10 in red and row 9 in green.
        TableLayout todas = hojaDeRespuestas(area, 12, "1", "0");
        assertEquals(11, todas.getChildCount());
        assertEquals(menu.getResources().getColor(R.color.md_red_600), color(todas, 10));
        assertEquals(menu.getResources().getColor(R.color.md_green_600), color(todas, 9));

        areas.getChildAt(1).findViewById(R.id.TextView_Asignatura).performClick();
        // Clicking an area opens the sheet for questions 6 to 10 only: five rows under the header,
        // the first for question 6.
        TableLayout comunicacion = hojaDeRespuestas(area, 12, "6", "10");
        assertEquals(6, comunicacion.getChildCount());
        assertEquals("6", ((TextView) ((TableRow) comunicacion.getChildAt(1)).getChildAt(0)).getText().toString());

        // A sheet for simulation 11 limited to question 7 has a single row. That row uses the
        // Fondo colour rather than red or green.
        Intent blanco = new Intent(menu, DetalleSimulacro.class).putExtra(menu.getString(R.string.EnviarPuntaje), 11)
                .putExtra("min", "7").putExtra("max", "7");
        TableLayout septima = (TableLayout) Robolectric.buildActivity(DetalleSimulacro.class, blanco).setup().get().findViewById(R.id.TableLayout_Respuestas);
        assertEquals(2, septima.getChildCount());
        assertEquals(menu.getResources().getColor(R.color.Fondo), color(septima, 1));

        // Without the simulation id extra, the area detail still opens, titled "Simulacro 2".
        Intent sinExtra = new Intent(menu, DetallePunatjeArea.class).putExtra("min", "0");
        DetallePunatjeArea reabierta = Robolectric.buildActivity(DetallePunatjeArea.class, sinExtra).setup().get();
        assertEquals("Simulacro 2", reabierta.getSupportActionBar().getTitle().toString());

        // A stored score marked "No rindió" becomes a fourth row, at position 3. Reusing its
        // holder for row 0 must make llDetalle visible again, and clicking the added row starts no
        // activity.
        new Puntaje(599, 101, 14, "Simulacro 3-Oficiales", "2026-09-01", "0", "0", "0", "0", "0%", "", "", "No rindió", 7, 0, 11, "Oficiales").save();
        abrir(menu, R.string.Item_Simulacro);
        RecyclerView conFalta = (RecyclerView) menu.findViewById(R.id.RecyclerView_ListaPuntaje);
        esperar(() -> conFalta.getAdapter() != null);
        assertEquals(View.VISIBLE, reciclada(conFalta, 3, 0).findViewById(R.id.llDetalle).getVisibility());
        reciclada(conFalta, 0, 3).findViewById(R.id.llGeneral).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void losPuntajesPreuSeSeparanPorModalidad() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        abrir(menu, R.string.Item_PuntajesPreu);
        // One-element arrays let the wait lambda pass out the fragments it finds. Both tabs need
        // their views before their lists are read.
        PuntajesPreu_Control[] control = new PuntajesPreu_Control[1];
        PuntajesPreu_Simulacro[] simulacro = new PuntajesPreu_Simulacro[1];
        esperar(() -> {
            for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
                if (f instanceof PuntajesPreu_Control && f.getView() != null) control[0] = (PuntajesPreu_Control) f;
                if (f instanceof PuntajesPreu_Simulacro && f.getView() != null) simulacro[0] = (PuntajesPreu_Simulacro) f;
            }
            return control[0] != null && simulacro[0] != null;
        });
        RecyclerView examenes = (RecyclerView) simulacro[0].getView().findViewById(R.id.RecyclerView_ListaPuntaje);
        assertEquals(2, examenes.getAdapter().getItemCount());
        RecyclerView controles = (RecyclerView) control[0].getView().findViewById(R.id.RecyclerView_ListaPuntaje);
        assertEquals(2, controles.getAdapter().getItemCount());
        // The second control was not taken, so its row shows the message. Even when bound into a
        // holder that first showed row 0, clicking it starts nothing.
        assertEquals("Usted no ha rendido este control", texto(fila(controles, 1), R.id.tvMensaje));
        reciclada(controles, 0, 1).findViewById(R.id.llSimulacro).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());

        fila(controles, 0).findViewById(R.id.llSimulacro).performClick();
        // The first control opens sheet 13 for questions 1 to 5: a header plus five rows.
        assertEquals(6, hojaDeRespuestas(menu, 13, "1", "5").getChildCount());
    }

    @Test
    public void elMeritoGeneralOrdenaLosPuestosDelCiclo() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        abrir(menu, R.string.Item_Merito);
        TableLayout tabla = (TableLayout) menu.findViewById(R.id.TableLayout_Cliente);
        // The table has a header and two places. The second place shows its score to three
        // decimals and the name as surnames, then given name.
        assertEquals(3, tabla.getChildCount());
        assertEquals("Resultados del 2026-11-14", texto(menu.getWindow().getDecorView(), R.id.TextView_ResultadoExam));
        assertEquals("68.250", texto(tabla.getChildAt(2), R.id.TextView_PuntajeArea));
        assertEquals("Mendoza Paz, Jorge", texto(tabla.getChildAt(2), R.id.TextView_NombreCompleto));
    }

    @Test
    public void elActaFinalPromediaLasNotasRendidas() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        // Leaving before the reply and opening again must still give four rows and "EN PROCESO"
        // for alumno1, with two Docentes rows stored.
        salirAntesDeLaRespuesta(menu, R.string.Item_ActaFinal);
        abrir(menu, R.string.Item_ActaFinal);
        RecyclerView notas = (RecyclerView) menu.findViewById(R.id.RecyclerView_Docente);
        esperar(() -> notas.getAdapter() != null);
        assertEquals(4, notas.getAdapter().getItemCount());
        assertEquals("EN PROCESO", texto(menu.getWindow().getDecorView(), R.id.tvResultado));
        assertEquals(2, Docentes.count(Docentes.class));

        // After ElimarDatosBaseDb(1), alumno2 signs in through a new activity. Their record reads
        // as failed, and the third row's grade shows one decimal.
        new ConexionBd(menu).ElimarDatosBaseDb(1);
        MenuPrincipal otra = ingresar("alumno2", "clave2");
        abrir(otra, R.string.Item_ActaFinal);
        RecyclerView finales = (RecyclerView) otra.findViewById(R.id.RecyclerView_Docente);
        esperar(() -> finales.getAdapter() != null);
        assertEquals("Usted está desaprobado.", texto(otra.getWindow().getDecorView(), R.id.tvResultado));
        assertEquals("9.5", texto(fila(finales, 2), R.id.etNota));
    }

    @Test
    public void losPuntajesPorEspecialidadSeFiltranPorExamen() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        salirAntesDeLaRespuesta(menu, R.string.Item_PuntajeEspecialidad);
        abrir(menu, R.string.Item_PuntajeEspecialidad);
        Spinner examenes = (Spinner) menu.findViewById(R.id.spCiclo);
        ListView carreras = (ListView) menu.findViewById(R.id.ListView_Carreras);
        // The exam spinner and the career list both fill from the download, with two entries each.
        // The first career shows a minimum of 50 and a maximum of 80.
        esperar(() -> examenes.getAdapter() != null && carreras.getAdapter() != null);
        assertEquals(2, examenes.getAdapter().getCount());
        assertEquals(2, carreras.getAdapter().getCount());
        View fila = carreras.getAdapter().getView(0, null, carreras);
        assertEquals("50", texto(fila, R.id.TextView_PuntajeMin));
        assertEquals("80", texto(fila, R.id.TextView_PuntajeMax));
    }
}
