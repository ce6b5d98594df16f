/*
 * Shows one person's stored timetable image and lets the user download it again. onCreate picks
 * the person, either from an id in the launching intent or from UltimoIngreso, and sets up the
 * database and helper objects. onCreateView shows the stored image bytes and opens a slideshow
 * dialog when the image is tapped. The refresh button fetches the image from the stored URL with
 * Volley, replaces the person's saved row and shows the new bitmap. The button is disabled while a
 * download runs and is enabled again in both the success and the error callback.
 */
package pe.com.vallaria.activity.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;

import pe.com.vallaria.R;
import pe.com.vallaria.activity.detalle_activity.SlideshowDialogFragment;
import pe.com.vallaria.beans.ImagenAula;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

import uk.co.senab.photoview.PhotoViewAttacher;

public class HorariosCima_Fragment extends Fragment {

    /**
     * The person whose timetable is shown; set in onCreate and read by both click listeners, so it
     * must be resolved before any tap.
     */
    private Persona persona;
    private ImageView ImageViewHorario;
    private Button ActualizarHorario;
    private ConexionBd conexionBd;
    private Constantes constantes;

    public HorariosCima_Fragment() {
        // Required empty public constructor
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
        Intent intent = getActivity().getIntent();
        // An id sent under the EnviarPersona key wins; without it the person comes from
        // UltimoIngreso.
        if (intent.getSerializableExtra(getString(R.string.EnviarPersona)) != null) {
            // The extra is cast to Long, so the sender must put a Long id; any other Serializable
            // type throws ClassCastException here.
            Long idpersona = (Long) intent.getSerializableExtra(getString(R.string.EnviarPersona));
            persona = Persona.findById(Persona.class, idpersona);
        } else persona = conexionBd.UltimoIngreso();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater
                .inflate(R.layout.fragment_horario, container, false);
        ImageViewHorario = (ImageView) view.findViewById(R.id.ImageView_Horario);
        ActualizarHorario = (Button) view.findViewById(R.id.ActualizarHorario);

        // urlfoto is read once when the view is created and captured by the refresh listener, so
        // every tap downloads from the URL stored at that moment.
        final ImagenAula fotoHorario = conexionBd.ImagenAula(persona);
        final String urlfoto = fotoHorario.getUrlaula();
        constantes.CurrentFirebase(getString(R.string.Item_HoraiosCima));
        ImageViewHorario.setVisibility(View.VISIBLE);

        // Stored bytes decide what is shown: a non-empty array is decoded by InsertarImagen and
        // displayed, and an empty one hides the image.
        if (fotoHorario.getUrl_aulas().length > 0) {
            ImageViewHorario.setVisibility(View.VISIBLE);
            ImageViewHorario.setImageBitmap(constantes.InsertarImagen(fotoHorario.getUrl_aulas()));
        } else ImageViewHorario.setVisibility(View.GONE);

        ImageViewHorario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The slideshow gets the person's database id and the "Horario" tag in its
                // arguments, not the image itself.
                bundle.putSerializable(getString(R.string.EnviarPersona), persona.getId());
                bundle.putSerializable(getString(R.string.Adicionales), "Horario");
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(getFragmentManager(), "slideshow");
            }
        });
        ActualizarHorario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without Wi-Fi or mobile data nothing is requested; the image is hidden and a
                // message is shown instead.
                if (constantes.EstadoConexionWifioDatos()) {
                    // Disabling the button before queueing stops a second tap from starting a
                    // parallel download until a callback enables it again.
                    ActualizarHorario.setEnabled(false);
                    final ProgressDialog progressDialog = constantes.
                            createProgressDialog(getString(R.string.ProgressDialog_Horarios));
                    progressDialog.show();
                    // A new Volley queue is created on every tap; it stops once the download ends.
                    RequestQueue requestQueue = constantes.ColaDeUnPedido();
                    // With maxWidth and maxHeight of 0, Volley decodes the bitmap at its full
                    // size.
                    ImageRequest request = new ImageRequest(urlfoto,
                            new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap bitmap) {
                                    // A null bitmap skips the save, but control still reaches the
                                    // lines that enable the button and close the dialog.
                                    if (null != bitmap) {
                                        ImageViewHorario.setVisibility(View.VISIBLE);
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        // PNG is lossless, so Bitmap.compress ignores the quality
                                        // value 40.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 40, stream);


                                        try {

                                            // Only this person's stored timetable is replaced.
                                            String query = "delete from Imagen_Aula where idalumno=?";
                                            // The delete runs before the insert, so a successful
                                            // refresh leaves this student id with the single row
                                            // saved next.
                                            ImagenAula.executeQuery(query, String.valueOf(persona.getIdalum()));

                                            // The new row keeps the source URL alongside the PNG
                                            // bytes and the student id.
                                            ImagenAula imagenAula = new ImagenAula(persona.getIdalum(), stream.toByteArray(), urlfoto);
                                            imagenAula.save();
                                            ImageViewHorario.setImageBitmap(bitmap);

                                        } catch (Exception e) {
                                            // Database errors are only logged; the button and the
                                            // dialog are still reset after this block.
                                            e.printStackTrace();
                                        }
                                    }
                                    ActualizarHorario.setEnabled(true);
                                    progressDialog.dismiss();
                                }
                            }, 0, 0, null, null,
                            new Response.ErrorListener() {
                                public void onErrorResponse(VolleyError error) {
                                    // Nothing is shown once the fragment has left.
                                    if (!isAdded()) return;
                                    ImageViewHorario.setVisibility(View.GONE);
                                    ActualizarHorario.setEnabled(true);
                                    progressDialog.dismiss();
                                    error.printStackTrace();
                                    constantes.Mensaje(getString(R.string.ErrorVoley));
                                }
                            });
                    requestQueue.add(request);
                    // Wraps the image view with PhotoView's pinch-zoom support; this happens on
                    // each tap, right after queueing and before any response arrives.
                    PhotoViewAttacher mAttacher = new PhotoViewAttacher(ImageViewHorario);
                    mAttacher.update();
                } else {
                    ImageViewHorario.setVisibility(View.GONE);
                    constantes.Mensaje(getString(R.string.InternetDesabilitado));
                }

            }
        });
        return view;
    }
}
