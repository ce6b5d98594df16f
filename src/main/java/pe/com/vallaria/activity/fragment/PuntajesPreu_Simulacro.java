/*
 * Shows one modality's score list for a person inside a pager tab; PuntajesPreu_Fragment1 builds
 * this page for every modality id except 10. onCreate reads the person and modality from the
 * arguments that getEnvioParameter writes. Simulacro fills the heading and scale labels, queries
 * ListarPuntaje_preu, and switches between the list and the message view. CargarLista then
 * attaches a CardPuntaje_Preu adapter over the list that Simulacro stored in puntajeList.
 */
package pe.com.vallaria.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Modalidad;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.Puntaje;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.utils.Card.CardPuntaje_Preu;

public class PuntajesPreu_Simulacro extends Fragment {

    private Constantes constantes;
    private ConexionBd conexionBD;
    private Persona persona;
    private Modalidad modalidad;
    private String position;
    /**
     * Starts null and is set by Simulacro before CargarLista reads it. CargarLista makes no query
     * of its own.
     */
    List<Puntaje> puntajeList = null ;



    public PuntajesPreu_Simulacro() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.constantes = new Constantes(getActivity());
        this.conexionBD = new ConexionBd(getActivity());
        // These keys must match getEnvioParameter. A fragment built any other way has null
        // arguments here.
        this.position = (String) getArguments().getSerializable("position");
        this.persona = (Persona) getArguments().getSerializable("persona");
        this.modalidad = (Modalidad) getArguments().getSerializable("modalidad");
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simulacroscima, container, false);
        Simulacro(view);
        return view;
    }

    private void Simulacro(View view) {
        TextView TextViewMensaje = (TextView) view.findViewById(R.id.TextView_Mensaje);
        TextView textViewPuntajeMinimo = (TextView) view.findViewById(R.id.TextView_PuntajeMinimo);
        TextView textViewPuntajeMaximo = (TextView) view.findViewById(R.id.TextView_PuntajeMaximo);
        TextView textViewCarrera = (TextView) view.findViewById(R.id.TextView_Carrera);
        constantes.CurrentFirebase(getString(R.string.Item_Simulacro));
        RecyclerView RecyclerViewListaPuntaje = (RecyclerView) view.findViewById(R.id.RecyclerView_ListaPuntaje);
        textViewCarrera.setText(getString(R.string.TextView_Carrera) + "    " + persona.getNombespecialidad());
        // Modalities 10 and 12 show a 0 to 20 scale, and every other modality shows 0 to 100.
        if (modalidad.getIdmodalidad() == 10 || modalidad.getIdmodalidad() == 12) {
            textViewPuntajeMinimo.setText("0");
            textViewPuntajeMaximo.setText("20");
        } else {
            textViewPuntajeMinimo.setText("0");
            textViewPuntajeMaximo.setText("100");
        }
        RecyclerViewListaPuntaje.setHasFixedSize(true);
        RecyclerView.LayoutManager llm = new LinearLayoutManager(getActivity());
        RecyclerViewListaPuntaje.setLayoutManager(llm);
        // The result is kept in the field so that CargarLista can reuse it without a second query.
        puntajeList = conexionBD.ListarPuntaje_preu(persona, modalidad);
        if (constantes.VerificarLista(puntajeList)) {
            TextViewMensaje.setVisibility(View.GONE);
            RecyclerViewListaPuntaje.setVisibility(View.VISIBLE);
            CargarLista(RecyclerViewListaPuntaje);
        } else {
            RecyclerViewListaPuntaje.setVisibility(View.GONE);
            TextViewMensaje.setVisibility(View.VISIBLE);
        }
    }

    private void CargarLista(RecyclerView RecyclerViewListaPuntaje) {
        if (constantes.VerificarLista(puntajeList)) {
            // The pager sends modality 10 to PuntajesPreu_Control, so every instance it creates
            // passes this test. The item animator is set either way.
            if (modalidad.getIdmodalidad() != 10) {
                RecyclerViewListaPuntaje.setAdapter(new CardPuntaje_Preu(puntajeList, getActivity()));
            }
            RecyclerViewListaPuntaje.setItemAnimator(new DefaultItemAnimator());
        }
    }


    /**
     * Example: the second tab is created with position "2", alongside the person and its modality.
     */
    public static PuntajesPreu_Simulacro getEnvioParameter(String position, Persona persona, Modalidad modalidad) {
        PuntajesPreu_Simulacro f = new PuntajesPreu_Simulacro();
        Bundle args = new Bundle();
        args.putSerializable("position", position);
        args.putSerializable("persona", persona);
        args.putSerializable("modalidad", modalidad);
        f.setArguments(args);
        return f;
    }
}
