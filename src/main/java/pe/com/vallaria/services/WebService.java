/*
 * Builds Volley POST requests whose listeners parse the server's JSON reply and store the rows
 * through each bean's save(). EnviarEvaluacion works the other way: it uploads a packed answer
 * string and marks the Simulacro when the server accepts it. Each public builder returns a
 * JsonObjectRequest that has not been queued, so the caller must add it to a RequestQueue,
 * attaching Parametros() if it wants that retry policy. Constantes supplies the URL, usually the
 * body as well, keyed by a per-request code. Each listener makes a numbered
 * ConexionBd.ElimarDatosBaseDb call, at a point that differs between methods, and then walks the
 * reply, with ConexionBd lookups deciding whether side rows such as Modalidad or Asignaturas are
 * saved. Failures are only printed, so rows already saved before an exception stay stored.
 */
package pe.com.vallaria.services;

import android.app.Activity;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Asignaturas;
import pe.com.vallaria.beans.Asistencia;
import pe.com.vallaria.beans.Curso;
import pe.com.vallaria.beans.Docentes;
import pe.com.vallaria.beans.Entrevista;
import pe.com.vallaria.beans.Modalidad;
import pe.com.vallaria.beans.Noticias;
import pe.com.vallaria.beans.Pensiones;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.PreguntaSimulacro;
import pe.com.vallaria.beans.Puestos;
import pe.com.vallaria.beans.Puntaje;
import pe.com.vallaria.beans.Puntajeporarea;
import pe.com.vallaria.beans.Puntajespecialidad;
import pe.com.vallaria.beans.Reforzamiento;
import pe.com.vallaria.beans.RespuestaSimulacro;
import pe.com.vallaria.beans.Simulacro;

/**
 * The listeners are anonymous inner classes, so every request built here keeps this instance, and
 * through it the Activity, reachable until Volley releases the request.
 */
public class WebService {

    /**
     * Shared by all listeners for the numbered ElimarDatosBaseDb calls and for the lookups that
     * gate saves or feed request bodies (BuscarModalidad, BucarDocente, BuscarAsignatura,
     * respuestaSimulacro, maxSimulacro, maxAsistencia).
     */
    private ConexionBd conexionBD;
    /**
     * Used only to resolve string resources: response keys, request parameter names, the system id
     * and the flavor name that selects the score color rule.
     */
    private Activity activity;
    /**
     * Taken from conexionBD rather than built here. It supplies URLs and bodies by request code,
     * array and object validation, image downloads, score colors and the push token.
     */
    private Constantes constantes;

    public WebService(Activity act){
        this.activity = act;
        // This assignment must come before the next one, because constantes is read from
        // conexionBD; swapping the two lines would dereference a null field.
        this.conexionBD = new ConexionBd(act);
        this.constantes = conexionBD.getConstantes();
    }

    /**
     * Returns the same instance the listeners write through, so callers can read back what the
     * requests stored.
     */
    public ConexionBd getconexionBD() {return conexionBD; }

    /**
     * Request code 1 selects both the URL and the body built from the persona; the third
     * JsonObject argument is "0" here and in most builders.
     */
    public JsonObjectRequest BajarAsistencia(final Persona persona){
        return new JsonObjectRequest(Request.Method.POST, constantes.Url(1),constantes.JsonObject(persona,1,"0"), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // ElimarDatosBaseDb(7) runs before the data check, so it runs even when the
                    // server answers with null data or a payload that later fails to parse.
                    conexionBD.ElimarDatosBaseDb(7);
                    // For a JSON null value, org.json's getString returns the text "null", so this
                    // string comparison is what filters out a null payload. An array value returns
                    // its JSON text and passes, and a missing key throws JSONException.
                    if(response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0){
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        // With no braces, the for loop is the whole body of this if, so a failed
                        // validation skips every row.
                        if(constantes.ValidarJsonArray(jsonArray))
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Rows whose motivoasistencia is exactly "---" are never stored. Every
                            // other row is saved and tagged with persona.getIdalum(), not with any
                            // student id taken from the row.
                            if(jsonObject.getString("motivoasistencia").compareTo("---")!=0){
                                Asistencia asistencia = new Asistencia(jsonObject.getInt("idasistencia"),
                                    jsonObject.getString("fecha"),jsonObject.getString("hora"),
                                    jsonObject.getInt("indicador"),jsonObject.getString("motivoasistencia"),
                                    jsonObject.getString("estadoasistencia"),jsonObject.getString("turno"),
                                    persona.getIdalum(),jsonObject.getString("justificacion"));
                                // Rows are saved one at a time. If a later row lacks a field,
                                // getInt or getString throws, the loop stops, and the rows saved
                                // before it remain.
                                asistencia.save();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; the caller receives no signal that the
                    // download was partial.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called after Volley has used up the request's retry policy; the failure is only
                // printed and leaves local data as the listener left it.
                error.printStackTrace();
            }
        });
    }


    /**
     * Request code 3; the listener pairs it with ElimarDatosBaseDb(2) and stamps each Pensiones
     * with the persona's academic cycle id.
     */
    public JsonObjectRequest BajarPensiones(final Persona persona){
        return new JsonObjectRequest(Request.Method.POST, constantes.Url(3), constantes.JsonObject(persona,3,"0"), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // As in BajarAsistencia, this runs before the null check, so a null payload
                    // still triggers it.
                    conexionBD.ElimarDatosBaseDb(2);
                     if(response.getString(activity.getString(R.string.Response_Data)).compareTo("null")!=0){
                         JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                         if(constantes.ValidarJsonArray(jsonArray))
                         for (int i = 0; i < jsonArray.length(); i++) {
                             JSONObject jsonObject = jsonArray.getJSONObject(i);
                             // No row is filtered. idestado is read as a string while idcliente
                             // and idconcepto are read as ints, so a non-numeric value in either
                             // int field throws and ends the loop.
                             Pensiones pensiones = new Pensiones(jsonObject.getInt("idletra"),jsonObject.getString("montoletra"),
                                     jsonObject.getString("montopagado"), jsonObject.getString("fecha"),
                                     jsonObject.getString("descripcionconcepto"),jsonObject.getInt("idcliente"),
                                     jsonObject.getString("estadopago"),jsonObject.getString("idestado"),
                                     jsonObject.getInt("idconcepto"),persona.getIdcicloacademico());
                             pensiones.save();
                         }
                     }
                 } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Request code 2. Each element of the data array is a group carrying two nested arrays,
     * "puntaje" and "puntajeAsig", and both are stored for every group.
     */
    public JsonObjectRequest BajarPuntaje(final Persona persona){

        return new JsonObjectRequest(Request.Method.POST, constantes.Url(2),constantes.JsonObject(persona,2,"0"), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if(response.getString(activity.getString(R.string.Response_Data)).compareTo("null")!=0){
                        // Unlike the attendance and pension listeners, ElimarDatosBaseDb(6) is
                        // reached only after a non-null data check, so a null payload never
                        // reaches it.
                        conexionBD.ElimarDatosBaseDb(6);
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if (constantes.ValidarJsonArray(jsonArray))
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // getJSONArray throws when "puntaje" is missing or is not an
                                // array, which abandons this group and every group after it.
                                JSONArray jsonArray1 = jsonObject.getJSONArray("puntaje");
                                if (constantes.ValidarJsonArray(jsonArray1))
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                        // The color argument depends on the flavor: when the
                                        // FLAVORPrecadete resource equals "CIMAPRECADETE",
                                        // SacarColorPrecadete(j) picks by position j within the
                                        // current group, restarting at 0 for each group. Otherwise
                                        // SacarColorPreu derives the color from the persona and
                                        // the score string.
                                        Puntaje puntaje = new Puntaje(jsonObject1.getInt("idsimulacroalumno"),
                                                persona.getIdalum(), jsonObject1.getInt("idsimulacro"),
                                                jsonObject1.getString("descripcion"), jsonObject1.getString("fecha"),
                                                jsonObject1.getString("puntaje"), jsonObject1.getString("meritogeneral"),
                                                jsonObject1.getString("merito1"), jsonObject1.getString("merito2"),
                                                jsonObject1.getString("porcentaje"), jsonObject1.getString("respuestaalumno"),
                                                jsonObject1.getString("respuestasimulacro"), jsonObject1.getString("motivoexam"),
                                                persona.getIdcicloacademico(), activity.getString(R.string.FLAVORPrecadete).compareTo("CIMAPRECADETE") == 0
                                                ? constantes.SacarColorPrecadete(j): constantes.SacarColorPreu(persona, jsonObject1.getString("puntaje")),
                                                jsonObject1.getInt("idmodalidadexamen"),
                                                jsonObject1.getString("monbmodalidad"));
                                        // The Puntaje is saved before the Modalidad check, so it
                                        // is stored whatever that check returns.
                                        puntaje.save();
                                        // A Modalidad row is saved only when BuscarModalidad
                                        // returns true for this id and name pair;
                                        // idmodalidadexamen and monbmodalidad are read again from
                                        // the same row for it.
                                        if (conexionBD.BuscarModalidad(jsonObject1.getInt("idmodalidadexamen"),
                                                jsonObject1.getString("monbmodalidad")))
                                            (new Modalidad(jsonObject1.getInt("idmodalidadexamen"),
                                                    jsonObject1.getString("monbmodalidad"))).save();
                                    }

                                // Read only after the whole puntaje loop has finished, so an
                                // exception in that loop also skips this group's per-area rows.
                                JSONArray jsonArray2 = jsonObject.getJSONArray("puntajeAsig");
                                if (constantes.ValidarJsonArray(jsonArray2))
                                    for (int k = 0; k < jsonArray2.length(); k++) {
                                        JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
                                        // Each per-area row takes idalumno and its other ids from
                                        // the JSON itself, whereas Puntaje above uses
                                        // persona.getIdalum(). bc, mc, nc, min and max must be
                                        // ints or the row throws.
                                        Puntajeporarea puntajeporarea = new Puntajeporarea(jsonObject2.getInt("idsimulacrohabilidad"),
                                                jsonObject2.getString("asignatura"),jsonObject2.getString("abreviatura"),
                                                jsonObject2.getInt("idalumnosimulacro"),jsonObject2.getInt("idsimulacro"),
                                                jsonObject2.getInt("idalumno"),jsonObject2.getString("fecha"),
                                                jsonObject2.getInt("bc"),jsonObject2.getInt("mc"),
                                                jsonObject2.getInt("nc"),jsonObject2.getString("puntaje"),
                                                jsonObject2.getString("porcentaje"),jsonObject2.getInt("idmodalidadexamen"),
                                                jsonObject2.getString("nota"),
                                                jsonObject2.getInt("min"),jsonObject2.getInt("max"));
                                        puntajeporarea.save();
                                    }
                            }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Request code 4. Every Puestos row gets the persona's cycle id; all other fields come from
     * the row.
     */
    public JsonObjectRequest BajarMerito(final Persona persona){
        return new JsonObjectRequest(Request.Method.POST, constantes.Url(4), constantes.JsonObject(persona,4,"0"), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if(response.getString(activity.getString(R.string.Response_Data)).compareTo("null")!=0){
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if(constantes.ValidarJsonArray(jsonArray)){
                            // ElimarDatosBaseDb(5) is reached only when the data is non-null and
                            // passes ValidarJsonArray, so a null or rejected array leaves it
                            // uncalled.
                            conexionBD.ElimarDatosBaseDb(5);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                 // idalum comes from each row, not from the persona, so one
                                 // response can store rows carrying many different idalum values.
                                 Puestos puestos = new Puestos(jsonObject.getInt("idalum"),
                                        jsonObject.getString("nombrecompleto"),
                                        jsonObject.getString("nombespecialidad"),
                                        jsonObject.getString("puntaje"),
                                        jsonObject.getString("porcentaje"),
                                        jsonObject.getString("fecha"),
                                        persona.getIdcicloacademico());
                                  puestos.save();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }


    /**
     * Request code 6, paired with ElimarDatosBaseDb(3) once the array passes validation; each
     * element yields a Curso and possibly a Docentes.
     */
    public JsonObjectRequest BajarDocentes(final Persona persona){
        return new JsonObjectRequest(Request.Method.POST, constantes.Url(6), constantes.JsonObject(persona,6,"0"), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if(response.getString(activity.getString(R.string.Response_Data)).compareTo("null")!=0){
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if(constantes.ValidarJsonArray(jsonArray)){
                            conexionBD.ElimarDatosBaseDb(3);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // A Docentes is saved only when BucarDocente returns false for
                                // idusuario, while the Curso below is saved for every element. Two
                                // elements with the same idusuario therefore give two Curso rows,
                                // and one Docentes row when BucarDocente sees the first save.
                                if(!conexionBD.BucarDocente(jsonObject.getInt("idusuario"))){
                                    Docentes docentes = new Docentes(jsonObject.getInt("idusuario"),
                                        jsonObject.getString("nombredocente"),
                                        jsonObject.getString("fechanacimiento"),
                                        jsonObject.getString("correo_electronico"),
                                        jsonObject.getString("urlfoto"));
                                    docentes.save();
                               }
                              // The Curso is linked to the docente only through idusuario, taken
                              // from the same element.
                              Curso curso = new Curso(jsonObject.getInt("idusuario"),
                                                       jsonObject.getString("descripcion"));
                              curso.save();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }


    /**
     * Request code 10, paired with ElimarDatosBaseDb(8) after validation. The interview scores and
     * observations are kept as strings exactly as sent.
     */
    public JsonObjectRequest BajarEntrevista(final Persona persona){
        return new JsonObjectRequest(Request.Method.POST, constantes.Url(10), constantes.JsonObject(persona,10,"0"), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    if(response.getString(activity.getString(R.string.Response_Data)).compareTo("null")!=0){
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if(constantes.ValidarJsonArray(jsonArray)){
                            conexionBD.ElimarDatosBaseDb(8);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // The id and idalumno come from the row; only the cycle id is
                                // taken from the persona.
                                Entrevista entrevista = new Entrevista(jsonObject.getInt("id"),
                                        jsonObject.getInt("idalumno"),
                                        jsonObject.getString("presentacion"),
                                        jsonObject.getString("aptitud"),
                                        jsonObject.getString("conocimientos"),
                                        jsonObject.getString("promedio"),
                                        jsonObject.getString("observacionpresentacion"),
                                        jsonObject.getString("observacionaptitud"),
                                        jsonObject.getString("observacionconocimientos"),
                                        persona.getIdcicloacademico());
                                entrevista.save();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }


    /**
     * Request code 5. The listener runs ElimarDatosBaseDb(4) before its null check, then expands
     * each element into one row per image.
     */
    public JsonObjectRequest BajarReforzamiento(final Persona persona){
        return new JsonObjectRequest(Request.Method.POST, constantes.Url(5), constantes.JsonObject(persona,5,"0"), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    conexionBD.ElimarDatosBaseDb(4);
                    if(response.getString(activity.getString(R.string.Response_Data)).compareTo("null")!=0){
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if(constantes.ValidarJsonArray(jsonArray))
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // cantimagenes sets how many rows this element produces; a value of 0
                            // or less produces none, and a missing key throws and ends the loop.
                            int cantidadImagenes = jsonObject.getInt("cantimagenes");
                            for (int p = 0; p < cantidadImagenes; p++) {
                                // The copies share id, description and dates and differ only in
                                // their image bytes. With urlimagen U and cantimagenes 3, the
                                // downloads are U+"Horario1.png", U+"Horario2.png" and
                                // U+"Horario3.png", so three rows share one id. Each download
                                // happens inside the listener, before its save.
                                Reforzamiento reforzamiento = new Reforzamiento(jsonObject.getInt("id"),
                                        jsonObject.getString("descripcion"),
                                        jsonObject.getString("fechainicio"),
                                        jsonObject.getString("fechafin"),
                                        constantes.DescargarImagen(jsonObject.getString("urlimagen") + "Horario"+(p+1)+".png"));
                                reforzamiento.save();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Request code 11, with "" instead of "0" as the third JsonObject argument. Each post becomes
     * a Noticias row, and some posts include downloaded picture bytes.
     */
    public JsonObjectRequest DescargarNoticias(final Persona persona){
        return new JsonObjectRequest(Request.Method.POST, constantes.Url(11), constantes.JsonObject(persona,11,""), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    // Reads the literal key "data" rather than the Response_Data resource the
                    // other listeners use.
                    if(response.getString("data").compareTo("null") != 0){
                        // Runs after the null check but before ValidarJsonArray, so a non-null
                        // array that fails validation still triggers ElimarDatosBaseDb(9).
                        conexionBD.ElimarDatosBaseDb(9);
                        JSONArray jsonArray = response.getJSONArray("data");
                        if(constantes.ValidarJsonArray(jsonArray)){
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String tipo = jsonObject.getString("type");
                                // split("T") leaves the part before the first T in fecha[0], which
                                // is the date part of an ISO-8601 timestamp. A value with no T is
                                // kept whole.
                                String[] fecha = jsonObject.getString("created_time").split("T");
                                // Posts of type "link" are skipped entirely.
                                if(tipo.compareTo("link")!=0){
                                    // Fields depend on the type. "status" gets an empty picture,
                                    // an empty link and an empty byte array, with no download.
                                    // Only "video" reads "source". Every other non-link type reads
                                    // full_picture and link and downloads the picture. isNull is
                                    // true for both a missing and a null "message", which becomes
                                    // "".
                                    Noticias noticias = new Noticias(
                                    jsonObject.isNull("message") ? "" :jsonObject.getString("message"),
                                    tipo.compareTo("status") != 0 ?jsonObject.getString("full_picture") : "",
                                    fecha[0],
                                    tipo.compareTo("video") == 0 ? jsonObject.getString("source") : "",
                                    tipo.compareTo("status")!= 0 ? jsonObject.getString("link") : "",
                                    jsonObject.getString("type"),
                                    jsonObject.getString("id"),
                                    tipo.compareTo("status") != 0 ? constantes.DescargarImagen(jsonObject.getString("full_picture")) : new byte[0]);
                                    noticias.save();
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    // The catch is for Exception, not just JSONException, so failures from
                    // downloads or other runtime errors also end up here and stop the loop,
                    // keeping rows saved before them.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This is the only error listener here that checks for a null error before
                // printing.
                if(error != null)
                  error.printStackTrace();

            }
        });
    }


    /**
     * Request code 12. The reply is an object holding four arrays that are stored in one pass:
     * Pensiones, Asistencia, Puntaje and PuntajeAsig.
     */
    public JsonObjectRequest Adicionales(final Persona persona){
        return new JsonObjectRequest(Request.Method.POST, constantes.Url(12), constantes.JsonObject(persona,12,"0"), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The full response is logged at error level before parsing, whatever its content.
                Log.e("json",response.toString());
                try {
                    // The key here is "Data" with a capital D, and it holds an object rather than
                    // an array, so getJSONObject throws if the server sends an array or null.
                    JSONObject jsonObject = response.getJSONObject("Data");
                    if(constantes.ValidarJson(jsonObject)){
                        // ElimarDatosBaseDb(10) runs only when ValidarJson accepts the object.
                        conexionBD.ElimarDatosBaseDb(10);
                        // All four arrays are fetched before any save. If any key is missing,
                        // JSONException fires after ElimarDatosBaseDb(10) and nothing from this
                        // payload is stored.
                        JSONArray jsonArray_Pensiones =  jsonObject.getJSONArray("Pensiones");
                        JSONArray jsonArray_Asistencia =  jsonObject.getJSONArray("Asistencia");
                        JSONArray jsonArray_Puntaje =  jsonObject.getJSONArray("Puntaje");
                        JSONArray jsonArray_PuntajeAsig =  jsonObject.getJSONArray("PuntajeAsig");
                        // Same field mapping as BajarPensiones, including the cycle id from the
                        // persona.
                        if(constantes.ValidarJsonArray(jsonArray_Pensiones)) {
                            for (int i = 0; i < jsonArray_Pensiones.length(); i++) {
                                JSONObject objectPensiones = jsonArray_Pensiones.getJSONObject(i);
                                Pensiones pensiones = new Pensiones(objectPensiones.getInt("idletra"),
                                        objectPensiones.getString("montoletra"),
                                        objectPensiones.getString("montopagado"),
                                        objectPensiones.getString("fecha"),
                                        objectPensiones.getString("descripcionconcepto"),
                                        objectPensiones.getInt("idcliente"),
                                        objectPensiones.getString("estadopago"),
                                        objectPensiones.getString("idestado"),
                                        objectPensiones.getInt("idconcepto"),
                                        persona.getIdcicloacademico());
                                pensiones.save();
                            }
                        }

                        if(constantes.ValidarJsonArray(jsonArray_Asistencia)) {
                            for (int i = 0; i < jsonArray_Asistencia.length(); i++) {
                                JSONObject objectAsistencia = jsonArray_Asistencia.getJSONObject(i);
                                // Same "---" filter as BajarAsistencia: those attendance rows are
                                // dropped.
                                if(objectAsistencia.getString("motivoasistencia").compareTo("---") != 0) {
                                    Asistencia asistencia = new Asistencia(objectAsistencia.getInt("idasistencia"),
                                            objectAsistencia.getString("fecha"), objectAsistencia.getString("hora"),
                                            objectAsistencia.getInt("indicador"), objectAsistencia.getString("motivoasistencia"),
                                            objectAsistencia.getString("estadoasistencia"), objectAsistencia.getString("turno"),
                                            persona.getIdalum(), objectAsistencia.getString("justificacion"));
                                    asistencia.save();
                                }
                            }
                        }

                        if(constantes.ValidarJsonArray(jsonArray_Puntaje)) {
                            for (int i = 0; i < jsonArray_Puntaje.length(); i++) {
                                JSONObject jsonObject1 = jsonArray_Puntaje.getJSONObject(i);
                                // Here the precadete color index i counts across the whole flat
                                // Puntaje array: three scores get 0, 1 and 2. In BajarPuntaje the
                                // index restarts for each group.
                                Puntaje puntaje = new Puntaje(jsonObject1.getInt("idsimulacroalumno"),
                                        persona.getIdalum(), jsonObject1.getInt("idsimulacro"),
                                        jsonObject1.getString("descripcion"), jsonObject1.getString("fecha"),
                                        jsonObject1.getString("puntaje"), jsonObject1.getString("meritogeneral"),
                                        jsonObject1.getString("merito1"), jsonObject1.getString("merito2"),
                                        jsonObject1.getString("porcentaje"), jsonObject1.getString("respuestaalumno"),
                                        jsonObject1.getString("respuestasimulacro"), jsonObject1.getString("motivoexam"),
                                        persona.getIdcicloacademico(),
                                        activity.getString(R.string.FLAVORPrecadete).compareTo("CIMAPRECADETE") == 0
                                                ? constantes.SacarColorPrecadete(i): constantes.SacarColorPreu(persona, jsonObject1.getString("puntaje")),
                                        jsonObject1.getInt("idmodalidadexamen"),
                                        jsonObject1.getString("monbmodalidad"));
                                puntaje.save();
                                // Same rule as BajarPuntaje: Modalidad is saved only when
                                // BuscarModalidad returns true, after the Puntaje itself is saved.
                                if (conexionBD.BuscarModalidad(jsonObject1.getInt("idmodalidadexamen"),
                                        jsonObject1.getString("monbmodalidad")))
                                    (new Modalidad(jsonObject1.getInt("idmodalidadexamen"),
                                            jsonObject1.getString("monbmodalidad"))).save();
                            }
                        }

                        if(constantes.ValidarJsonArray(jsonArray_PuntajeAsig)) {
                            for (int i = 0; i < jsonArray_PuntajeAsig.length(); i++) {
                                JSONObject jsonObject2 = jsonArray_PuntajeAsig.getJSONObject(i);
                                (new Puntajeporarea(jsonObject2.getInt("idsimulacrohabilidad"),
                                        jsonObject2.getString("asignatura"),jsonObject2.getString("abreviatura"),
                                        jsonObject2.getInt("idalumnosimulacro"),jsonObject2.getInt("idsimulacro"),
                                        jsonObject2.getInt("idalumno"),jsonObject2.getString("fecha"),
                                        jsonObject2.getInt("bc"),jsonObject2.getInt("mc"),
                                        jsonObject2.getInt("nc"),jsonObject2.getString("puntaje"),
                                        jsonObject2.getString("porcentaje"),jsonObject2.getInt("idmodalidadexamen"),
                                        jsonObject2.getString("nota"),
                                        jsonObject2.getInt("min"),jsonObject2.getInt("max"))).save();
                            }
                        }

                    }
                }catch (Exception e) {
                    // A broad catch: any failure ends the remaining saves, and the arrays already
                    // processed stay stored.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Empty error listener, so network failures for this request leave no trace at all.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 5000 ms initial timeout, with Volley's default retry count and backoff multiplier. None of
     * the builders here attach it, so callers must pass it to setRetryPolicy themselves.
     */
    public RetryPolicy Parametros(){
       return new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }


    /**
     * Needs no persona. The body is a fixed {"sistema":"6"} and the URL comes from code 13, so
     * every caller receives the same list.
     */
    public JsonObjectRequest BajarPuntaje_Especilidad(){
        JSONObject jsonObject = new JSONObject();
        try {
            // put with a non-null key and a String value does not throw; the catch exists only
            // because JSONException is a checked exception.
            jsonObject.put("sistema","6");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new JsonObjectRequest(Request.Method.POST, constantes.Url(13),jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // ElimarDatosBaseDb(11) runs before the null check, so a null payload still
                    // triggers it.
                    conexionBD.ElimarDatosBaseDb(11);
                    if(response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0){
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if(constantes.ValidarJsonArray(jsonArray))
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json_puntajes = jsonArray.getJSONObject(i);
                                // puntmax and puntmin are kept as strings; the ids and the area
                                // must be ints or the row throws.
                                Puntajespecialidad puntajespecialidad = new Puntajespecialidad(
                                        json_puntajes.getInt("idespecialidad"),
                                        json_puntajes.getString("nombreespecialidad"),
                                        json_puntajes.getInt("idareaacademica"),
                                        json_puntajes.getString("areaacademica"),
                                        json_puntajes.getString("puntmax"),
                                                json_puntajes.getString("puntmin"),
                                                json_puntajes.getString("nombrexamen"));
                                puntajespecialidad.save();
                            }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Request code 14. The body is built here from persona fields, each converted with
     * String.valueOf. The reply holds simulacros, and each simulacro nests its questions.
     */
    public JsonObjectRequest Rendir_Simulacro_Alumno ( final Persona persona){
        JSONObject jsonObject = new JSONObject();
        try {
             jsonObject.put("idalumno", String.valueOf(persona.getIdalum()));
             jsonObject.put("idcicloacademico", String.valueOf(persona.getIdcicloacademico()));
             jsonObject.put("idareaacademica", String.valueOf(persona.getIdareaacademica()));
             // The idespecialidad key carries persona.getAula(), not a separate specialty getter.
             jsonObject.put("idespecialidad", String.valueOf(persona.getAula()));
             jsonObject.put("idturno", String.valueOf(persona.getIdturno()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new JsonObjectRequest(Request.Method.POST, constantes.Url(14), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // ElimarDatosBaseDb(12) runs before the null check.
                    conexionBD.ElimarDatosBaseDb(12);
                    if(response.getString(activity.getString(R.string.Response_Data)).compareTo("null")!=0){
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                          if(constantes.ValidarJsonArray(jsonArray)){
                              for (int i = 0; i < jsonArray.length(); i++) {
                                 JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                 // The Simulacro is built here but saved only after all of its
                                 // questions. An exception inside a question leaves earlier
                                 // questions and Asignaturas stored without their Simulacro.
                                 Simulacro simulacro = new Simulacro(jsonObject1.getInt("idsimulacro"),
                                         jsonObject1.getInt("item"), jsonObject1.getString("descripcion"),
                                         jsonObject1.getString("fecha"), jsonObject1.getString("respuesta"),
                                         jsonObject1.getInt("totalalternativa"), jsonObject1.getInt("modalidad"),
                                         jsonObject1.getInt("dato"),jsonObject1.getInt("subtipo"),jsonObject1.getInt("tipo"));
                                 JSONArray jArrayPreguntas = jsonObject1.getJSONArray("preguntas");

                                 if(constantes.ValidarJsonArray(jArrayPreguntas)) {
                                    for (int k = 0; k < jArrayPreguntas.length(); k++) {
                                        JSONObject jsonObjectPreguntas = jArrayPreguntas.getJSONObject(k);
                                        // Each question starts with three numeric values of 0.00.
                                        // idsimulacro and idasignatura are kept as strings here,
                                        // while the Asignaturas check below reads idasignatura as
                                        // an int.
                                        PreguntaSimulacro preguntas = new PreguntaSimulacro(jsonObjectPreguntas.getInt("id"),
                                                jsonObjectPreguntas.getInt("numeropregunta"),
                                                jsonObjectPreguntas.getString("clave"),
                                                jsonObjectPreguntas.getString("idsimulacro"),
                                                jsonObjectPreguntas.getString("idasignatura"),
                                                jsonObjectPreguntas.getString("descripcion"),
                                                jsonObjectPreguntas.getString("abreviatura"),0.00,0.00,0.00);

                                        // An Asignaturas row is saved only when BuscarAsignatura
                                        // returns true. It uses the parent simulacro's idsimulacro
                                        // rather than the question's own field, so question rows
                                        // can repeat one pair without extra saves depending on
                                        // that lookup.
                                        if(conexionBD.BuscarAsignatura(jsonObject1.getInt("idsimulacro"),
                                                jsonObjectPreguntas.getInt("idasignatura")))
                                        (new Asignaturas(jsonObject1.getInt("idsimulacro"),
                                                jsonObjectPreguntas.getInt("idasignatura"),
                                                jsonObjectPreguntas.getString("descripcion"),
                                                jsonObjectPreguntas.getString("abreviatura"))).save();
                                        // The question is saved after the Asignaturas decision,
                                        // whatever that decision was.
                                        preguntas.save();
                                    }
                                 }
                                 simulacro.save();
                              }
                          }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    public JsonObjectRequest EnviarEvaluacion (final Persona persona, final Simulacro simulacro){
        // The answer string is built now, when the request is created: 160 database lookups run on
        // the calling thread before anything is sent.
        String respuesta = llenarString(persona,simulacro);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idSimulacro", String.valueOf(simulacro.getIdsimulacro()));
            jsonObject.put("respuesta",respuesta);
            // The value of TokenFirebase() is sent under "token" alongside the answers; it is read
            // when the request is built.
            jsonObject.put("token",constantes.TokenFirebase());
            jsonObject.put("idPersona",String.valueOf(persona.getIdalum()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

         return new JsonObjectRequest(Request.Method.POST, constantes.Url(15), jsonObject, new Response.Listener<JSONObject>() {
             @Override
             public void onResponse(JSONObject response) {
                  try {
                      // ElimarDatosBaseDb(14) runs before the result code is read, so it also runs
                      // when the server rejects the submission.
                      conexionBD.ElimarDatosBaseDb(14);
                      // error_code is compared as text. Only "200" or "202" mark success; any
                      // other value, or a missing key, which throws JSONException, leaves the
                      // Simulacro unmodified.
                      if(response.getString("error_code").equalsIgnoreCase("200") || response.getString("error_code").equalsIgnoreCase("202")){
                            // ModificarSimulacro is called with flag 1 on the Simulacro object
                            // captured when the request was built.
                            conexionBD.ModificarSimulacro(simulacro,1);
                      }
                  } catch (JSONException e) {
                      e.printStackTrace();
                  }
             }
         }, new Response.ErrorListener() {
             @Override
             public void onErrorResponse(VolleyError error) {
                  // A network failure is only printed. The Simulacro stays unmodified, so
                  // submitting again means building a new request.
                  error.printStackTrace();
             }
         });
    }


    // Formato: {idalumno-resp1-resp2-...-resp160-}; las preguntas sin respuesta quedan vacías
    public String llenarString(Persona persona, Simulacro simulacro){
        int i;
        String linea = "{";
        // The student id opens the string. Example: idalum 42, answers "A" for question 1 and "C"
        // for question 3, and none elsewhere, gives "{42-A--C-" followed by 157 more "-" and then
        // "}", 161 dashes in all.
        linea += String.valueOf(persona.getIdalum())+"-";
        // Questions 1 to 160 inclusive, with one respuestaSimulacro lookup each; question numbers
        // above 160 are never sent.
        for (i = 1; i < 161; i++) {
            RespuestaSimulacro rp = conexionBD.respuestaSimulacro(simulacro.getIdsimulacro(), i);
            if (rp != null) {
               // If getRespuesta returned null, string concatenation would append the text "null"
               // for that question.
               linea += rp.getRespuesta()+"-";
            }else{
                linea += "-";
            }
        }
        return linea+"}";
    }

    public JsonObjectRequest ActualizarAdicionales(final Persona persona){
        // Both maxima are read when the request is built, so they reflect local data at that
        // moment, not when Volley sends the request.
        int idsimulacro = conexionBD.maxSimulacro();
        int idasistencia = conexionBD.maxAsistencia();
        JSONObject jsonObject = new JSONObject();
        try {
            // Parameter names come from string resources, and the values are put as the getters
            // return them, without the String.valueOf conversion used in Rendir_Simulacro_Alumno.
            jsonObject.put(activity.getString(R.string.parametro_webservices_idalum),persona.getIdalum());
            jsonObject.put(activity.getString(R.string.parametro_webservices_sistema),activity.getString(R.string.idsistema));
            jsonObject.put(activity.getString(R.string.parametro_webservices_idcicloaca),persona.getIdcicloacademico());
            jsonObject.put(activity.getString(R.string.parametro_webservices_aula),persona.getAula());
            jsonObject.put(activity.getString(R.string.parametro_webservices_idsimulacro),idsimulacro);
            jsonObject.put(activity.getString(R.string.parametro_webservices_idasistencia),idasistencia);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses request code 16. Unlike Adicionales, the clear code differs.
        return new JsonObjectRequest(Request.Method.POST, constantes.Url(16), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // As in Adicionales, the full reply is logged at error level before parsing.
                Log.e("json",response.toString());
                try {
                    // This local jsonObject shadows the request body of the enclosing method;
                    // inside the listener it is the "Data" object of the reply.
                    JSONObject jsonObject = response.getJSONObject("Data");
                    if(constantes.ValidarJson(jsonObject)){
                        // Same gate as Adicionales: the call is made only after ValidarJson
                        // accepts the "Data" object.
                        conexionBD.ElimarDatosBaseDb(13);
                        // All four arrays are fetched before any save, so a missing key stores
                        // nothing after ElimarDatosBaseDb(13) has already run.
                        JSONArray jsonArray_Pensiones =  jsonObject.getJSONArray("Pensiones");
                        JSONArray jsonArray_Asistencia =  jsonObject.getJSONArray("Asistencia");
                        JSONArray jsonArray_Puntaje =  jsonObject.getJSONArray("Puntaje");
                        JSONArray jsonArray_PuntajeAsig =  jsonObject.getJSONArray("PuntajeAsig");
                        // Same Pensiones mapping as Adicionales and BajarPensiones.
                        if(constantes.ValidarJsonArray(jsonArray_Pensiones)) {
                            for (int i = 0; i < jsonArray_Pensiones.length(); i++) {
                                JSONObject objectPensiones = jsonArray_Pensiones.getJSONObject(i);
                                Pensiones pensiones = new Pensiones(objectPensiones.getInt("idletra"),
                                        objectPensiones.getString("montoletra"),
                                        objectPensiones.getString("montopagado"),
                                        objectPensiones.getString("fecha"),
                                        objectPensiones.getString("descripcionconcepto"),
                                        objectPensiones.getInt("idcliente"),
                                        objectPensiones.getString("estadopago"),
                                        objectPensiones.getString("idestado"),
                                        objectPensiones.getInt("idconcepto"),
                                        persona.getIdcicloacademico());
                                pensiones.save();
                            }
                        }
                        if(constantes.ValidarJsonArray(jsonArray_Asistencia)) {
                            for (int i = 0; i < jsonArray_Asistencia.length(); i++) {
                                JSONObject objectAsistencia = jsonArray_Asistencia.getJSONObject(i);
                                // Attendance rows whose motivoasistencia is "---" are dropped, as
                                // in the other attendance parsers.
                                if(objectAsistencia.getString("motivoasistencia").compareTo("---") != 0) {
                                    Asistencia asistencia = new Asistencia(objectAsistencia.getInt("idasistencia"),
                                            objectAsistencia.getString("fecha"), objectAsistencia.getString("hora"),
                                            objectAsistencia.getInt("indicador"), objectAsistencia.getString("motivoasistencia"),
                                            objectAsistencia.getString("estadoasistencia"), objectAsistencia.getString("turno"),
                                            persona.getIdalum(), objectAsistencia.getString("justificacion"));

                                    asistencia.save();
                                }
                            }
                        }

                        if(constantes.ValidarJsonArray(jsonArray_Puntaje)) {
                            for (int i = 0; i < jsonArray_Puntaje.length(); i++) {
                                JSONObject jsonObject1 = jsonArray_Puntaje.getJSONObject(i);
                                // The color index i runs over the flat array, as in Adicionales,
                                // not per group as in BajarPuntaje.
                                Puntaje puntaje = new Puntaje(jsonObject1.getInt("idsimulacroalumno"),
                                        persona.getIdalum(), jsonObject1.getInt("idsimulacro"),
                                        jsonObject1.getString("descripcion"), jsonObject1.getString("fecha"),
                                        jsonObject1.getString("puntaje"), jsonObject1.getString("meritogeneral"),
                                        jsonObject1.getString("merito1"), jsonObject1.getString("merito2"),
                                        jsonObject1.getString("porcentaje"), jsonObject1.getString("respuestaalumno"),
                                        jsonObject1.getString("respuestasimulacro"), jsonObject1.getString("motivoexam"),
                                        persona.getIdcicloacademico(),
                                        activity.getString(R.string.FLAVORPrecadete).compareTo("CIMAPRECADETE") == 0
                                                ? constantes.SacarColorPrecadete(i): constantes.SacarColorPreu(persona, jsonObject1.getString("puntaje")),
                                        jsonObject1.getInt("idmodalidadexamen"),
                                        jsonObject1.getString("monbmodalidad"));
                                puntaje.save();
                                // Modalidad is saved only when BuscarModalidad returns true, after
                                // the Puntaje row is saved.
                                if (conexionBD.BuscarModalidad(jsonObject1.getInt("idmodalidadexamen"),
                                        jsonObject1.getString("monbmodalidad")))
                                    (new Modalidad(jsonObject1.getInt("idmodalidadexamen"),
                                            jsonObject1.getString("monbmodalidad"))).save();
                            }
                        }

                        if(constantes.ValidarJsonArray(jsonArray_PuntajeAsig)) {
                            for (int i = 0; i < jsonArray_PuntajeAsig.length(); i++) {
                                JSONObject jsonObject2 = jsonArray_PuntajeAsig.getJSONObject(i);
                                (new Puntajeporarea(jsonObject2.getInt("idsimulacrohabilidad"),
                                        jsonObject2.getString("asignatura"),jsonObject2.getString("abreviatura"),
                                        jsonObject2.getInt("idalumnosimulacro"),jsonObject2.getInt("idsimulacro"),
                                        jsonObject2.getInt("idalumno"),jsonObject2.getString("fecha"),
                                        jsonObject2.getInt("bc"),jsonObject2.getInt("mc"),
                                        jsonObject2.getInt("nc"),jsonObject2.getString("puntaje"),
                                        jsonObject2.getString("porcentaje"),jsonObject2.getInt("idmodalidadexamen"),
                                        jsonObject2.getString("nota"),
                                        jsonObject2.getInt("min"),jsonObject2.getInt("max"))).save();
                            }
                        }
                    }
                }catch (Exception e) {
                    // Any exception ends the remaining saves, and the sections already processed
                    // keep their rows.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Empty error listener: a failed request leaves no log entry and no change beyond what
            // earlier requests stored.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }
}
