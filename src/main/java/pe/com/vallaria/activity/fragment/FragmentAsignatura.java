/*
 * One subject's page of a mock exam. It reads the stored questions for the exam and subject ids in
 * its arguments and gives each one the fixed labels A to E. It then hands them, with the exam and
 * the last signed-in student, to AdaptadorPregunta, which shows and records the answers.
 */
package pe.com.vallaria.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.Pregunta;
import pe.com.vallaria.beans.PreguntaSimulacro;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.utils.Adaptadores.AdaptadorPregunta;

/**
 * One subject's page of a mock exam: its questions with options A to E, answered through
 * AdaptadorPregunta.
 */
public class FragmentAsignatura extends Fragment {

    /**
     * The ids go into the arguments, which Android restores when it recreates the fragment.
     */
    public static FragmentAsignatura getEnvioParameter(String idSimulacro, String idAsignatura) {
        FragmentAsignatura fragment = new FragmentAsignatura();
        Bundle args = new Bundle();
        args.putString("idSimulacro", idSimulacro);
        args.putString("idAsignatura", idAsignatura);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String idSimulacro = getArguments().getString("idSimulacro");
        ConexionBd conexionBd = new ConexionBd(getActivity());
        Persona persona = conexionBd.UltimoIngreso();
        List<Pregunta> preguntas = new ArrayList<>();
        List<PreguntaSimulacro> lista = conexionBd.listaPreguntas(idSimulacro, getArguments().getString("idAsignatura"));
        if (conexionBd.getConstantes().VerificarLista(lista)) {
            for (PreguntaSimulacro pregunta : lista) {
                // Every question gets the same five labels, whatever the exam's totalalternativa
                // holds.
                preguntas.add(new Pregunta(pregunta.getNumeropregunta(), "A", "B", "C", "D", "E"));
            }
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new AdaptadorPregunta(getActivity(), preguntas,
                conexionBd.simulacro(Integer.parseInt(idSimulacro)), persona));
        return listView;
    }
}
