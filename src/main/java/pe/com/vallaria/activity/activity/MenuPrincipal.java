/*
 * The main screen. At creation it takes the student whose stored record id came in the
 * EnviarPersona extra, or else the one conexionBd.UltimoIngreso returns; with none it shows the
 * sign-in form, otherwise Iniciar shows a section. Sign-in tries the stored credentials first and
 * asks the server only when they do not match. A server sign-in saves the student, a Session for
 * today and the classroom image, then runs five downloads one after another through Descargar
 * before Iniciar. The fields persona and seccion decide what the options menu holds, so every
 * change to them is followed by invalidateOptionsMenu.
 */
package pe.com.vallaria.activity.activity;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.activity.detalle_activity.AyudaEvaluacionFisica;
import pe.com.vallaria.activity.detalle_activity.DetalleEntrevista;
import pe.com.vallaria.activity.detalle_activity.DetalleNotificaciones;
import pe.com.vallaria.activity.fragment.ActaFinalPreca;
import pe.com.vallaria.activity.fragment.AsistenciaCima_Fragment;
import pe.com.vallaria.activity.fragment.DatosPersonalesCima_Fragment;
import pe.com.vallaria.activity.fragment.DocentesCima_FragmentPrueba;
import pe.com.vallaria.activity.fragment.EvaluacionFisicaCima_Fragment;
import pe.com.vallaria.activity.fragment.Fragment_Puntaje_Especialidad;
import pe.com.vallaria.activity.fragment.Fragment_Tarjeta_Virtual;
import pe.com.vallaria.activity.fragment.HorariosAcademia_FragmentPrueba;
import pe.com.vallaria.activity.fragment.HorariosCima_Fragment;
import pe.com.vallaria.activity.fragment.MeritoGenerlaCima_Fragment;
import pe.com.vallaria.activity.fragment.Noticias_Fragment;
import pe.com.vallaria.activity.fragment.PensionesCima_Fragment;
import pe.com.vallaria.activity.fragment.Prospecto_Fragment;
import pe.com.vallaria.activity.fragment.Prospecto_Pre_U_Fragment;
import pe.com.vallaria.activity.fragment.PuntajesPrecadete_Fragment;
import pe.com.vallaria.activity.fragment.PuntajesPreu_Fragment1;
import pe.com.vallaria.activity.fragment.ReforzamientoCima_Fragment;
import pe.com.vallaria.activity.fragment.SugerenciaCima_Fragment;
import pe.com.vallaria.beans.Entrevista;
import pe.com.vallaria.beans.ImagenAula;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.Session;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.services.WebService;

/**
 * The main screen: sign-in while no student is kept, then the section named by the EnviarEvento
 * extra (the news by default), with a menu that opens every section and the student's actions.
 */
public class MenuPrincipal extends AppCompatActivity {
    /**
     * String resource ids used three ways: as section titles, as menu item ids (so the default
     * branch of onOptionsItemSelected passes an item id straight to MostrarSeccion), and as the
     * texts Iniciar matches the EnviarEvento extra against. An id added here without a case in
     * CrearSeccion opens the news.
     */
    private static final int[] SECCIONES = {R.string.Item_Noticia, R.string.Item_DatosPersonales,
            R.string.Item_Asistencia, R.string.Item_Pensiones, R.string.Item_DocentesCima,
            R.string.Item_HoraiosCima, R.string.Item_HorarioAcademia, R.string.Item_Reforzamiento,
            R.string.Item_EvaluacionFisica, R.string.Item_Simulacro, R.string.Item_PuntajesPreu,
            R.string.Item_Merito, R.string.Item_ActaFinal, R.string.Item_PuntajeEspecialidad,
            R.string.Item_SimulacroVirtual, R.string.Item_Prospecto, R.string.Item_ProspectoPreu,
            R.string.Item_Sugerencia};

    /**
     * Builds the requests for each download and supplies the local store that conexionBd holds.
     */
    private WebService webService;
    private ConexionBd conexionBd;
    private Constantes constantes;
    /**
     * Null while the sign-in form is on screen; onCreateOptionsMenu then shows no menu.
     */
    private Persona persona;
    /**
     * String id of the section on screen, or 0 before the first MostrarSeccion; DescargaSeccion(0)
     * returns null, so no Actualizar item appears then.
     */
    private int seccion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webService = new WebService(this);
        conexionBd = webService.getconexionBD();
        constantes = conexionBd.getConstantes();
        // The extra holds the Sugar record id as a Long, the same value that the Ayuda and
        // Notificaciones items send with persona.getId().
        Object idpersona = getIntent().getSerializableExtra(getString(R.string.EnviarPersona));
        persona = idpersona != null ? Persona.findById(Persona.class, (Long) idpersona) : conexionBd.UltimoIngreso();
        if (persona == null) MostrarIngreso();
        else Iniciar(getIntent().getStringExtra(getString(R.string.EnviarEvento)));
    }

    /**
     * Replaces the whole content view with the sign-in layout, so any section fragment on screen
     * goes with it.
     */
    private void MostrarIngreso() {
        setContentView(R.layout.activity_ingreso);
        setTitle(getString(R.string.app_name));
        // persona is null here, so the rebuilt menu is empty.
        invalidateOptionsMenu();
        final EditText usuario = (EditText) findViewById(R.id.EditText_Usuario);
        final EditText clave = (EditText) findViewById(R.id.EditText_Password);
        findViewById(R.id.Button_Ingresar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user name is trimmed but the password is not, so spaces in a password count.
                String login = usuario.getText().toString().trim();
                String pass = clave.getText().toString();
                if (login.isEmpty() || pass.isEmpty()) {
                    constantes.Mensaje(getString(R.string.TextView_MensajeVacioIngreso));
                    return;
                }
                // A match against the stored students signs in without the network; only a miss
                // goes to the server.
                Persona guardada = conexionBd.Logearse(login, pass);
                if (guardada != null) {
                    guardada.setEstadoinicio(1);
                    guardada.save();
                    persona = guardada;
                    // A null event opens the news section.
                    Iniciar(null);
                } else IngresarServidor(login, pass);
            }
        });
    }

    /**
     * The school server checks the password and returns the student, who is kept with the
     * classroom timetable image; then every section's data is downloaded.
     */
    private void IngresarServidor(String login, String pass) {
        // Only the user name and password are sent; the server's reply carries every other field
        // of the student.
        JSONObject body = new JSONObject();
        try {
            body.put(getString(R.string.parametro_webservices_login), login);
            body.put(getString(R.string.parametro_webservices_pass), pass);
        } catch (JSONException e) {
            // On failure the crash is reported and the request still goes out with whatever the
            // body holds.
            constantes.CrashFirebase(e, "MenuPrincipal", "IngresarServidor");
        }
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Ingreso));
        progressDialog.show();
        // Url(19) resolves to the Login route under url_conexion.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, constantes.Url(19), body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                try {
                    // org.json's getString turns a JSON null into the text "null", which is how a
                    // wrong user name or password arrives here.
                    if (response.getString(getString(R.string.Response_Data)).compareTo("null") == 0) {
                        constantes.Mensaje(getString(R.string.TextView_MensajeIngresoIncorrecto));
                        return;
                    }
                    JSONObject p = response.getJSONObject(getString(R.string.Response_Data));
                    // Called before anything of the new student is saved, so whatever it removes
                    // cannot take the new rows with it.
                    conexionBd.ElimarDatosBaseDb(1);
                    // DescargarImagen blocks this listener until the photo has arrived; a failed
                    // download stores an empty array rather than stopping the sign-in.
                    persona = new Persona(p.getInt("idpersona"), p.getInt("idalum"), p.getString("nombre"),
                            p.getString("apellido"), p.getString("telefonoper"), p.getString("direccion"),
                            p.getString("email"), p.getString("login"), p.getString("pass"), p.getBoolean("sexo"),
                            p.getInt("idespecialidad"), p.getInt("idareaacademica"), p.getInt("idcicloacademico"),
                            p.getString("nombciclo"), p.getString("nombespecialidad"), p.getInt("puntmax"),
                            p.getInt("puntmin"), p.getString("aula"), p.getInt("tipoespecialidad"),
                            constantes.DescargarImagen(p.getString("urlfoto")), p.getInt("version"), p.getInt("idturno"));
                    persona.save();
                    // Iniciar looks up a Session for this student and today, so saving it here
                    // stops ActualizarAdicionales from being sent right after the full download.
                    new Session(persona.getIdpersona(), constantes.FechaActual()).save();
                    new ImagenAula(persona.getIdalum(), constantes.DescargarImagen(p.getString("urlaula")),
                            p.getString("urlaula")).save();
                    // The evento is null, so the news section opens once the fifth download has
                    // finished.
                    Descargar(null, webService.Adicionales(persona), webService.BajarDocentes(persona),
                            webService.BajarMerito(persona), webService.BajarReforzamiento(persona),
                            webService.BajarEntrevista(persona));
                } catch (JSONException e) {
                    // The dialog is already gone, so a reply missing a key leaves the user on the
                    // sign-in form with no message.
                    constantes.CrashFirebase(e, "MenuPrincipal", "IngresarServidor");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this after the retries that webService.Parametros allows have
                // failed.
                progressDialog.dismiss();
                constantes.Mensaje(getString(R.string.ErrorVoley));
            }
        });
        request.setRetryPolicy(webService.Parametros());
        // The one-request queue stops its threads once the login has finished.
        constantes.ColaDeUnPedido().add(request);
    }

    /**
     * Runs the downloads one after another, since some replace tables that others fill, then
     * shows the section named by evento.
     */
    private void Descargar(final String evento, final JsonObjectRequest... requests) {
        // The dialog cannot be cancelled, so it stays until the last request finishes.
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Ingreso));
        progressDialog.show();
        // Index of the request now running; it is held in an array so the listener below can
        // change it.
        final int[] siguiente = {0};
        // A queue of its own is used because ColaDeUnPedido's queue stops after its first request,
        // which would end the chain.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // Runs once for each finished request, whether it succeeded or failed, so a
                // failure does not break the chain. With three requests: the first finishes, 1 < 3
                // and requests[1] is queued; then 2 < 3 and requests[2] is queued; then 3 is not
                // below 3, so the queue stops and the section opens.
                if (++siguiente[0] < requests.length) {
                    requestQueue.add(requests[siguiente[0]]);
                } else {
                    requestQueue.stop();
                    progressDialog.dismiss();
                    Iniciar(evento);
                }
            }
        });
        for (JsonObjectRequest request : requests) request.setRetryPolicy(webService.Parametros());
        // Only one request is queued at a time, which keeps the order. The array must not be
        // empty, or requests[0] throws.
        requestQueue.add(requests[0]);
    }

    /**
     * Shows the signed-in student's section; the first start of each day brings the data up to
     * date.
     */
    private void Iniciar(String evento) {
        // Swaps in the section layout, which holds the fragment container that MostrarSeccion
        // fills.
        setContentView(R.layout.activity_menu_principal);
        invalidateOptionsMenu();
        String hoy = constantes.FechaActual();
        // The first Iniciar of the day saves the Session before sending the update, so later calls
        // that day skip it. No screen waits for this request.
        if (conexionBd.session(persona.getIdpersona(), hoy) == null) {
            new Session(persona.getIdpersona(), hoy).save();
            JsonObjectRequest request = webService.ActualizarAdicionales(persona);
            request.setRetryPolicy(webService.Parametros());
            constantes.ColaDeUnPedido().add(request);
        }
        // Any evento that matches no section title, null included, gives the news. For example, an
        // evento equal to getString(R.string.Item_Pensiones) opens the pensions section.
        int elegida = R.string.Item_Noticia;
        for (int s : SECCIONES) if (getString(s).equals(evento)) elegida = s;
        MostrarSeccion(elegida);
    }

    private void MostrarSeccion(int seccion) {
        // Set before invalidateOptionsMenu so that the rebuilt menu shows the items of the new
        // section.
        this.seccion = seccion;
        setTitle(getString(seccion));
        // No back stack entry is added, so Back leaves the activity instead of returning to the
        // previous section.
        getFragmentManager().beginTransaction().replace(R.id.FrameLayout_Contenedor, CrearSeccion(seccion)).commit();
        invalidateOptionsMenu();
    }

    /**
     * Returns a new fragment on every call; Item_Noticia and any id not listed fall to the news.
     */
    private Fragment CrearSeccion(int seccion) {
        switch (seccion) {
            case R.string.Item_DatosPersonales: return new DatosPersonalesCima_Fragment();
            case R.string.Item_Asistencia: return new AsistenciaCima_Fragment();
            case R.string.Item_Pensiones: return new PensionesCima_Fragment();
            case R.string.Item_DocentesCima: return new DocentesCima_FragmentPrueba();
            case R.string.Item_HoraiosCima: return new HorariosCima_Fragment();
            case R.string.Item_HorarioAcademia: return new HorariosAcademia_FragmentPrueba();
            case R.string.Item_Reforzamiento: return new ReforzamientoCima_Fragment();
            case R.string.Item_EvaluacionFisica: return new EvaluacionFisicaCima_Fragment();
            case R.string.Item_Simulacro: return new PuntajesPrecadete_Fragment();
            case R.string.Item_PuntajesPreu: return new PuntajesPreu_Fragment1();
            case R.string.Item_Merito: return new MeritoGenerlaCima_Fragment();
            case R.string.Item_ActaFinal: return new ActaFinalPreca();
            case R.string.Item_PuntajeEspecialidad: return new Fragment_Puntaje_Especialidad();
            case R.string.Item_SimulacroVirtual: return new Fragment_Tarjeta_Virtual();
            case R.string.Item_Prospecto: return new Prospecto_Fragment();
            case R.string.Item_ProspectoPreu: return new Prospecto_Pre_U_Fragment();
            case R.string.Item_Sugerencia: return new SugerenciaCima_Fragment();
            default: return new Noticias_Fragment();
        }
    }

    /**
     * The download that refills a section, or null for one that downloads by itself or not at
     * all.
     */
    private JsonObjectRequest DescargaSeccion(int seccion) {
        // Both exam score sections refill through the same BajarPuntaje request.
        switch (seccion) {
            case R.string.Item_Asistencia: return webService.BajarAsistencia(persona);
            case R.string.Item_Pensiones: return webService.BajarPensiones(persona);
            case R.string.Item_Simulacro:
            case R.string.Item_PuntajesPreu: return webService.BajarPuntaje(persona);
            case R.string.Item_Merito: return webService.BajarMerito(persona);
            case R.string.Item_DocentesCima: return webService.BajarDocentes(persona);
            case R.string.Item_Reforzamiento: return webService.BajarReforzamiento(persona);
            default: return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false hides the menu while the sign-in form is up.
        if (persona == null) return false;
        // Order 0 puts Actualizar and Ayuda before the sections (order 1) and the student's
        // actions (order 2).
        if (DescargaSeccion(seccion) != null) menu.add(Menu.NONE, R.string.Menu_Actualizar, 0, R.string.Menu_Actualizar);
        if (seccion == R.string.Item_EvaluacionFisica) menu.add(Menu.NONE, R.string.Menu_Ayuda, 0, R.string.Menu_Ayuda);
        for (int s : SECCIONES) menu.add(Menu.NONE, s, 1, s);
        menu.add(Menu.NONE, R.string.Menu_Entrevista, 2, R.string.Menu_Entrevista);
        menu.add(Menu.NONE, R.string.Menu_Notificaciones, 2, R.string.Menu_Notificaciones);
        menu.add(Menu.NONE, R.string.Menu_CerrarSesion, 2, R.string.Menu_CerrarSesion);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.string.Menu_Actualizar:
                // The section's own title is passed as the event, so once the download ends
                // Iniciar matches it in SECCIONES and reopens this same section with fresh data.
                // The item exists only when DescargaSeccion is non-null, so Descargar always gets
                // one request.
                Descargar(getString(seccion), DescargaSeccion(seccion));
                return true;
            case R.string.Menu_Ayuda:
                intent = new Intent(this, AyudaEvaluacionFisica.class);
                intent.putExtra(getString(R.string.EnviarPersona), persona.getId());
                startActivity(intent);
                return true;
            case R.string.Menu_Entrevista:
                // The listener runs whether the download succeeded or failed, and then opens the
                // first stored interview, or passes null when there is none.
                RequestQueue requestQueue = constantes.ColaDeUnPedido();
                requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                    @Override
                    public void onRequestFinished(Request<Object> request) {
                        List<Entrevista> entrevistas = conexionBd.ListarEntrevista(persona);
                        Intent detalle = new Intent(MenuPrincipal.this, DetalleEntrevista.class);
                        detalle.putExtra(getString(R.string.EnviarEntrevista),
                                constantes.VerificarLista(entrevistas) ? entrevistas.get(0) : null);
                        startActivity(detalle);
                    }
                });
                requestQueue.add(webService.BajarEntrevista(persona));
                return true;
            case R.string.Menu_Notificaciones:
                intent = new Intent(this, DetalleNotificaciones.class);
                intent.putExtra(getString(R.string.EnviarPersona), persona.getId());
                startActivity(intent);
                return true;
            case R.string.Menu_CerrarSesion:
                // Clears the kept sign-in and returns to the form.
                conexionBd.cerrarsession();
                persona = null;
                // Drops the old extras, so a later onCreate does not reopen this student by id or
                // jump to the old event.
                setIntent(new Intent(this, MenuPrincipal.class));
                MostrarIngreso();
                return true;
            default:
                // Every other item id is a section string id from SECCIONES.
                MostrarSeccion(item.getItemId());
                return true;
        }
    }
}
