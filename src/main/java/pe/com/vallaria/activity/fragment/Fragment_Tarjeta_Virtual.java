/*
 * Lists the evaluations (simulacros) for one person as cards, or shows a message when there are
 * none. In onCreate the person is loaded by the id in the launching intent, or else from the last
 * login. Then DescargarDatos shows a progress dialog, builds a Volley queue off the main thread
 * and queues that person's evaluation request. When the request finishes, the evaluations are read
 * from the local database and shown in the RecyclerView through CardSimulacro.
 */
package pe.com.vallaria.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.RespuestaSimulacro;
import pe.com.vallaria.beans.Simulacro;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.services.WebService;
import pe.com.vallaria.utils.Card.CardSimulacro;

public class Fragment_Tarjeta_Virtual extends Fragment {
    private ConexionBd conexionBd;
    private Constantes constantes;
    RecyclerView rvSimulacros;
    private Persona persona;
    private WebService webService;
    private Activity context;
    TextView TextView_EditText_Normal ;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        conexionBd = new ConexionBd(getActivity());
        constantes = conexionBd.getConstantes();
        webService = new WebService(getActivity());
        // The constants helper comes from the first connection, and the field then switches to the
        // WebService's connection for all later reads.
        conexionBd = webService.getconexionBD();
        Intent intent = getActivity().getIntent();
        // The intent extra holds the person's Long id, not the person itself, so the record is
        // read back from the database by that id.
        if (intent.getSerializableExtra(getString(R.string.EnviarPersona)) != null) {
            Long idpersona = (Long) intent.getSerializableExtra(getString(R.string.EnviarPersona));
            persona = Persona.findById(Persona.class, idpersona);
        }else{
            persona=conexionBd.UltimoIngreso();
        }
        // The download starts in onCreate, before onCreateView has run, while the finish listener
        // uses rvSimulacros and TextView_EditText_Normal, so it depends on the reply arriving
        // after the view has been built.
        new DescargarDatos(context,"Descargando evaluaciones").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_simulacros, container, false);
        rvSimulacros=(RecyclerView) view.findViewById(R.id.RecyclerView_ListaPuntaje);
        TextView_EditText_Normal = (TextView) view.findViewById(R.id.TextView_EditText_Normal);
        // The list uses a vertical LinearLayoutManager, and setHasFixedSize tells it that item
        // changes do not change the RecyclerView's own size.
        rvSimulacros.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        rvSimulacros.setLayoutManager(layoutManager);
        return view;
    }

    private class DescargarDatos extends AsyncTask<Void, Void, RequestQueue> {
        private String NombreMenu;
        private ProgressDialog progressDialog;
        private String mensaje;
        private int MenuSelecionado;
        DescargarDatos(Activity context, String mensaje) {

            progressDialog = new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog));
            this.mensaje = mensaje;
        }
        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage(mensaje);
            progressDialog.setProgress(0);
            progressDialog.setTitle(getString(R.string.app_name));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }
        @Override
        protected RequestQueue doInBackground(Void... params) {
            return constantes.ColaDeUnPedido();
        }
        @Override
        protected void onPostExecute(RequestQueue requestQueue) {
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    // Nothing is shown once the fragment has left.
                    if (!isAdded()) return;
                    // The work runs only while the dialog is still showing, and the dialog is
                    // dismissed at the end, so the list is built at most once per dialog.
                    if (progressDialog.isShowing()) {
                        List<Simulacro> listaSimulacros = conexionBd.ListarSimulacros();
                        if (constantes.VerificarLista(listaSimulacros)){
                            rvSimulacros.setVisibility(View.VISIBLE);
                            // Whenever at least one evaluation is listed, all stored
                            // RespuestaSimulacro rows are deleted before the cards are shown.
                            RespuestaSimulacro.deleteAll(RespuestaSimulacro.class);
                            //adaptador
                            CardSimulacro adapter = new CardSimulacro(listaSimulacros,context);
                            //asignar el adaptador
                            rvSimulacros.setAdapter(adapter);
                        }else{
                            // When there are no evaluations the list is hidden and the message
                            // string takes its place.
                            rvSimulacros.setVisibility(View.GONE);
                            TextView_EditText_Normal.setText(getString(R.string.TextView_Simulacro));
                        }
                        progressDialog.dismiss();
                    }
                }
            });
            // The request is queued only once the listener is in place, so a fast reply cannot
            // finish before anything listens for it.
            JsonObjectRequest jsonObjectRequest = webService.Rendir_Simulacro_Alumno(persona);
            // Retry and timeout settings come from the WebService, and caching is off so every
            // opening of the screen asks the server for the person's current evaluations.
            jsonObjectRequest.setRetryPolicy(webService.Parametros());
            jsonObjectRequest.setShouldCache(false);
            requestQueue.add(jsonObjectRequest);
        }
    }
}
