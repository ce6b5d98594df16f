/*
 * Shows the same teacher list, but refreshes it from a web service when a connection is available.
 * onCreateView takes the person from conexionBD.UltimoIngreso. When
 * constantes.EstadoConexionWifioDatos reports Wi-Fi or mobile data, it posts that person's
 * academic cycle id to constantes.Url(6); otherwise it shows the list stored locally. The response
 * listener calls conexionBD.ElimarDatosBaseDb(3), saves each new teacher plus one course row per
 * array item, and appends the new teachers to the docentesList field. A request-finished listener
 * then builds the adapter from that field and closes the progress dialog.
 */
package pe.com.vallaria.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Curso;
import pe.com.vallaria.beans.Docentes;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.services.WebService;

public class DocentesCima_FragmentPrueba extends Fragment {

    private LinearLayout LinearLayoutListDocentes;
    private RecyclerView RecyclerViewDocente;

    private ConexionBd conexionBD;
    private Constantes constantes;
    /**
     * Set in onCreateView. Webservicies_Docentes reads its academic cycle id, so the online path
     * needs UltimoIngreso to return a record.
     */
    private Persona persona = null;

    private WebService webService;

    /**
     * Filled only by the web response and displayed by the finished listener; the offline path in
     * CargarListaDocente uses its own local list instead.
     */
    private List<Docentes> docentesList = new ArrayList<>();

    public DocentesCima_FragmentPrueba() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conexionBD = new ConexionBd(getActivity());
        constantes = conexionBD.getConstantes();
        webService = new WebService(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_docentecima, container, false);

        constantes.CurrentFirebase(getString(R.string.Item_DocentesCima));

        LinearLayoutListDocentes = (LinearLayout) view.findViewById(R.id.LinearLayout_ListDocentes);

        RecyclerViewDocente = (RecyclerView) view.findViewById(R.id.RecyclerView_Docente);
        RecyclerViewDocente.setHasFixedSize(true);

        RecyclerView.LayoutManager llm = new LinearLayoutManager(getActivity());
        RecyclerViewDocente.setLayoutManager(llm);

        persona = conexionBD.UltimoIngreso();

        if (constantes.EstadoConexionWifioDatos()) {
            Webservicies_Docentes(persona);
        } else {
            CargarListaDocente();
        }
        return view;
    }

    private void Webservicies_Docentes(final Persona persona) {
        // A new queue per call, stopped once its request ends.
        RequestQueue requestQueue = constantes.ColaDeUnPedido();
        // The dialog also works as a flag: the finished listener acts only while it is still
        // showing.
        final ProgressDialog progressDialog = constantes.createProgressDialog("Descargando docentes.");
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            // If put fails, the exception is printed and the request is still sent with whatever
            // the object holds.
            object.put(getActivity().getString(R.string.parametro_webservices_idcicloaca), persona.getIdcicloacademico());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest_docentes = new JsonObjectRequest(Request.Method.POST, constantes.Url(6), object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply that arrives after the fragment has left is dropped.
                        if (!isAdded()) return;
                        try {
                            // getString returns the text "null" for a JSON null, so a null data
                            // field skips the whole update and leaves the local tables alone.
                            if (response.getString(getActivity().getString(R.string.Response_Data)).compareTo("null") != 0) {
                                JSONArray jsonArray = response.getJSONArray(getActivity().getString(R.string.Response_Data));

                                if (constantes.ValidarJsonArray(jsonArray)) {
                                    // The local data is cleared only once ValidarJsonArray accepts
                                    // the array, so a rejected reply keeps the earlier rows.
                                    conexionBD.ElimarDatosBaseDb(3);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // A teacher is saved and listed only when BucarDocente
                                        // does not report the id as found. For example, if two
                                        // items carry idusuario 7 and the second is reported
                                        // found, the result is one Docentes row and two Curso rows
                                        // for 7.
                                        if (!conexionBD.BucarDocente(jsonObject.getInt("idusuario"))) {
                                            Docentes docentes = new Docentes(
                                                    jsonObject.getInt("idusuario"),
                                                    jsonObject.getString("nombredocente"),
                                                    jsonObject.getString("fechanacimiento"),
                                                    jsonObject.getString("correo_electronico"),
                                                    jsonObject.getString("urlfoto"),
                                                    jsonObject.getString("descripcion")
                                            );
                                            docentes.save();
                                            docentesList.add(docentes);
                                        }
                                        // Each array item also yields a course row, using the
                                        // item's "descripcion" as the course name for that teacher
                                        // id.
                                        Curso curso = new Curso(jsonObject.getInt("idusuario"), jsonObject.getString("descripcion"));
                                        curso.save();
                                    }
                                }
                            }
                        } catch (JSONException error) {
                            // A malformed item stops the loop; the rows already saved stay, and
                            // the remaining items are skipped.
                            error.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is only printed. The finished listener still runs, closes the dialog
                // and shows or hides the container according to docentesList.
                error.printStackTrace();
            }
        });
        // The reply is not kept in Volley's cache, so every load goes to the network.
        jsonObjectRequest_docentes.setShouldCache(false);
        requestQueue.add(jsonObjectRequest_docentes);

        // Volley calls this after the response listener has been delivered, or after an error, so
        // docentesList already holds whatever was parsed.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                if (!isAdded()) return;
                // Acts only while the progress dialog is still showing.
                if (progressDialog.isShowing()) {
                    if (constantes.VerificarLista(docentesList)) {
                        LinearLayoutListDocentes.setVisibility(View.VISIBLE);
                        CardDocentes cardDocentes = new CardDocentes(docentesList, getActivity());
                        RecyclerViewDocente.setAdapter(cardDocentes);
                        RecyclerViewDocente.setItemAnimator(new DefaultItemAnimator());
                    } else {
                        LinearLayoutListDocentes.setVisibility(View.GONE);
                    }
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * The offline path reads the stored teachers and shows them, or hides the container when
     * VerificarLista rejects the list.
     */
    private void CargarListaDocente() {
        List<Docentes> docentesList = conexionBD.ListarDocentes();
        if (constantes.VerificarLista(docentesList)) {
            LinearLayoutListDocentes.setVisibility(View.VISIBLE);

            CardDocentes cardDocentes = new CardDocentes(docentesList, getActivity());
            RecyclerViewDocente.setAdapter(cardDocentes);
            RecyclerViewDocente.setItemAnimator(new DefaultItemAnimator());
        } else {
            LinearLayoutListDocentes.setVisibility(View.GONE);
        }
    }

    /**
     * Same card adapter as in DocentesCima_Fragment. It keeps the given list by reference, so in
     * the online path it displays the fragment's docentesList itself.
     */
    public class CardDocentes extends RecyclerView.Adapter<CardDocentes.DocentesViewHolder> {

        private final List<Docentes> docentesList;
        private final Activity activity;

        public CardDocentes(List<Docentes> docentesList, Activity activity) {
            this.docentesList = docentesList;
            this.activity = activity;
            notifyDataSetChanged();
        }

        @Override
        public DocentesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_docentes, parent, false);
            return new DocentesViewHolder(v);
        }

        @Override
        public void onBindViewHolder(DocentesViewHolder holder, int position) {
            Docentes docentes = docentesList.get(position);
            // Courses are queried for each bound row, so the course rows saved by the response
            // loop appear here.
            List<Curso> cursos = conexionBD.ListarCursos(docentes.getIdusuario());
            StringBuilder nombresCursos = new StringBuilder();
            if (constantes.VerificarLista(cursos)) {
                for (Curso curso : cursos) {
                    nombresCursos.append("* ").append(curso.getNombreCurso()).append("\n");
                }
            }
            Log.e("jso", nombresCursos.toString());
            // The StringBuilder is passed as the format argument, and %s formats it through its
            // toString text.
            holder.TextViewNombreCurso.setText(activity.getString(R.string.TextView_NombreCurso, nombresCursos));
            holder.TextViewNombreDocente.setText(activity.getString(R.string.TextView_NombreDocente, docentes.getNombredocente()));

            // Passes an empty byte array with the photo URL; loading is left to
            // constantes.GlideImagen.
            constantes.GlideImagen(new byte[0], docentes.getUrlfoto(), holder.ImageViewFotoDocente);

        }

        @Override
        public int getItemCount() {
            return docentesList.size();
        }

        class DocentesViewHolder extends RecyclerView.ViewHolder {
            final TextView
                    TextViewNombreCurso,
                    TextViewNombreDocente;

            final ImageView ImageViewFotoDocente;

            DocentesViewHolder(View itemView) {
                super(itemView);
                TextViewNombreCurso = (TextView) itemView.findViewById(R.id.TextView_NombreCurso);
                TextViewNombreDocente = (TextView) itemView.findViewById(R.id.TextView_NombreDocente);
                ImageViewFotoDocente = (ImageView) itemView.findViewById(R.id.ImageView_FotoDocente);
            }
        }
    }
}
