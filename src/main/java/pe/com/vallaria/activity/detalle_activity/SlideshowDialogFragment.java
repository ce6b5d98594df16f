/*
 * A dialog that fills the screen with the signed-in student's classroom timetable image, zoomable
 * through PhotoView. It reads the student by the Sugar record id stored under EnviarPersona in its
 * arguments. When nothing is stored, only the black background shows.
 */
package pe.com.vallaria.activity.detalle_activity;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.ImagenAula;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.ConexionBd;
import uk.co.senab.photoview.PhotoView;

/**
 * The student's classroom timetable image, full screen and zoomable.
 */
public class SlideshowDialogFragment extends DialogFragment {

    /**
     * Sets no arguments; the caller must add the EnviarPersona id before the dialog is shown, or
     * onCreateView fails.
     */
    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConexionBd conexionBd = new ConexionBd(getActivity());
        Persona persona = Persona.findById(Persona.class, (Long) getArguments().getSerializable(getString(R.string.EnviarPersona)));
        PhotoView photoView = new PhotoView(getActivity());
        photoView.setBackgroundColor(Color.BLACK);
        ImagenAula imagenAula = conexionBd.ImagenAula(persona);
        // InsertarImagen gives null for empty bytes, which leaves the view blank.
        if (imagenAula != null) photoView.setImageBitmap(conexionBd.getConstantes().InsertarImagen(imagenAula.getUrl_aulas()));
        return photoView;
    }
}
