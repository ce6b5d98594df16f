/*
 * Shows a timetable downloaded from a web service, using the same layout with an expandable list
 * and a simple grid. onCreate prepares ConexionBd, Constantes and WebService. onActivityCreated
 * takes the Persona from conexionBd.UltimoIngreso and posts its aula and getIdcicloacademico
 * values. The response listener groups the returned records by day into diaList, saving each
 * Horario and some Dia objects. A request-finished listener then fills the list or shows the
 * message and closes the progress dialog. fillCountryTable builds the grid from diaList when the
 * simple option is picked and constantes.VerificarLista accepts the list.
 */
package pe.com.vallaria.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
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
import pe.com.vallaria.beans.Dia;
import pe.com.vallaria.beans.Horario;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.services.WebService;
import pe.com.vallaria.utils.Adaptadores.AdaptadorHorariosExpandible;

public class HorariosAcademia_FragmentPrueba extends Fragment {

    ExpandableListView elvHorarios;
    TableLayout country_table;
    LinearLayout llHorarioSimple;
    LinearLayout llHorarioDetallado;
    LinearLayout llContenido;
    LinearLayout llMensaje;
    RadioGroup rgTipo;
    LinearLayoutCompat llHorario;
    private Activity context;

    private ConexionBd conexionBd;
    private Constantes constantes;
    /**
     * Supplies the retry policy for the timetable request.
     */
    private WebService webService;
    /**
     * Points at diaList once fillCountryTable runs; until then it is the empty list created here.
     */
    List<Dia> nuevoDia=new ArrayList<>();
    ArrayList<Horario> horarios=new ArrayList<>();
    /**
     * Stays null until a reply with a Data array that passes ValidarJsonArray arrives. Each such
     * reply then sets a fresh list, which both the list adapter and the grid read.
     */
    private List<Dia> diaList;
    /**
     * Nothing in this class resets it to 0, so the grid is built at most once for each fragment
     * instance, even if its view is recreated.
     */
    int simple=0;
    public HorariosAcademia_FragmentPrueba() {
    }


    /**
     * Sends the request before wiring the radio group, so the reply is handled later by the
     * listeners set up in Webservicies_HorarioAlumno, not in this method.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Persona persona=conexionBd.UltimoIngreso();

        Webservicies_HorarioAlumno(persona);


        rgTipo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The detailed panel shows whatever the finished listener put into elvHorarios,
                // which has no adapter until the reply is processed.
                if (checkedId == R.id.rbDetallado) {
                    llHorarioSimple.setVisibility(View.GONE);
                    llHorarioDetallado.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rbSimple) {
                    // fillCountryTable reads diaList, which only the web service response sets.
                    // Before the response arrives, or after an empty one, the table is left to
                    // be built on a later pick.
                    if(simple==0 && constantes.VerificarLista(diaList)){
                        fillCountryTable();
                        simple=1;
                    }
                    llHorarioSimple.setVisibility(View.VISIBLE);
                    llHorarioDetallado.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Creates the helpers once per fragment. Webservicies_HorarioAlumno needs constantes for the
     * queue, dialog and URL, and needs webService for the retry policy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        conexionBd = new ConexionBd(getActivity());
        constantes = conexionBd.getConstantes();
        webService= new WebService(getActivity());

    }

    /**
     * Inflates the timetable layout and binds the view fields that the response listeners later
     * update.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
       View view=inflater.inflate(R.layout.activity_academia_horario,container,false);
        elvHorarios = (ExpandableListView)view. findViewById(R.id.elvHorarios);

        //Probar para cuadrar la expansion; the width is known only once the list is laid out.
        elvHorarios.post(new Runnable() {
            @Override
            public void run() {
                // For a list 720 pixels wide the indicator bounds are 640 and 680.
                elvHorarios.setIndicatorBounds(elvHorarios.getWidth() -80 , elvHorarios.getWidth() -40);
            }
        });

        //Para que no se pueda cliquear la letra
        elvHorarios.setFocusable(false);
        country_table = (TableLayout)view. findViewById(R.id.country_table);
        rgTipo = (RadioGroup) view.findViewById(R.id.rgTipo);
        llHorarioSimple = (LinearLayout) view.findViewById(R.id.llHorarioSimple);
        llHorarioDetallado = (LinearLayout) view.findViewById(R.id.llHorarioDetallado);
        llContenido=(LinearLayout)view.findViewById(R.id.llContenido);
        llMensaje=(LinearLayout)view.findViewById(R.id.llMensaje);
        llHorario=(LinearLayoutCompat)view.findViewById(R.id.llHorario);

       return view;
    }

    /**
     * Builds the simple grid from the downloaded days. It adds a header row, then six rows with
     * times from the first day in column 0 and each day's entries in columns 1 to 6.
     */
    void fillCountryTable() {
        // This is a reference assignment, so nuevoDia and diaList become the same list object; a
        // later reply replaces diaList but not nuevoDia.
        nuevoDia=diaList;

        TableRow row1 = new TableRow(getActivity());
        row1.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        TextView tv = new TextView(getActivity());
        tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        tv.setPadding(15, 15, 15, 15);
        tv.setText("HORARIO");
        tv.setBackgroundResource(R.drawable.bordes2);
        tv.setGravity(Gravity.CENTER);

        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextSize(16);
        tv.setTextColor(Color.WHITE);
        row1.addView(tv);

        for (int k = 0; k < nuevoDia.size(); k++) {
            TextView tv1 = new TextView(getActivity());
            tv1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            tv1.setBackgroundResource(R.drawable.bordes2);
            tv1.setPadding(15, 15, 15, 15);
            tv1.setText(nuevoDia.get(k).getDescripcion().toUpperCase());
            tv1.setGravity(Gravity.CENTER);

            tv1.setTypeface(null, Typeface.BOLD);
            tv1.setTextSize(16);
            tv1.setTextColor(Color.WHITE);
            row1.addView(tv1);
        }
        country_table.addView(row1);


        // At most six entries per day appear; any later entries of a day are not drawn.
        for (int i = 0; i< 6; i++) {
            TableRow row = new TableRow(getActivity());
            row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

            for (int j = 0; j <nuevoDia.size()+1; j++) {
                TextView tv1 = new TextView(getActivity());
                tv1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                tv1.setPadding(5,5,5,5);
                tv1.setGravity(Gravity.CENTER);
                tv1.setTextSize(15);
                tv1.setText("");

                switch (j) {
                    case 0:
                        // Column 0 reads entry i of the first day only, and each start and end
                        // string needs five or more characters for substring(0, 5).
                        if(nuevoDia.get(j).getHorarios().size()>i) {
                            tv1.setBackgroundResource(R.drawable.bordes2);
                            tv1.setTypeface(null, Typeface.BOLD);
                            tv1.setTextColor(Color.WHITE);
                            tv1.setText(nuevoDia.get(j).getHorarios().get(i).getHrinicio().substring(0, 5)
                                    + "\n" + nuevoDia.get(j).getHorarios().get(i).getHrfin().substring(0, 5));
                        }
                        break;
                    case 1:
                        // Columns 1 to 6 show entry i of day j - 1 as subject and surname; a
                        // seventh or later day falls to the default case and stays blank.
                        if(nuevoDia.get(j-1).getHorarios().size()>i){
                            tv1.setBackgroundResource(R.drawable.bordes);
                            tv1.setTextColor(Color.BLACK);
                            tv1.setText(nuevoDia.get(j-1).getHorarios().get(i).getAsignatura() + "\n" + nuevoDia.get(j-1).getHorarios().get(i).getApellido());
                        }

                        break;

                    case 2:
                        if(nuevoDia.get(j-1).getHorarios().size()>i){
                            tv1.setBackgroundResource(R.drawable.bordes);
                            tv1.setTextColor(Color.BLACK);
                            tv1.setText(nuevoDia.get(j-1).getHorarios().get(i).getAsignatura() + "\n" + nuevoDia.get(j-1).getHorarios().get(i).getApellido());
                        }
                        break;
                    case 3:
                        if(nuevoDia.get(j-1).getHorarios().size()>i){
                            tv1.setBackgroundResource(R.drawable.bordes);
                            tv1.setTextColor(Color.BLACK);
                            tv1.setText(nuevoDia.get(j-1).getHorarios().get(i).getAsignatura() + "\n" + nuevoDia.get(j-1).getHorarios().get(i).getApellido());
                        }
                        break;
                    case 4:
                        if(nuevoDia.get(j-1).getHorarios().size()>i){
                            tv1.setBackgroundResource(R.drawable.bordes);
                            tv1.setTextColor(Color.BLACK);
                            tv1.setText(nuevoDia.get(j-1).getHorarios().get(i).getAsignatura() + "\n" + nuevoDia.get(j-1).getHorarios().get(i).getApellido());
                        }
                        break;
                    case 5:
                        if(nuevoDia.get(j-1).getHorarios().size()>i){
                            tv1.setBackgroundResource(R.drawable.bordes);
                            tv1.setTextColor(Color.BLACK);
                            tv1.setText(nuevoDia.get(j-1).getHorarios().get(i).getAsignatura() + "\n" + nuevoDia.get(j-1).getHorarios().get(i).getApellido());
                        }

                        break;
                    case 6:
                        if(nuevoDia.get(j-1).getHorarios().size()>i){
                            tv1.setBackgroundResource(R.drawable.bordes);
                            tv1.setTextColor(Color.BLACK);
                            tv1.setText(nuevoDia.get(j-1).getHorarios().get(i).getAsignatura() + "\n" + nuevoDia.get(j-1).getHorarios().get(i).getApellido());
                        }else{
                            tv1.setText("");
                        }


                        break;
                    default:
                        tv1.setText("");
                        break;
                }
                row.addView(tv1);
            }
            country_table.addView(row);
        }
    }


    /**
     * Sends one POST built from the Persona and fills diaList from the reply. Once the request is
     * finished, it shows the list or the empty message.
     */
    private void Webservicies_HorarioAlumno(Persona persona) {
        // A new RequestQueue is created on every call, stopped once its request ends, and the
        // finished listener below is attached only to this queue.
        RequestQueue requestQueue = constantes.ColaDeUnPedido();
        // The dialog stays open until the finished listener dismisses it, and that listener
        // updates the views only while the dialog is still showing.
        final ProgressDialog progressDialog = constantes.createProgressDialog("Desacagando Horarios");
        progressDialog.show();
        JSONObject jsHorarios = new JSONObject();
        // A JSONException here is only printed, and the request is still sent with whatever fields
        // were put.
        try {
            jsHorarios.put("aula", persona.getAula());
            jsHorarios.put("idcicloaca", persona.getIdcicloacademico());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts jsHorarios to the address constantes.Url(17) returns; the reply is parsed as a
        // JSON object.
        JsonObjectRequest jsonObjectRequest_horarios = new JsonObjectRequest(Request.Method.POST, constantes.Url(17), jsHorarios, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply that arrives after the fragment has left is dropped.
                if (!isAdded()) return;

                try {

                    // Reads the field whose key is the Response_Data string resource. All parsing
                    // is skipped when that field reads as the text null, which leaves diaList as
                    // it was.
                    if (response.getString(getActivity().getString(R.string.Response_Data)).compareTo("null") != 0) {
                        // conexionBd.ElimarDatosBaseDb(15) runs before the Data array is
                        // validated, so it runs even when no days are rebuilt afterwards.
                        conexionBd.ElimarDatosBaseDb(15);

                        JSONArray json = response.getJSONArray("Data");
                        if (constantes.ValidarJsonArray(json)) {
                            // Replaced only when the array passes ValidarJsonArray; otherwise
                            // diaList keeps its previous value, which is null on the first call.
                            diaList = new ArrayList<>();
                            String dia = "";
                            // Agrupa los horarios por dia
                            for (int i=0 ; i < json.length();i++){
                                JSONObject jsonObject = json.getJSONObject(i);
                                // A new group starts whenever a record's dia differs, ignoring
                                // case, from the previous group's, and the inner loop gathers
                                // every record with that dia from the whole array. One day forms
                                // one group only if its records are adjacent. A, A, B gives groups
                                // A (2) and B (1), while A, B, A gives A, B and A again, each A
                                // group holding both A records.
                                if (!dia.equalsIgnoreCase(jsonObject.getString("dia"))){
                                    List<Horario> horarioList = new ArrayList<>();
                                    for (int j=0 ; j < json.length();j++) {
                                        JSONObject jsnHora = json.getJSONObject(j);
                                        if(jsonObject.getString("dia").equalsIgnoreCase(jsnHora.getString("dia"))){
                                            Horario horario = new Horario(jsnHora.getInt("idciclo"), jsnHora.getString("descripcion"), jsnHora.getString("alias"), jsnHora.getString("numero"), jsnHora.getInt("iddia"), jsnHora.getString("dia"), jsnHora.getString("horainicio"), jsnHora.getString("horafin"), jsnHora.getString("asignatura"), jsnHora.getString("abreviatura"),  jsnHora.getInt("idusu"), jsnHora.getString("nombre"), jsnHora.getString("apellido"));
                                            // Each matching record is saved through Horario.save()
                                            // as it joins the group.
                                            horario.save();
                                            horarioList.add(horario);
                                        }
                                    }
                                    dia = jsonObject.getString("dia");
                                    Dia dias = new Dia(jsonObject.getInt("iddia"), jsonObject.getString("dia"), horarioList);
                                    // The day is saved only when conexionBd.BuscarDiaHorario
                                    // returns true for its iddia and name, but it joins diaList
                                    // either way.
                                    if (conexionBd.BuscarDiaHorario(jsonObject.getInt("iddia"), jsonObject.getString("dia"))) {
                                        dias.save();
                                    }
                                    diaList.add(dias);
                                }
                            }

                        }
                    }

                } catch (JSONException e) {
                    // A malformed reply is only printed; days already added to diaList before the
                    // failure stay in it.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only printed. The finished listener still runs and shows the empty
                // message when VerificarLista rejects diaList.
                error.printStackTrace();
            }
        });

        // Retry timing comes from WebService, and caching is turned off so the reply is not kept
        // in the Volley cache.
        jsonObjectRequest_horarios.setRetryPolicy(webService.Parametros());
        jsonObjectRequest_horarios.setShouldCache(false);
        requestQueue.add(jsonObjectRequest_horarios);

        // Volley calls this after the request's response or error listener has run, so diaList
        // already reflects the reply.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Once the fragment is detached, getActivity() can return null and its views are
                // off screen, so the listener stops here.
                if (!isAdded()) return;
                if (progressDialog.isShowing()) {


                    // constantes.VerificarLista decides between the list and the empty message.
                    // The radio listener uses the same test before it builds the grid.
                    if (constantes.VerificarLista(diaList)) {
                        llContenido.setVisibility(View.VISIBLE);
                        llMensaje.setVisibility(View.GONE);
                        AdaptadorHorariosExpandible adaptadorHorariosExpandible = new AdaptadorHorariosExpandible(getActivity(), diaList);
                        elvHorarios.setAdapter(adaptadorHorariosExpandible);

                        // Every group the adapter reports is expanded, so the detailed view opens
                        // fully unfolded.
                        for (int k = 0; k < adaptadorHorariosExpandible.getGroupCount(); k++) {
                            elvHorarios.expandGroup(k);
                        }
                    }else{
                        llContenido.setVisibility(View.GONE);
                        llMensaje.setVisibility(View.VISIBLE);
                    }
                    // Dismissed only in this branch; when the fragment is no longer added, the
                    // return above skips it.
                    progressDialog.dismiss();

                }
            }
        });
    }

}
