/*
 * Shows the per-area score table for one Puntaje. Its id comes from the intent or else from the
 * Item_Simulacro preference. The title is the part of the description before the first hyphen. A
 * header row is always added, and then one row for each Puntajeporarea. The button saves the score
 * id to preferences and opens DetalleSimulacro; Back and Up restart MenuPrincipal with the
 * Item_Simulacro event.
 */
package pe.com.vallaria.activity.detalle_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.beans.Puntaje;
import pe.com.vallaria.beans.Puntajeporarea;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.utils.TableRowActivity;

public class DetallePunatjeArea extends AppCompatActivity implements View.OnClickListener {

    ConexionBd conexionBd;
    Constantes constantes;
    TableRowActivity tablaPuntajeArea, tablaCabecera;
    private Puntaje puntaje;
    private Button ButtonVisualizarRespuesta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_puntajexarea);

        ButtonVisualizarRespuesta = (Button) findViewById(R.id.Button_VisualizarRespuesta);

        Long idpuntaje;

        // Extras must be present; only the EnviarPuntaje entry may be missing.
        if (getIntent().getExtras().getSerializable(getString(R.string.EnviarPuntaje)) != null) {
            idpuntaje = (Long) getIntent().getExtras().getSerializable(getString(R.string.EnviarPuntaje));
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
            // Reads the same key that onClick writes, so returning here without extras reloads the
            // last score viewed; a key that was never written yields 0.
            idpuntaje = sharedPreferences.getLong(getString(R.string.Item_Simulacro), 0);
        }

        puntaje = Puntaje.findById(Puntaje.class, idpuntaje);


        if (getSupportActionBar() != null) {

            // assert checks only when assertions are enabled; otherwise a null puntaje fails on
            // the next line instead.
            assert puntaje != null;
            // Example: the description "Simulacro 3 - Ciencias" splits into "Simulacro 3 " and "
            // Ciencias", so the title is "Simulacro 3 " with its trailing space; a description
            // with no hyphen is used whole.
            String[] descripcion = puntaje.getDescripcion().split("-");

            getSupportActionBar().setTitle(descripcion[0]);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

        // Two table helpers are used, one writing to the header TableLayout and one to the body
        // TableLayout.
        tablaCabecera = new TableRowActivity(this, (TableLayout) findViewById(R.id.TableLayout_header));
        tablaPuntajeArea = new TableRowActivity(this, (TableLayout) findViewById(R.id.TableLayout_Cliente));

        ButtonVisualizarRespuesta.setOnClickListener(this);

        conexionBd = new ConexionBd(this);
        constantes = new Constantes(this);

        List<Puntajeporarea> puntajeAreaList = conexionBd.ListarPuntajeArea(puntaje);
        // The header is added before the check below, so it appears even when there are no area
        // rows.
        tablaCabecera.agregarCabeceraPuntajearea();

        // Rows are added only when VerificarLista accepts the list; otherwise the table shows just
        // the header.
        if (constantes.VerificarLista(puntajeAreaList)) {
            for (Puntajeporarea puntajeporarea : puntajeAreaList) {
                tablaPuntajeArea.agregarPunatjeArea(puntajeporarea);
            }
        }



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MenuPrincipal.class);
                intent.putExtra(getString(R.string.EnviarEvento), getString(R.string.Item_Simulacro));
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MenuPrincipal.class);
        intent.putExtra(getString(R.string.EnviarEvento), getString(R.string.Item_Simulacro));
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Button_VisualizarRespuesta) {
            SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);

            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                // Saving the score id lets this screen rebuild the same table through the
                // preference fallback when it is reopened without extras.
                editor.putLong(getString(R.string.Item_Simulacro), puntaje.getId());
                editor.apply();
            }

            Intent intent = new Intent(this, DetalleSimulacro.class);
            // The EnviarPuntaje extra here holds the simulacro id, not this score's id.
            intent.putExtra(getString(R.string.EnviarPuntaje), puntaje.getIdsimulacro());
            // min and max are passed as the strings "1" and "0" rather than as numbers.
            intent.putExtra("min", "1");
            intent.putExtra("max","0");
            // Also passes the MensajeDD text to DetalleSimulacro under EnviarAdicionales.
            intent.putExtra(getString(R.string.EnviarAdicionales), getString(R.string.MensajeDD));

            startActivity(intent);
        }
    }
}
