/*
 * Shows two reference images, one for weight and one for physical effort, for a person taken from
 * an id in the intent or else from conexionBd.UltimoIngreso(). When both an Actitudfisica and a
 * Tallapeso record already exist for that person, MostrarImagen decodes their stored bytes into
 * the two image views. Otherwise URLs are built from the person's sex, and DescargarFoto fetches
 * each image with Volley, saves it as a new record and shows it. Both paths write to the same two
 * image views, and MostrarImagen gives them pinch-zoom through PhotoViewAttacher.
 */
package pe.com.vallaria.activity.detalle_activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.io.ByteArrayOutputStream;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Actitudfisica;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.Tallapeso;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

import uk.co.senab.photoview.PhotoViewAttacher;

public class AyudaEvaluacionFisica extends AppCompatActivity {

    private ConexionBd conexionBd;
    private Constantes constantes;
    /**
     * Written both by MostrarImagen from stored bytes and by the download callbacks from fresh
     * bitmaps.
     */
    private ImageView imageViewPeso, imageViewEsfuerzo;
    /**
     * Resolved once in onCreate and read again by MostrarImagen, which queries the database with
     * it.
     */
    private Persona persona;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayudaesfuerzo);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        imageViewPeso = (ImageView) findViewById(R.id.ImageView_Peso);
        imageViewEsfuerzo = (ImageView) findViewById(R.id.ImageView_Esfuerzo);

        conexionBd = new ConexionBd(this);
        constantes = conexionBd.getConstantes();
        Bundle extras = getIntent().getExtras();

        // The intent must carry an extras bundle, because extras is dereferenced without a check;
        // only the EnviarPersona entry is optional.
        if (extras.getSerializable(getString(R.string.EnviarPersona)) != null) {
            // The serialized value must be a Long, or this cast throws.
            Long idpersona = (Long) getIntent().getExtras().getSerializable(getString(R.string.EnviarPersona));
            persona = Persona.findById(Persona.class, idpersona);
        } else {
            persona = conexionBd.UltimoIngreso();
        }

        // With no person resolved, nothing is loaded and both views keep whatever the layout
        // defines.
        if (persona != null) {
            Actitudfisica fisica = conexionBd.ActitudFisica(persona);
            Tallapeso peso = conexionBd.ActitudPeso(persona);

            // Both records are required, so if only one is stored, both images are downloaded
            // again.
            if (fisica != null && peso != null) {
                MostrarImagen();
            } else {
                String urlfsico = null, urlpeso = null;


                // isSexo() true selects the hombre resources and false selects the mujer ones, for
                // both URLs.
                if (persona.isSexo()) {
                    urlfsico = getString(R.string.url_fotosexternas) + getString(R.string.url_fotofisico_hombre);
                } else {
                    urlfsico = getString(R.string.url_fotosexternas) + getString(R.string.url_fotofisico_mujer);
                }

                if (persona.isSexo()) {
                    urlpeso = getString(R.string.url_fotosexternas) + getString(R.string.url_fotopeso_hombre);
                } else {
                    urlpeso = getString(R.string.url_fotosexternas) + getString(R.string.url_fotopeso_mujer);
                }

                // Both downloads start together, each with its own request queue and progress
                // dialog; each queue stops once its download ends.
                if (constantes.EstadoConexionWifioDatos()) {
                    // estado 1 stores and shows the weight image; any other value takes the effort
                    // branch, so 2 here means effort.
                    DescargarFoto(urlpeso, 1, persona.isSexo());
                    DescargarFoto(urlfsico, 2, persona.isSexo());
                } else {
                    // Offline, no request is made and only a message is shown.
                    constantes.Mensaje(getString(R.string.InternetDesabilitado));
                }
            }
        }
    }

    /**
     * Re-reads both records from the database rather than taking them as arguments, so it reflects
     * whatever the download callbacks have saved so far; if either record is missing it does
     * nothing.
     */
    private void MostrarImagen() {
        Actitudfisica fisica = conexionBd.ActitudFisica(persona);
        Tallapeso peso = conexionBd.ActitudPeso(persona);

        if (fisica != null && peso != null) {
            // A record whose image is null leaves both views unchanged, but zoom is still attached
            // below.
            if (fisica.getImagen() != null && peso.getImagen() != null) {
                imageViewEsfuerzo.setImageBitmap(constantes.InsertarImagen(fisica.getImagen()));
                imageViewPeso.setImageBitmap(constantes.InsertarImagen(peso.getImagen()));
            }

            // update() makes the attacher pick up the bitmap that was just set on the view.
            PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageViewPeso);
            mAttacher.update();

            PhotoViewAttacher mAttache = new PhotoViewAttacher(imageViewEsfuerzo);
            mAttache.update();
        }
    }


    /**
     * The Up arrow only finishes this screen, returning to whatever launched it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * synchronized locks on the activity but covers only building and enqueuing the request,
     * because the listeners run later when Volley delivers a result.
     */
    private synchronized void DescargarFoto(String urlfoto, final int estado, final boolean sexo) {

        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_FotoEvaluacionFisica));
        progressDialog.show();

        RequestQueue requestQueue = constantes.ColaDeUnPedido();

        // A maximum width and height of 0 tell Volley not to scale the decoded bitmap down.
        ImageRequest request = new ImageRequest(urlfoto,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {

                        if (bitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // PNG is lossless, so Android ignores the quality value 20 and the
                            // stored bytes hold the full image.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 20, baos);
                            byte[] byteArrayImage = baos.toByteArray();


                            if (estado == 1) {
                                // The record is built from the sex flag and the PNG bytes, then
                                // persisted with save().
                                Tallapeso peso = new Tallapeso(sexo, byteArrayImage);
                                peso.save();
                                imageViewPeso.setImageBitmap(bitmap);
                            } else {
                                Actitudfisica fisica = new Actitudfisica(sexo, byteArrayImage);
                                fisica.save();
                                // If the weight download finished first, MostrarImagen now finds
                                // both records, fills both views from storage and attaches zoom;
                                // the next line then sets the effort view to the downloaded
                                // bitmap.
                                MostrarImagen();
                                imageViewEsfuerzo.setImageBitmap(bitmap);

                            }

                            // The dialog is dismissed once a bitmap was decoded, and by the error
                            // listener when the download fails.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                    }
                }, 0, 0, null,
                null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // On failure nothing is saved, so the next launch downloads both images
                        // again.
                        constantes.Mensaje(getString(R.string.ErrorVoley));
                    }
                });

        requestQueue.add(request);
    }
}
