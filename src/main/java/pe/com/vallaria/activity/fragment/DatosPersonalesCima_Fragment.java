/*
 * Shows one person's personal data and lets the user edit the email, phone and address. onCreate
 * picks the Persona: an id passed in the host activity's intent is looked up with
 * Persona.findById, and otherwise conexionBd.UltimoIngreso supplies it. onCreateView binds the
 * labels, and only when a Persona was found does it fill them and wire the floating button. The
 * button opens a dialog whose confirm action writes the edits into the shared persona field and
 * posts them with Volley through ActualizarDatosPersona. On success three labels are refreshed and
 * the record is saved locally; on failure the field is reloaded from storage.
 */
package pe.com.vallaria.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

public class DatosPersonalesCima_Fragment extends Fragment implements View.OnClickListener {

    /**
     * The labels are assigned in onCreateView and read by MostarDatosPersonales and by the success
     * listener, so both of those need the view to exist first.
     */
    private TextView
            TextViewNombre, TextViewApellido, TextVIewCarrera,
            TextViewAula, TextViewCodigoAlumno, TextViewDirección,
            TextViewTelefono, TextViewCorreo;

    private ImageView imageViewFotoPersona;

    private ConexionBd conexionBd;
    private Constantes constantes;
    /**
     * Stays null when neither lookup returns a record; the layout then shows as inflated and the
     * floating button gets no listener.
     */
    private Persona persona;

    public DatosPersonalesCima_Fragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conexionBd = new ConexionBd(getActivity());
        constantes = conexionBd.getConstantes();

        // The fragment reads the host activity's intent, so what it shows depends on how that
        // activity was started.
        Intent intent = getActivity().getIntent();
        if (intent.getSerializableExtra(getString(R.string.EnviarPersona)) != null) {
            // The extra must hold a Long, since any other Serializable type makes this cast throw
            // ClassCastException.
            Long idpersona = (Long) intent.getSerializableExtra(getString(R.string.EnviarPersona));
            persona = Persona.findById(Persona.class, idpersona);
        } else {
            persona = conexionBd.UltimoIngreso();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        /**Infla el Layout con ayuda del inflater que se le pasa al metodo
         * Tambien se le pasa lo que vamos a necesitar (el Layout correspondiente al fragment)
         * sin esto es como si estara declarando una clase sin sus respectivas instancia o
         * llamando a una Actividad sin nada en el setContentView() ;)*/
        View view = inflater.inflate(R.layout.fragment_datospersonales, container, false);

        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);

        TextViewAula = (TextView) view.findViewById(R.id.TextView_Aula);
        TextVIewCarrera = (TextView) view.findViewById(R.id.TextView_Carrera);
        TextViewCorreo = (TextView) view.findViewById(R.id.TextView_Correo);
        TextViewTelefono = (TextView) view.findViewById(R.id.TextView_Telefono);
        TextViewDirección = (TextView) view.findViewById(R.id.TextView_Direccion);
        TextViewApellido = (TextView) view.findViewById(R.id.TextView_Apellido);
        TextViewNombre = (TextView) view.findViewById(R.id.TextView_Nombre);
        TextViewCodigoAlumno = (TextView) view.findViewById(R.id.TextView_CodigoAlumno);

        imageViewFotoPersona = (ImageView) view.findViewById(R.id.ImageView_FotoPersona);

        // Passes the item title to constantes.CurrentFirebase each time the view is created,
        // including after recreation.
        constantes.CurrentFirebase(getString(R.string.Item_DatosPersonales));

        // Without a Persona the labels keep their layout text, and the edit dialog cannot be
        // opened because it reads persona.
        if (persona != null) {
            MostarDatosPersonales();
            fab.setOnClickListener(this);
        }
        return view;

    }

    @SuppressLint("SetTextI18n")
    private void MostarDatosPersonales() {
        // Concatenating with "" turns a null value into the text "null" instead of throwing; for
        // example, a null aula shows as "null", and a numeric idalum becomes its decimal text.
        TextViewAula.setText("" + persona.getAula());
        TextVIewCarrera.setText(persona.getNombespecialidad() + "");
        TextViewCorreo.setText("" + persona.getEmail());
        TextViewTelefono.setText(persona.getTelefonoper() + "");
        TextViewDirección.setText("" + persona.getDireccion());
        TextViewApellido.setText("" + persona.getApellido());
        TextViewNombre.setText("" + persona.getNombre());
        TextViewCodigoAlumno.setText(persona.getIdalum() + "");

        // getImagen must not be null here. An empty array means no photo, so the layout's own
        // image stays and no tap listener is added.
        if (persona.getImagen().length > 0) {
            imageViewFotoPersona.setImageBitmap(BitmapFactory.decodeByteArray(persona.getImagen(), 0, persona.getImagen().length));
            imageViewFotoPersona.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap hands the stored photo bytes to constantes.MostarImagen.
                    constantes.MostarImagen(persona.getImagen(), "");
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the floating button is registered with this listener, so the fab id is the only
        // case handled.
        switch (v.getId()) {
            case R.id.fab:
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                // Back presses and outside taps do not close the dialog, so only its two buttons
                // end it.
                builder.setCancelable(false);

                LayoutInflater inflater = LayoutInflater.from(v.getContext());
                // Inflating with no parent leaves the root's layout params unapplied; setView then
                // places the view inside the dialog's own container.
                ViewGroup nullParent = null;
                View entrada = inflater.inflate(R.layout.alerdialog_update_datospersonales, nullParent);

                final EditText EditTextCorreo = (EditText) entrada.findViewById(R.id.EditText_Correo);
                final EditText EditTextTelefono = (EditText) entrada.findViewById(R.id.EditText_Telefono);
                final EditText EditTextDirección = (EditText) entrada.findViewById(R.id.EditText_Dirección);

                // The fields start with the current values, so any field left untouched is sent
                // back unchanged.
                EditTextCorreo.setText(persona.getEmail());
                EditTextTelefono.setText(persona.getTelefonoper());
                EditTextDirección.setText(persona.getDireccion());

                builder.setView(entrada);
                builder.setTitle("Actualizar Datos Personales");
                builder.setPositiveButton("Actualizar Datos", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The shared persona object is changed before the request is sent; the
                        // labels are only refreshed on success, and a failure reloads the stored
                        // record.
                        persona.setDireccion(EditTextDirección.getText().toString());
                        persona.setTelefonoper(EditTextTelefono.getText().toString());
                        persona.setEmail(EditTextCorreo.getText().toString());
                        ActualizarDatosPersona(persona);
                        dialog.dismiss();
                    }
                });
                // Cancel only closes the dialog; persona and the labels stay as they were.
                builder.setNegativeButton("Cancelar", null);
                AlertDialog alertdialog = builder.create();

                alertdialog.show();
                break;
        }
    }

    /**
     * Builds a JSON body from four string-resource keys and posts it to the edit-profile URL while
     * a progress dialog is shown. Here the parameter is the same object as the fragment's persona
     * field, because the dialog passes that field in. Any exception while the body or request is
     * built is printed, and nothing is sent.
     */
    private void ActualizarDatosPersona(final Persona persona) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getString(R.string.parametro_webservices_direccion), persona.getDireccion());
            jsonObject.put(getString(R.string.parametro_webservices_correo), persona.getEmail());
            jsonObject.put(getString(R.string.parametro_webservices_telefono), persona.getTelefonoper());
            jsonObject.put(getString(R.string.parametro_webservices_idpersona), persona.getIdpersona());

            final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_DatosPersonales));
            progressDialog.show();

            // The endpoint is the base URL resource followed by the path resource.
            String url = getString(R.string.url_conexion) + getString(R.string.url_EditarPerfil);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                progressDialog.dismiss();
                                // A reply without a "message" key throws here and goes to the
                                // catch, which skips the label update and the local save.
                                constantes.Mensaje(response.getString("message"));
                                TextViewCorreo.setText(persona.getEmail());
                                TextViewDirección.setText(persona.getDireccion());
                                TextViewTelefono.setText(persona.getTelefonoper());
                                // The local record is written only after the server has replied,
                                // so stored data changes only when the post succeeded.
                                persona.save();
                            } catch (Exception error) {
                                error.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            // Nothing is shown once the fragment has left.
                            if (!isAdded()) return;
                            // Replaces the fragment's field with the stored copy, which drops the
                            // dialog edits held in memory; the labels were never changed, so they
                            // still match that copy.
                            DatosPersonalesCima_Fragment.this.persona = Persona.findById(Persona.class, persona.getId());
                            progressDialog.dismiss();
                            constantes.Mensaje(getString(R.string.ErrorVoley));
                        }
                    });
            // The first attempt waits 5000 ms. There is one retry, and with a multiplier of 1 its
            // timeout grows to 10000 ms, so about 15 s can pass before the error listener runs.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
            // A new queue is created for every save; it stops once the save ends.
            RequestQueue requestQueue = constantes.ColaDeUnPedido();
            requestQueue.add(jsonObjectRequest);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
