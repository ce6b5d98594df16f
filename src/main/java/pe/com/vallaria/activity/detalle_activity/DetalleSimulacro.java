/*
 * Shows the answer sheet of the exam whose idsimulacro came in the EnviarPuntaje extra, looked up
 * among the stored scores of the last signed-in student. A header row is always added; when no
 * score matches, it is the only row. The range comes from the string extras "min" and "max", which
 * must hold integers, or Integer.parseInt throws. Question i reads character i-1 of both the
 * student's string and the key.
 */
package pe.com.vallaria.activity.detalle_activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Puntaje;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

/**
 * The answer sheet of one exam: for each question of the range, the student's answer beside the
 * key, green when right, red when wrong and grey when left blank. Both answer strings hold one
 * letter per question; any other character is a blank.
 */
public class DetalleSimulacro extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_simulacro);
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(getString(R.string.MensajeDD));
        ((TextView) findViewById(R.id.TextView_Adicionales)).setText(getIntent().getStringExtra(getString(R.string.EnviarAdicionales)));

        ConexionBd conexionBd = new ConexionBd(this);
        Constantes constantes = conexionBd.getConstantes();
        // 0 when the extra is absent.
        int idsimulacro = getIntent().getIntExtra(getString(R.string.EnviarPuntaje), 0);
        Puntaje puntaje = null;
        List<Puntaje> puntajes = conexionBd.ListarPuntaje(conexionBd.UltimoIngreso());
        if (constantes.VerificarLista(puntajes)) {
            // If two scores share the id, the last one wins.
            for (Puntaje p : puntajes) if (p.getIdsimulacro() == idsimulacro) puntaje = p;
        }
        TableLayout tabla = (TableLayout) findViewById(R.id.TableLayout_Respuestas);
        String[] cabecera = getResources().getStringArray(R.array.cabecera_respuestas);
        agregarFila(tabla, cabecera[0], cabecera[1], cabecera[2], constantes.getColorWrapper(R.color.colorAccent));
        if (puntaje == null) return;

        String alumno = puntaje.getRespuestaalumno(), clave = puntaje.getRespuestasimulacro();
        int min = Integer.parseInt(getIntent().getStringExtra("min"));
        int max = Integer.parseInt(getIntent().getStringExtra("max"));
        // A max of 0, or one beyond the key, means up to the last question; with a 100-character
        // key and a max of 0 the rows run to 100.
        if (max == 0 || max > clave.length()) max = clave.length();
        // A min below 1 starts at question 1.
        for (int i = Math.max(min, 1); i <= max; i++) {
            // A student string shorter than the key leaves the remaining questions blank.
            String respuesta = i <= alumno.length() ? alumno.substring(i - 1, i) : "";
            String correcta = clave.substring(i - 1, i);
            int color;
            // Only a single letter A to E counts as an answer; for example "*" shows an empty cell
            // on the grey background.
            if (respuesta.isEmpty() || !"ABCDE".contains(respuesta)) {
                respuesta = "";
                color = R.color.Fondo;
            } else color = respuesta.equals(correcta) ? R.color.md_green_600 : R.color.md_red_600;
            agregarFila(tabla, String.valueOf(i), respuesta, correcta, constantes.getColorWrapper(color));
        }
    }

    /**
     * Adds one row of three cells (question, answer, key) and colours the whole row.
     */
    private void agregarFila(TableLayout tabla, String pregunta, String respuesta, String clave, int color) {
        TableRow fila = new TableRow(this);
        for (String texto : new String[]{pregunta, respuesta, clave}) {
            TextView celda = new TextView(this);
            celda.setText(texto);
            celda.setPadding(15, 15, 15, 15);
            fila.addView(celda);
        }
        fila.setBackgroundColor(color);
        tabla.addView(fila);
    }
}
