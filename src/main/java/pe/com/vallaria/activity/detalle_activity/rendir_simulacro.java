/*
 * Takes one mock exam, chosen by the "idSimulacro" string extra, which must hold an integer. A
 * pager holds one FragmentAsignatura page per subject, where the answers are marked. The send
 * button posts the answers of the last signed-in student through a one-request queue. Acceptance
 * is judged afterwards by reading the exam back from the local store: estado 1 closes the screen,
 * and anything else re-enables the button so the user can try again.
 */
package pe.com.vallaria.activity.detalle_activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.astuetz.PagerSlidingTabStrip;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Simulacro;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.WebService;
import pe.com.vallaria.utils.Adaptadores.PagerAsignaturaAdapter;
import pe.com.vallaria.utils.ViewCima;

/**
 * Takes one mock exam: a tab per subject, and a button that sends the stored answers.
 */
public class rendir_simulacro extends AppCompatActivity {
    private WebService webService;
    private ConexionBd conexionBd;
    private Simulacro simulacro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rendir_simulacro);
        webService = new WebService(this);
        conexionBd = webService.getconexionBD();
        int idSimulacro = Integer.parseInt(getIntent().getStringExtra("idSimulacro"));
        // The exam must already be stored, since its description is read at once for the title.
        simulacro = conexionBd.simulacro(idSimulacro);
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(simulacro.getDescripcion());

        ViewCima viewPager = (ViewCima) findViewById(R.id.ViewPager_Asignaturas);
        viewPager.setAdapter(new PagerAsignaturaAdapter(getSupportFragmentManager(), conexionBd.listaAsignaturas(idSimulacro), this));
        ((PagerSlidingTabStrip) findViewById(R.id.PagerSlidingTabStrip_Asignaturas)).setViewPager(viewPager);

        final Button enviar = (Button) findViewById(R.id.Button_EnviarSimulacro);
        enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while the request is pending so that the answers cannot be sent twice.
                enviar.setEnabled(false);
                JsonObjectRequest request = webService.EnviarEvaluacion(conexionBd.UltimoIngreso(), simulacro);
                request.setRetryPolicy(webService.Parametros());
                RequestQueue requestQueue = conexionBd.getConstantes().ColaDeUnPedido();
                requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                    @Override
                    public void onRequestFinished(Request<Object> request) {
                        // The result is read from the local store, not from the request's
                        // response, so it shows only what the request's handling saved.
                        Simulacro enviado = conexionBd.simulacro(simulacro.getIdsimulacro());
                        boolean aceptado = enviado != null && enviado.getEstado() == 1;
                        conexionBd.getConstantes().Mensaje(getString(aceptado
                                ? R.string.TextView_SimulacroEnviado : R.string.TextView_SimulacroNoEnviado));
                        // On a refusal the button comes back for another attempt.
                        if (aceptado) finish();
                        else enviar.setEnabled(true);
                    }
                });
                requestQueue.add(request);
            }
        });
    }
}
