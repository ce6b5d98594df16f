/*
 * Shows the minimum and maximum admission scores of each career (especialidad) and lets the user
 * pick a career name from a spinner. On activity creation DescargarDatos shows a progress dialog,
 * builds a Volley queue off the main thread, then queues the score download. When that request
 * finishes, the spinner is filled from the local database. Picking a spinner entry reloads the
 * matching score rows into the list through ItemAdapterPunatjeCarrera, which draws each row with a
 * Punatje_Carrera view. The fragment, its task and its listeners share the database connection,
 * the constants helper and the views found in onCreateView.
 */
package pe.com.vallaria.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Puntajespecialidad;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.services.RestClient;
import pe.com.vallaria.services.WebService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Fragment_Puntaje_Especialidad extends Fragment {
    private ListView ListViewCarreras;
    private ConexionBd conexionBd;
    private Constantes constantes;
    private TextView TextViewDescripcionExamen;
    private Activity context;
    private Spinner spCiclo ;
    private WebService webService;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // The download starts here rather than in onCreate because the finish listener fills
        // spCiclo, which onCreateView assigns, and context was already set in onCreate, so the
        // progress dialog gets the hosting activity.
        new DescargarDatos(context, "Descargando").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        conexionBd = new ConexionBd(getActivity());
        // The constants helper comes from this first connection; the field is then replaced by the
        // WebService's connection, so every later database read in the fragment goes through that
        // one.
        constantes = conexionBd.getConstantes();
        webService = new WebService(getActivity());
        conexionBd = webService.getconexionBD();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_detallepuntaje_carrera, container, false);
        ListViewCarreras = (ListView) view.findViewById(R.id.ListView_Carreras);
        TextViewDescripcionExamen = (TextView) view.findViewById(R.id.TextView_Descripcion_Examen);
        TextView TextView_Carrera = (TextView) view.findViewById(R.id.TextView_Carrera);
        TextView TextView_PuntajeMax = (TextView) view.findViewById(R.id.TextView_PuntajeMax);
        TextView TextView_PuntajeMin = (TextView) view.findViewById(R.id.TextView_PuntajeMin);
        // The three header columns are styled in code as bold white text at size 15, a value that
        // setTextSize reads in scaled pixels.
        TextView_Carrera.setTextSize(15);
        TextView_Carrera.setTextColor(Color.WHITE);
        TextView_Carrera.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        TextView_PuntajeMax.setTextSize(15);
        TextView_PuntajeMax.setTextColor(Color.WHITE);
        TextView_PuntajeMax.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        TextView_PuntajeMin.setTextSize(15);
        TextView_PuntajeMin.setTextColor(Color.WHITE);
        TextView_PuntajeMin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        spCiclo = (Spinner) view.findViewById(R.id.spCiclo);
        // Setting an adapter on the spinner makes it select an entry, so this listener also runs
        // once the spinner is first filled, not only when the user picks a name.
        spCiclo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String seleccionado =  (String) parent.getItemAtPosition(position);
                // The rows are looked up again by the selected name on each pick, so the list
                // always matches the spinner rather than a cached copy.
                List<Puntajespecialidad> especilidads = conexionBd.ListarPuntajeEspecilidadNombre(seleccionado);
                if (constantes.VerificarLista(especilidads)){
                    // The old adapter is detached before the new one is attached, so the list
                    // never shows rows from the previous name while the new rows load.
                    ListViewCarreras.setAdapter(null);
                    // The header takes its exam name from the first returned record, so it names
                    // the exam of whichever row the query puts first.
                    TextViewDescripcionExamen.setText("Puntaje de las carreras del último periodo: "+especilidads.get(0).getNombrexamen());
                    ListViewCarreras.setAdapter(new ItemAdapterPunatjeCarrera(especilidads));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }
    private void loadJSON() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.url_conexion)).addConverterFactory(GsonConverterFactory.create()).build();
        RestClient service = retrofit.create(RestClient.class);
        Call<List<Puntajespecialidad>> productos = service.productosList();
        productos.enqueue(new Callback<List<Puntajespecialidad>>() {
            @Override
            public void onResponse(Call<List<Puntajespecialidad>> call, Response<List<Puntajespecialidad>> response) {
                List<Puntajespecialidad> puntajes = response.body();
                for(Puntajespecialidad pe:puntajes){
                    pe.save();
                }
                String[] arrayNombre = conexionBd.ListarEspecilidadNombre();
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayNombre);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spCiclo.setAdapter(spinnerArrayAdapter);
                List<Puntajespecialidad> especilidads = conexionBd.ListarPuntajeEspecilidad();
                if (constantes.VerificarLista(especilidads)){
                    TextViewDescripcionExamen.setText("Puntaje de las carreras del último periodo: "+especilidads.get(0).getNombrexamen());
                    ListViewCarreras.setAdapter(new ItemAdapterPunatjeCarrera(especilidads));
                }
            }
            @Override
            public void onFailure(Call<List<Puntajespecialidad>> call, Throwable t) {

            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private class DescargarDatos extends AsyncTask<Void, Void, RequestQueue> {
        private String NombreMenu;
        private ProgressDialog progressDialog;
        private String mensaje;
        private int MenuSelecionado;
        DescargarDatos(Activity context, String mensaje) {

            // The dialog is built from the activity passed in, wrapped in a light Holo dialog
            // theme, so it needs a non-null activity at construction time.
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
            // Each run builds a new RequestQueue, which stops its threads once its request ends.
            return constantes.ColaDeUnPedido();
        }
        @Override
        protected void onPostExecute(RequestQueue requestQueue) {
            // Once the download finishes, fill the spinner from the local database
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    // Nothing is shown once the fragment has left.
                    if (!isAdded()) return;
                    // The dialog is checked before dismissing, because it may already be closed
                    // when the listener runs.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The spinner entries come from the local database, not from the response
                    // body, so they show whatever the download stored together with rows saved
                    // earlier.
                    String[] arrayNombre = conexionBd.ListarEspecilidadNombre();
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayNombre);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCiclo.setAdapter(spinnerArrayAdapter);
                }
            });
            // The request is queued only once the listener is in place, so a fast reply cannot
            // finish before anything listens for it.
            JsonObjectRequest jsonObjectRequest = webService.BajarPuntaje_Especilidad();
            // Retry and timeout settings come from the WebService, and caching is turned off so
            // each opening of the screen asks the server again.
            jsonObjectRequest.setRetryPolicy(webService.Parametros());
            jsonObjectRequest.setShouldCache(false);
            requestQueue.add(jsonObjectRequest);
        }
    }
    /**
     * Shows one list row per score record; getCount, getItem and getItemId all index the same
     * list, so three records give three rows whose ids are the records' own ids.
     */
    private class ItemAdapterPunatjeCarrera extends BaseAdapter {
        private List<Puntajespecialidad> especilidads;
        public ItemAdapterPunatjeCarrera(List<Puntajespecialidad> especilidads) {
            this.especilidads = especilidads;
        }
        @Override
        public int getCount() {
            return especilidads.size();
        }
        @Override
        public Object getItem(int i) {
            return especilidads.get(i);
        }
        @Override
        public long getItemId(int i) {
            return especilidads.get(i).getId();
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Punatje_Carrera vista;
            // A recycled row is reused and only rebound through setItem; the cast holds because
            // this adapter is the only one that builds this list's rows.
            if (view == null ) {
                vista = new Punatje_Carrera(viewGroup.getContext());

            }else{
                vista = (Punatje_Carrera) view;
            }
            vista.setItem(especilidads.get(i));
            return vista;
        }
    }
    /**
     * Inflates item_especialidad into itself, keeps references to its text views, and rewrites
     * them on each setItem call.
     */
    private class Punatje_Carrera extends LinearLayout{
        private TextView TextViewPuntajeMax, TextViewPuntajeMin, TextViewCarrera,TextViewArea;
        private LinearLayout LinearLayoutespecilidad;
        private Puntajespecialidad item;
        public Punatje_Carrera(Context context) {
            super(context);
            inflate(context, R.layout.item_especialidad, this);
            TextViewPuntajeMin = (TextView) findViewById(R.id.TextView_PuntajeMin);
            TextViewPuntajeMax = (TextView) findViewById(R.id.TextView_PuntajeMax);
            TextViewCarrera = (TextView) findViewById(R.id.TextView_Carrera);
            LinearLayoutespecilidad = (LinearLayout) findViewById(R.id.LinearLayout_especilidad);
        }
        public void setItem(Puntajespecialidad item) {
            this.item = item;
            TextViewCarrera.setText(item.getNombreespecialidad());
            TextViewCarrera.setGravity( Gravity.LEFT) ;
            // Joining the scores with an empty string turns them into text whatever their numeric
            // type.
            TextViewPuntajeMin.setText(""+item.getPuntmin());
            TextViewPuntajeMax.setText(""+item.getPuntmax());
            // The background is reset on every bind because rows are recycled and could otherwise
            // keep a color set for another item.
            LinearLayoutespecilidad.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
