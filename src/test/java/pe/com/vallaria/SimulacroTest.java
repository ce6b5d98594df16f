/*
 * Drives one simulated exam from the menu to the server under Robolectric. After signing in as
 * alumno1, the test opens the virtual-exam item once inside sinServidor and then again normally,
 * and checks that the first card shows subjects "MAT, COM" and 4 questions. Clicking the card
 * starts rendir_simulacro, whose two subject pages are collected by their idAsignatura argument.
 * Answers are picked, replaced and cleared, then sent. The test checks the body the server
 * received, that no stored answers remain and that simulacro 31 ends with state 1.
 */
package pe.com.vallaria;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.activity.detalle_activity.rendir_simulacro;
import pe.com.vallaria.activity.fragment.FragmentAsignatura;
import pe.com.vallaria.beans.RespuestaSimulacro;
import pe.com.vallaria.services.ConexionBd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SimulacroTest extends PruebaApp {

    @Test
    public void seRindeUnSimulacroPorAsignaturasYSeEnvian() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        sinServidor(() -> salirAntesDeLaRespuesta(menu, R.string.Item_SimulacroVirtual));
        abrir(menu, R.string.Item_SimulacroVirtual);
        RecyclerView lista = (RecyclerView) menu.findViewById(R.id.RecyclerView_ListaPuntaje);
        // Rows can only be read once the list has an adapter, so the test polls for it before
        // taking row 0.
        esperar(() -> lista.getAdapter() != null);
        View tarjeta = fila(lista, 0);
        assertEquals("MAT, COM", ((TextView) tarjeta.findViewById(R.id.TextView_Asignaturas)).getText().toString());
        assertEquals("4", ((TextView) tarjeta.findViewById(R.id.TextView_TotalPreguntas)).getText().toString());

        tarjeta.findViewById(R.id.cvSimulacro).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        rendir_simulacro examen = Robolectric.buildActivity(rendir_simulacro.class, intent).setup().get();
        Map<String, ListView> paginas = new HashMap<>();
        // The fragments may not all have views on the first pass, so the map is refilled on every
        // poll until both subject pages are present. Keys are the idAsignatura strings, so a page
        // seen twice just overwrites its entry.
        esperar(() -> {
            for (Fragment f : examen.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentAsignatura && f.getView() != null) paginas.put(f.getArguments().getString("idAsignatura"), (ListView) f.getView());
            }
            return paginas.size() == 2;
        });
        ListView matematica = paginas.get("1"), comunicacion = paginas.get("2");
        assertEquals(2, matematica.getAdapter().getCount());
        matematica.getAdapter().getView(0, null, matematica).findViewById(R.id.rptA).performClick();
        // Page "1" holds two questions, so row 0 of page "2" is question 3 overall, and its B ends
        // up in the third slot of the expected body.
        comunicacion.getAdapter().getView(0, null, comunicacion).findViewById(R.id.rptB).performClick();
        View cuarta = comunicacion.getAdapter().getView(1, null, comunicacion);
        // Picking E and then C on the same row must leave only C stored for question 4, as the
        // next check on respuestaSimulacro(31, 4) shows.
        cuarta.findViewById(R.id.rptE).performClick();
        cuarta.findViewById(R.id.rptC).performClick();
        assertEquals("C", new ConexionBd(examen).respuestaSimulacro(31, 4).getRespuesta());
        // Clicking the question number clears that row's answer. Only the answers to questions 1
        // and 3 stay stored, and question 4 is sent empty.
        cuarta.findViewById(R.id.numeroPregunta).performClick();
        assertEquals(2, RespuestaSimulacro.count(RespuestaSimulacro.class));

        examen.findViewById(R.id.Button_EnviarSimulacro).performClick();
        // Sending finishes asynchronously, so the test polls until aviso() shows the sent message
        // before it checks that the activity is finishing.
        esperar(() -> examen.getString(R.string.TextView_SimulacroEnviado).equals(aviso()));
        assertTrue(examen.isFinishing());
        // The expected body is "{", then 101 and "-", then for each of 160 questions its letter,
        // if any, followed by "-", and finally "}". Questions 1 and 3 give "A-" and "-B-". The
        // loop adds one bare "-" for each of questions 4 to 160, which is 157 in all.
        StringBuilder esperada = new StringBuilder("{101-A--B-");
        for (int i = 4; i <= 160; i++) esperada.append("-");
        assertEquals(esperada.append("}").toString(), servidor.respuestaRecibida(101, 31));
        // After a send, the stored answers are gone and the exam's state is 1.
        assertEquals(0, RespuestaSimulacro.count(RespuestaSimulacro.class));
        assertEquals(1, new ConexionBd(examen).simulacro(31).getEstado());
    }
}
