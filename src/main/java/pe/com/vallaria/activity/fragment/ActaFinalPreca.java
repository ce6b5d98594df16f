/*
 * Downloads the student's final grades from a web service and shows them as a list plus a status
 * banner. onCreate finds the Persona, either from an id passed in the activity's intent or from
 * the last stored login, and posts the request at once; onCreateView builds the banner and the
 * RecyclerView the results end up in. The response listener only collects rows into notaList,
 * total, conteo and estado. A request-finished listener on the queue then turns that shared state
 * into the average row, the banner text and colour, and the adapter, and dismisses the progress
 * dialog.
 */
package pe.com.vallaria.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import pe.com.vallaria.beans.Nota;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.services.WebService;

public class ActaFinalPreca extends Fragment {

    private RecyclerView RecyclerViewDocente;
    private LinearLayout LinearLayoutListDocentes;
    private WebService webService;
    private Constantes constantes;
    private Persona persona;
    private ConexionBd conexionBd;
    private TextView PaginaWeb, TextViewCorreo, TextViewApp, tvResultado;
    /**
     * Grade rows shown in the list; filled by the response listener and extended with the average
     * row before the adapter is attached.
     */
    private List<Nota> notaList = new ArrayList<>();
    /**
     * Sum of the grades above zero, paired with conteo, their count, so whenever total > 0 conteo
     * is at least 1 and total / conteo is the mean of the non-zero grades; zero grades still
     * appear as rows but do not lower the average.
     */
    private double total = 0;
    private int conteo = 0;
    /**
     * Result status taken from the row whose tipo is ESTADO; it stays 0 (still in process) when
     * the response carries no such row.
     */
    public int estado = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Declares that this fragment adds items to the options menu.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conexionBd = new ConexionBd(getActivity());
        constantes = conexionBd.getConstantes();
        webService = new WebService(getActivity());
        Intent intent = getActivity().getIntent();
        // The intent extra holds the id of a locally stored Persona; without it the most recent
        // login is shown.
        if (intent.getSerializableExtra(getString(R.string.EnviarPersona)) != null) {
            Long idpersona = (Long) intent.getSerializableExtra(getString(R.string.EnviarPersona));
            persona = Persona.findById(Persona.class, idpersona);
        } else {
            persona = conexionBd.UltimoIngreso();
        }
        // The request is sent here, before onCreateView has run; the views it updates are only
        // touched later, in the request-finished listener.
        Webservicies_ActaFinalALumno(persona);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_docentecima, container, false);
        LinearLayoutListDocentes = (LinearLayout) view.findViewById(R.id.LinearLayout_ListDocentes);
        RecyclerViewDocente = (RecyclerView) view.findViewById(R.id.RecyclerView_Docente);
        tvResultado = (TextView) view.findViewById(R.id.tvResultado);
        tvResultado.setVisibility(View.VISIBLE);
        RecyclerViewDocente.setHasFixedSize(true);
        RecyclerView.LayoutManager llm = new LinearLayoutManager(getActivity());
        RecyclerViewDocente.setLayoutManager(llm);
        return view;
    }

    /**
     * Read-only adapter with one card per Nota: the description becomes the hint of the text input
     * and the grade its text.
     */
    public class CardActa extends RecyclerView.Adapter<CardActa.ActaViewHolder> {
        private final List<Nota> notaList;
        private final Activity activity;

        public CardActa(List<Nota> notaList, Activity activity) {
            this.notaList = notaList;
            this.activity = activity;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return notaList.size();
        }

        @Override
        public ActaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcard_acata_precadete, viewGroup, false);
            return new ActaViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ActaViewHolder actaViewHolder, int i) {
            Nota nota = notaList.get(i);
            actaViewHolder.tiNota.setHint(nota.getDescripcion());
            // Concatenating with an empty string prints the double as Java formats it, so a grade
            // of 14 shows as 14.0.
            actaViewHolder.etNota.setText(nota.getNota() + "");
        }

        class ActaViewHolder extends RecyclerView.ViewHolder {
            final EditText etNota;
            final TextInputLayout tiNota;

            ActaViewHolder(View itemView) {
                super(itemView);
                etNota = (EditText) itemView.findViewById(R.id.etNota);
                tiNota = (TextInputLayout) itemView.findViewById(R.id.tiNota);
            }
        }
    }

    /**
     * Posts the student's idalum and parses the reply into the fragment's fields; the progress
     * dialog shown here is closed by the finish listener, not by the response or error listener.
     */
    private void Webservicies_ActaFinalALumno(final Persona persona) {
        RequestQueue requestQueue = constantes.ColaDeUnPedido();
        final ProgressDialog progressDialog = constantes.createProgressDialog("Descargando Resultados");
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put(getActivity().getString(R.string.parametro_webservices_idalum), persona.getIdalum());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest_acta = new JsonObjectRequest(Request.Method.POST, constantes.Url(18),
                object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply that arrives after the fragment has left is dropped.
                if (!isAdded()) return;
                try {
                    // The data field may come back as the literal text null instead of an array;
                    // in that case nothing is added and the list stays empty.
                    if (response.getString(getActivity().getString(R.string.Response_Data)).compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray(getActivity().getString(R.string.Response_Data));
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // ESTADO rows carry the final status in their nota field and are
                                // not listed; every other row becomes a grade card.
                                if (!jsonObject.getString("tipo").equalsIgnoreCase("ESTADO")) {
                                    // Only positive grades enter the average. Example: grades 12,
                                    // 14 and 0 give total 26 and conteo 2, so the average is 13,
                                    // while all three rows are still listed.
                                    if (jsonObject.getDouble("nota") > 0) {
                                        total = total + jsonObject.getDouble("nota");
                                        conteo++;
                                    }
                                    Nota nota = new Nota(jsonObject.getString("tipo"), jsonObject.getDouble("nota"));
                                    notaList.add(nota);
                                } else {
                                    estado = jsonObject.getInt("nota");
                                }
                            }
                        }
                    }
                } catch (JSONException error) {
                    error.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The error message is shown only while the fragment is attached, because
                // getString needs it.
                if (isAdded()) constantes.Mensaje(getString(R.string.ErrorVoley));
            }
        });
        // Caching is turned off so each visit fetches the grades again instead of reusing an
        // earlier reply.
        jsonObjectRequest_acta.setShouldCache(false);
        requestQueue.add(jsonObjectRequest_acta);
        // Registered on the whole queue, so it fires for every finished request on it, including
        // failed ones; the isShowing check lets its body run only until the dialog is dismissed.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                if (!isAdded()) return;
                if (progressDialog.isShowing()) {
                    // With no grades at all, both the banner and the list container are hidden.
                    if (constantes.VerificarLista(notaList)) {
                        // estado 0 means no final status yet: the banner reads in process, and an
                        // average row is added only if some grade was positive.
                        if (estado == 0) {
                            tvResultado.setText("EN PROCESO");
                            tvResultado.setVisibility(View.VISIBLE);
                            tvResultado.setBackgroundResource(R.color.md_orange_600);
                            if (total > 0) {
                                Nota nota = new Nota("PROMEDIO FINAL", total / conteo);
                                notaList.add(nota);
                            }
                        } else {
                            // Once the result is final, the average row and the pass or fail
                            // banner both use total / conteo.
                            if (total > 0) {
                                Nota nota = new Nota("PROMEDIO FINAL", total / conteo);
                                notaList.add(nota);

                                tvResultado.setVisibility(View.VISIBLE);
                                // Passing needs an average strictly above 10, so an average of
                                // exactly 10 goes to the failed branch; with 12, 14 and 0 the
                                // average 13 passes.
                                if ((total / conteo) > 10) {
                                    tvResultado.setText("Usted está aprobado.");
                                    tvResultado.setBackgroundResource(R.color.md_green_6001);
                                } else {
                                    tvResultado.setText("Usted está desaprobado.");
                                    tvResultado.setBackgroundResource(R.color.md_red_600);
                                }
                            } else {
                                // A final status but no positive grade leaves nothing to average,
                                // so the banner is hidden.
                                tvResultado.setVisibility(View.GONE);
                            }
                        }
                        // The adapter is built after the average row is appended, so that row is
                        // the last card.
                        RecyclerViewDocente.setAdapter(new CardActa(notaList, getActivity()));
                    } else {
                        tvResultado.setVisibility(View.GONE);
                        LinearLayoutListDocentes.setVisibility(View.GONE);
                    }
                    progressDialog.dismiss();
                }
            }
        });
    }
}
