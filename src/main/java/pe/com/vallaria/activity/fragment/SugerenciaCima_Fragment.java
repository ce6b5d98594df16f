/*
 * Lets the current person type a suggestion and submit it. A click checks connectivity and
 * non-blank text, then posts the suggestion as JSON to a web service. When the service answers
 * with Data true, the code builds a plain-text summary and mails it over SMTP from a background
 * task. onCreate resolves the Persona and the Constantes helper that every later step uses for
 * dialogs, messages, the push token and the request queue. EnviarMensaje sets the session field
 * before it starts RetreiveFeedTask, which reads that field.
 */
package pe.com.vallaria.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Properties;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.json.JSONException;
import org.json.JSONObject;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

public class SugerenciaCima_Fragment extends Fragment implements View.OnClickListener{

    private EditText EditTextSugerencia;
    private Button ButtonEnviarSugerencia;
    private Activity activity;
    /**
     * Source of the id, type, name and cycle used in both the JSON body and the mail text;
     * assigned once in onCreate.
     */
    private Persona persona;
    private Constantes constantes;
    /**
     * Stays null until EnviarMensaje runs after a successful response; RetreiveFeedTask reads it
     * to build the message.
     */
    private Session session = null;
    @Override
    @SuppressLint("NewApi")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        ConexionBd conexionBd = new ConexionBd(getActivity());
        constantes = conexionBd.getConstantes();
        Intent intent = getActivity().getIntent();
        // The launching Intent may carry a person id under the EnviarPersona key; without it the
        // person comes from conexionBd.UltimoIngreso().
        if (intent.getSerializableExtra(getString(R.string.EnviarPersona)) != null) {
            // The cast requires the extra to have been stored as a Long; any other Serializable
            // type throws ClassCastException here.
            Long idpersona = (Long) intent.getSerializableExtra(getString(R.string.EnviarPersona));
            persona = Persona.findById(Persona.class, idpersona);
        } else {
            persona = conexionBd.UltimoIngreso();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_sugerencia,container,false);
        ButtonEnviarSugerencia = (Button)view.findViewById(R.id.Button_EnviarSugerencia);
        EditTextSugerencia = (EditText)view.findViewById(R.id.EditText_Sugerencia);
        ButtonEnviarSugerencia.setOnClickListener(this);
        return view;
    }


    /**
     * Builds the body from the person, the typed text, the system id and the push token, shows a
     * progress dialog, then queues a POST. The listeners re-enable the button and close the
     * dialog, and only a Data value of true leads on to EnviarMensaje.
     */
    private void WebServices_EnviarSugerencia()
    {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getString(R.string.parametro_webservices_idalum), persona.getIdalum());
            jsonObject.put(getString(R.string.parametro_webservices_tipoalumno), persona.getTipoespecialidad());
            jsonObject.put(getString(R.string.parametro_webservices_textosugerencia), EditTextSugerencia.getText().toString());
            jsonObject.put(getString(R.string.parametro_webservices_sistema), getString(R.string.idsistema));
            jsonObject.put(getString(R.string.parametro_webservices_token),constantes.TokenFirebase());

            // Declared final so both anonymous listeners can reach it; every listener path
            // dismisses it.
            final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Sugerencia));
            progressDialog.show();
            String url = getString(R.string.url_conexion) + getString(R.string.url_sugerencia);
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // If Data is absent or null, both branches are skipped, but the common
                        // steps after the catch still run.
                        if (!response.isNull("Data")){
                            boolean respuesta = response.getBoolean("Data");
                            if (respuesta){
                                ButtonEnviarSugerencia.setEnabled(true);
                                // Built before LimpiarTexto runs at the end of this callback, so
                                // it still holds the typed suggestion.
                                String mensaje = "Usuario :" + persona.getApellido() + " " + persona.getNombre() +
                                        "\nCódigo :" + persona.getIdalum() +
                                        "\nCiclo : " + persona.getNombciclo() +
                                        "\nMensaje:\n" + EditTextSugerencia.getText().toString() +
                                        "\nKEY APP FIREBASE: \n" +  constantes.TokenFirebase()+
                                        "\nVersión del App: "+constantes.VersionAndroid();
                                EnviarMensaje(mensaje);
                            }else{
                                ButtonEnviarSugerencia.setEnabled(true);
                                constantes.Mensaje(getString(R.string.TextView_ErrorEnvioSugerencia));
                            }
                        }
                    } catch (JSONException error) {
                        // getBoolean throws when Data is not a boolean; control then continues to
                        // the common steps after the catch.
                        ButtonEnviarSugerencia.setEnabled(true);
                        progressDialog.dismiss();
                        error.printStackTrace();
                    }
                    // Reached on every parsed response, whether the server accepted it or not, so
                    // the text field is cleared in each of these cases.
                    ButtonEnviarSugerencia.setEnabled(true);
                    progressDialog.dismiss();
                    LimpiarTexto();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or HTTP error keeps the typed text, because LimpiarTexto is called
                    // only from onResponse.
                    ButtonEnviarSugerencia.setEnabled(true);
                    error.printStackTrace();
                    progressDialog.dismiss();
                    constantes.Mensaje(getString(R.string.ErrorVoley));
                }
            });
            // Initial timeout of 5000 ms with Volley's default retry count and backoff multiplier;
            // with the defaults of one retry and a multiplier of 1, the retry waits 5000 + 5000 =
            // 10000 ms.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // A new request queue is created for each send; it stops once the send ends.
            RequestQueue requestQueue = constantes.ColaDeUnPedido();
            requestQueue.add(jsonRequest);
        }catch(Exception error){error.printStackTrace();}
    }

    private void LimpiarTexto(){
        EditTextSugerencia.setText("");
    }

    /**
     * Configures authenticated SMTP over implicit SSL on port 465, stores the session in the
     * field, then starts the mail send on a background thread, since Android rejects network calls
     * on the main thread.
     */
    private void EnviarMensaje(String mensaje)
    {
        Properties props = new Properties();
        props.put("mail.smtp.host", "smtp.gmail.com");
        props.put("mail.smtp.socketFactory.port", "465");
        props.put("mail.smtp.socketFactory.class",
                "javax.net.ssl.SSLSocketFactory");
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.port", "465");
        // getDefaultInstance creates the process-wide default session on its first call and
        // returns that same session afterwards, so these properties take effect only on the first
        // send.
        session = Session.getDefaultInstance(props,
                new Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication("YOUR_SMTP_USER","YOUR_SMTP_PASSWORD");
                    }
                });
        // The message text goes in through the constructor, so execute() passes no params.
        new RetreiveFeedTask(mensaje).execute();
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: connectivity first, then non-blank text. trim() makes
        // whitespace-only input count as empty, so no request is sent for it.
        switch (v.getId()){
            case R.id.Button_EnviarSugerencia:
                if (constantes.EstadoConexionWifioDatos()){
                    if (EditTextSugerencia.getText().toString().trim().compareTo("") != 0){
                        WebServices_EnviarSugerencia();
                    }else{
                        ButtonEnviarSugerencia.setEnabled(true);
                        constantes.Mensaje(getString(R.string.TextView_MensajeVacioSugerencia));
                    }
                }else{
                    ButtonEnviarSugerencia.setEnabled(true);
                    constantes.Mensaje(getString(R.string.InternetDesabilitado));
                }
                break;
        }
    }

    /**
     * Sends the mail off the main thread. It is an inner (non-static) class so it can reach
     * session, getString and constantes of the enclosing fragment.
     */
    class RetreiveFeedTask extends AsyncTask<String, Void, String> {

        final String mensaje;
        public RetreiveFeedTask(String mensaje){
            this.mensaje = mensaje;
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                Message message = new MimeMessage(session);
                // The same three addresses are set as both the senders and the TO recipients.
                Address[] itemAddresses = {new InternetAddress("soporte@mail.example"),new InternetAddress("android@mail.example"),
                        new InternetAddress("contacto@mail.example")};
                message.addFrom(itemAddresses);
                message.setRecipients(Message.RecipientType.TO, itemAddresses);
                message.setSubject(getString(R.string.Asunto_mensaje));
                // Plain text in UTF-8 so that accented labels such as "Código" in the body arrive
                // intact.
                message.setContent(mensaje, "text/plain; charset=UTF-8");
                Transport.send(message);

            } catch (Exception e) {
                // A send failure is only logged; doInBackground still returns null and
                // onPostExecute still runs.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
           // Runs on the main thread after doInBackground finishes, whatever its outcome.
           constantes.Mensaje("Sugerencia Enviada");
        }
    }



}
